/*
 * Uploads one live player error log through PlayerLogService. The request parameter is cast to
 * LivePlayerErrorLog and passed to logPlayerError, whose Observable<String> is paired with a
 * SafeSubscriber that adds no handling of its own. The transformer moves both subscription and
 * delivery onto Schedulers.io().
 */
package com.selterel.basedomain.biz.logger;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.PlayerLogService;
import com.selterel.basedomain.entity.clean.logger.LivePlayerErrorLog;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LivePlayerErrorLogUseCase extends BaseUseCase {


    @Inject
    public LivePlayerErrorLogUseCase(PlayerLogService repository) {
        super(repository);
    }

    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        // Any parameter that is not a LivePlayerErrorLog throws ClassCastException here.
        return buildErrorObservable(((LivePlayerErrorLog) parameter), callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return buildErrorSubscriber(((LivePlayerErrorLog) parameter), callback);
    }

    public Observable<String> buildErrorObservable(final LivePlayerErrorLog log, final BaseCallback callback) {
        return ((PlayerLogService) dataRepository).logPlayerError(log);
    }

    public Subscriber<String> buildErrorSubscriber(final LivePlayerErrorLog req, final BaseCallback callback) {
        // The anonymous subclass overrides nothing, so responses and errors get only
        // SafeSubscriber's default handling.
        return new SafeSubscriber<String>() {

        };
    }

    @Override
    public Observable.Transformer<String, String> buildTransformer() {
        return new Observable.Transformer<String, String>() {
            @Override
            public Observable<String> call(Observable<String> stringObservable) {
                // Observing on io as well keeps any result handling on a background thread.
                return stringObservable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
            }
        };
    }
}
