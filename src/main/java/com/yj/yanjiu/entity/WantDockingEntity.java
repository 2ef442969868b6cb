/*
 * One page of rows plus hasNextPage. Each row has its own id, a boxId, a status string that can be
 * replaced in place, and a nested box that holds only a code string.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class WantDockingEntity implements Serializable {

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
        private int boxId;
        private String status;
        /**
         * This is separate from boxId. If the nested box was never set, getBox returns null, so
         * check it before calling getBoxCode.
         */
        private BoxBean box;

        public int getId() {
            return id;
        }

        public int getBoxId() {
            return boxId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public BoxBean getBox() {
            return box;
        }

        public static class BoxBean implements Serializable {

            private String boxCode;

            public String getBoxCode() {
                return boxCode;
            }
        }
    }
}
