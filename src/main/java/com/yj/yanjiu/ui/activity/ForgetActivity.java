/*
 * Lets a user reset a forgotten password by phone. Text watchers cache the phone, code and two
 * password inputs and toggle the selected look of the code and submit buttons. Tapping the code
 * button shows a captcha web view, and its pass token triggers the SMS code request. Tapping
 * submit checks the cached values and posts the reset, and a delayed handler message closes the
 * screen after a success. Both requests read the cached fields rather than the edit texts, so
 * input counts only once a watcher has stored it.
 */
package com.yj.yanjiu.ui.activity;

import android.os.Handler;
import android.os.Message;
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
import com.yj.yanjiu.bean.RegisterBean;
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.view.VaptchaWebView;
import com.yj.yanjiu.util.SystemUtil;

/**
 * Layout, dark status-bar icons and a black navigation bar come from these annotations rather than
 * from code in the class.
 */
@Layout(R.layout.activity_forget)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class ForgetActivity extends BActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bg)
    ImageView bg;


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

    @BindView(R.id.passwordTitle)
    TextView passwordTitle;
    @BindView(R.id.passwordEt)
    EditText passwordEt;

    @BindView(R.id.confirmTitle)
    TextView confirmTitle;
    @BindView(R.id.confirmEt)
    EditText confirmEt;

    @BindView(R.id.forget)
    Button forget;
    @BindView(R.id.vaptchaWebview)
    VaptchaWebView vaptchaWebview;

    @Override
    public void initData(JumpParameter paramer) {

    }

    // Closes the screen once the delayed message after a successful change arrives
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    /**
     * phone, code, pwd and pwd2 hold the latest text of their fields, written only by
     * setCodeButton and setRegisterButton and read by getCode and forget.
     */
    private String phone, email, code, pwd, pwd2;

    @Override
    public void initView() {
        initToolBar("忘记密码");
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // setCodeButton runs first so the phone field already holds the new text by the
                // time it is passed to setRegisterButton; the other three arguments are the cached
                // values.
                setCodeButton(s.toString());
                setRegisterButton(phone, code, pwd, pwd2);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each watcher passes its own fresh text plus the cached values for the rest,
                // because setRegisterButton overwrites all four fields on every call.
                setRegisterButton(phone, s.toString(), pwd, pwd2);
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
                setRegisterButton(phone, code, s.toString(), pwd2);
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

                setRegisterButton(phone, code, pwd, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The captcha result arrives through this listener: a pass hides the view and requests the
        // SMS code with the token, and a cancel hides it and shows a "verification cancelled"
        // toast.
        vaptchaWebview.setResultListener(new VaptchaWebView.OnVaptchaListener() {
            @Override
            public void onPass(String token) {
                // runOnUiThread keeps the view change and the request on the UI thread, whatever
                // thread the listener is called on.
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

    /**
     * Stores the phone and selects the code button whenever the phone text passes the isNull
     * check; it does not validate the number's format.
     */
    private void setCodeButton(String phone) {
        this.phone = phone;
        codeButton.setSelected(!isNull(phone));
    }

    /**
     * Selects the submit button only when all four values pass isNull, checked in turn; with phone
     * "1", code "", pwd "a" and pwd2 "a", the code check clears the flag and the button stays
     * unselected.
     */
    private void setRegisterButton(String phone, String code, String pwd, String pwd2) {
        this.phone = phone;
        this.pwd = pwd;
        this.pwd2 = pwd2;
        this.code = code;
        boolean isSelected = !isNull(phone);
        if (isSelected) isSelected = !isNull(pwd);
        if (isSelected) isSelected = !isNull(code);
        if (isSelected) isSelected = !isNull(pwd2);
        forget.setSelected(isSelected);
    }

    @Override
    public void setEvent() {

    }

    /**
     * Uses the cached phone, not the edit text, and stops with an "invalid phone number" toast if
     * it is empty, so no request is sent.
     */
    private void getCode(String token) {
        if (isNull(phone)) {
            toastS("手机号输入有误");
            return;
        }

        // Sends the phone, the captcha token, the device's Android ID and the scene PASS_MODIFY,
        // which labels the code as one for a password change.
        OkGo.<JddResponse<MissionEntity>>post(HttpUrls.SENDCODE)
                .params("phone", phone)
                .params("token", token)
                .params("device", SystemUtil.getAndroidID(me))
                .params("scenes", "PASS_MODIFY")
                .execute(new JsonCallback<JddResponse<MissionEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MissionEntity>> response) {
                        // On success the code button is handed to times(); on failure the server's
                        // message is shown as a toast.
                        if (response.body().success) {
                            times(codeButton);

                        } else {
                            toastS(response.body().message);
                        }
                    }
                });
    }

    /**
     * Checks, in this order, that phone and both passwords are present, the code is present, the
     * two passwords match, and passWord accepts the password. The first failure shows its toast
     * and returns before any request; for example, pwd "abc" with pwd2 "abd" stops at the match
     * check.
     */
    private void forget() {

        RegisterBean bean = new RegisterBean();
        bean.setEmail(email);
        bean.setPassword(pwd);
        bean.setVerifyCode(code);
        bean.setPhone(phone);
        if (isNull(phone) || isNull(pwd) || isNull(pwd2)) {
            toastS("账号或者密码输入有误");
            return;
        }
        if (isNull(code)) {
            toastS("请输入验证码");
            return;
        }
        if (!pwd.equals(pwd2)) {
            toastCenter("您两次输入的密码不一致");
            return;
        }
        // A rejected password gets a centred toast asking for any two of digits, letters and
        // symbols.
        if (!passWord(pwd)) {
            toastCenter("密码须含数字、字母和符号任二种");
            return;
        }
        OkGo.<JddResponse<String>>post(HttpUrls.FORGET)
                .params("phone", phone)
                .params("device", SystemUtil.getAndroidID(me))
                .params("password", pwd)
                .params("verifyCode", code)
                .execute(new JsonCallback<JddResponse<String>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<String>> response) {
                        if (response.body().success) {
                            TipDialog.show("修改成功", WaitDialog.TYPE.SUCCESS);
                            // Waits 1000 ms before the handler finishes the activity, so the
                            // success dialog stays visible first.
                            handler.sendEmptyMessageDelayed(0, 1000);
                        } else {
                            toastS(response.body().message);
                        }
                    }
                });

    }

    @OnClick({R.id.back, R.id.codeButton, R.id.forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Reads phoneEt directly into a local that shadows the field; if it is empty the tap
            // does nothing and no captcha is shown.
            case R.id.codeButton: {
                hideIME(phoneEt);
                String phone = phoneEt.getText().toString();
                if (isNull(phone)) {
                    return;
                }
                vaptchaWebview.setVisibility(View.VISIBLE);
                // Loads a bundled asset page into the captcha view, and its outcome comes back
                // through the listener set in initView.
                vaptchaWebview.loadUrl("file:///android_asset/test.html");
                break;
            }
            case R.id.forget: {
                forget();
                break;
            }
        }
    }
}
