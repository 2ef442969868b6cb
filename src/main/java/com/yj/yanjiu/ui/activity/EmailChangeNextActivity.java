/*
 * Second step of the email change: the user types a new address, passes a captcha to get a code
 * sent there, then submits the code to make the change. A codeButton click checks the address
 * before showing the captcha. The pass callback calls getCode, which reads the address again into
 * eamil and posts it with the token. The submit button runs reviseEmail, which sends eamil and the
 * code; on success the success screen opens and this one finishes.
 */
package com.yj.yanjiu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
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
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.view.VaptchaWebView;
import com.yj.yanjiu.util.SystemUtil;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_email_change_next)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class EmailChangeNextActivity extends BActivity {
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
    @BindView(R.id.phoneTitle)
    TextView phoneTitle;
    @BindView(R.id.emailEt)
    EditText emailEt;
    /**
     * Last address read from emailEt by a codeButton click or getCode; reviseEmail sends this
     * value, not the field's current text, so edits made after requesting a code are not
     * submitted.
     */
    String eamil;
    @BindView(R.id.codeTitle)
    TextView codeTitle;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.codeButton)
    TextView codeButton;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.submit)
    Button submit;

    @BindView(R.id.vaptchaWebview)
    VaptchaWebView vaptchaWebview;

    @Override
    public void initView() {
        initToolBar(R.string.account_email_modify);
        // Same captcha wiring as the first step: both callbacks switch to the main thread, hide
        // the page, and then either request a code or show a toast.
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

        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Marks the code button selected once the field's text passes isNull.
                if (!isNull(s.toString())) {
                    codeButton.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData(JumpParameter jumpParameter) {

    }

    @Override
    public void setEvent() {

    }

    private void getCode(String token) {
        // Reads the field again because it can change while the captcha page is shown; the empty
        // check is repeated for the same reason.
        eamil = emailEt.getText().toString().trim();
        if (isNull(eamil)) {
            toastCenter("请输入邮箱");
            return;
        }
        // Uses the same SENDEMAIL endpoint as the first step, but with the newly typed address.
        OkGo.<JddResponse>post(HttpUrls.SENDEMAIL)
                .params("mail", eamil)
                .params("token", token)
                .params("device", SystemUtil.getAndroidID(me))
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            // times is applied to codeButton only after the server reports
                            // success.
                            times(codeButton);
                            TipDialog.show("发送成功", WaitDialog.TYPE.SUCCESS);
                        } else {
                            toastS(response.body().message);
                        }
                    }
                });
    }

    private void reviseEmail() {
        String code = codeEt.getText().toString().trim();
        if (isNull(code)) {
            toastCenter("请输入邮箱验证码");
            return;
        }
        // Sent as a GET, so the parameters go in the query string; the address parameter is named
        // emailAddr here, unlike mail in the send request.
        OkGo.<JddResponse>get(HttpUrls.CHANGEEMAIL)
                .params("emailAddr", eamil)
                .params("code", code)
                .params("device", SystemUtil.getAndroidID(me))
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            jump(EmailChangeSuccessActivity.class);
                            // Finishing keeps this step off the back stack, so leaving the success
                            // screen does not return here.
                            finish();
                        } else {
                            toastS(response.body().message);
                        }
                    }
                });
    }

    @OnClick({R.id.codeButton, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.codeButton:
                hideIME(emailEt);
                // Checking the address before showing the captcha means an empty field never
                // starts a captcha round trip.
                eamil = emailEt.getText().toString().trim();
                if (isNull(eamil)) {
                    toastCenter("请输入邮箱");
                    return;
                }
                vaptchaWebview.setVisibility(View.VISIBLE);
                vaptchaWebview.loadUrl("file:///android_asset/test.html");
                break;
            case R.id.submit:
                reviseEmail();
                break;
        }
    }
}
