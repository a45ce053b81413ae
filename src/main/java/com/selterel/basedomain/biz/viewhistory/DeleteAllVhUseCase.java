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
 * Empties the local view history.
 */
public class DeleteAllVhUseCase extends BaseUseCase<ServiceContext, DeleteAllVhUseCase.DeleteAllVhReq, DeleteAllVhUseCase.DeleteAllVhCallback, Boolean> {

    private DbUtils dbUtils;

    @Inject
    public DeleteAllVhUseCase(ServiceContext dataRepository, DbUtils dbUtils) {
        super(dataRepository);
        this.dbUtils = dbUtils;
    }

    @Override
    public Observable<Boolean> buildObservable(final DeleteAllVhReq req, DeleteAllVhCallback callback) {
        // The delete runs when the observable is subscribed, on that subscriber's scheduler. Each
        // new subscription deletes again.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    dbUtils.deleteAll(ViewHistory.class);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (DbException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Subscriber<Boolean> buildSubscriber(DeleteAllVhReq req, final DeleteAllVhCallback callback) {
        return new SafeSubscriber<Boolean>(callback) {
            @Override
            public void onSafeNext(Boolean done) {
                // The base handler sees the event before onSuccess is called. Keep this order.
                super.onSafeNext(done);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                // The base handler sees the error before onFailure is called.
                super.onSafeError(e);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        };
    }

    public static class DeleteAllVhReq extends BaseReqParameter {

    }

    /** Both methods may be left as they are by a caller that waits for nothing. */
    public interface DeleteAllVhCallback extends BaseCallback {
        default void onSuccess() {
        }

        default void onFailure() {
        }
    }
}
