package com.selterel.basedomain.biz.mypackage;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.entity.clean.MyPackageEntity;

import java.util.List;

/**
 * Receives the user's package list; the flag is the request's reload flag.
 */
public interface MyPackageCallback extends BaseCallback {
    /**
     * The list is handed on without any null or empty check.
     */
    void onSuccess(List<MyPackageEntity> myPackageEntities, boolean isLoadMore);

    void onError(Throwable e, boolean reload);
}
