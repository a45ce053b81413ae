/*
 * Requests sign-host information using the request's extra value and passes it to a
 * SignHostInfoCallback. A null bean and any stream error both go to the callback's onError.
 */
package com.selterel.livecore.domain.usecase;

import com.selterel.livearch.base.BasePresenter;
import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;
import com.selterel.livecore.domain.repository.SignInService;
import com.selterel.livecore.domain.usecase.callback.SignHostInfoCallback;
import com.selterel.livecore.domain.usecase.req.ExtraRequest;
import com.selterel.utils.log.Logger2;

import io.reactivex.Observable;

public class SignHostInfoUseCase extends BasePresenter<SignInService, ExtraRequest, SignHostInfoCallback, SignHostInfoBean> {
    @Override
    public Observable<SignHostInfoBean> buildObservable(ExtraRequest request, SignHostInfoCallback callback) {
        // The extra value is read while the observable is built, so the request must not be null.
        return  model.getSignHostInfo(request.getExtra());
    }

    @Override
    public DefaultResultObserver<SignHostInfoBean> buildCallback(final ExtraRequest request, final SignHostInfoCallback callback) {
        return new DefaultResultObserver<SignHostInfoBean>(){
            @Override
            public void onNext(final SignHostInfoBean signHostInfoBean) {
                super.onNext(signHostInfoBean);
                if(callback != null){
                    // A null bean is reported as an error carrying a NullPointerException rather
                    // than being passed on.
                    if(signHostInfoBean == null){
                        callback.onError(new NullPointerException("data is null"));
                    } else {
                        callback.onSignHostInfo(signHostInfoBean);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error is logged only when a callback exists.
                if (callback != null){
                    callback.onError(e);
                    Logger2.logError(e);
                }
            }
        };
    }

}
