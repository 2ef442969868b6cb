/*
 * One group row with an id, name, logo, member count and task name. It has only getters, so its
 * values are set reflectively, as Gson does in JsonCallback.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;

public class GroupListEntity implements Serializable {

    private int id;
    private String name;
    private String logo;
    private int memberCount;
    private String taskName;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getTaskName() {
        return taskName;
    }
}
