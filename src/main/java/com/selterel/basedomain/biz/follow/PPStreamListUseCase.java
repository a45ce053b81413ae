package com.selterel.basedomain.biz.follow;

import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.PPStreamService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.sdk.callback.GetPPStreamListCallback;
import com.selterel.tga.sdk.parameter.PPStreamListReqParameter;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * The host app's stream list of one type and order, handed on as the server's JSON.
 */
public class PPStreamListUseCase extends BaseUseCase<PPStreamService, PPStreamListReqParameter, GetPPStreamListCallback, String> {

    @Inject
    public PPStreamListUseCase(PPStreamService repository) {
        super(repository);
    }

    @Override
    public Observable<String> buildObservable(PPStreamListReqParameter req, GetPPStreamListCallback callback) {
        // All five request values go to the repository unchanged; no paging checks here.
        return dataRepository.getStreams(req.getSortBy(), req.getType(), req.getStartIndex(), req.getMaxResults(), req.getOffline());
    }

    @Override
    public Subscriber<String> buildSubscriber(PPStreamListReqParameter req, final GetPPStreamListCallback callback) {
        return new SafeSubscriber<String>() {
            @Override
            public void onSafeNext(String json) {
                // Without a callback the JSON is dropped, and so is any error below.
                if (callback != null) {
                    callback.onGetPPStreamList(json);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // The throwable is passed on as it is, unlike the follow use cases, which map
                    // errors to fixed codes.
                    callback.onFailure(e);
                }
            }
        };
    }
}
