/*
 * One page of items plus hasNextPage. Each item has an id, a name, an image URL, a subjects
 * string, a numeric stateCode, a context text and a failureReason. Here the state is an int code,
 * unlike the String status of the box entities, so comparisons against it use numbers.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class MyBubbleEntity implements Serializable {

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
        private String name;
        private String imgUrl;
        private String subjects;
        /**
         * This is an int, so a state code that was never set reads as 0.
         */
        private int stateCode;
        private String context;
        private String failureReason;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSubjects() {
            return subjects;
        }

        public int getStateCode() {
            return stateCode;
        }

        public String getContext() {
            return context;
        }

        public String getFailureReason() {
            return failureReason;
        }
    }
}
