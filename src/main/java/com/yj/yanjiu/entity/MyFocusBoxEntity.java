/*
 * One page of box rows plus hasNextPage. The rows carry the same box data as MissionBoxEntity
 * rows, but the id is named boxId and read with getBoxId. An adapter shared between the two kinds
 * of row therefore needs the matching getter.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class MyFocusBoxEntity implements Serializable {

    private List<ListBean> list;
    private boolean hasNextPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class ListBean implements Serializable {

        private int boxId;
        private String boxImage;
        private String boxName;
        private String boxType;
        private String nickname;
        private String schoolName;
        /**
         * experimentBoxCount and testBoxCount are ints that read 0 when not set, and this class
         * never adds them together.
         */
        private int experimentBoxCount;
        private int testBoxCount;

        public int getBoxId() {
            return boxId;
        }

        public String getBoxImage() {
            return boxImage;
        }

        public String getBoxName() {
            return boxName;
        }

        public String getBoxType() {
            return boxType;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public int getExperimentBoxCount() {
            return experimentBoxCount;
        }

        public int getTestBoxCount() {
            return testBoxCount;
        }
    }
}
