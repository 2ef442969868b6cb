/*
 * Holds one int flag, set by constructor or setter; isHasPush returns the raw int, not a boolean.
 */
package com.yj.yanjiu.bean;

public class NewMessageEvent {
    private int hasPush;

    public int isHasPush() {
        return hasPush;
    }

    public void setHasPush(int hasPush) {
        this.hasPush = hasPush;
    }

    public NewMessageEvent(int hasPush) {
        this.hasPush = hasPush;

    }
}
