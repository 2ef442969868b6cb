/*
 * Stand-in for XXPermissions' OnPermissionCallback: minimal replacement of the members this app
 * calls; not the original library.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param permissions the granted permissions
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the denied permissions
     * @param never       true when a denied permission can no longer be asked for (only the
     *                    system settings can grant it)
     */
    void onDenied(List<String> permissions, boolean never);
}
