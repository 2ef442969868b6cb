/*
 * Holds one String field named praise, read through getPraise.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;

public class ParseEntity implements Serializable {

    private String praise;

    public String getPraise() {
        return praise;
    }
}
