/*
 * Shows a static result screen after a password reset; it loads no data and adds no setup to the
 * base activity, and both of its buttons just close it.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;

@Layout(R.layout.activity_forget_success)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class ForgetSuccessActivity extends BActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.success)
    ImageView success;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.backLogin)
    Button backLogin;
    @BindView(R.id.subtitle)
    TextView subtitle;

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setEvent() {

    }


    /**
     * Both the back arrow and the back-to-login button call finish(), so either one returns to
     * whichever screen lies beneath on the back stack.
     */
    @OnClick({R.id.back, R.id.backLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.backLogin:
                finish();
                break;
        }
    }
}
