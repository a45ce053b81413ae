/*
 * Reads guard, user-card and vehicle data for the GuardService contract from the user API host.
 * The constructor creates one GuardApi, and each method delegates to it and returns its stream
 * unchanged.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ApiUrls.Hosts;
import com.selterel.livearch.presenter2.BasePresenter2;
import com.selterel.livecore.data.net.api.GuardApi;
import com.selterel.livecore.data.bean.RoomAllGuardBean;
import com.selterel.livecore.data.bean.RoomVehicleListBean;
import com.selterel.livecore.data.bean.UserCardBean;
import com.selterel.livecore.data.bean.UserRoomGuardBean;
import com.selterel.livecore.domain.repository.GuardService;

import io.reactivex.Observable;

public class GuardRepository extends BasePresenter2 implements GuardService {

    private GuardApi api;

    public GuardRepository() {
        api = createService(GuardApi.class);
    }

    @Override
    public Observable<UserRoomGuardBean> getUserRoomGuard(int roomId) {
        return api.getUserRoomGuard(roomId);
    }

    @Override
    public Observable<UserCardBean> getUserCard(int userId, int userType) {
        return api.getUserCard(userId, userType);
    }

    @Override
    public Observable<RoomAllGuardBean> getAllGuards(int roomId, int rankType, int sortType) {
        // A room id of 0 returns an empty stream that completes without emitting, so no request is
        // made. The other room methods pass any id through without this check.
        if (roomId == 0)
            return Observable.empty();
        return api.getRoomAllGuards(roomId, rankType, sortType);
    }

    @Override
    protected String getBaseUrl() {
        return Hosts.userApi;
    }

    @Override
    public Observable<RoomVehicleListBean> getVehicleList(int roomId) {
        return api.getRoomVehicles(roomId);
    }
}
