/*
 * First step of changing the account email: loads the user's info, shows the current address,
 * sends a verification code to it after a captcha, and checks the code the user enters. setEvent
 * starts getData, which fills entity; onClick refuses both actions until entity is set. The code
 * button shows the captcha page. Its pass callback hides the page and calls getCode with the
 * token, which posts the address, token and device id. The next button runs validEmail, and on
 * success the screen opens EmailChangeNextActivity and finishes.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.entity.UserInfoEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.view.VaptchaWebView;
import com.yj.yanjiu.util.SpUtils;
import com.yj.yanjiu.util.SystemUtil;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_email_change)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class EmailChangeActivity extends BActivity {
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.titlemore)
    ImageView titlemore;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.emailTitle)
    TextView emailTitle;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.codeTitle)
    TextView codeTitle;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.codeButton)
    TextView codeButton;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.vaptchaWebview)
    VaptchaWebView vaptchaWebview;
    @BindView(R.id.next)
    Button next;
    /**
     * Null until getData's response succeeds; getCode and validEmail both read the current address
     * from it.
     */
    UserInfoEntity entity;

    @Override
    public void initView() {
        initToolBar(R.string.account_email_modify);
        // Selected from the start because the target address is fixed here;
        // EmailChangeNextActivity selects its button only once an address has been typed.
        codeButton.setSelected(true);
        // Both callbacks go through runOnUiThread, so the view changes and the request start on
        // the main thread whichever thread calls the listener.
        vaptchaWebview.setResultListener(new VaptchaWebView.OnVaptchaListener() {
            @Override
            public void onPass(String token) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vaptchaWebview.setVisibility(View.GONE);
                        // A captcha pass is the only path to getCode, so every code request
                        // carries a fresh token.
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
                        // A cancel only hides the page; no request is sent.
                        toastS("验证已取消");
                    }
                });
            }
        });
    }


    @Override
    public void initData(JumpParameter jumpParameter) {

    }

    @Override
    public void setEvent() {
        // Loading the user info is the only setup step; until its response arrives, entity stays
        // null and onClick rejects both buttons.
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
                // the code is requested once the captcha page reports a pass
                vaptchaWebview.setVisibility(View.VISIBLE);
                // The captcha page is a local asset bundled with the app, shown in the overlaid
                // web view.
                vaptchaWebview.loadUrl("file:///android_asset/test.html");
                break;
            case R.id.next:
                validEmail();
                break;
        }
    }

    private void getData() {
        // Posts the stored user id; on success the entity is kept and its email shown, otherwise a
        // toast shows either a re-login prompt or the server's message, and entity stays null.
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
        // Sends the code to the address from entity, together with the captcha token and the
        // device's Android ID.
        OkGo.<JddResponse<MissionEntity>>post(HttpUrls.SENDEMAIL)
                .params("mail", entity.getEmail())
                .params("token", token)
                .params("device", SystemUtil.getAndroidID(me))
                .execute(new JsonCallback<JddResponse<MissionEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MissionEntity>> response) {
                        if (response.body().success) {
                            TipDialog.show("发送成功", WaitDialog.TYPE.SUCCESS);
                            // times is applied to codeButton only after a successful send; a
                            // failed send just shows the server message.
                            times(codeButton);
                        } else {
                            toastS(response.body().message);
                        }
                    }
                });
    }

    private void validEmail() {
        //验证旧邮箱验证码
        String code = codeEt.getText().toString();
        // The code is checked and sent untrimmed, as typed.
        if (isNull(code)) {
            toastCenter("请输入验证码");
            return;
        }
        // The raw JddResponse type is used because only success and message are read.
        OkGo.<JddResponse>post(HttpUrls.VALIDEMAIL)
                .params("mail", entity.getEmail())
                .params("code", code)
                .params("device", SystemUtil.getAndroidID(me))
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            jump(EmailChangeNextActivity.class);
                            // Finishing here means back navigation from the next step does not
                            // return to this screen.
                            finish();
                        } else {
                            toastS(response.body().message);
                        }
                    }
                });
    }
}
