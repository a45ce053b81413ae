/*
 * Issues a single query keyed by room id through StringQueryService and reports nothing back to
 * the caller. The build hooks cast the request to ReqParams and pass the callback along untouched.
 * The returned subscriber only defers to SafeSubscriber for each item and each error.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.StringQueryService;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 记录直播间pv uv信息的UseCase.
 */
public class RecordPvUvUseCase extends BaseUseCase {
    @Inject
    public RecordPvUvUseCase(StringQueryService dataRepository) {
        super(dataRepository);
    }

    public Observable<String> recordPvUv(final ReqParams params, final BaseCallback callback) {
        // The room id string is passed unchanged; it is the only field the request carries.
        return ((StringQueryService) dataRepository).query(params.roomId);
    }

    public Subscriber<String> createRecordPvUvSubscriber(final ReqParams params, final BaseCallback callback) {
        // SafeSubscriber is built without the callback, and both overrides just call super, so
        // neither the response string nor an error reaches the caller.
        return new SafeSubscriber<String>() {
            @Override
            public void onNext(String userCard) {
                super.onNext(userCard);


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter req, BaseCallback callback) {
        return recordPvUv((ReqParams) req, callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return createRecordPvUvSubscriber((ReqParams) req, callback);
    }

    public static class ReqParams extends BaseReqParameter {
        public String roomId;

        public ReqParams(String roomId) {
            this.roomId = roomId;
        }
    }
}
