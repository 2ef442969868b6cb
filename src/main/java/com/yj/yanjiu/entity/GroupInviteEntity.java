/*
 * Holds one page of invitation-style entries plus a hasNextPage flag. Each entry pairs a corps
 * record (id, name and logo) with a member-map record that has its own id and a status string. No
 * field has a setter except that status, so all other values are set only reflectively, for
 * example by Gson as JsonCallback does. The status is the one value a caller can change in place
 * after loading.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class GroupInviteEntity implements Serializable {

    private List<ListBean> list;
    private boolean hasNextPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class ListBean implements Serializable {

        private CorpsBean corps;
        private CorpsMemberMapBean corpsMemberMap;

        public CorpsBean getCorps() {
            return corps;
        }

        public CorpsMemberMapBean getCorpsMemberMap() {
            return corpsMemberMap;
        }

        public static class CorpsBean implements Serializable {

            private int id;
            private String name;
            private String logo;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }

        public static class CorpsMemberMapBean implements Serializable {

            private int id;
            private String status;

            public int getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Changes only this object in memory; nothing in this class sends the new status
             * anywhere.
             */
            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
