/*
 * A list of box rows with no hasNextPage flag, so it is read as one complete list rather than page
 * by page. Next to the box data, each row carries a nickname and a school name.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class MissionBoxEntity implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private int id;
        private String boxType;
        private String boxName;
        private String nickname;
        private String schoolName;
        private String boxImage;
        /**
         * This int and testBoxCount stay 0 if they are never set, because primitive fields default
         * to 0 rather than null.
         */
        private int experimentBoxCount;
        private int testBoxCount;

        public int getId() {
            return id;
        }

        public String getBoxType() {
            return boxType;
        }

        public String getBoxName() {
            return boxName;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSchoolName() {
            return schoolName;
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
