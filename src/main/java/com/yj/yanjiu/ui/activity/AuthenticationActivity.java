/*
 * Shows the personal verification chooser and sends the user to either the phone or the email
 * verification screen.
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

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_authentication)
@NavigationBarBackgroundColor(b = 0, g = 0, r = 0)
public class AuthenticationActivity extends BActivity {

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

    /**
     * Each choice opens its screen and then finishes this one, so backing out of the chosen screen
     * does not return to this chooser.
     */
    @OnClick({R.id.phonesubmit, R.id.emailsubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phonesubmit:
                jump(AuthenticationPhoneActivity.class);
                finish();
                break;
            case R.id.emailsubmit:
                jump(AuthenticationEmailActivity.class);
                finish();
                break;
        }
    }
}
