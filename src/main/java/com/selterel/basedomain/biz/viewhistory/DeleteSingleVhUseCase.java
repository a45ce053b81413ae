package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.WhereBuilder;
import com.selterel.basedomain.xutils.exception.DbException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Removes one room from the local view history.
 */
public class DeleteSingleVhUseCase extends BaseUseCase<ServiceContext, DeleteSingleVhUseCase.DeleteSingleVhReq, DeleteSingleVhUseCase.DeleteSingleVhCallback, Boolean> {

    private DbUtils dbUtils;

    @Inject
    public DeleteSingleVhUseCase(ServiceContext dataRepository, DbUtils dbUtils) {
        super(dataRepository);
        this.dbUtils = dbUtils;
    }

    @Override
    public Observable<Boolean> buildObservable(final DeleteSingleVhReq req, DeleteSingleVhCallback callback) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Every row whose room_id equals this roomId is removed, so a room stored more
                    // than once leaves no rows behind.
                    dbUtils.delete(ViewHistory.class, WhereBuilder.b("room_id", "=", req.roomId));
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (DbException e) {
                    // Only DbException becomes onError. After it, neither onNext nor onCompleted
                    // is sent.
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Subscriber<Boolean> buildSubscriber(DeleteSingleVhReq req, final DeleteSingleVhCallback callback) {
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

    public static class DeleteSingleVhReq extends BaseReqParameter {
        /**
         * Set once by the constructor and read when the observable is subscribed, not when it is
         * built.
         */
        final String roomId;

        public DeleteSingleVhReq(String roomId) {
            this.roomId = roomId;
        }
    }

    /** Both methods may be left as they are by a caller that waits for nothing. */
    public interface DeleteSingleVhCallback extends BaseCallback {
        default void onSuccess() {
        }

        default void onFailure() {
        }
    }
}
