package com.selterel.basedomain.biz.mypackage;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.entity.clean.MyPackageDetailEntity;

import java.util.List;

/**
 * Receives one page of the package's items; the flag is the request's reload flag.
 */
public interface MyPackageDetailCallback extends BaseCallback {
    /**
     * detailItems is null whenever the loaded entity is null. Otherwise it is whatever the
     * entity's getItems() returns.
     */
    void onSuccess(List<MyPackageDetailEntity.DetailItem> detailItems, boolean isLoadMore);

    void onError(Throwable e, boolean reload);
}
