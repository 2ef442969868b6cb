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
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.UserInfoEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.view.VaptchaWebView;
import com.yj.yanjiu.util.SpUtils;
import com.yj.yanjiu.util.SystemUtil;

/**
 * Identity verification by email: a code sent to the user's address (after the captcha) is
 * checked, then AuthenticationEditActivity takes the identity details.
 */
@Layout(R.layout.activity_authentication_email)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class AuthenticationEmailActivity extends BActivity {

    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.codeButton)
    TextView codeButton;
    @BindView(R.id.vaptchaWebview)
    VaptchaWebView vaptchaWebview;
    /**
     * Set by getData. getCode and validEmail read the address from it.
     */
    UserInfoEntity entity;

    @Override
    public void initView() {
        initToolBar("邮箱认证");
        codeButton.setSelected(true);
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
        getData();
    }

    @OnClick({R.id.codeButton, R.id.next})
    public void onClick(View view) {
        // Both buttons send the current address, which is known only once getData has succeeded.
        if (entity == null) {
            toastCenter("未获取到当前邮箱");
            return;
        }
        switch (view.getId()) {
            case R.id.codeButton:
                vaptchaWebview.setVisibility(View.VISIBLE);
                vaptchaWebview.loadUrl("file:///android_asset/test.html");
                break;
            case R.id.next:
                validEmail();
                break;
        }
    }

    private void getData() {
        OkGo.<JddResponse<UserInfoEntity>>post(HttpUrls.USERINFO)
                .params("id", SpUtils.getUid(me))
                .execute(new JsonCallback<JddResponse<UserInfoEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<UserInfoEntity>> response) {
                        if (response.body().success) {
                            entity = response.body().data;
                            email.setText(entity.getEmail());
                        } else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        } else {
                            toastCenter(response.body().message);
                        }
                    }
                });
    }

    private void getCode(String token) {
        OkGo.<JddResponse>post(HttpUrls.SENDEMAIL)
                .params("mail", entity.getEmail())
                .params("token", token)
                .params("device", SystemUtil.getAndroidID(me))
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            TipDialog.show("发送成功", WaitDialog.TYPE.SUCCESS);
                            times(codeButton);
                        } else {
                            toastS(response.body().message);
                        }
                    }
                });
    }

    private void validEmail() {
        String code = codeEt.getText().toString();
        if (isNull(code)) {
            toastCenter("请输入验证码");
            return;
        }
        OkGo.<JddResponse>post(HttpUrls.VALIDEMAIL)
                .params("mail", entity.getEmail())
                .params("code", code)
                .params("device", SystemUtil.getAndroidID(me))
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            jump(AuthenticationEditActivity.class);
                            finish();
                        } else {
                            toastS(response.body().message);
                        }
                    }
                });
    }
}
