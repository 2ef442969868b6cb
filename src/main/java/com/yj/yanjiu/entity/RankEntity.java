/*
 * One page of user rows plus hasNextPage. Each row has an id, a nickname, a profile picture and a
 * box count. The list keeps the order in which it was set, and this class never sorts it by
 * boxCount.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class RankEntity implements Serializable {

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
        private String nickname;
        private String profilePicture;
        private int boxCount;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public int getBoxCount() {
            return boxCount;
        }
    }
}
