/*
 * Declares one call that returns a room's status for an anchor id and a fromType code as an RxJava
 * Observable.
 */
package com.selterel.livecore.domain.repository;

import com.selterel.livecore.data.bean.RoomStatusBean;
import com.selterel.livearch.presenter.Presenter;

import io.reactivex.Observable;

public interface RoomStatusService extends Presenter {
    Observable<RoomStatusBean> getRoomStatus(String anchorId, int fromType);
}
