/*
 * Sends view history to the server through UserService and reports completion. uploadViewHistory
 * passes the request's id list and time strings to getUserText and wraps the result with a
 * RetryWithDelay policy. createUploadSubscriber calls onUploadComplete for each emitted result and
 * only prints errors. The BaseUseCase overrides link the two by casting to the upload request and
 * callback types.
 */
package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.f.RetryWithDelay;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.common.ConnectivityUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class UploadViewHistoryUseCase extends BaseUseCase {


    @Inject
    public UploadViewHistoryUseCase(UserService userService) {
        super(userService);
    }

    public Observable<String> uploadViewHistory(UploadViewHistoryReq req, UploadViewHistoryCallback callback) {
        // The cast holds because the only constructor hands a UserService to the superclass.
        // retryWhen resubscribes to getUserText as RetryWithDelay directs.
        return ((UserService) dataRepository).getUserText(req.localIdList, req.times)
                .retryWhen(new RetryWithDelay(-2));
    }

    public Subscriber<String> createUploadSubscriber(UploadViewHistoryReq req, final UploadViewHistoryCallback callback) {

        return new SafeSubscriber<String>(callback) {
            @Override
            public void onSafeNext(String result) {
                super.onSafeNext(result);
                if (!ConnectivityUtils.isNull(callback)) {
                    callback.onUploadComplete();
                }
            }

            // Failures reach no callback, so the caller never hears of them and its
            // onUploadComplete work is skipped.
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                e.printStackTrace();
            }
        };
    }

    public static class UploadViewHistoryReq extends BaseReqParameter {

        /**
         * Private, yet readable by uploadViewHistory, because Java lets an enclosing class access
         * its nested class's private fields.
         */
        private String localIdList;
        private String times;

        public UploadViewHistoryReq(String localIdList, String times) {
            this.localIdList = localIdList;
            this.times = times;
        }
    }


    public interface UploadViewHistoryCallback extends BaseCallback {
        void onUploadComplete();
    }

    @Override
    public Observable buildObservable(BaseReqParameter req, BaseCallback callback) {
        return this.uploadViewHistory((UploadViewHistoryReq) req, (UploadViewHistoryCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return this.createUploadSubscriber((UploadViewHistoryReq) req, (UploadViewHistoryCallback) callback);
    }
}
