/*
 * Setter-only holder for the edited bubble. Every field starts at null or 0 and keeps that value
 * unless its setter is called before the object is turned into JSON.
 */
package com.yj.yanjiu.bean;

/**
 * The edited bubble, sent as JSON in the "bubble" parameter of app/bubble/update.
 */
public class BubbleUpdate {
    private int id;
    private String name;
    private int userId;
    private String createdTime;
    private String updatedTime;
    private String subjects;
    private String subjectClass;
    /**
     * Left unset, it stays 0, a value the receiver cannot tell apart from a real 0.
     */
    private int stateCode;
    private String context;
    /**
     * Image URL as plain text; nothing here checks its form.
     */
    private String imgUrl;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public void setSubjectClass(String subjectClass) {
        this.subjectClass = subjectClass;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
