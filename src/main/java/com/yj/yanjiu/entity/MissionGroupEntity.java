/*
 * Plain data holder for one group: private fields with getter and setter pairs and no logic. Most
 * fields are typed Object and accept any value. id and memberCount are ints and the three flags
 * are booleans, all reading 0 or false when never set.
 */
package com.yj.yanjiu.entity;

public class MissionGroupEntity {

    /**
     * Accessed through isHire and setHire, so bean-style tools see a property named hire, not
     * isHire.
     */
    private boolean isHire;
    private int id;
    private String name;
    private String logo;
    /**
     * Typed Object, like every field down to taskName: values pass through untouched and need a
     * type check before casting.
     */
    private Object createdBy;
    private Object genre;
    private Object taskId;
    private Object taskHashCode;
    private Object memberAttr;
    private Object status;
    private Object createScale;
    private Object crackScale;
    private Object commonScale;
    private Object createdTime;
    private Object updatedTime;
    private Object taskName;
    /**
     * Primitive int; reads 0 when never set.
     */
    private int memberCount;
    /**
     * The membership and creator flags default to false.
     */
    private boolean joined;
    private boolean creater;

    public boolean isHire() {
        return isHire;
    }

    /**
     * The parameter is named hire, so the unqualified field name isHire needs no this.
     */
    public void setHire(boolean hire) {
        isHire = hire;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Object getGenre() {
        return genre;
    }

    public void setGenre(Object genre) {
        this.genre = genre;
    }

    public Object getTaskId() {
        return taskId;
    }

    public void setTaskId(Object taskId) {
        this.taskId = taskId;
    }

    public Object getTaskHashCode() {
        return taskHashCode;
    }

    public void setTaskHashCode(Object taskHashCode) {
        this.taskHashCode = taskHashCode;
    }

    public Object getMemberAttr() {
        return memberAttr;
    }

    public void setMemberAttr(Object memberAttr) {
        this.memberAttr = memberAttr;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getCreateScale() {
        return createScale;
    }

    public void setCreateScale(Object createScale) {
        this.createScale = createScale;
    }

    public Object getCrackScale() {
        return crackScale;
    }

    public void setCrackScale(Object crackScale) {
        this.crackScale = crackScale;
    }

    public Object getCommonScale() {
        return commonScale;
    }

    public void setCommonScale(Object commonScale) {
        this.commonScale = commonScale;
    }

    public Object getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Object createdTime) {
        this.createdTime = createdTime;
    }

    public Object getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Object updatedTime) {
        this.updatedTime = updatedTime;
    }

    public Object getTaskName() {
        return taskName;
    }

    public void setTaskName(Object taskName) {
        this.taskName = taskName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public boolean isCreater() {
        return creater;
    }

    public void setCreater(boolean creater) {
        this.creater = creater;
    }
}
