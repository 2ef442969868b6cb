/*
 * Shows the account-and-security rows and decides where the email and verification rows lead,
 * based on a user-info request sent from setEvent. The response sets two flags, hasEmail and
 * status, which onClick reads later. Until that reply arrives both flags are false, so the email
 * row opens EmailChangeNextActivity and the verification row does nothing. The phone, password and
 * cancellation rows jump straight to their screens.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.UserInfoEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.util.SpUtils;

@Layout(R.layout.activity_setting_safe)
@NavigationBarBackgroundColor(b = 0, g = 0, r = 0)
@DarkStatusBarTheme(true)
public class AccountSafeActivity extends BActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlemore)
    ImageView titlemore;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.phoneIn)
    ImageView phoneIn;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.phoneLayout)
    RelativeLayout phoneLayout;
    @BindView(R.id.passwordLayout)
    RelativeLayout passwordLayout;
    @BindView(R.id.emailLayout)
    RelativeLayout emailLayout;
    @BindView(R.id.authTv)
    TextView authTv;
    @BindView(R.id.authIn)
    ImageView authIn;
    @BindView(R.id.authLayout)
    RelativeLayout authLayout;
    /**
     * True only when the server reports the auth status as "UNAUTHORIZED". It gates opening the
     * verification screen.
     */
    private boolean status;
    /**
     * Chooses between the change-email flow and the set-email flow. It is false whenever
     * BaseActivity.isNull reports the returned email as empty.
     */
    private boolean hasEmail;

    @Override
    public void initView() {
        initToolBar("账户与安全");
    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

        // The request is asynchronous: both flags keep their defaults until onSuccess runs.
        getData();
    }

    private void getData() {
        // Posts the stored user id to the user-info endpoint. The JsonCallback is built with this
        // activity as its context.
        OkGo.<JddResponse<UserInfoEntity>>post(HttpUrls.USERINFO)
                .params("id", SpUtils.getUid(me))
                .execute(
                        new JsonCallback<JddResponse<UserInfoEntity>>(me) {
                            @Override
                            public void onSuccess(Response<JddResponse<UserInfoEntity>> response) {
                                if (response.body().success) {
                                    if (BaseActivity.isNull(response.body().data.getEmail())) {
                                        hasEmail = false;
                                    } else {
                                        hasEmail = true;
                                    }
                                    // The constant comes first in the comparison, so a null auth
                                    // status goes to the else branch: it shows the verified label
                                    // and leaves status false.
                                    if ("UNAUTHORIZED".equals(response.body().data.getAuthStatus())) {
                                        status = true;
                                        authTv.setText("未认证");
                                    } else {
                                        authTv.setText("已认证");
                                        status = false;
                                    }
                                } else {
                                    // A no-permission message from the server is replaced with a
                                    // prompt to log in again; any other failure message is shown
                                    // unchanged.
                                    if ("用户没有权限".equals(response.body().message)) {
                                        toastCenter("登录身份已过期，请重新登录。");
                                    } else {
                                        toastCenter(response.body().message);
                                    }
                                }
                            }
                        }
                );
    }

    @OnClick({R.id.cancellationLayout, R.id.phoneLayout, R.id.passwordLayout, R.id.emailLayout, R.id.authLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancellationLayout:
                jump(CancellationActivity.class);
                break;
            case R.id.phoneLayout:
                jump(PhoneChangeActivity.class);
                break;
            case R.id.passwordLayout:
                jump(ChangePwdActivity.class);
                break;
            case R.id.emailLayout:
                // An existing address leads to the change flow; a missing one leads to the flow
                // for adding an address.
                if (hasEmail) {
                    jump(EmailChangeActivity.class);
                } else {
                    jump(EmailChangeNextActivity.class);
                }
                break;
            case R.id.authLayout:
                // For users who are already verified (status false) the tap is ignored and no
                // screen opens.
                if (status) {
                    jump(AuthenticationActivity.class);
                }
                break;
        }
    }
}
