/*
 * Fetches a room's status for the RoomStatusService contract, using the room API CDN host from
 * getBaseUrl. The constructor creates one RoomStatusApi, and getRoomStatus forwards both its
 * string argument and its room id to it unchanged. The resulting stream is returned without
 * mapping.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ApiUrls.Hosts;
import com.selterel.livearch.presenter2.BasePresenter2;
import com.selterel.livecore.data.net.api.RoomStatusApi;
import com.selterel.livecore.data.bean.RoomStatusBean;
import com.selterel.livecore.domain.repository.RoomStatusService;

import io.reactivex.Observable;

public class RoomStatusRepository extends BasePresenter2 implements RoomStatusService {

    private RoomStatusApi api;

    public RoomStatusRepository() {
        api = createService(RoomStatusApi.class);
    }

    @Override
    public Observable<RoomStatusBean> getRoomStatus(String others, int roomId) {
        return api.getRoomStatus(others, roomId);
    }

    @Override
    protected String getBaseUrl() {
        return Hosts.roomApiCdn;
    }
}
