/*
 * Success screen shown after a box is created: it sets its toolbar title, reads an id from the
 * launch parameters, and its boxDetail button opens MyBoxActivity.
 */
package com.yj.yanjiu.ui.activity;

import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;

@Layout(R.layout.activity_box_create_success)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r= 0, g = 0,b = 0)
public class BoxCreateResultActivity extends BActivity {

    private int id;

    @Override
    public void initView() {
        initToolBar(R.string.box_create_title);
    }

    @Override
    public void initData(JumpParameter paramer) {
        id = paramer.getInt("id");
    }

    @Override
    public void setEvent() {

    }

    /**
     * Bound through the generated binding, which calls this without passing the clicked view.
     */
    @OnClick(R.id.boxDetail)
    public void onClick() {
        jump(MyBoxActivity.class);
    }
}
