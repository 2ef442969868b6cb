/*
 * Stand-in for TUIKit's OfflineMessageBean: minimal replacement of the members this app calls; not
 * the original library. The chat an offline push message belongs to.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class OfflineMessageBean {

    /**
     * 1: one-to-one chat, 2: group chat.
     */
    public int chatType = 1;
    /**
     * The user id (one-to-one) or group id the message came from.
     */
    public String sender = "";
    public String nickname = "";
}
