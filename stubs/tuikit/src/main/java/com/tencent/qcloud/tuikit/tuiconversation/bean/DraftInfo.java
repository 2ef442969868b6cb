/*
 * Stand-in for TUIKit's conversation draft: minimal replacement of the members this app calls;
 * not the original library.
 */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

public class DraftInfo {

    private String draftText;
    private long draftTime;

    public String getDraftText() {
        return draftText;
    }

    public long getDraftTime() {
        return draftTime;
    }
}
