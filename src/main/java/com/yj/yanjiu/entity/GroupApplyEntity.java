/*
 * One page of application rows with a next-page flag. Each row keeps snake_case fields and getters
 * such as member_id and getProfile_picture, unlike the camelCase rows elsewhere. Renaming them
 * changes the names that a field-name-based parser matches.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class GroupApplyEntity implements Serializable {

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
        private int member_id;
        private String name;
        private String nickname;
        private String profile_picture;
        /**
         * status is the one row field with a setter, so it can change in place without reloading
         * the page.
         */
        private String status;

        public int getId() {
            return id;
        }

        public int getMember_id() {
            return member_id;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfile_picture() {
            return profile_picture;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
