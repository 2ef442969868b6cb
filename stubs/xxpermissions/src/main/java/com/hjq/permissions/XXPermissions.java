/*
 * Stand-in for XXPermissions (com.hjq.permissions): minimal replacement of the members this app
 * calls; not the original library. Checks with the platform; what is missing is asked for by a
 * headless fragment (PermissionFragment), which reports to the callback.
 * MANAGE_EXTERNAL_STORAGE is the all-files access on Android 11 and later (granted on its system
 * settings page) and read/write external storage before.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class XXPermissions {

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                PermissionFragment fragment = new PermissionFragment();
                fragment.setRequest(permissions, callback);
                activity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitNowAllowingStateLoss();
                return;
            }
        }
        callback.onGranted(permissions, true);
    }

    /**
     * Opens the app's page in the system settings, where the user can grant what was denied.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    static boolean isSpecial(String permission) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * The platform permissions that stand for one requested permission.
     */
    static List<String> platformPermissions(String permission) {
        List<String> list = new ArrayList<>();
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            list.add("android.permission.READ_EXTERNAL_STORAGE");
            list.add("android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            list.add(permission);
        }
        return list;
    }

    static boolean isGranted(Context context, String permission) {
        if (isSpecial(permission)) {
            // The primary storage, as the no-argument form would use.
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        for (String platform : platformPermissions(permission)) {
            if (ContextCompat.checkSelfPermission(context, platform) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
