package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.List;

/** A page of the user's fans. */
public class AllFans implements Serializable {

    /**
     * Public and null until filled, so a page with no fans may leave it null.
     */
    public List<RelationBean> fans;
}
