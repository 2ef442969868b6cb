/*
 * Detail of one bubble: its text fields, a member list, four numeric attributes and a few int
 * states. Only collect and stateCode have setters, so those two can change in place after loading
 * while everything else stays as received. The class and its nested MembersBean are both
 * Serializable.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class BubbleDetailEntiy implements Serializable {

    private int id;
    private String name;
    private String nickname;
    private String schoolName;
    private String imgUrl;
    private String context;
    private String subjects;
    private String createdTime;
    /**
     * collect is an int rather than a boolean, so callers that toggle it must write the same codes
     * the rest of the app reads.
     */
    private int collect;
    private int stateCode;
    private int owner;
    /**
     * Null when absent. An empty member list and a missing one are different cases.
     */
    private List<MembersBean> members;
    /**
     * The four attribute values are doubles; a missing one reads as 0.0.
     */
    private double girlAttribute;
    private double school985Or211Attribute;
    private double authenticateAttribute;
    private double activeAttribute;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContext() {
        return context;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getOwner() {
        return owner;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public double getGirlAttribute() {
        return girlAttribute;
    }

    public double getSchool985Or211Attribute() {
        return school985Or211Attribute;
    }

    public double getAuthenticateAttribute() {
        return authenticateAttribute;
    }

    public double getActiveAttribute() {
        return activeAttribute;
    }

    public static class MembersBean implements Serializable {

        private int id;
        private String nickname;
        private String profilePicture;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfilePicture() {
            return profilePicture;
        }
    }
}
