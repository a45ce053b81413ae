/*
 * Saves or reads the merge playback type kept in the local data cache under KEY_MERGE_TYPE and
 * passes the result to a MergeTypeCallback. changeMergeType wraps the request's type in a one-item
 * observable and maps it to the stored value. createMergeTypeSubscriber forwards each value to
 * onMergeType. An unset entry reads as 0.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.sdk.callback.MergeTypeCallback;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Description：合并播放类型更改.
 */

public class MergeTypeChangeUseCase extends BaseUseCase {
    @Inject
    public MergeTypeChangeUseCase(LocalStorageService dataRepository) {
        super(dataRepository);
    }

    public Observable<Integer> changeMergeType(final Req req, final MergeTypeCallback callback) {
        // req.type is read when the observable is built, so changing the request afterwards does
        // not affect this run.
        return Observable.just(req.type)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {

                        // The Integer is unboxed and compared by value with the static int, so
                        // type 1 takes the save branch and every other value, 0 included, takes
                        // the read branch.
                        if (integer == Req.TYPE_SAVE) {
                            ((LocalStorageService) dataRepository).getDataCache().putObject("KEY_MERGE_TYPE", 0);//手动保存为合并模式
                            return 0;

                        } else {
                            Integer mergeType = ((LocalStorageService) dataRepository).getDataCache()
                                    .getTyped("KEY_MERGE_TYPE", Integer.class);//默认合并模式
                            // A missing entry yields 0; for example, a query made before any save
                            // returns 0.
                            return mergeType == null ? 0 : mergeType;

                        }
                    }
                });

    }

    public Subscriber<Integer> createMergeTypeSubscriber(final Req req, final MergeTypeCallback callback) {

        return new SafeSubscriber<Integer>() {
            // Only onNext is overridden here, not onSafeNext, and no error method is, so errors
            // are left to SafeSubscriber's own handling.
            @Override
            public void onNext(Integer type) {
                super.onNext(type);
                if (callback != null) {
                    callback.onMergeType(type);
                }

            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter req, BaseCallback callback) {
        return changeMergeType((Req) req, (MergeTypeCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return createMergeTypeSubscriber((Req) req, (MergeTypeCallback) callback);
    }

    public static class Req extends BaseReqParameter {
        /**
         * These are package-private and not final, so callers outside this package pass the raw
         * ints 0 or 1 to Req(int).
         */
        static int TYPE_QUERY = 0;
        static int TYPE_SAVE = 1;

        int type = TYPE_QUERY;

        public Req() {
        }

        public Req(int type) {
            this.type = type;
        }
    }
}
