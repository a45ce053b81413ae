/*
 * Reads the locally stored view history and reports it through a callback. loadViewHistory returns
 * an Observable that, on each subscription, asks DbUtils for at most 50 ViewHistory rows with id
 * above 0, ordered by time, and emits them as one list followed by completion. createSubscriber
 * turns that list into callback.onEmpty or callback.onSuccess. The two BaseUseCase overrides
 * connect both halves by casting the generic callback to LoadViewHistoryCallback.
 */
package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.basedomain.xutils.exception.DbException;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class LoadViewHistoryUseCase extends BaseUseCase {

    private DbUtils dbUtils;

    @Inject
    public LoadViewHistoryUseCase(ServiceContext dataRepository, DbUtils dbUtils) {
        super(dataRepository);
        this.dbUtils = dbUtils;
    }

    /**
     * 加载观看记录
     */
    public Observable<List<ViewHistory>> loadViewHistory(BaseReqParameter req, LoadViewHistoryCallback callback) {
        // Nothing runs until subscription, and each subscriber triggers its own database read.
        return Observable.create(new Observable.OnSubscribe<List<ViewHistory>>() {
            @Override
            public void call(Subscriber<? super List<ViewHistory>> subscriber) {
                Logger2.log("currentThread..." + Thread.currentThread().getName());
                List<ViewHistory> viewHistorys = new ArrayList<>();
                Selector selector = Selector.from(ViewHistory.class).where("id", ">", "0")
                        .orderBy("time", true);

                // Only the first 50 rows in that time order are read; rows past them are never
                // returned here.
                selector.offset(0).limit(50);

                try {
                    List<ViewHistory> tmp = dbUtils.findAll(selector);
                    // A null or empty result still leads to an emitted empty list rather than an
                    // error, so the subscriber chooses between onSuccess and onEmpty.
                    if (tmp != null && !tmp.isEmpty()) {
                        viewHistorys.addAll(tmp);
                    }

                    subscriber.onNext(viewHistorys);
                    subscriber.onCompleted();
                } catch (DbException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });

    }


    public Subscriber<List<ViewHistory>> createSubscriber(BaseReqParameter req, final LoadViewHistoryCallback callback) {
        return new SafeSubscriber<List<ViewHistory>>(callback) {
            @Override
            public void onSafeNext(List<ViewHistory> viewHistories) {
                super.onSafeNext(viewHistories);
                if (!ConnectivityUtils.isNull(callback)) {
                    // An emitted empty list reaches onEmpty rather than onSuccess, so onSuccess
                    // always receives at least one row.
                    if (ConnectivityUtils.isEmpty(viewHistories)) {
                        callback.onEmpty();
                    } else {
                        callback.onSuccess(viewHistories);
                    }
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                e.printStackTrace();
                if (!ConnectivityUtils.isNull(callback)) {
                    callback.onEmpty();
                }
            }
        };
    }

    public interface LoadViewHistoryCallback extends BaseCallback {
        void onSuccess(List<ViewHistory> viewHistories);

        void onEmpty();
    }

    /**
     * The cast requires callers to pass a LoadViewHistoryCallback; any other BaseCallback throws
     * ClassCastException here and in buildSubscriber.
     */
    @Override
    public Observable buildObservable(BaseReqParameter req, BaseCallback callback) {
        return this.loadViewHistory(req, (LoadViewHistoryCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return this.createSubscriber(req, (LoadViewHistoryCallback) callback);
    }
}
