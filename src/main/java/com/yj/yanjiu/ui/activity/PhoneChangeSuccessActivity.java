/*
 * Final screen of the phone change; it only sets the toolbar title and closes itself when the
 * backHelp view is tapped.
 */
package com.yj.yanjiu.ui.activity;

import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;

@Layout(R.layout.activity_phone_change_success)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class PhoneChangeSuccessActivity extends BActivity {

    @Override
    public void initView() {
        initToolBar(R.string.account_phone_title);
    }


    /**
     * Both earlier steps have already finished themselves, so closing this screen returns the user
     * to whatever opened the first step.
     */
    @OnClick(R.id.backHelp)
    public void onClick() {
        finish();
    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }
}
