/*
 * Search request holding page index, page size and key as untyped objects, plus its own isReload
 * flag, which SearchUseCase reads instead of mIsReload.
 */
package com.selterel.basedomain.biz.search;

import com.selterel.basedomain.biz.base.BaseReqParameter;

public class SearchReq extends BaseReqParameter {
    public SearchReq(boolean isReload, Object index, Object size, Object key) {
        this.index = index;
        this.size = size;
        this.key = key;
        this.isReload = isReload;
    }

    public Object index;
    public Object size;
    public Object key;
    public boolean isReload;
}
