/*
 * Stand-in for XXPermissions' Permission constants: minimal replacement of the members this app
 * calls; not the original library.
 */
package com.hjq.permissions;

public final class Permission {

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
}
