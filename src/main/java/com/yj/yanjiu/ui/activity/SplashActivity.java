/*
 * Runs the launch screen. On first run setEvent shows a privacy dialog; accepting it starts the
 * SDKs, clears the first-run flag and opens MainActivity after 500 ms. Declining shows a second
 * dialog, which either brings the privacy dialog back or closes the app screen. On later runs the
 * SDKs start at once, and after 2 s the screen either opens MainActivity or fetches a usersig,
 * logs in to IM and then opens MainActivity or redirects to an offline message. A failed request
 * or a failed IM login still opens MainActivity, and onDestroy cancels whatever wait is still
 * pending.
 */
package com.yj.yanjiu.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.OfflineMessageBean;
import com.yj.yanjiu.App;
import com.yj.yanjiu.R;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.thirdpush.OfflineMessageDispatcher;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.dialog.AgreeDialog;
import com.yj.yanjiu.ui.dialog.PrivacyDialog;
import com.yj.yanjiu.ui.im.TUIUtils;
import com.yj.yanjiu.util.SpUtils;

@Layout(R.layout.activity_splash)
@DarkStatusBarTheme(true)
public class SplashActivity extends BActivity {
    /**
     * Stays null on the first-run path, which is why onDestroy checks it.
     */
    private CountDownTimer timer;
    private PrivacyDialog dialog;
    private AgreeDialog agreeDialog;
    private String url = "";

    @Override
    public void initView() {

    }

    @Override
    public void initData(JumpParameter paramer) {
        // Both dialogs are built and linked here so that setEvent can show the privacy dialog.
        dialog = new PrivacyDialog(this, "");
        agreeDialog = new AgreeDialog(this);
        dialog.setListener(new PrivacyDialog.OnbtnClickListener() {
            @Override
            public void buttons(boolean isConfirm) {
                if (isConfirm) {
                    App.getApplication().initSdk();
                    SpUtils.setFirst(me, false);
                    // The delayed message opens MainActivity through handler; onDestroy removes it
                    // if the screen closes first.
                    handler.sendEmptyMessageDelayed(0, 500);
                } else {
                    agreeDialog.show();
                }
            }
        });
        agreeDialog.setListener(new AgreeDialog.OnbtnClickListener() {
            @Override
            public void buttons(boolean isConfirm) {
                if (isConfirm) {
                    // Confirming brings the privacy dialog back, so the user loops between the two
                    // until accepting or declining.
                    dialog.show();
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    public void setEvent() {
        url = getIntent().getStringExtra("url");
        if (SpUtils.getFirst(me)) {
            dialog.show();
        } else {
            App.getApplication().initSdk();
            // Waits 2000 ms in all, ticking every 100 ms; onTick does nothing, so only onFinish
            // matters.
            timer = new CountDownTimer(2000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    // A true result from getLoginIndex() goes through the usersig fetch and IM
                    // login; otherwise MainActivity opens directly.
                    if (getLoginIndex()) {
                        getUsersig();
                    } else {
                        jump(MainActivity.class);
                        finish();
                    }
                }
            }.start();

        }
    }

    /**
     * Built during field setup, so it uses the looper of the thread creating the activity. Every
     * message, whatever its what value, opens MainActivity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent(me, MainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    /**
     * The fetched usersig is saved, then used for the IM login. A failed request opens MainActivity.
     */
    private void getUsersig() {
        OkGo.<JddResponse<String>>post(HttpUrls.USERSIG)
                .execute(new JsonCallback<JddResponse<String>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<String>> response) {
                        // The signature is saved before the IM login, so it is kept even if that
                        // login fails.
                        SpUtils.setSign(me, response.body().data);
                        login(response.body().data);
                    }

                    // As with a failed IM login, the main screen opens without IM.
                    @Override
                    public void onError(Response<JddResponse<String>> response) {
                        super.onError(response);
                        jump(MainActivity.class);
                        finish();
                    }
                });
    }

    private void login(String sign) {
        // The stored uid is turned into a string with + "" for the IM login.
        TUIUtils.login(SpUtils.getUid(me) + "", sign, new V2TIMCallback() {
            @Override

            public void onSuccess() {
                startMain();
            }


            @Override
            public void onError(int errorCode, String errorInfo) {
                jump(MainActivity.class);
                finish();
            }
        });
    }


    private void startMain() {
        // A launch intent carrying an offline message is sent to that message's destination
        // instead of MainActivity.
        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(getIntent());
        if (bean != null) {
            OfflineMessageDispatcher.redirect(bean);
            finish();
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        // All launch extras are copied to MainActivity so they survive the hand-off.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    // Leaving the splash early stops the pending 2 s wait and the delayed open of MainActivity.
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // The null token removes every pending message, including the 500 ms open of MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
