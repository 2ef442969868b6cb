/*
 * A list of keyword strings, each wrapped in its own ListBean, with no paging flag. getList
 * returns null if the list field was never set.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class HotKeyEntity implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String keywords;

        public String getKeywords() {
            return keywords;
        }
    }
}
