/*
 * Runs the first step of changing the account phone number, where the user proves control of the
 * mobile number already stored on the device. Tapping the code button shows the VaptchaWebView
 * with a local asset page. When that check passes, its token is sent with the stored mobile, the
 * Android ID and the INFO_CHANGE scene to request an SMS code, and the button starts its
 * countdown. Tapping next sends the typed code under the same scene, and only a success reply
 * opens PhoneChangeNextActivity and closes this screen.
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
import com.yj.yanjiu.util.SpUtils;
import com.yj.yanjiu.util.SystemUtil;

@Layout(R.layout.activity_phone_change)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class PhoneChangeActivity extends BActivity {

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
    @BindView(R.id.phone)
    TextView phonetv;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.codeTitle)
    TextView codeTitle;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.codeButton)
    TextView codeButton;
    @BindView(R.id.vaptchaWebview)
    VaptchaWebView vaptchaWebview;
    @BindView(R.id.next)
    Button next;

    @Override
    public void initView() {
        initToolBar(R.string.account_phone_title);
        // The button starts out selected because the number is already known here; in
        // PhoneChangeNextActivity it is selected only once a number is typed.
        codeButton.setSelected(true);
        // Displays the stored mobile for reading only. Both requests send the SpUtils value again,
        // not the text of this view.
        phonetv.setText(SpUtils.getMobile(me));
        // Each callback moves to the UI thread with runOnUiThread before it hides the web view, so
        // view changes and request starts run on the main thread whichever thread the listener
        // fires on.
        vaptchaWebview.setResultListener(new VaptchaWebView.OnVaptchaListener() {
            @Override
            public void onPass(String token) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vaptchaWebview.setVisibility(View.GONE);
                        // The pass token goes straight into the send-code request, while a cancel
                        // ends without any request.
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
     * Requests an SMS code for the stored mobile. A success reply starts the countdown through
     * times on the code button, and a failure reply shows the server's message as a toast.
     */
    private void getCode(String token) {
        OkGo.<JddResponse<MissionEntity>>post(HttpUrls.SENDCODE)
                .params("phone", SpUtils.getMobile(me))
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
     * Checks the typed code with the server for the INFO_CHANGE scene. An empty field stops here
     * with a centred prompt and sends nothing.
     */
    private void validate() {
        String code = codeEt.getText().toString();
        if (isNull(code)) {
            toastCenter("请输入验证码");
            return;
        }
        OkGo.<JddResponse<RegisterEntity>>post(HttpUrls.VALIDATECODE)
                .params("phone", SpUtils.getMobile(me))
                .params("scenes", "INFO_CHANGE")
                .params("code", code)
                .params("device", SystemUtil.getAndroidID(me))
                .execute(new JsonCallback<JddResponse<RegisterEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<RegisterEntity>> response) {
                if (response.body().success) {
                    // The next step is started before finish, so backing out of the next screen
                    // does not return to this one.
                    jump(PhoneChangeNextActivity.class);
                    finish();
                } else {
                    toastS(response.body().message);
                }
            }
        });
    }

    private void setCodeButton(String phone) {
        this.phone = phone;
        boolean isPhone = !isNull(phone);
        codeButton.setSelected(isPhone);
    }


    @OnClick({R.id.codeButton, R.id.next})
    public void onClick(View view) {
        // Every tap on the code button reloads the asset page, so each attempt starts a fresh
        // check; next runs validate.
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

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }
}
