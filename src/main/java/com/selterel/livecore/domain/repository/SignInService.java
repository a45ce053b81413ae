/*
 * Declares sign-in calls as RxJava Observables: server time for a channel, host sign-in info from
 * a header object, and a clock-in request. Each result is typed by its own bean.
 */
package com.selterel.livecore.domain.repository;

import com.selterel.livecore.data.bean.ClockInBean;
import com.selterel.livecore.data.bean.CurServerTimeBean;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;
import com.selterel.livearch.presenter.Presenter;

import io.reactivex.Observable;

public interface SignInService extends Presenter {

    Observable<CurServerTimeBean> getServerTime(int channelId);

    Observable<SignHostInfoBean> getSignHostInfo(Object tgaHeader);

    Observable<ClockInBean> clockIn(Object requestBody);
}
