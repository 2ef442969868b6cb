/*
 * Final screen of the email change flow: it only sets the toolbar title and closes when backHelp
 * is tapped.
 */
package com.yj.yanjiu.ui.activity;

import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_email_change_success)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class EmailChangeSuccessActivity extends BActivity {
    @Override
    public void initView() {
        initToolBar(R.string.account_email_modify);
    }

    @Override
    public void initData(JumpParameter jumpParameter) {

    }

    @Override
    public void setEvent() {

    }

    @OnClick(R.id.backHelp)
    public void onClick() {
        // Both earlier steps finished themselves, so closing this screen returns to whatever
        // opened the flow.
        finish();
    }
}
