/*
 * Sends the request's payload to the sign-in service's clock-in call and passes the result to a
 * ClockInCallback. A returned bean goes to onClockIn. Any failure is reported through
 * onClockInEmpty, and the error itself is not passed on.
 */
package com.selterel.livecore.domain.usecase;

import com.selterel.livearch.base.BasePresenter;
import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livecore.data.bean.ClockInBean;
import com.selterel.livecore.domain.repository.SignInService;
import com.selterel.livecore.domain.usecase.callback.ClockInCallback;
import com.selterel.livecore.domain.usecase.req.PayloadRequest;

import io.reactivex.Observable;

public class ClockInUseCase extends BasePresenter<SignInService, PayloadRequest, ClockInCallback, ClockInBean> {
    @Override
    public Observable<ClockInBean> buildObservable(PayloadRequest request, ClockInCallback callback) {
        // The request must not be null, because its payload is read as soon as the observable is
        // built.
        return model.clockIn(request.getPayload());
    }

    @Override
    public DefaultResultObserver<ClockInBean> buildCallback(PayloadRequest request, final ClockInCallback callback) {
        return new DefaultResultObserver<ClockInBean>(){
            @Override
            public void onNext(ClockInBean clockInBean) {
                super.onNext(clockInBean);
                if(callback != null){
                    callback.onClockIn(clockInBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Without a callback, the error only reaches the base observer. With a callback,
                // the stack trace is printed and the failure is reported as an empty clock-in.
                if(callback != null){
                    e.printStackTrace();
                    callback.onClockInEmpty();
                }
            }
        };
    }


}
