/*
 * One page of bubble rows with a next-page flag. Each row carries one mutable field, show, a local
 * boolean that defaults to false and can be flipped in place.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class BubbleEntity implements Serializable {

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
        private String imgUrl;
        private String profilePicture;
        private String name;
        private String nickname;
        private String schoolName;
        private String subjectClass;
        /**
         * show has a setter while every other row field is read-only, so it is the only row value
         * that can change after loading. It is written along with the row if the row is
         * serialized.
         */
        private boolean show;

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSubjectClass() {
            return subjectClass;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
