/*
 * One page of boxes plus hasNextPage. Each box has descriptive fields, a status and a
 * failureReason string beside it, and every field is read through getters only.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class MyBoxMakeEntity implements Serializable {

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
        private String boxName;
        private String boxType;
        private String boxImage;
        private String description;
        private String indexParam;
        /**
         * totalCost is a String while hireCost is a double, so the two can't be added or compared
         * directly. totalCost must be parsed first, and parsing throws on text that is not a
         * number.
         */
        private String totalCost;
        private double hireCost;
        private String status;
        /**
         * Kept as it was set, whatever the status is; this class does not tie it to any status
         * value.
         */
        private String failureReason;

        public int getId() {
            return id;
        }

        public String getBoxName() {
            return boxName;
        }

        public String getBoxType() {
            return boxType;
        }

        public String getBoxImage() {
            return boxImage;
        }

        public String getDescription() {
            return description;
        }

        public String getIndexParam() {
            return indexParam;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public double getHireCost() {
            return hireCost;
        }

        public String getStatus() {
            return status;
        }

        public String getFailureReason() {
            return failureReason;
        }
    }
}
