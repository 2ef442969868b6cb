/*
 * Runs the second step of the phone change: the user types a new number, passes the same
 * VaptchaWebView check, receives an SMS code for that number and submits it to switch the
 * account's mobile. The number is read into the phone field only when a send-code attempt runs,
 * and changePhone later sends that captured value. This keeps newPhone tied to the number the code
 * went to, even if the text box is edited afterwards. On success the new number is saved with
 * SpUtils and PhoneChangeSuccessActivity is shown.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.view.VaptchaWebView;
import com.yj.yanjiu.util.SpUtils;
import com.yj.yanjiu.util.SystemUtil;

@Layout(R.layout.activity_phone_change_next)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class PhoneChangeNextActivity extends BActivity {

    /**
     * Holds the number that the last send-code attempt read from phoneEt. changePhone sends it as
     * newPhone and stores it after a success reply.
     */
    private String phone;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlemore)
    ImageView titlemore;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.phoneTitle)
    TextView phoneTitle;
    @BindView(R.id.phoneEt)
    EditText phoneEt;

    @BindView(R.id.vaptchaWebview)
    VaptchaWebView vaptchaWebview;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.codeTitle)
    TextView codeTitle;
    @BindView(R.id.codeButton)
    TextView codeButton;
    @BindView(R.id.submit)
    Button submit;

    @Override
    public void initView() {
        initToolBar(R.string.account_phone_title);
        // Uses the same pattern as the first step: each callback moves to the UI thread and hides
        // the web view, then either requests a code with the token or shows a cancellation toast.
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
        // Selects the code button once the box holds any text. Clearing the box does not deselect
        // it, because only the non-empty case is handled.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!isNull(charSequence.toString())) {
                    codeButton.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The number is read only after the check has passed. An empty box stops with a centred prompt
     * and the token is dropped, so the user must tap the code button again to get a new one.
     */
    private void getCode(String token) {
        phone = phoneEt.getText().toString();
        if (isNull(phone)) {
            toastCenter("请输入手机号");
            return;
        }
        // Uses the INFO_CHANGE scene, matching the first step. Success starts the countdown on the
        // code button, and failure toasts the server's message.
        OkGo.<JddResponse<MissionEntity>>post(HttpUrls.SENDCODE)
                .params("phone", phone)
                .params("token", token)
                .params("device", SystemUtil.getAndroidID(me))
                .params("scenes", "INFO_CHANGE")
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

    /**
     * Submits the code with newPhone taken from the phone field rather than from phoneEt. An empty
     * code stops with a prompt before any request.
     */
    private void changePhone() {
        String code = codeEt.getText().toString();
        if (isNull(code)) {
            toastCenter("请输入验证码");
            return;
        }
        OkGo.<JddResponse<MissionEntity>>post(HttpUrls.CHANGEPHONE)
                .params("newPhone", phone)
                .params("device", SystemUtil.getAndroidID(me))
                .params("code", code)
                .execute(new JsonCallback<JddResponse<MissionEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<MissionEntity>> response) {
                if (response.body().success) {
                    // The new number is written to SpUtils only on a success reply, so the stored
                    // mobile that PhoneChangeActivity reads changes only after the server accepts
                    // it. finish then removes this screen from the back stack.
                    jump(PhoneChangeSuccessActivity.class);
                    SpUtils.setMoblie(me, phone);
                    finish();
                } else {
                    toastS(response.body().message);
                }
            }
        });
    }

    @OnClick({R.id.codeButton, R.id.submit})
    public void onClick(View view) {
        // The code button shows the check page; submit runs changePhone.
        switch (view.getId()) {
            case R.id.codeButton:
                vaptchaWebview.setVisibility(View.VISIBLE);
                vaptchaWebview.loadUrl("file:///android_asset/test.html");
                break;
            case R.id.submit:
                changePhone();
                break;
        }
    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }
}
