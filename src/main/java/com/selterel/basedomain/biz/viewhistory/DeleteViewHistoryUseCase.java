package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.exception.DbException;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Removes the given rows from the local view history.
 */
public class DeleteViewHistoryUseCase extends BaseUseCase<ServiceContext, DeleteViewHistoryUseCase.DeleteViewHistoryReq, DeleteViewHistoryUseCase.DeleteViewHistoryCallback, Boolean> {

    private DbUtils dbUtils;

    @Inject
    public DeleteViewHistoryUseCase(ServiceContext dataRepository, DbUtils dbUtils) {
        super(dataRepository);
        this.dbUtils = dbUtils;
    }

    @Override
    public Observable<Boolean> buildObservable(final DeleteViewHistoryReq req, DeleteViewHistoryCallback callback) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Only the rows passed in this list are removed, and the delete runs again on
                    // every subscription.
                    dbUtils.deleteAll(req.viewHistories);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (DbException e) {
                    // Only DbException is routed to onError here.
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Subscriber<Boolean> buildSubscriber(DeleteViewHistoryReq req, final DeleteViewHistoryCallback callback) {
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

    public static class DeleteViewHistoryReq extends BaseReqParameter {
        /**
         * The list is kept as given and read only when the observable is subscribed.
         */
        final List<ViewHistory> viewHistories;

        public DeleteViewHistoryReq(List<ViewHistory> viewHistories) {
            this.viewHistories = viewHistories;
        }
    }

    /** Both methods may be left as they are by a caller that waits for nothing. */
    public interface DeleteViewHistoryCallback extends BaseCallback {
        default void onSuccess() {
        }

        default void onFailure() {
        }
    }
}
