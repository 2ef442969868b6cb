/*
 * Stand-in for TUIKit's ConversationInfo: minimal replacement of the members this app calls; not
 * the original library. One conversation of the list: a chat that the app opened.
 */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

public class ConversationInfo {

    private String id;
    private String title;
    private boolean group;
    private boolean top;
    private String iconPath;
    private String groupType;
    private DraftInfo draft;

    public ConversationInfo(String id, String title, boolean group, String groupType) {
        this.id = id;
        this.title = title;
        this.group = group;
        this.groupType = groupType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isTop() {
        return top;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getGroupType() {
        return groupType;
    }

    public DraftInfo getDraft() {
        return draft;
    }
}
