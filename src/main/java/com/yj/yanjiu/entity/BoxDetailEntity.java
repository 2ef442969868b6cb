/*
 * Read-only detail of one box: its own fields, its owner's profile in UserInfoBean, an action
 * payload and a related box's code, plus costs and counters. Only the follow flag has a setter, so
 * the follow state is the one value that can change in place after loading. Every nested type is
 * Serializable as well, which Java serialization needs in order to write the whole object.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;

public class BoxDetailEntity implements Serializable {

    private String boxImage;
    private String boxType;
    private String boxName;
    private String boxCode;
    private String createdTime;
    /**
     * successDockingTimes and viewCount are plain ints that read as 0 when absent.
     */
    private int successDockingTimes;
    private String taskCode;
    /**
     * Null when there is no related box. getRelationBox().getBoxCode() then throws, so check for
     * null first.
     */
    private RelationBoxBean relationBox;
    /**
     * The field name and the getter prefix stack up, giving isIsFollow and setIsFollow. Renaming
     * the field changes both.
     */
    private boolean isFollow;
    private int viewCount;
    /**
     * actionData is kept as an unparsed string.
     */
    private ActionBean action;
    private UserInfoBean userInfo;
    /**
     * hireCost is a double, while totalCost and taskTotalCost are strings, so comparing them means
     * parsing the strings first.
     */
    private double hireCost;
    private String indexParam;
    private String totalCost;
    private String taskIndexParam;
    private String taskTotalCost;
    private String description;
    /**
     * relationTaskId and relationBoxId are ints, so an absent relation reads as 0 rather than
     * null.
     */
    private int relationTaskId;
    private int relationBoxId;

    public String getBoxImage() {
        return boxImage;
    }

    public String getBoxType() {
        return boxType;
    }

    public String getBoxName() {
        return boxName;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getSuccessDockingTimes() {
        return successDockingTimes;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public RelationBoxBean getRelationBox() {
        return relationBox;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public int getViewCount() {
        return viewCount;
    }

    public ActionBean getAction() {
        return action;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public double getHireCost() {
        return hireCost;
    }

    public String getIndexParam() {
        return indexParam;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public String getTaskIndexParam() {
        return taskIndexParam;
    }

    public String getTaskTotalCost() {
        return taskTotalCost;
    }

    public String getDescription() {
        return description;
    }

    public int getRelationTaskId() {
        return relationTaskId;
    }

    public int getRelationBoxId() {
        return relationBoxId;
    }

    public static class RelationBoxBean implements Serializable {

        private String boxCode;

        public String getBoxCode() {
            return boxCode;
        }
    }

    public static class ActionBean implements Serializable {

        private String actionData;

        public String getActionData() {
            return actionData;
        }
    }

    public static class UserInfoBean implements Serializable {

        private int id;
        private String profilePicture;
        private String nickname;
        private String level;
        private String schoolName;

        public int getId() {
            return id;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLevel() {
            return level;
        }

        public String getSchoolName() {
            return schoolName;
        }
    }
}
