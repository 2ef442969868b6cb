/*
 * Stand-in for TUIKit's ContactItemBean: minimal replacement of the members this app calls; not
 * the original library. One contact (here: a group) of a contact list.
 */
package com.tencent.qcloud.tuikit.tuicontact.bean;

public class ContactItemBean {

    private String id;
    private String remark;
    private String nickName;
    private String groupType;

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGroupType() {
        return groupType;
    }
}
