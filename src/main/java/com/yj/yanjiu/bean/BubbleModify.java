/*
 * Write-only holder for a bubble's audience condition. It has setters and no getters, so its
 * fields are read only by whatever turns it into JSON. A field left unset stays null, or 0 for the
 * two int ids.
 */
package com.yj.yanjiu.bean;

/**
 * The edited audience condition of a bubble, sent as JSON in the "condition" parameter of
 * app/bubble/update.
 */
public class BubbleModify {
    /**
     * Id of the condition record itself, kept apart from bubbleId, which names the bubble the
     * condition belongs to.
     */
    private int id;
    private int bubbleId;
    private String schoolNames;
    private String education;
    private String createdTime;
    private String updatedTime;
    private String gender;
    private String grade;
    private String majorName;
    private String location;
    private String source;
    /**
     * Stored as a string rather than a boolean, so the caller must pass exactly the text the
     * receiver expects.
     */
    private String sendEqualOwner;

    public void setId(int id) {
        this.id = id;
    }

    public void setBubbleId(int bubbleId) {
        this.bubbleId = bubbleId;
    }

    public void setSchoolNames(String schoolNames) {
        this.schoolNames = schoolNames;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSendEqualOwner(String sendEqualOwner) {
        this.sendEqualOwner = sendEqualOwner;
    }
}
