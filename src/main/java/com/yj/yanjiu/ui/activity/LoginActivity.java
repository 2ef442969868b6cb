/*
 * Signs a user in with phone and password, or through WeChat, Weibo or Alipay authorization, then
 * stores the session and closes itself. Text watchers keep phone and pwd current and mark the
 * login button selected once both are non-empty; login posts them to the server. Each third-party
 * button sets type, then its flow yields an id that loginOther sends with that type. WeChat
 * returns through loginSuccess, Weibo through the client authorization listener, and Alipay
 * through an auth code that getOpenId exchanges first. A reply without data sends the user to
 * BindThirdLoginActivity.
 */
package com.yj.yanjiu.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.OpenAuthTask;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.qcloud.tuicore.TUILogin;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.BubbleEvent;
import com.yj.yanjiu.bean.MainActEvent;
import com.yj.yanjiu.entity.LoginEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.util.SocialUtil;
import com.yj.yanjiu.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

import net.arvin.socialhelper.SocialHelper;
import net.arvin.socialhelper.callback.SocialLoginCallback;
import net.arvin.socialhelper.entities.ThirdInfoEntity;

import org.greenrobot.eventbus.EventBus;

@Layout(R.layout.activity_login)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0,g = 0,b =0)
public class LoginActivity extends BActivity implements SocialLoginCallback {
    private static final String APP_KY   = "YOUR_WEIBO_APP_KEY";

    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * Weibo permission list handed to AuthInfo in initSdk. The pieces concatenate into one
     * comma-separated string, so every piece except the last must end with a comma.
     */
    private static final String SCOPE = "email,"
            + "direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";

    /**
     * Passed to TUILogin.init after each successful password or third-party login.
     */
    private static final int IMSDK_APP_ID = 0; // IM SDK AppID 占位
    @BindView(R.id.app_icon)
    ImageView appIcon;
    @BindView(R.id.close)
    AppCompatImageView close;
    @BindView(R.id.loginBg)
    ImageView loginBg;
    @BindView(R.id.phone_layout)
    FrameLayout phoneLayout;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.password_layout)
    FrameLayout passwordLayout;
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.eyeIv)
    ImageView eyeIv;
    @BindView(R.id.forgetTv)
    TextView forgetTv;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.registerTv)
    TextView registerTv;
    @BindView(R.id.weixinLogin)
    TextView weixinLogin;
    @BindView(R.id.weoboLogin)
    TextView weoboLogin;
    @BindView(R.id.zhifubaoLogin)
    TextView zhifubaoLogin;
    @BindView(R.id.loginLayout)
    RelativeLayout loginLayout;

    /**
     * Whether the password is currently shown as plain text; setEyeImg flips this flag together
     * with the icon and the transformation.
     */
    private boolean isOpenEye = false;
    private SocialHelper socialHelper;

    private IWBAPI mWBAPI;

    /**
     * Last text seen in each field. Both start null and change only through setButton, which the
     * two text watchers call.
     */
    private String phone,pwd;
    /**
     * Stays 0 until a third-party button is tapped. loginOther sends it as the "type" parameter,
     * so it must be set before the asynchronous authorization calls back.
     */
    private int type = 0; //1微信 2微博 3支付宝

    @Override
    public void initView() {

        initSdk();
        // The shared SocialHelper from SocialUtil's singleton; this screen uses it only for WeChat
        // login.
        this.socialHelper = SocialUtil.INSTANCE.socialHelper;
        EventBus.getDefault().unregister(this);
        mWBAPI = WBAPIFactory.createWBAPI(this);
        // Each watcher passes its own field's new text plus the other field's last stored value.
        // setButton overwrites both fields on every call, so passing anything else would erase the
        // other input.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButton(s.toString(),pwd);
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
                setButton(phone,s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Toggles between masked and visible password text. PasswordTransformationMethod hides the
     * characters, HideReturnsTransformationMethod shows them, and the eye icon is switched to
     * match the new state.
     */
    private void setEyeImg(){
        if (isOpenEye){
            isOpenEye = false;
            eyeIv.setImageResource(R.drawable.account_close_eye);
            passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance() );
        }else {
            isOpenEye = true;
            eyeIv.setImageResource(R.drawable.account_open_eye);
            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Stores both values as the current input and signals readiness through the button's selected
     * state, not its enabled state. The button therefore still takes clicks when input is
     * incomplete, and login repeats the same check.
     */
    private void setButton (String phone,String pwd){
        this.phone = phone;
        this.pwd = pwd;
        boolean isAble = !isNull(phone)&&!isNull(pwd);
        login.setSelected(isAble);
    }

    /**
     * Posts userName and password to the login endpoint. When success is true, it initializes the
     * IM SDK, sets the push alias to the user id, and saves the login flag, token, user id and
     * phone through SpUtils. It then posts sticky MainActEvent and BubbleEvent(true) and closes
     * the screen. When success is false, it shows the server's message centred.
     */
    private void login(){
        if (!isNull(phone)&&!isNull(pwd)){
            OkGo.<JddResponse<LoginEntity>>post(HttpUrls.LOGIN)
                    .params("userName",phone)
                    .params("password",pwd)
                    .execute(new JsonCallback<JddResponse<LoginEntity>>(me) {
                        @Override
                        public void onSuccess(Response<JddResponse<LoginEntity>> response) {
                            if (response.body().success){

                                TUILogin.init(getBaseContext(), IMSDK_APP_ID,null,null);

                                JPushInterface.setAlias(me,2,response.body().data.getTokenInfo().getUserId()+"");  //将当前用户设置为极光别名，便于推送

                                SpUtils.setLogin(me,true);

                                SpUtils.setToken(me,response.body().data.getTokenInfo().getToken());

                                SpUtils.setUid(me,response.body().data.getTokenInfo().getUserId());

                                SpUtils.setMoblie(me,phone);

                                // Sticky events are kept by EventBus and delivered to subscribers
                                // even if they register after this activity has finished.
                                EventBus.getDefault().postSticky(new MainActEvent());

                                EventBus.getDefault().postSticky(new BubbleEvent(true));

                                AppManager.getInstance().killActivity(LoginActivity.class);

                                finish();
                            }else{
                                toastCenter(response.body().message);
                            }
                        }
                    });
        }else {
            toastS("账号密码输入有误");
        }
    }

    /**
     * Alipay returns an auth code rather than an openid, so a successful result takes the extra
     * getOpenId request before reaching loginOther. Any other result code only shows a toast.
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String memo, Bundle bundle) {
            /**
             * resultCode为9000时代表授权成功
             */
            if (resultCode == OpenAuthTask.OK) {
                /**
                 * 获取授权码auth_code
                 */
                getOpenId(bundle.getString("auth_code"));
            } else {
                /**
                 * 其他状态值为授权失败
                 */
                toast("登陆异常请稍后再试");
            }
        }
    };

    /**
     * Exchanges the Alipay auth code for an openid on the server. If success is false, the chain
     * stops here without any message.
     */
    private void getOpenId(String authCode){
        OkGo.<JddResponse<String>>post(HttpUrls.LOGINOTHIERZFB).params("uid",authCode)
                .execute(new JsonCallback<JddResponse<String>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<String>> response) {
                        if (response.body().success){
                            loginOther(response.body().data);
                        }
                    }
                });
    }

    /**
     * Sends the third-party id with the current type. Null data means no local account is linked
     * yet, so the id and type go to BindThirdLoginActivity and this screen stays open. Data with
     * success true runs the same session setup as password login, except the stored phone comes
     * from the token info. Data with success false does nothing.
     */
    private void loginOther(String openId){
        OkGo.<JddResponse<LoginEntity>>post(HttpUrls.LOGINOTHIER).params("openid",openId).params("type",type)
                .execute(new JsonCallback<JddResponse<LoginEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<LoginEntity>> response) {
                        if (response.body().data==null){
                            jump(BindThirdLoginActivity.class,new JumpParameter()
                                    .put("type",type).put("openid",openId));
                        }else {
                            if (response.body().success) {
                                TUILogin.init(getBaseContext(), IMSDK_APP_ID, null, null);
                                JPushInterface.setAlias(me, 2, response.body().data.getTokenInfo().getUserId() + "");  //将当前用户设置为极光别名，便于推送

                                SpUtils.setLogin(me, true);

                                SpUtils.setToken(me, response.body().data.getTokenInfo().getToken());

                                SpUtils.setUid(me, response.body().data.getTokenInfo().getUserId());

                                SpUtils.setMoblie(me, response.body().data.getTokenInfo().getPhone());

                                EventBus.getDefault().postSticky(new MainActEvent());

                                EventBus.getDefault().postSticky(new BubbleEvent(true));

                                AppManager.getInstance().killActivity(LoginActivity.class);

                                finish();
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.close,
            R.id.eyeIv,
            R.id.forgetTv,
            R.id.login,
            R.id.registerTv,
            R.id.weixinLogin,
            R.id.weoboLogin,
            R.id.zhifubaoLogin
    })
    public void onClick(View v){
        // Each third-party case assigns type before starting its flow, because loginOther reads
        // type later from the asynchronous callbacks.
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.eyeIv:
                setEyeImg();
                break;
            case R.id.forgetTv:
                jump(ForgetActivity.class);
                break;
            case R.id.login:
                login();
                break;
            case R.id.registerTv:
                jump(RegisterActivity.class);
                break;
            case R.id.weixinLogin:
                type = 1;
                // Passes this activity as both the host and the SocialLoginCallback, so the result
                // comes back through loginSuccess or socialError.
                socialHelper.loginWX(this,this);
                break;
            case R.id.weoboLogin:
                type = 2;
                startClientAuth();
                break;
            case R.id.zhifubaoLogin:
                type = 3;
                openAuthScheme();
                break;

        }
    }

    @Override
    public void setEvent() {

    }

    /**
     * Builds the Alipay authorization URL from the app id, scope auth_user and state init, then
     * runs an OpenAuthTask for account authorization. The result is delivered asynchronously to
     * openAuthCallback.
     */
    public void openAuthScheme(){
        String appId = "YOUR_ALIPAY_APP_ID";

        String state = "init";
        String scope = "auth_user";

        Map<String, String> map = new HashMap<>();

        /**
         * 通过授权码的方式发起授权，结果在openAuthCallback中处理
         */
        map.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + appId + "&scope=" + scope + "&state=" + state);

        OpenAuthTask task = new OpenAuthTask(LoginActivity.this);
        task.execute("__alipaysdkdemo__",
                     OpenAuthTask.BizType.AccountAuth,
                     map,
                     openAuthCallback,
                     false);
    }

    /**
     * Shows a message dialog whose single confirm button simply closes it. The two-argument form
     * passes no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * Renders each key of the bundle on its own line as key=>value, in keySet order, or returns
     * the text null for a null bundle. For example, keys a=1 and b=2 produce "a=>1\nb=>2\n".
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key: bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }

    private void startAuth(){
        mWBAPI.authorize(me, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                toast("1111");
            }

            @Override
            public void onError(UiError error) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * super runs first so normal result handling still happens. The result is then forwarded to
     * the Weibo API, so a Weibo authorization that returns through onActivityResult can reach its
     * listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        mWBAPI.authorizeCallback(me, requestCode, resultCode, data);
    }

    /**
     * Authorizes through the installed Weibo client. On completion, the Weibo uid serves as the
     * openid for loginOther, sent with type 2 from the click handler. Errors and cancellations
     * only show a toast.
     */
    private void startClientAuth(){
        mWBAPI.authorizeClient(me, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                loginOther(token.getUid());
                Toast.makeText(me,"微博授权成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(me,"微博授权出错",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(me,"微博授权取消",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers the app with the Weibo SDK using the app key, redirect URL and SCOPE. It runs
     * first in initView, so registration comes before any authorization. Both init success and
     * init failure are ignored.
     */
    private void initSdk(){
        AuthInfo authInfo = new AuthInfo(this, APP_KY, REDIRECT_URL, SCOPE);
        mWBAPI = WBAPIFactory.createWBAPI(this);
        mWBAPI.registerApp(this, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {

            }

            @Override
            public void onInitFailure(Exception e) {

            }
        });
    }

    /**
     * SocialHelper's WeChat result: the openid goes to loginOther with type 1. socialError below
     * is empty, so a failed WeChat login shows no message.
     */
    @Override
    public void loginSuccess(ThirdInfoEntity thirdInfoEntity) {
        loginOther(thirdInfoEntity.getOpenId());
    }

    @Override
    public void socialError(String errorMsg) {

    }

    @Override
    public void initData(JumpParameter paramer) {

    }
}
