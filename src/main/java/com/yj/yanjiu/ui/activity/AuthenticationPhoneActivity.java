package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.view.VaptchaWebView;
import com.yj.yanjiu.util.SpUtils;
import com.yj.yanjiu.util.SystemUtil;

/**
 * Identity verification by phone: a code sent to the stored mobile (after the captcha) is checked,
 * then AuthenticationEditActivity takes the identity details.
 */
@Layout(R.layout.activity_authentication_phone)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class AuthenticationPhoneActivity extends BActivity {

    @BindView(R.id.phone)
    TextView phonetv;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.codeButton)
    TextView codeButton;
    @BindView(R.id.vaptchaWebview)
    VaptchaWebView vaptchaWebview;

    @Override
    public void initView() {
        initToolBar("手机号认证");
        codeButton.setSelected(true);
        phonetv.setText(SpUtils.getMobile(me));
        // The captcha may report on another thread, so both callbacks move to the UI thread.
        vaptchaWebview.setResultListener(new VaptchaWebView.OnVaptchaListener() {
            @Override
            public void onPass(String token) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vaptchaWebview.setVisibility(View.GONE);
                        getCode(token);
                    }
                });
            }

            @Override
            public void onCancel() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vaptchaWebview.setVisibility(View.GONE);
                        toastS("验证已取消");
                    }
                });
            }
        });
    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }

    /**
     * The scenes value must match the one sent in validate().
     */
    private void getCode(String token) {
        OkGo.<JddResponse>post(HttpUrls.SENDCODE)
                .params("phone", SpUtils.getMobile(me))
                .params("token", token)
                .params("device", SystemUtil.getAndroidID(me))
                .params("scenes", "INFO_CHANGE")
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            times(codeButton);
                        } else {
                            toastS(response.body().message);
                        }
                    }
                });
    }

    private void validate() {
        String code = codeEt.getText().toString();
        if (isNull(code)) {
            toastCenter("请输入验证码");
            return;
        }
        OkGo.<JddResponse>post(HttpUrls.VALIDATECODE)
                .params("phone", SpUtils.getMobile(me))
                .params("scenes", "INFO_CHANGE")
                .params("code", code)
                .params("device", SystemUtil.getAndroidID(me))
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            // Back from the form does not return to this verified step.
                            jump(AuthenticationEditActivity.class);
                            finish();
                        } else {
                            toastS(response.body().message);
                        }
                    }
                });
    }

    @OnClick({R.id.codeButton, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.codeButton:
                vaptchaWebview.setVisibility(View.VISIBLE);
                vaptchaWebview.loadUrl("file:///android_asset/test.html");
                break;
            case R.id.next:
                validate();
                break;
        }
    }
}
