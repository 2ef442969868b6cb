/*
 * One page of user rows, with a total count and a flag for whether more pages follow. The nested
 * rows are Serializable too, so the whole page can be written as one object graph; a missing total
 * reads as 0.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class AddFriendEntity implements Serializable {

    private int total;
    private List<ListBean> list;
    private boolean hasNextPage;

    public int getTotal() {
        return total;
    }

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
