/*
 * Runs the screen shown after registration. initView opens a centred reward dialog, and tapping
 * its button starts an Alipay account-authorisation task. On success the task's callback passes
 * the returned auth code to getRed, which posts it to the new-user endpoint and shows a success
 * tip or the server's message. The "isactivity" jump parameter, read in initData, decides whether
 * the login button opens LoginActivity before closing or only closes the screen.
 */
package com.yj.yanjiu.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.OpenAuthTask;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;

import java.util.HashMap;
import java.util.Map;

@Layout(R.layout.activity_register_success)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class RegisterSuccessActivity extends BActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.success)
    ImageView success;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backHelp)
    Button backHelp;
    @BindView(R.id.or)
    TextView or;
    @BindView(R.id.backLogin)
    Button backLogin;
    @BindView(R.id.bg)
    ImageView bg;
    /**
     * Set once from the jump parameters and read only by the login button branch of onClick.
     */
    private boolean isactivity;

    @Override
    public void initView() {
        // The reward dialog is shown every time the screen's views are set up, before any button
        // is tapped.
        setDialog();
    }

    @Override
    public void initData(JumpParameter paramer) {
        isactivity = paramer.getBoolean("isactivity");
    }

    @Override
    public void setEvent() {

    }

    /**
     * Back closes the screen, and help opens HelpActivity before closing it.
     */
    @OnClick({R.id.back, R.id.backHelp, R.id.backLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.backHelp:
                jump(HelpActivity.class);
                finish();
                break;
            case R.id.backLogin:
                // Both branches finish; only a true flag opens LoginActivity first, so false just
                // returns to whatever screen is below.
                if (isactivity){
                    jump(LoginActivity.class);
                    finish();
                }else {
                    finish();
                }
                break;
        }
    }


    private void getRed(String uid) {

        // The auth code from the callback is sent under the "uid" key. The MissionEntity payload
        // is parsed but only the success flag and message are read.
        OkGo.<JddResponse<MissionEntity>>post(HttpUrls.GETNEWUSER)
                .params("uid", uid)
                .execute(new JsonCallback<JddResponse<MissionEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MissionEntity>> response) {
                        // On a false success flag the server's message is shown as a toast instead
                        // of the tip.
                        if (response.body().success) {
                            TipDialog.show("领取成功", WaitDialog.TYPE.SUCCESS);
                        } else {
                            RegisterSuccessActivity.this.toast(response.body().message);
                        }
                    }
                });
    }

    private void setDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_newuser) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {

                // Authorisation starts before the dialog is dismissed, so the task's later
                // callback, not the dialog, drives the reward request.
                v.findViewById(R.id.buttton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAuthScheme();
                        dialog.dismiss();
                    }
                });
                // Closing the dialog skips authorisation entirely, so getRed is never called in
                // that case.
                ImageView close = v.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.CENTER)
                .setMaskColor(getResources().getColor(R.color.black30));

    }

    /**
     * On success (9000) reads "auth_code" from the result bundle and hands it straight to getRed;
     * a failed or cancelled authorisation only shows a toast.
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String resultInfo, Bundle bundle) {
            // 9000 means the authorisation succeeded; any other code brings no auth code
            if (resultCode == OpenAuthTask.OK) {
                String auth_code = bundle.getString("auth_code");
                getRed(auth_code);
            } else {
                toast("支付宝授权失败");
            }
        }
    };


    public void openAuthScheme() {
        // The auth page URL goes to the task inside bizParams under the "url" key.
        Map<String, String> bizParams = new HashMap<>();
        String url = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init";
        bizParams.put("url", url);

        // The task reports back through openAuthCallback, which decides between getRed and a
        // failure toast.
        OpenAuthTask task = new OpenAuthTask(this);
        task.execute("__alipaysdkdemo__", OpenAuthTask.BizType.AccountAuth,
                bizParams, openAuthCallback, false);
    }

    /**
     * Same as the three-argument form with no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Shows the message with one confirm button that only closes the dialog, then calls onDismiss
     * if one was given.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * Writes one "key=>value" line per entry. For example, a bundle holding a=1 gives "a=>1\n", an
     * empty bundle gives "", and null gives "null".
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        final StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }

}
