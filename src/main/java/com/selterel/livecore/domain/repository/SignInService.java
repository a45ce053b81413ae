package com.selterel.livecore.domain.repository;

import com.selterel.livecore.data.bean.ClockInBean;
import com.selterel.livecore.data.bean.CurServerTimeBean;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;
import com.selterel.livearch.presenter2.Presenter;

import io.reactivex.k;

/**
 * Server time, host sign-in info and clock-in calls.
 */
public interface SignInService extends Presenter {

    k<CurServerTimeBean> getServerTime(int channelId);

    k<SignHostInfoBean> getSignHostInfo(Object tgaHeader);

    k<ClockInBean> clockIn(Object requestBody);
}
