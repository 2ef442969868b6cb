package com.yj.yanjiu.bean;

/**
 * The signed-in user's session settings, one per process.
 */
public class UserInfo {
    private static final UserInfo instance = new UserInfo();

    private boolean autoLogin;

    public static UserInfo getInstance() {
        return instance;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
