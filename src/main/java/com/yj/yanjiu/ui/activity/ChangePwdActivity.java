/*
 * Changes the signed-in user's password. The confirm button reads three fields and checks them
 * locally. Only when every check passes does it post the user id with the old and new passwords to
 * the password-change endpoint. On a successful reply the push alias, stored login flag and token
 * are reset, the chat SDK is signed out, and SettingActivity, AccountSafeActivity and this screen
 * are closed. A failed reply only shows a toast, with its own prompt for the expired-permission
 * message.
 */
package com.yj.yanjiu.ui.activity;

import android.util.Log;
import android.widget.EditText;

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
import com.tencent.imsdk.v2.V2TIMCallback;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.NimClearEvent;
import com.yj.yanjiu.bean.UserInfo;
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.im.TUIUtils;
import com.yj.yanjiu.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

@Layout(R.layout.activity_change_pwd)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class ChangePwdActivity extends BActivity {

    @BindView(R.id.oldPwdEt)
    EditText oldPwdEt;
    @BindView(R.id.newPwdEt)
    EditText newPwdEt;
    @BindView(R.id.newPwd2Et)
    EditText newPwd2Et;

    @Override
    public void initView() {
        initToolBar("修改密码");
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @OnClick(R.id.ok)
    public void onClick() {
        changePwd();
    }

    private void changePwd() {
        // Each field is trimmed before checking, so surrounding spaces are neither compared nor
        // sent, and an entry of only spaces is checked as an empty string.
        String oldPwd = oldPwdEt.getText().toString().trim();
        String newPwd = newPwdEt.getText().toString().trim();
        String newPwd2 = newPwd2Et.getText().toString().trim();
        if (isNull(oldPwd) || isNull(newPwd) || isNull(newPwd2)) {
            toastCenter("请输入您的密码");
        } else {
            // The two new entries must match exactly. The strength rule in passWord is then
            // applied to the confirmation copy, which equals newPwd at that point. The old
            // password is not compared with the new one here.
            if (newPwd.equals(newPwd2)) {
                if (passWord(newPwd2)) {

                    OkGo.<JddResponse<MissionEntity>>post(HttpUrls.CHANGPWD)
                            .params("currentUserId", SpUtils.getUid(me))
                            .params("newPassword", newPwd)
                            .params("oldPassword", oldPwd)
                            .execute(new JsonCallback<JddResponse<MissionEntity>>(me) {
                                @Override
                                public void onSuccess(Response<JddResponse<MissionEntity>> response) {
                                    if (response.body().success) {
                                        toastCenter("修改成功");
                                        // Local session state is cleared only on a success reply.
                                        // logOut returns before the chat SDK answers, so the
                                        // screens below are closed and finish runs without waiting
                                        // for it.
                                        JPushInterface.setAlias(me, 2, "");
                                        SpUtils.setLogin(me, false);
                                        SpUtils.setToken(me, "");
                                        logOut();
                                        AppManager.getInstance().killActivity(SettingActivity.class);
                                        AppManager.getInstance().killActivity(AccountSafeActivity.class);
                                        finish();
                                    } else if ("用户没有权限".equals(response.body().message)) {
                                        toastCenter("登录身份已过期，请重新登录。");
                                    } else {
                                        toastCenter(response.body().message);
                                    }
                                }

                            });
                } else {
                    toastCenter("密码须含数字、字母和符号任二种");
                }
            } else {
                toastCenter("您两次新密码输入不一致");
            }

        }
    }

    /**
     * Signs out of the chat SDK through TUIUtils. Only on success is auto-login turned off and a
     * sticky NimClearEvent(false) posted, so subscribers that register after the post still
     * receive it. On error the code and message are only logged.
     */
    private void logOut() {


        TUIUtils.logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

                Log.e("111", "imLogin errorCode = " + code + ", errorInfo = " + msg);
            }

            @Override
            public void onSuccess() {
                Log.e("999999999999999999", "onSuccess: ");
                UserInfo.getInstance().setAutoLogin(false);
                EventBus.getDefault().postSticky(new NimClearEvent(false));
            }
        });
    }
}
