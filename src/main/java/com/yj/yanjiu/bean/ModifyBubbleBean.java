/*
 * Read-only holder that pairs a bubble with its audience condition, each in its own nested type.
 * No field has a setter or a constructor argument, so apart from reflection such as JSON parsing
 * nothing can fill them, and they keep Java defaults: null for strings and objects, 0 for ints.
 * The field names line up with BubbleUpdate and BubbleModify. BubbleBean carries no id, though,
 * and the condition carries no bubbleId or timestamps, so an update built from this answer must
 * take those values from elsewhere.
 */
package com.yj.yanjiu.bean;

/**
 * Answer of app/bubble/detail for the owner's edit screens: the bubble and its audience condition.
 */
public class ModifyBubbleBean {
    /**
     * Null when the answer has no bubble object, so callers must check it before reading its
     * getters.
     */
    private BubbleBean bubble;
    private BubbleSendConditionBean bubbleSendCondition;

    public BubbleBean getBubble() {
        return bubble;
    }

    public BubbleSendConditionBean getBubbleSendCondition() {
        return bubbleSendCondition;
    }

    public static class BubbleBean {
        private String name;
        private String context;
        private String imgUrl;
        private String subjects;
        private String subjectClass;
        private int userId;
        private String createdTime;
        private String updatedTime;
        private int stateCode;

        public String getName() {
            return name;
        }

        public String getContext() {
            return context;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSubjects() {
            return subjects;
        }

        public String getSubjectClass() {
            return subjectClass;
        }

        public int getUserId() {
            return userId;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getUpdatedTime() {
            return updatedTime;
        }

        public int getStateCode() {
            return stateCode;
        }
    }

    /**
     * Its id is the condition record's own id, the value that BubbleModify.setId takes. The
     * bubble's id is not in here.
     */
    public static class BubbleSendConditionBean {
        private int id;
        private String education;
        private String gender;
        private String source;
        private String location;
        private String schoolNames;
        private String majorName;
        private String grade;
        private String sendEqualOwner;

        public int getId() {
            return id;
        }

        public String getEducation() {
            return education;
        }

        public String getGender() {
            return gender;
        }

        public String getSource() {
            return source;
        }

        public String getLocation() {
            return location;
        }

        public String getSchoolNames() {
            return schoolNames;
        }

        public String getMajorName() {
            return majorName;
        }

        public String getGrade() {
            return grade;
        }

        public String getSendEqualOwner() {
            return sendEqualOwner;
        }
    }
}
