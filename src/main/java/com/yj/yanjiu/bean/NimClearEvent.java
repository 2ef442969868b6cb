/*
 * Immutable carrier of one login flag, fixed when the object is constructed.
 */
package com.yj.yanjiu.bean;

public class NimClearEvent {
    private boolean isLogin;

    public NimClearEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
