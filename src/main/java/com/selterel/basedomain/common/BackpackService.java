/*
 * Declares the backpack and in-station message calls; each returns an RxJava Observable, and
 * implementations also expose the ServiceContext caches.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.clean.MyInStationMessageEntity;
import com.selterel.basedomain.entity.clean.MyPackageDetailEntity;
import com.selterel.basedomain.entity.clean.MyPackageEntity;

import java.util.List;

import rx.Observable;

/**
 * 消息中心
 */

public interface BackpackService extends ServiceContext {
    Observable<List<MyPackageEntity>> getPackageList();

    Observable<MyPackageDetailEntity> getPackageDetail(int type, int categoryId);

    Observable<List<MyInStationMessageEntity>> getInStationMessages(long userId);

    /**
     * The seven arguments are typed Object, so the compiler checks nothing about their order or
     * kind.
     */
    Observable<String> submitPackageAction(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7);
}
