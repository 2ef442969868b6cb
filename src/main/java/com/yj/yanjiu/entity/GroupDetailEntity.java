/*
 * Detail of one group: the group record in CorpsBean, its creator, its task, its members, its
 * boxes and a comment thread, plus a status string. The status and the comment list have setters,
 * so both can be replaced in place without reloading the rest. Every nested type, down to comments
 * and replies, is Serializable, so the whole detail can go through Java serialization as one
 * graph.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class GroupDetailEntity implements Serializable {

    /**
     * The status is text, not an enum, so comparisons must match the exact strings. It is null
     * when absent.
     */
    private String userCorpsStatus;
    /**
     * Each entry pairs one top-level comment with its replies. Replacing this list through the
     * setter swaps the whole thread at once.
     */
    private List<CommentsBean> comments;
    private List<BoxListBean> boxList;
    private CorpsBean corps;
    private CreaterBean creater;
    private TaskBean task;
    private List<MembersBean> members;

    public String getUserCorpsStatus() {
        return userCorpsStatus;
    }

    public void setUserCorpsStatus(String userCorpsStatus) {
        this.userCorpsStatus = userCorpsStatus;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public List<BoxListBean> getBoxList() {
        return boxList;
    }

    public CorpsBean getCorps() {
        return corps;
    }

    public CreaterBean getCreater() {
        return creater;
    }

    public TaskBean getTask() {
        return task;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public static class CorpsBean implements Serializable {

        private String logo;
        private String name;
        /**
         * The three scales are ints that read as 0 when absent; nothing here checks their range.
         */
        private int createScale;
        private int crackScale;
        private int commonScale;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public int getCreateScale() {
            return createScale;
        }

        public int getCrackScale() {
            return crackScale;
        }

        public int getCommonScale() {
            return commonScale;
        }
    }

    /**
     * CreaterBean and MembersBean carry the same id, nickname and picture fields but are separate
     * types, so one cannot be passed where the other is expected.
     */
    public static class CreaterBean implements Serializable {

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

    public static class TaskBean implements Serializable {

        private int id;
        private String taskImage;
        private String taskName;
        /**
         * boxCount and groupBuyCount are ints that read as 0 when absent.
         */
        private int boxCount;
        private int groupBuyCount;

        public int getId() {
            return id;
        }

        public String getTaskImage() {
            return taskImage;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getBoxCount() {
            return boxCount;
        }

        public int getGroupBuyCount() {
            return groupBuyCount;
        }
    }

    /**
     * Unlike the other nested types, MembersBean has a setter for every field, so a member row can
     * be built or edited locally.
     */
    public static class MembersBean implements Serializable {

        private int id;
        private String nickname;
        private String profilePicture;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }
    }

    /**
     * Box rows of the group. The two counts are ints that read as 0 when absent.
     */
    public static class BoxListBean implements Serializable {

        private int id;
        private String boxName;
        private String boxImage;
        private int experimentBoxCount;
        private int testBoxCount;

        public int getId() {
            return id;
        }

        public String getBoxName() {
            return boxName;
        }

        public String getBoxImage() {
            return boxImage;
        }

        public int getExperimentBoxCount() {
            return experimentBoxCount;
        }

        public int getTestBoxCount() {
            return testBoxCount;
        }
    }

    public static class CommentsBean implements Serializable {

        /**
         * Null when absent, so check getComment() before reading its fields.
         */
        private CommentBean comment;
        /**
         * Replies are kept as a flat list. No nesting is stored here, only the rootId and
         * parentNike that each reply carries.
         */
        private List<ReplyListBean> replyList;

        public CommentBean getComment() {
            return comment;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public static class CommentBean implements Serializable {

            private int id;
            private int createdBy;
            /**
             * The field and its getter both spell it nike. Renaming either breaks the pairing with
             * code that calls getNike.
             */
            private String nike;
            private String content;
            private String photo;
            private String updatedTime;
            /**
             * praise is text with a setter, so any change is stored as a string and numeric use
             * needs a parse first.
             */
            private String praise;
            /**
             * show is a local boolean, false until set. It is the only other mutable field of a
             * comment.
             */
            private boolean show;

            public int getId() {
                return id;
            }

            public int getCreatedBy() {
                return createdBy;
            }

            public String getNike() {
                return nike;
            }

            public String getContent() {
                return content;
            }

            public String getPhoto() {
                return photo;
            }

            public String getUpdatedTime() {
                return updatedTime;
            }

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }
        }

        public static class ReplyListBean implements Serializable {

            private int id;
            /**
             * rootId is an int and reads as 0 when absent. parentNike is a name string, not an id.
             */
            private int rootId;
            private int createdBy;
            private String nike;
            private String parentNike;
            private String content;
            private String photo;
            /**
             * All reply fields are read-only, so editing a reply means replacing its
             * ReplyListBean.
             */
            private String updatedTime;

            public int getId() {
                return id;
            }

            public int getRootId() {
                return rootId;
            }

            public int getCreatedBy() {
                return createdBy;
            }

            public String getNike() {
                return nike;
            }

            public String getParentNike() {
                return parentNike;
            }

            public String getContent() {
                return content;
            }

            public String getPhoto() {
                return photo;
            }

            public String getUpdatedTime() {
                return updatedTime;
            }
        }
    }
}
