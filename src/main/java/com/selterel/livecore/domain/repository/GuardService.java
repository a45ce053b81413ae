/*
 * Declares RxJava Observable lookups keyed by room and user ids: a user's guard in a room, a user
 * card, a paged list of all guards in a room, and a room's vehicle list.
 */
package com.selterel.livecore.domain.repository;

import com.selterel.livecore.data.bean.RoomAllGuardBean;
import com.selterel.livecore.data.bean.RoomVehicleListBean;
import com.selterel.livecore.data.bean.UserCardBean;
import com.selterel.livecore.data.bean.UserRoomGuardBean;
import com.selterel.livearch.presenter.Presenter;

import io.reactivex.Observable;

public interface GuardService extends Presenter {

    Observable<UserRoomGuardBean> getUserRoomGuard(int roomId);
    Observable<UserCardBean> getUserCard(int uid, int rid);
    /**
     * page and limit are passed through as given; this interface fixes no default or range for
     * them.
     */
    Observable<RoomAllGuardBean> getAllGuards(int page, int limit, int roomId);
    Observable<RoomVehicleListBean> getVehicleList(int roomId);
}
