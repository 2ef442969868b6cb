/*
 * One page of request rows with a next-page flag. Each row has its own id, a separate userId, a
 * nickname, a name, a profile picture and a status.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class BubbleTARequestEntity implements Serializable {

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
        private int userId;
        private String nickname;
        private String name;
        private String profilePicture;
        /**
         * stateCode is a string with a setter, so a row's status can change in place without
         * reloading the page. Comparisons must match its exact text.
         */
        private String stateCode;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getName() {
            return name;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public String getStateCode() {
            return stateCode;
        }

        public void setStateCode(String stateCode) {
            this.stateCode = stateCode;
        }
    }
}
