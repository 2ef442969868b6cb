/*
 * A user profile made of identity and display fields, education data, counts and a list of
 * interest tags. Almost every field is read-only. The exceptions are the friend flag, which
 * setIsIsFriend can change in place, and the tag's setters for title and createdBy, which let a
 * caller build or edit tags locally.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class UserInfoEntity implements Serializable {

    private int id;
    private String nickname;
    private String profilePicture;
    private String location;
    private String signature;
    private int points;
    private String level;
    private String gender;
    private String authStatus;
    private String unauthorizedReason;
    private String education;
    private String schoolName;
    /**
     * Read with isIsFriend and changed with setIsIsFriend; a change stays in this object, and this
     * class does not send it anywhere.
     */
    private boolean isFriend;
    private String birthDate;
    private String source;
    private String majorName;
    /**
     * grade is an int, so an unset grade reads as 0, whereas the unset String fields read null.
     */
    private int grade;
    /**
     * This list is null if it was never set, so check for null before iterating.
     */
    private List<InterestTagListBean> interestTagList;
    private String email;
    private int boxCount;
    private int numOfFriends;
    private int numOfViews;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getLocation() {
        return location;
    }

    public String getSignature() {
        return signature;
    }

    public int getPoints() {
        return points;
    }

    public String getLevel() {
        return level;
    }

    public String getGender() {
        return gender;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getUnauthorizedReason() {
        return unauthorizedReason;
    }

    public String getEducation() {
        return education;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public boolean isIsFriend() {
        return isFriend;
    }

    public void setIsIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getSource() {
        return source;
    }

    public String getMajorName() {
        return majorName;
    }

    public int getGrade() {
        return grade;
    }

    public List<InterestTagListBean> getInterestTagList() {
        return interestTagList;
    }

    public String getEmail() {
        return email;
    }

    public int getBoxCount() {
        return boxCount;
    }

    public int getNumOfFriends() {
        return numOfFriends;
    }

    public int getNumOfViews() {
        return numOfViews;
    }

    public static class InterestTagListBean implements Serializable {

        private String title;
        /**
         * createdBy has a setter but no getter, so code outside this class can't read it back.
         */
        private int createdBy;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCreatedBy(int createdBy) {
            this.createdBy = createdBy;
        }
    }
}
