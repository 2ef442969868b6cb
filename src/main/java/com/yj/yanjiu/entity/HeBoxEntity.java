/*
 * One page of box rows plus a hasNextPage flag. Each row has an id, a name, a type, an image and
 * two separate int counts. Nothing here combines the two counts, so a caller that needs a total
 * must add them itself.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class HeBoxEntity implements Serializable {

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
        /**
         * Kept apart from testBoxCount, and neither count includes the other in this class.
         */
        private int experimentBoxCount;
        private int testBoxCount;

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

        public int getExperimentBoxCount() {
            return experimentBoxCount;
        }

        public int getTestBoxCount() {
            return testBoxCount;
        }
    }
}
