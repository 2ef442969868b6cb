package com.yj.yanjiu.ui.activity;

import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;

/**
 * Last screen of identity verification: the details were submitted for review. Its only action
 * closes it.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_authentication_success)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class AuthenticationSuccessActivity extends BActivity {

    @Override
    public void initView() {
        initToolBar("个人认证");
    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }

    @OnClick(R.id.backHelp)
    public void onClick() {
        finish();
    }
}
