/*
 * Plain holder for one locally stored box draft. The constructor fills all eight fields at once,
 * and every field has a getter and a setter, so a draft can be edited in place and written back.
 * Every value except the id is a string, cost and price included, and nothing here checks or
 * converts them.
 */
package com.yj.yanjiu.bean;

/**
 * A box draft kept in the local database (table BOX_BEAN, see BoxBeanDao). missionId is the task
 * or box the draft belongs to.
 */
public class BoxBean {

    /**
     * Row key of the draft. As a primitive long it can never be null, so a draft always carries
     * some number, 0 if the caller passes 0.
     */
    private long id;
    private String missionId;
    private String name;
    private String content;
    private String params;
    /**
     * Kept as text, for example "12.5". Any sum or comparison must parse it first and cope with
     * null or non-numeric input.
     */
    private String cost;
    private String price;
    private String cover;

    public BoxBean(long id, String missionId, String name, String content, String params, String cost,
                   String price, String cover) {
        this.id = id;
        this.missionId = missionId;
        this.name = name;
        this.content = content;
        this.params = params;
        this.cost = cost;
        this.price = price;
        this.cover = cover;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
