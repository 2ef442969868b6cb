/*
 * Runs the settings screen: six rows open other screens or a confirm dialog, and a logout entry
 * ends the session. Clearing the cache goes through a CommonDialog built once in initView, whose
 * confirm callback wipes the cache and shows a toast. Logout resets the push alias, the login flag
 * and the stored token, then starts the IM logout and closes the screen at once. The asynchronous
 * IM callback turns off auto-login and posts a sticky NimClearEvent for other screens to pick up.
 */
package com.yj.yanjiu.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.NimClearEvent;
import com.yj.yanjiu.bean.UserInfo;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.dialog.CommonDialog;
import com.yj.yanjiu.ui.im.TUIUtils;
import com.yj.yanjiu.util.DataCleanManager;
import com.yj.yanjiu.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

@Layout(R.layout.activity_setting)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class SettingActivity extends BActivity {


    @BindView(R.id.safeIv)
    ImageView safeIv;
    @BindView(R.id.safeLayout)
    RelativeLayout safeLayout;
    @BindView(R.id.messageIv)
    ImageView messageIv;
    @BindView(R.id.messageLayout)
    RelativeLayout messageLayout;
    @BindView(R.id.privateIv)
    ImageView privateIv;
    @BindView(R.id.privateLayout)
    RelativeLayout privateLayout;
    @BindView(R.id.cacheIv)
    ImageView cacheIv;
    @BindView(R.id.cacheLayout)
    RelativeLayout cacheLayout;
    @BindView(R.id.feedbackIv)
    ImageView feedbackIv;
    @BindView(R.id.feedbackLayout)
    RelativeLayout feedbackLayout;
    @BindView(R.id.aboutIv)
    ImageView aboutIv;
    @BindView(R.id.aboutLayout)
    RelativeLayout aboutLayout;
    @BindView(R.id.logout)
    TextView logout;
   /**
    * Created in initView; the cache row's click relies on it already existing when it calls
    * show().
    */
   CommonDialog dialog;
    @Override
    public void initView() {
        initToolBar("设置");
        dialog = new CommonDialog(me);
        dialog.setTitle("确定删除所有缓存？","已缓存的图片等信息会被清除");
         // Runs only when the user confirms in the dialog, so the cache stays untouched on cancel.
         dialog.setListener(new CommonDialog.OnbtnclickListener() {
             @Override
             public void btn() {
                 DataCleanManager.clearAllCache(me);
                 toast("清除成功");
             }
         });
    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }


    /**
     * Every bound row and the logout text share this handler, which dispatches on the view id.
     */
    @OnClick({R.id.aboutLayout, R.id.messageLayout, R.id.privateLayout, R.id.cacheLayout, R.id.logout, R.id.feedbackLayout, R.id.safeLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aboutLayout:
                jump(AboutActivity.class);
                break;
            case R.id.messageLayout:
                jump(MessageActivity.class);
                break;
            case R.id.privateLayout:
                jump(PrivateActivity.class);
                break;
            case R.id.cacheLayout:
                dialog.show();
                break;
            case R.id.logout:
                // Local login state is cleared before the IM logout starts, so it is gone even if
                // the IM logout fails.
                JPushInterface.setAlias(me, 2, "");
                SpUtils.setLogin(me,false);
                SpUtils.setToken(me,"");
               logOut();
                // finish runs right after logOut returns, without waiting for the IM callback, so
                // that callback can fire after the screen has closed.
                finish();
                break;
            case R.id.feedbackLayout:
                jump(FeedbackActivity.class);
                break;
            case R.id.safeLayout:
                jump(AccountSafeActivity.class);
                break;
        }
    }

    private void logOut() {
        // On success auto-login is turned off and a sticky NimClearEvent(false) is posted, so a
        // subscriber registered later still receives it.
        TUIUtils.logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("999999999999999999", "onSuccess: " );
                UserInfo.getInstance().setAutoLogin(false);
                EventBus.getDefault().postSticky(new NimClearEvent(false));
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // The IM error is only logged; the local logout steps already done are not undone.
                Log.e("111", "imLogin errorCode = " + errorCode + ", errorInfo = " + errorInfo);
            }
        });

    }

}
