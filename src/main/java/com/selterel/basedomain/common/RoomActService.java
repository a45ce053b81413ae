/*
 * Declares room activity calls: activity info, room id lists, notifications and an activity count,
 * each as an Observable.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.Notifications;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;

import java.util.List;

import rx.Observable;

/**
 * 房间活动
 */

public interface RoomActService extends ServiceContext {
    /**
     * roomId is typed Object, so any value compiles.
     */
    Observable<RoomActInfo> getRoomAct(Object roomId);

    Observable<List<RoomIdEntity>> getRoomIds(String type);

    Observable<Notifications> getNotifications(Object p1, Object p2);

    Observable<Integer> getActCount(int type);
}
