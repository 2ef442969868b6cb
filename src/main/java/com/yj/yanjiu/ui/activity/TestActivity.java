/*
 * Declares a screen bound to the activity_test layout whose five view fields are annotated for
 * ButterKnife and whose three BActivity hooks are empty, so it reads and changes nothing.
 */
package com.yj.yanjiu.ui.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;

/**
 * Developer scratch screen that nothing opens. It only holds the views its committed binding
 * looks up.
 */
@Layout(R.layout.activity_test)
public class TestActivity extends BActivity {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.boxCreate)
    Button boxCreate;
    @BindView(R.id.boxRecommend)
    TextView boxRecommend;
    @BindView(R.id.boxFocus)
    Button boxFocus;
    @BindView(R.id.boxReport)
    Button boxReport;

    @Override
    public void initView() {

    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }
}
