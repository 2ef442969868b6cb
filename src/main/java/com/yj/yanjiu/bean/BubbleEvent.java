/*
 * Immutable event object carrying one login flag set at construction.
 */
package com.yj.yanjiu.bean;

public class BubbleEvent {
    private boolean isLogin;

    public BubbleEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
