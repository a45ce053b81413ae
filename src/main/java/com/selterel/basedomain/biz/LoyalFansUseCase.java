/*
 * Fetches a user's relations from the social service and delivers those with non-zero intimacy, at
 * most twenty, to a callback. BaseUseCase's build hooks cast the request and callback and delegate
 * to loadLoyalFans, which only forwards the user id. They also delegate to
 * createLoyalFansSubscriber, which filters and trims each emitted list. Stream errors are passed
 * to the callback's onError.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取用户ID下的铁粉信息
 */

public class LoyalFansUseCase extends BaseUseCase {

    @Inject
    public LoyalFansUseCase(SocialService dataRepository) {
        super(dataRepository);
    }

    public Observable<List<RelationBean>> loadLoyalFans(LoyalFansReq req, LoyalFansCallback callback) {
        return ((SocialService) dataRepository).getRelations(req.userId);
    }

    public Subscriber<List<RelationBean>> createLoyalFansSubscriber(LoyalFansReq req, final LoyalFansCallback callback) {
        return new SafeSubscriber<List<RelationBean>>(callback) {
            @Override
            public void onSafeNext(List<RelationBean> loyalFansBeens) {
                super.onSafeNext(loyalFansBeens);
                // With no callback there is no receiver, so the list is not filtered at all.
                if (callback != null) {

                    // A null list is reported as an empty list, so onLoyalFansResult never
                    // receives null from this subscriber.
                    if (loyalFansBeens == null) {
                        callback.onLoyalFansResult(new ArrayList<RelationBean>());
                        return;
                    }
                    List<RelationBean> temp = new ArrayList<>();
                    for (RelationBean loyalFans : loyalFansBeens) {
                        // Entries with zero intimacy are dropped, and the rest keep their source
                        // order.
                        if (loyalFans.intimacy != 0) {
                            temp.add(loyalFans);
                        }
                    }
                    // Keeps the first 20 survivors: for 25 relations of which 3 have zero
                    // intimacy, 22 survive and the last 2 are cut. The subList is copied into a
                    // new ArrayList so the result is not a view over the larger list.
                    if (temp.size() > 20) {
                        temp = new ArrayList<>(temp.subList(0, 20));
                    }
                    callback.onLoyalFansResult(temp);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter req, BaseCallback callback) {
        return loadLoyalFans((LoyalFansReq) req, (LoyalFansCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return createLoyalFansSubscriber((LoyalFansReq) req, (LoyalFansCallback) callback);

    }

    public static class LoyalFansReq extends BaseReqParameter {
        private Object userId;

        public LoyalFansReq(Object userId) {
            this.userId = userId;
        }
    }

    public interface LoyalFansCallback extends BaseCallback {

        void onError(Throwable e);

        void onLoyalFansResult(List<RelationBean> list);
    }
}
