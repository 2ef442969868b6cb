/*
 * Serializable wrapper whose only content is the nested ListBean type. Each ListBean is one row
 * with a box's image and name, a nickname, a school name and two counts.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;

public class BoxDetailListEntity implements Serializable {


    public static class ListBean implements Serializable {

        private String boxImage;
        private String boxName;
        private String nickname;
        private String schoolName;
        /**
         * Counts are primitive ints, so a missing value reads as 0.
         */
        private int experimentBoxCount;
        private int testBoxCount;

        public String getBoxImage() {
            return boxImage;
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

        public int getExperimentBoxCount() {
            return experimentBoxCount;
        }

        public int getTestBoxCount() {
            return testBoxCount;
        }
    }
}
