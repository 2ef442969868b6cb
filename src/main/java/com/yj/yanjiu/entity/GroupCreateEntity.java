/*
 * One page of group rows with a next-page flag. Each row has an id, name, logo, task name and
 * member count, and every type is Serializable and read-only.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class GroupCreateEntity implements Serializable {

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
        private String logo;
        private String taskName;
        /**
         * An int, so a missing count reads as 0.
         */
        private int memberCount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getMemberCount() {
            return memberCount;
        }
    }
}
