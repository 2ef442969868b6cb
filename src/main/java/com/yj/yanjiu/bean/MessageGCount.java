package com.yj.yanjiu.bean;

/**
 * Unread count of one kind of message (msgType 2: the bubble group chats).
 */
public class MessageGCount {
    private int msgType;
    private int count;

    public MessageGCount(int msgType, int count) {
        this.msgType = msgType;
        this.count = count;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getCount() {
        return count;
    }
}
