package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.exception.DbException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Stores one watched room in the local view history.
 */
public class SaveViewHistoryUseCase extends BaseUseCase<ServiceContext, SaveViewHistoryUseCase.SaveViewHistoryReq, SaveViewHistoryUseCase.SaveViewHistoryCallback, Boolean> {

    private DbUtils dbUtils;

    @Inject
    public SaveViewHistoryUseCase(ServiceContext dataRepository, DbUtils dbUtils) {
        super(dataRepository);
        this.dbUtils = dbUtils;
    }

    @Override
    public Observable<Boolean> buildObservable(final SaveViewHistoryReq req, SaveViewHistoryCallback callback) {
        // The save runs on each subscription, not when the observable is built.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    dbUtils.save(req.viewHistory);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (DbException e) {
                    // Only DbException becomes onError. onNext and onCompleted are then not sent.
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Subscriber<Boolean> buildSubscriber(SaveViewHistoryReq req, final SaveViewHistoryCallback callback) {
        return new SafeSubscriber<Boolean>(callback) {
            @Override
            public void onSafeNext(Boolean done) {
                // The base handler runs before onSuccess. Keep this order.
                super.onSafeNext(done);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        };
    }

    public static class SaveViewHistoryReq extends BaseReqParameter {
        /**
         * Read only when the observable is subscribed, so the stored row has whatever state the
         * object has at that moment.
         */
        final ViewHistory viewHistory;

        public SaveViewHistoryReq(ViewHistory viewHistory) {
            this.viewHistory = viewHistory;
        }
    }

    /** Both methods may be left as they are by a caller that waits for nothing. */
    public interface SaveViewHistoryCallback extends BaseCallback {
        default void onSuccess() {
        }

        default void onFailure() {
        }
    }
}
