/*
 * Handles room check-in for the SignInService contract against the mservice host. The constructor
 * creates one ClockInApi that all three methods forward their arguments to, returning its streams
 * without mapping. The server-time lookup, the room check-in info and the check-in itself are
 * therefore separate requests that share nothing but that instance.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ApiUrls.Hosts;
import com.selterel.livearch.presenter2.BasePresenter2;
import com.selterel.livecore.data.net.api.ClockInApi;
import com.selterel.livecore.data.bean.ClockInBean;
import com.selterel.livecore.data.bean.CurServerTimeBean;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;
import com.selterel.livecore.domain.repository.SignInService;

import io.reactivex.Observable;

public class SignRepository extends BasePresenter2 implements SignInService {

    private ClockInApi api;

    public SignRepository() {
        api = createService(ClockInApi.class);
    }

    @Override
    public Observable<CurServerTimeBean> getServerTime(int timeOut) {
       return api.getServerTime(timeOut);
    }

    @Override
    public Observable<SignHostInfoBean> getSignHostInfo(Object roomId) {
        return api.getCheckInInfo(roomId);
    }

    @Override
    protected String getBaseUrl() {
        return Hosts.mservice;
    }

    @Override
    public Observable<ClockInBean> clockIn(Object roomId) {
        return api.checkIn(roomId);
    }
}
