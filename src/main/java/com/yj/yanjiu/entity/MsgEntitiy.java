/*
 * One page of message rows. Each row has an id, a title, content, a send time kept as a string, an
 * int status and an int type. Status is the only field with a setter, so a screen can change a
 * row's status in place without reloading the page.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class MsgEntitiy implements Serializable {

    private List<ListBean> list;
    private boolean hasNextPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class ListBean implements Serializable {

        private int id;
        private String msgTitle;
        private String msgContent;
        /**
         * Kept as a raw string; this class never parses it into a date.
         */
        private String sendTime;
        private int status;
        private int msgType;

        public int getId() {
            return id;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getMsgType() {
            return msgType;
        }
    }
}
