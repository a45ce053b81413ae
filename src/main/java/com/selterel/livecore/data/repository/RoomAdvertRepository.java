/*
 * Fetches a room's advert for the RoomAdvertService contract from the general API host. No API is
 * kept in a field; getRoomAdvert creates an AdvertApi through createService on each call and
 * returns its stream as is.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ApiUrls.Hosts;
import com.selterel.livearch.presenter2.BasePresenter2;
import com.selterel.livecore.data.net.api.AdvertApi;
import com.selterel.livecore.data.bean.RoomAdvertBean;
import com.selterel.livecore.domain.repository.RoomAdvertService;

import io.reactivex.Observable;

public class RoomAdvertRepository extends BasePresenter2 implements RoomAdvertService {

    @Override
    public Observable<RoomAdvertBean> getRoomAdvert(int roomId) {
        return createService(AdvertApi.class).getRoomAdvert(roomId);
    }

    @Override
    protected String getBaseUrl() {
        return Hosts.api;
    }
}
