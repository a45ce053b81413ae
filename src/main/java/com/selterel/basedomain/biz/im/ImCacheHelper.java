package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.xutils.DbUtils;

/**
 * ImCacheHelper of the live-room graph, built by its factory from DbUtils.
 */
public class ImCacheHelper {
    /**
     * Set once by the constructor from the factory's DbUtils provider.
     */
    private final DbUtils dbUtils;

    public ImCacheHelper(DbUtils dbUtils) {
        this.dbUtils = dbUtils;
    }
}
