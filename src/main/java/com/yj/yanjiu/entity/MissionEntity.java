/*
 * One page of task rows plus hasNextPage. Each row has an id, a name, an image, two fees as
 * doubles and two counts. Because the fees are doubles, a decimal amount such as 0.1 is held as a
 * binary approximation, so format it before showing it.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class MissionEntity implements Serializable {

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
        private String taskName;
        private String taskImage;
        /**
         * totalFee and hireFee are independent values; nothing here derives one from the other.
         */
        private double totalFee;
        private double hireFee;
        private int boxCount;
        private int groupBuyCount;

        public int getId() {
            return id;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskImage() {
            return taskImage;
        }

        public double getTotalFee() {
            return totalFee;
        }

        public double getHireFee() {
            return hireFee;
        }

        public int getBoxCount() {
            return boxCount;
        }

        public int getGroupBuyCount() {
            return groupBuyCount;
        }
    }
}
