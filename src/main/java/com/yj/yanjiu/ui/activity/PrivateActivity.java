/*
 * Privacy settings screen with three switches, for location, camera and all-files storage access,
 * and a row that opens the privacy policy in WebviewActivity. Each time the screen resumes, the
 * switches are reset from the real grant state, so changes made in system settings show up on
 * return. Switching one on requests its permission through XXPermissions and, on a full grant,
 * saves a flag under that switch's key with SpUtils. Switching one off opens the general system
 * settings page.
 */
package com.yj.yanjiu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.view.SwitchButton;
import com.yj.yanjiu.util.SpUtils;

import java.util.List;

@Layout(R.layout.activity_setting_private)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class PrivateActivity extends BActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlemore)
    ImageView titlemore;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.positionButton)
    SwitchButton positionButton;
    @BindView(R.id.positionLayout)
    RelativeLayout positionLayout;
    @BindView(R.id.cameraButton)
    SwitchButton cameraButton;
    @BindView(R.id.cameraLayout)
    RelativeLayout cameraLayout;
    @BindView(R.id.albumButton)
    SwitchButton albumButton;
    @BindView(R.id.albumLayout)
    RelativeLayout albumLayout;
    @BindView(R.id.protocolLayout)
    RelativeLayout protocolLayout;

    @Override
    public void initView() {
        initToolBar(R.string.private_title);
    }


    @Override
    public void setEvent() {
        // The three listeners differ only in the permission they request and the SpUtils key they
        // pass.
        positionButton.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void openbutton() {
                // The key names the SpUtils flag that is set once the grant succeeds.
                requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "setting_location");
            }

            @Override
            public void closebutton() {
                // ACTION_SETTINGS opens the top-level settings app, not this app's details page,
                // so the user has to find the app's permissions from there.
                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
            }
        });
        cameraButton.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void openbutton() {
                requestPermissions(Manifest.permission.CAMERA, "setting_camera");
            }

            @Override
            public void closebutton() {
                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
            }
        });
        albumButton.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void openbutton() {
                requestPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "setting_xc");
            }

            @Override
            public void closebutton() {
                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
            }
        });


    }

    /**
     * Sets each switch from checkSelfPermission, so its position follows the actual grant and not
     * the stored SpUtils flag.
     */
    private void checkPermission() {
        positionButton.setStatus(hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        cameraButton.setStatus(hasPermission(Manifest.permission.CAMERA));
        albumButton.setStatus(hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE));

    }

    /**
     * Runs the check on every resume, which includes returning from the settings pages opened by
     * the off actions or by startPermissionActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkPermission();
    }

    private boolean hasPermission(String permission) {
        if (ActivityCompat.checkSelfPermission(me, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Requests a single permission. all is true only when every requested permission was granted,
     * which here means this one, and only then is the flag for key saved as true.
     */
    private void requestPermissions(String permission, final String key) {
        XXPermissions.with(this)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            SpUtils.setPermission(me, key, true);
                        } else {
                            toast("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the system will not show the request dialog again, so the
                        // settings page is the only path left; in the other case a short failure
                        // toast is shown.
                        if (never) {
                            toast("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(PrivateActivity.this, permissions);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Opens WebviewActivity with the privacy page address passed under the url extra.
     */
    @OnClick(R.id.protocolLayout)
    public void onClick() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", "https://www.studyapp.example/privacy/index.html");
        startActivity(intent);
    }

    @Override
    public void initData(JumpParameter paramer) {

    }
}
