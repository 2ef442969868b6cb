/*
 * One page of bubble rows, plus a flag for whether another page follows. Each row has an id,
 * image, name, nickname, subjects and school name, and every type is Serializable and read-only.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class BubbleCollectEntity implements Serializable {

    private List<ListBean> list;
    /**
     * A primitive boolean, so an answer without it reads as false, meaning no further page.
     */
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
        private String name;
        private String nickname;
        private String subjects;
        private String schoolName;

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSubjects() {
            return subjects;
        }

        public String getSchoolName() {
            return schoolName;
        }
    }
}
