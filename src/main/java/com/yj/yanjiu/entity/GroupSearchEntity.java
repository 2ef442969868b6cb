/*
 * Holds search results as one unpaged list, since it has no hasNextPage flag, unlike the paged
 * entities. Each result wraps a corps record (id, name, logo and task name) and keeps the member
 * count on the result itself, beside the corps rather than inside it.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class GroupSearchEntity implements Serializable {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private CorpsBean corps;
        /**
         * This count is stored on the result, so read it with getMemberCount on the result and not
         * through getCorps.
         */
        private int memberCount;

        public CorpsBean getCorps() {
            return corps;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public static class CorpsBean implements Serializable {

            private int id;
            private String name;
            private String logo;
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

            public String getTaskName() {
                return taskName;
            }
        }
    }
}
