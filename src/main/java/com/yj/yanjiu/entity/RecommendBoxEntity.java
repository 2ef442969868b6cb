/*
 * One page of rows plus hasNextPage. Each row has its own id as well as a taskId, and the two must
 * not be swapped. A row also names a box and image, a target user id, and a creator id with a
 * nickname and profile picture.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendBoxEntity implements Serializable {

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
        private int taskId;
        private String boxName;
        private String boxImage;
        /**
         * targetUserId and createdBy are two separate user ids; both are ints that read 0 when not
         * set.
         */
        private int targetUserId;
        private int createdBy;
        private String nickname;
        private String profilePicture;
        /**
         * Kept as a raw string; nothing here parses it or sorts by it.
         */
        private String createdTime;

        public int getId() {
            return id;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getBoxName() {
            return boxName;
        }

        public String getBoxImage() {
            return boxImage;
        }

        public int getTargetUserId() {
            return targetUserId;
        }

        public int getCreatedBy() {
            return createdBy;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public String getCreatedTime() {
            return createdTime;
        }
    }
}
