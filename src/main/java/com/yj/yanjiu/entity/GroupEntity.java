/*
 * One page of GroupListEntity rows plus a flag that says whether another page follows.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;
import java.util.List;

public class GroupEntity implements Serializable {

    private List<GroupListEntity> list;
    private boolean hasNextPage;

    public List<GroupListEntity> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
