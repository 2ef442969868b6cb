/*
 * One page of task rows plus hasNextPage. Here the row id is named taskId, while MissionEntity
 * rows expose getId, so code that handles both kinds of row must call the matching getter.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class MissionRecentlyEntity implements Serializable {

    private List<ListBean> list;
    private boolean hasNextPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class ListBean implements Serializable {

        /**
         * Read it with getTaskId, because this row has no getId.
         */
        private int taskId;
        private String taskImage;
        private String taskName;
        private int boxCount;
        private int groupBuyCount;

        public int getTaskId() {
            return taskId;
        }

        public String getTaskImage() {
            return taskImage;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getBoxCount() {
            return boxCount;
        }

        public int getGroupBuyCount() {
            return groupBuyCount;
        }
    }
}
