package com.hjq.permissions;

/**
 * Stand-in for XXPermissions' Permission constants: minimal replacement of the members this app
 * calls; not the original library.
 */
public final class Permission {

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
}
