/*
 * Serializable list of user rows, each holding an id, a nickname and a picture. Unlike the paged
 * types, it has no next-page flag, and the list is null when absent.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class FriendEntity implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private int id;
        private String nickname;
        private String profilePicture;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfilePicture() {
            return profilePicture;
        }
    }
}
