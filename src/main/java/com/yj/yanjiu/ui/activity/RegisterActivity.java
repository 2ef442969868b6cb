/*
 * Collects phone, verification code, email and password for a new account and submits them to the
 * server. Text watchers on the inputs copy each value into fields and update the selected look of
 * the code and register buttons. The code button opens a captcha web view, whose pass callback
 * calls getCode to request a code with the captcha token. The register button runs register(),
 * which checks the stored fields in order before posting them; on success it opens
 * RegisterSuccessActivity, passing on the isactivity flag read in initData, and closes this
 * screen.
 */
package com.yj.yanjiu.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.entity.RegisterEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.view.VaptchaWebView;
import com.yj.yanjiu.util.SystemUtil;

/**
 * 用户注册
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_register)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class RegisterActivity extends BActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phoneTitle)
    TextView phoneTitle;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.codeTitle)
    TextView codeTitle;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.codeButton)
    TextView codeButton;
    @BindView(R.id.emailTitle)
    TextView emailTitle;
    @BindView(R.id.emailEt)
    EditText emailEt;
    @BindView(R.id.passwordTitle)
    TextView passwordTitle;
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.confirmTitle)
    TextView confirmTitle;
    @BindView(R.id.confirmEt)
    EditText confirmEt;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.agreeCheck)
    CheckBox agreeCheck;
    @BindView(R.id.agreeUser)
    TextView agreeUser;
    @BindView(R.id.agreePrivacy)
    TextView agreePrivacy;
    @BindView(R.id.agreeBox)
    LinearLayout agreeBox;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.vaptchaWebview)
    VaptchaWebView vaptchaWebview;

    /**
     * Latest input values, written only by setCodeButton and setRegisterButton from the text
     * watchers, and read by register() and getCode().
     */
    private String phone;
    private String code;
    private String pwd;
    private String pwd2;
    private String email;
    /**
     * Launch flag read in initData and forwarded unchanged to RegisterSuccessActivity.
     */
    private boolean isactivity;

    @Override
    public void initView() {
        initToolBar("用户注册");
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setCodeButton(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each of the four watchers below passes its own new text plus the stored values of the
        // other fields, so every keystroke rewrites all five fields and refreshes the register
        // button state.
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setRegisterButton(phone, s.toString(), email, pwd, pwd2);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setRegisterButton(phone, code, s.toString(), pwd, pwd2);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setRegisterButton(phone, code, email, s.toString(), pwd2);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setRegisterButton(phone, code, email, pwd, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Captcha result handlers. Both hide the web view, and runOnUiThread makes the view
        // change, and the code request on pass, run on the main thread whichever thread delivers
        // the callback.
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
        isactivity = paramer.getBoolean("isactivity");
    }

    @Override
    public void setEvent() {

    }

    /**
     * Stores the phone number and marks the code button selected when it is non-empty per isNull.
     * This changes appearance only, because the click handler checks the phone text itself.
     */
    private void setCodeButton(String phone) {
        this.phone = phone;
        boolean switchStatus = !isNull(phone);
        codeButton.setSelected(switchStatus);
    }

    /**
     * Stores all five values and marks the register button selected only when none is empty per
     * isNull. Example: phone "138", code empty, the rest filled: the phone sets true, pwd keeps
     * it, code turns it false, and it stays false. The state is visual only; every click still
     * calls register(), which repeats the checks.
     */
    private void setRegisterButton(String phone, String code, String email, String pwd, String pwd2) {
        this.phone = phone;
        this.pwd = pwd;
        this.pwd2 = pwd2;
        this.email = email;
        this.code = code;
        boolean switchStatus = !isNull(phone);
        switchStatus = isNull(pwd) ? false : switchStatus;
        switchStatus = isNull(code) ? false : switchStatus;
        switchStatus = isNull(email) ? false : switchStatus;
        switchStatus = !isNull(pwd2) ? switchStatus : false;
        register.setSelected(switchStatus);
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast: empty phone, code,
     * email or password, then a password rejected by passWord, a confirmation that differs, and an
     * unchecked agreement box. pwd.equals is reached only after the empty check on pwd has passed.
     */
    private void register() {
        if (isNull(phone)) {
            toastS("手机号输入有误");
            return;
        }
        if (isNull(code)) {
            toastS("验证码输入有误");
            return;
        }
        if (isNull(email)) {
            toastS("邮箱输入有误");
            return;
        }
        if (isNull(pwd)) {
            toastS("密码输入有误");
            return;
        }
        if (!passWord(pwd)) {
            toastCenter("密码须含数字、字母和符号任二种");
            return;
        }
        if (!pwd.equals(pwd2)) {
            toastCenter("两次密码输入不一致");
            return;
        }
        if (!agreeCheck.isChecked()) {
            toastCenter("请阅读并同意协议");
            return;
        }
        // Posts the fields along with the device's Android ID; a successful body opens the success
        // screen and finishes this one, otherwise the server message is shown.
        OkGo.<JddResponse<RegisterEntity>>post(HttpUrls.REGISTER)
                .params("phone", phone)
                .params("email", email)
                .params("password", pwd)
                .params("verifyCode", code)
                .params("device", SystemUtil.getAndroidID(me))
                .execute(new JsonCallback<JddResponse<RegisterEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<RegisterEntity>> response) {
                        if (response.body().success) {
                            jump(RegisterSuccessActivity.class,new JumpParameter().put("isactivity",isactivity));
                            finish();
                        } else {
                            toast(response.body().message);
                        }
                    }
                });
    }

    /**
     * Requests a registration code for the stored phone with the captcha token. On success the
     * code button is handed to times(), otherwise the server message is shown.
     */
    private void getCode(String token) {
        if (isNull(phone)) {
            toastS("手机号输入有误");
            return;
        }
        OkGo.<JddResponse<MissionEntity>>post(HttpUrls.SENDCODE)
                .params("phone", phone)
                .params("token", token)
                .params("device", SystemUtil.getAndroidID(me))
                .params("scenes", "REGIST")
                .execute(new JsonCallback<JddResponse<MissionEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MissionEntity>> response) {
                        if (response.body().success) {
                            times(codeButton);
                        } else {
                            toastS(response.body().message);
                        }
                    }
                });
    }

    @OnClick({R.id.back, R.id.codeButton, R.id.register, R.id.agreeUser, R.id.agreePrivacy})
    public void onClick(View view) {
        // Only the two agreement branches use this intent; each puts a different page address
        // under "url" for WebviewActivity.
        Intent intent = new Intent(this, WebviewActivity.class);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.codeButton:
                // The phone text is checked straight from the edit text before the captcha is
                // shown; getCode checks the stored field again after the captcha passes.
                hideIME(phoneEt);
                if (isNull(phoneEt.getText().toString())) {
                    toastCenter("请输入手机号");
                    return;
                }
                vaptchaWebview.setVisibility(View.VISIBLE);
                // Loads a bundled asset page into the captcha view; its pass or cancel result
                // comes back through the listener set in initView.
                vaptchaWebview.loadUrl("file:///android_asset/test.html");
                break;
            case R.id.register:
                register();
                break;
            case R.id.agreeUser:
                intent.putExtra("url", "https://www.sample-web.example/docs/agreement.html");
                startActivity(intent);
                break;
            case R.id.agreePrivacy:
                intent.putExtra("url", "https://www.sample-web.example/docs/privacy/index.html");
                startActivity(intent);
                break;
        }
    }
}
