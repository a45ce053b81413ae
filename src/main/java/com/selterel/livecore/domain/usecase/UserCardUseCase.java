/*
 * Fetches a user card for the request's start and end range through the guard service and passes
 * each result to a UserCardCallback.
 */
package com.selterel.livecore.domain.usecase;

import com.selterel.livearch.base.BasePresenter;
import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livecore.data.bean.UserCardBean;
import com.selterel.livecore.domain.repository.GuardService;
import com.selterel.livecore.domain.usecase.callback.UserCardCallback;
import com.selterel.livecore.domain.usecase.req.RangeRequest;

import io.reactivex.Observable;

public class UserCardUseCase extends BasePresenter<GuardService, RangeRequest, UserCardCallback, UserCardBean> {

    @Override
    public Observable<UserCardBean> buildObservable(RangeRequest request, UserCardCallback callback) {
        // Both bounds are read when the observable is built, so the request must not be null.
        return model.getUserCard(request.getStart(), request.getEnd());
    }

    @Override
    public DefaultResultObserver<UserCardBean> buildCallback(RangeRequest request, final UserCardCallback callback) {
        return new DefaultResultObserver<UserCardBean>(){
            @Override
            public void onNext(UserCardBean userCardBean) {
                super.onNext(userCardBean);
                if(callback != null){
                    callback.onUserCard(userCardBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure goes only to the base observer, so the callback hears nothing when the
                // request fails.
                super.onError(e);
            }
        };
    }
}
