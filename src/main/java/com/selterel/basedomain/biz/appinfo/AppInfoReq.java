/*
 * Tells AppInfoLoader.load whether to read only the cache and which load type to run.
 */
package com.selterel.basedomain.biz.appinfo;

import com.selterel.basedomain.biz.base.BaseReqParameter;

public class AppInfoReq extends BaseReqParameter {
    public static final int TYPE_ALL = 0;

    public boolean cache;
    public int type;

    public AppInfoReq(boolean cache, int type) {
        this.cache = cache;
        this.type = type;
    }
}
