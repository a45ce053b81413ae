/*
 * Reports a share for a room to the task service. It computes an MD5 signature from the user id,
 * the room id and a fixed string, parses the user id to a long, and submits both through
 * submitTask. The subscriber only calls the base handler, and the callback is never invoked.
 */
package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.TaskService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.h.Md5Util;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class MissionReportShareUseCase extends BaseUseCase {

    @Inject
    public MissionReportShareUseCase(TaskService repository) {
        super(repository);
    }

    public static class Req extends BaseReqParameter {
        /**
         * The fields are public and mutable, and they are read directly by buildSign and
         * getShareReport.
         */
        public int roomId;
        public String userId;
        public Req(int roomId, String userId){
            this.roomId = roomId;
            this.userId = userId;
        }
    }

    private String buildSign(Req req){
        // Concatenation order matters: for example, userId "42" and roomId 7 give the MD5 of "427"
        // followed by the fixed string. A null userId is hashed as the text "null".
        return Md5Util.md5(req.userId + req.roomId + "YOUR_SHARE_SIGN_SECRET");
    }

    public Observable<String> getShareReport(final Req req,
                                             BaseCallback callback) {
        String signKey = buildSign(req);
        long id = 0;
        try {
            // A non-numeric or null userId throws here. It is caught, id stays 0, and the request
            // is still sent with user id 0 while the signature uses the original string.
            id = Long.parseLong(req.userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ((TaskService) dataRepository).submitTask(id, req.roomId, signKey, 1);
    }

    public Subscriber<String> createShareSubscriber(final Req req, final BaseCallback callback) {
        return new SafeSubscriber<String>() {
            @Override
            public void onSafeNext(String s) {
                handleShare(s);
            }
            public void handleShare(String s){
                super.onSafeNext(s);
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return getShareReport((Req)reqParameter, callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        // A request that is not a Req throws ClassCastException. The callback needs no cast
        // because it goes unused.
        return createShareSubscriber((Req)reqParameter, callback);
    }
}
