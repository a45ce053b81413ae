package com.selterel.basedomain.biz.mypackage;

import com.selterel.basedomain.biz.base.BaseReqParameter;

/**
 * A request of the user's package pages: whether it reloads from the first page, and the page asked
 * for.
 */
public class MyPackageRequestParam extends BaseReqParameter {
    public boolean isReload;
    /**
     * The page fields are read only by MyPackageDetailUseCase.
     */
    public int pageIndex;
    public int pageSize;
}
