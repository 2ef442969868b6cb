/*
 * Shows an event introduction page with two buttons, and both buttons close it. The register
 * button first opens RegisterActivity with the "isactivity" flag set to true, then finishes. The
 * create-box button only finishes. Clicks reach onClick through the companion binding class.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;

import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;

@Layout(R.layout.activity_introduction)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0,g = 0,b =0)
public class IntroductionActivity extends BActivity {
    @Override
    public void initView() {
        initToolBar("活动介绍");
    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }

    @OnClick({R.id.register,R.id.createBox})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.register:
                // finish runs after jump, so the registration screen is launched first, and
                // pressing back from it will not return to this page.
                jump(RegisterActivity.class,new JumpParameter().put("isactivity",true));
                finish();
                break;
            case R.id.createBox:
                finish();
                break;
        }
    }
}
