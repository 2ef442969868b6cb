/*
 * Notification settings screen whose switch mirrors whether the system currently allows this app's
 * notifications. Flipping the switch either way opens this app's page in the system settings. The
 * switch state is read again in onResume, so returning from that page shows the current value.
 */
package com.yj.yanjiu.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.view.SwitchButton;
import com.yj.yanjiu.util.SpUtils;

/**
* description ：设置-消息通知设置
*/
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(b = 0, g = 0, r = 0)
@Layout(R.layout.activity_setting_message)
public class MessageActivity extends BActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlemore)
    ImageView titlemore;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.messageButton)
    SwitchButton messageButton;
    @BindView(R.id.messageLayout)
    RelativeLayout messageLayout;
    @BindView(R.id.appButton)
    SwitchButton appButton;
    @BindView(R.id.appLayout)
    RelativeLayout appLayout;

    @Override
    public void initView() {
        initToolBar(R.string.notify_title);
        // Both callbacks build the same intent. The switch's new position is not stored here and
        // is overwritten with the system value on the next onResume.
        messageButton.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void openbutton() {
                // 定义 Intent
                Intent intent = new Intent();
                // 定义 Action
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // 定义 data，以及 data 的作用域
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void closebutton() {
                // 定义 Intent
                Intent intent = new Intent();
                // 定义 Action
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // 定义 data，以及 data 的作用域
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the front, including after the settings page is
        // closed, so the switch follows the system setting rather than the user's last tap.
        messageButton.setStatus(isPush());
    }

    //返回通知权限是否开启
    private boolean isPush() {
        // Reads the current system setting. Each call also writes that result through SpUtils
        // under the key setting_system_notify.
        NotificationManagerCompat manager = NotificationManagerCompat.from(me);
        boolean isEnabled = manager.areNotificationsEnabled();
        SpUtils.setPermission(me, "setting_system_notify", isEnabled);
        return isEnabled;
    }

}
