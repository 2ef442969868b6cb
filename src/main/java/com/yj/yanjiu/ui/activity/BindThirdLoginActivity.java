/*
 * Binds a third-party login account to a phone number. The user types a phone number and passes a
 * captcha shown in a web view, which requests an SMS code. The user then enters the code and ticks
 * the agreement box. The phone, the code, and the login type and openid received at launch are
 * then posted to the bind-and-register endpoint. Text watchers keep the stored phone and code
 * current and toggle the selected state of the code and register buttons. On a successful bind,
 * the returned token and user id are stored, IM and push are set up, sticky events are posted, and
 * both LoginActivity and this screen close.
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

import cn.jpush.android.api.JPushInterface;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tuicore.TUILogin;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.BubbleEvent;
import com.yj.yanjiu.bean.MainActEvent;
import com.yj.yanjiu.entity.LoginEntity;
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.view.VaptchaWebView;
import com.yj.yanjiu.util.SpUtils;
import com.yj.yanjiu.util.SystemUtil;

import org.greenrobot.eventbus.EventBus;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_bind_third_login)
@NavigationBarBackgroundColor(r = 0,g = 0,b = 0)
public class BindThirdLoginActivity extends BActivity {

    // Tencent IM SDK app id
    private static final int IM_SDK_APP_ID = 0;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlemore)
    ImageView titlemore;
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
     * Login type and openid come from the launch parameters in initData and are posted unchanged
     * by register.
     */
    private int type;
    private String openid;
    /**
     * Last typed phone and code; getCode and register read these fields rather than the EditTexts,
     * so they hold whatever the most recent text change stored.
     */
    private String phone;
    private String code;

    @Override
    public void initView() {
        initToolBar("绑定手机号码");

        // Every phone edit stores the new text and refreshes the code button's highlight.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setCodeButton(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The register highlight is recomputed only on code edits, pairing the new code with the
        // phone the other watcher stored.
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setRegisterButton(phone,charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Both captcha outcomes post their work to the UI thread, so hiding the web view and
        // showing toasts happen there whatever thread the listener is called on.
        vaptchaWebview.setResultListener(new VaptchaWebView.OnVaptchaListener() {
            @Override
            public void onPass(String token) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vaptchaWebview.setVisibility(View.GONE);
                        // The captcha token is what the send-code request needs; cancelling only
                        // hides the captcha and shows a toast.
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
    public void setEvent() {

    }

    @Override
    public void initData(JumpParameter paramer) {
        type = paramer.getInt("type");
        openid = paramer.getString("openid");
    }

    /**
     * The code button is selected unless isNull(phone) is true.
     */
    private void setCodeButton(String phone){
        this.phone = phone;

        codeButton.setSelected(!isNull(phone));
    }

    /**
     * Selected only when both values pass isNull; for example, a stored phone with an empty code
     * makes comp true and then false, so the button is deselected.
     */
    private void setRegisterButton(String phone,String code){
        this.phone = phone;
        this.code = code;
        boolean comp = !isNull(phone);
        if (isNull(code)){
            comp = false;
        }
        register.setSelected(comp);
    }

    /**
     * Sends the stored phone, the captcha token, the device's Android ID and the REGIST scene. On
     * a success flag, codeButton is handed to times; otherwise the server message is toasted. The
     * phone is checked again here because it is read from the field, not from the EditText.
     */
    private void getCode(String token){
        if (isNull(phone)){
            toastS("手机号输入有误");
            return;
        }

        OkGo.<JddResponse<MissionEntity>>post(HttpUrls.SENDCODE)
                .params("phone",phone)
                .params("token",token)
                .params("device", SystemUtil.getAndroidID(me))
                .params("scenes","REGIST")
                .execute(new JsonCallback<JddResponse<MissionEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MissionEntity>> response) {
                        if (response.body().success){
                            times(codeButton);
                        }else {
                            toastS(response.body().message);
                        }
                    }
                });
    }

    @OnClick({R.id.back, R.id.codeButton, R.id.register, R.id.agreeUser,R.id.agreePrivacy})
    public void onClick(View view) {
        // Built on every click but used only by the two agreement cases, which open
        // WebviewActivity with a url extra.
        Intent intent = new Intent(BindThirdLoginActivity.this,WebviewActivity.class);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.codeButton:
                // This check reads the EditText directly, and its return leaves before the captcha
                // is shown.
                hideIME(phoneEt);
                if (isNull(phoneEt.getText().toString())){
                    toastCenter("请输入手机号");
                    return;
                }
                // Showing and loading the captcha page starts the flow that ends in onPass or
                // onCancel in initView.
                vaptchaWebview.setVisibility(View.VISIBLE);
                vaptchaWebview.loadUrl("file:///android_asset/test.html");

                break;
            case R.id.register:
                register();
                break;
            case R.id.agreeUser:
                intent.putExtra("url","https://www.app-site.example/app/agreement.html");
                startActivity(intent);
                break;
            case R.id.agreePrivacy:
                intent.putExtra("url","https://www.app-site.example/app/privacy/index.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks phone, code and the agreement box in that order, toasting the first failure and
     * stopping. Only when all three pass is the bind request posted.
     */
    private void register(){
        if (isNull(phone)){
            toastS("手机号输入有误");
            return;
        }

        if (isNull(code)){
            toastS("验证码输入有误");
            return;
        }

        if (!agreeCheck.isChecked()){
            toastCenter("请阅读并同意协议");
            return;
        }

        OkGo.<JddResponse<LoginEntity>>post(HttpUrls.REGISTERBINDTHIRD)
                .params("phone",phone)
                .params("type",type)
                .params("openid",openid)
                .params("verifyCode",code)
                .params("device", SystemUtil.getAndroidID(me))
                .execute(new JsonCallback<JddResponse<LoginEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<LoginEntity>> response) {
                        if (response.body().success){
                            // On success, the IM SDK is initialised, the push alias is set to the
                            // user id as a string, and login state, token, uid and phone are
                            // written through SpUtils.
                            TUILogin.init(getBaseContext(), IM_SDK_APP_ID, null, null);
                            JPushInterface.setAlias(me,2,""+response.body().data.getTokenInfo().getUserId());
                            SpUtils.setLogin(me,true);
                            SpUtils.setToken(me,response.body().data.getTokenInfo().getToken());
                            SpUtils.setUid(me,response.body().data.getTokenInfo().getUserId());
                            SpUtils.setMoblie(me,phone);
                            // Sticky events stay available to subscribers that register after they
                            // are posted.
                            EventBus.getDefault().postSticky(new MainActEvent());
                            EventBus.getDefault().postSticky(new BubbleEvent(true));
                            // Removes LoginActivity through AppManager and then finishes this
                            // screen, leaving neither open.
                            AppManager.getInstance().killActivity(LoginActivity.class);
                            finish();
                        }else {
                            // On failure, only the server message is shown and nothing is stored.
                            toast(response.body().message);
                        }
                    }
                });
    }
}
