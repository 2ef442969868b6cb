/*
 * One page of hire records plus hasNextPage. Each record has its own id and a status string, a
 * nested box summary (image, name and type) and a list of log entries, each a pair of type and
 * content. Nothing in these classes orders, filters or counts the logs, so they come back in the
 * order they were set.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class MyBoxHireEntity implements Serializable {

    private List<ListBean> list;
    private boolean hasNextPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class ListBean implements Serializable {

        private int id;
        private String status;
        private BoxBean box;
        /**
         * This list is null rather than empty if it was never set, so check for null before
         * iterating.
         */
        private List<BoxHireLogsBean> boxHireLogs;

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public BoxBean getBox() {
            return box;
        }

        public List<BoxHireLogsBean> getBoxHireLogs() {
            return boxHireLogs;
        }

        public static class BoxBean implements Serializable {

            private String boxImage;
            private String boxName;
            private String boxType;

            public String getBoxImage() {
                return boxImage;
            }

            public String getBoxName() {
                return boxName;
            }

            public String getBoxType() {
                return boxType;
            }
        }

        public static class BoxHireLogsBean implements Serializable {

            private String type;
            private String content;

            public String getType() {
                return type;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
