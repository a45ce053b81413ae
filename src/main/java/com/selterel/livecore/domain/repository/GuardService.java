package com.selterel.livecore.domain.repository;

import com.selterel.livecore.data.bean.RoomAllGuardBean;
import com.selterel.livecore.data.bean.RoomVehicleListBean;
import com.selterel.livecore.data.bean.UserCardBean;
import com.selterel.livecore.data.bean.UserRoomGuardBean;
import com.selterel.livearch.presenter2.Presenter;

import io.reactivex.k;

public interface GuardService extends Presenter {

    /**
     * Guard data, user cards and vehicles. Guards can be fetched page by page.
     */
    k<UserRoomGuardBean> getUserRoomGuard(int roomId);
    k<UserCardBean> getUserCard(int uid, int rid);
    k<RoomAllGuardBean> getAllGuards(int page, int limit, int roomId);
    k<RoomVehicleListBean> getVehicleList(int roomId);
}
