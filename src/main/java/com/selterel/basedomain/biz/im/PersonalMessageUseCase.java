/*
 * Fetches one PersonalMessage from HomeService as an RxJava Observable and delivers it to a
 * PersonalCallback. The request time comes from a value cached under "currentTime", and the sort
 * argument is "desc". The BaseUseCase hooks cast their arguments and delegate to fetchMessage and
 * createSubscriber.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.entity.clean.PersonalMessage;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.common.ConnectivityUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class PersonalMessageUseCase extends BaseUseCase {


    @Inject
    public PersonalMessageUseCase(HomeService homeService) {
        super(homeService);
    }

    public Observable<PersonalMessage> fetchMessage(BaseReqParameter reqParameter, final PersonalCallback callback) {
        // The time is in seconds, not milliseconds. If the cache read or write throws, the
        // exception is swallowed without logging and this current-second value is used.
        long currentTime = System.currentTimeMillis() / 1000;
        try {
            currentTime = ((HomeService) dataRepository).getDataCache().getLong("currentTime", currentTime);
            ((HomeService) dataRepository).getDataCache().storeTransient("currentTime", currentTime);
        } catch (Exception e) {

        }
        // The "desc" string is passed to getPersonalMessage as its second argument.
        return ((HomeService) dataRepository).getPersonalMessage(currentTime, "desc");
    }


    public Subscriber<PersonalMessage> createSubscriber(BaseReqParameter reqParameter, final PersonalCallback callback) {
        return new SafeSubscriber<PersonalMessage>(callback) {
            @Override
            public void onSafeNext(PersonalMessage message) {
                // ConnectivityUtils.isNull acts as the null guard, so a missing callback drops the
                // message.
                if (!ConnectivityUtils.isNull(callback)) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                // The superclass handles the error first, and then the stack trace is printed.
                super.onSafeError(e);
                e.printStackTrace();
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        // A callback of another type throws ClassCastException here.
        return fetchMessage(reqParameter, (PersonalCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createSubscriber(reqParameter, (PersonalCallback) callback);
    }


    /**
     * Only success is declared; errors go through the SafeSubscriber superclass constructed with
     * this callback.
     */
    public interface PersonalCallback extends BaseCallback {
        void onSuccess(PersonalMessage message);
    }


}
