/*
 * Loads pages of a user's fans from SocialService and removes duplicates before handing each page
 * to a CheckFansCallback. getFans fetches a page, takes its fans list and runs filterFans.
 * filterFans drops repeats inside the page and users already delivered by earlier pages since the
 * last reload. The instance keeps state across requests: the delivered user ids and the raw size
 * of the last page. Pages must therefore go through the same instance in order, starting with a
 * reload that clears the ids. The transformer runs the work on the io scheduler and delivers on
 * the main thread.
 */
package com.selterel.basedomain.biz;

import android.support.annotation.Nullable;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.entity.clean.AllFans;
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CheckFansUseCase extends BaseUseCase {

    private boolean firstLoad = true;
    /**
     * User ids delivered since the last reload; filterFans both reads this list and appends to it.
     */
    private List<Integer> userIds = new ArrayList<>();
    /**
     * Size of the last non-null page before filtering, reported through onTotal.
     */
    private int totalCount;

    @Inject
    public CheckFansUseCase(SocialService socialService) {
        super(socialService);
    }

    /**
     * Removes duplicate users within the page and users already delivered by earlier pages.
     */
    @Nullable
    private List<RelationBean> filterFans(List<RelationBean> data, boolean isReload) {

        // A reload starts a new sequence, so ids from the previous one no longer hide users.
        if (isReload) {
            userIds.clear();
        }

        if (null != data) {

            // Recorded before any removal, so it counts duplicates too; for example, a page of 20
            // with 3 entries removed still reports 20.
            totalCount = data.size();

            List<RelationBean> needDel = new ArrayList<>();

            // First pass marks every later entry that repeats an earlier userID; for example,
            // userIDs [5, 7, 5] mark the entry at index 2, and the first occurrence stays.
            for (int i = 0; i < data.size(); i++) {
                int userId = data.get(i).userID;
                for (int j = i + 1; j < data.size(); j++) {
                    RelationBean relationBean = data.get(j);
                    if (userId == relationBean.userID) {
                        if (!needDel.contains(relationBean)) {
                            needDel.add(relationBean);
                        }
                    }
                }
            }

            for (int i = 0; i < needDel.size(); i++) {
                // Removal uses List.remove(Object), so it matches through RelationBean's equals
                // and changes the list taken from AllFans in place.
                data.remove(needDel.get(i));
            }

            needDel.clear();

            // Second pass drops entries whose userID an earlier page already delivered; for
            // example, earlier ids [5, 7] and a page [7, 9] leave only 9.
            for (int i = 0; i < userIds.size(); i++) {
                int userId = userIds.get(i);
                for (int j = 0; j < data.size(); j++) {
                    RelationBean relationBean = data.get(j);
                    if (userId == relationBean.userID) {
                        if (!needDel.contains(relationBean)) {
                            needDel.add(relationBean);
                        }
                    }
                }
            }

            for (int i = 0; i < needDel.size(); i++) {
                data.remove(needDel.get(i));
            }

            needDel.clear();

            // The remaining ids are appended so the next page filters against them; after the
            // example above, userIds is [5, 7, 9].
            for (int i = 0; i < data.size(); i++) {
                userIds.add(data.get(i).userID);
            }
        }
        // A null input is returned as null and leaves totalCount unchanged; userIds is cleared
        // only when isReload is set.
        return data;
    }

    public Observable<AllFans> getFansPage(final CheckFansReq req) {
        return ((SocialService) dataRepository).getAllFans(req.userId, req.pageIndex);
    }

    public Observable<List<RelationBean>> getFans(final CheckFansReq req, final CheckFansCallback callback) {
        return getFansPage(req).map(new Func1<AllFans, List<RelationBean>>() {
            @Override
            public List<RelationBean> call(AllFans allFans) {
                return allFans.fans;
            }
        }).map(new Func1<List<RelationBean>, List<RelationBean>>() {
            @Override
            public List<RelationBean> call(List<RelationBean> list) {
                // The filter reads mIsReload while the subscriber reads isReload; the CheckFansReq
                // constructor sets both to the same value.
                return filterFans(list, req.mIsReload);
            }
        });
    }

    public Subscriber<List<RelationBean>> createFansSubscriber(final CheckFansReq req, final CheckFansCallback callback) {
        return new SafeSubscriber<List<RelationBean>>(callback) {
            @Override
            public void onSafeNext(List<RelationBean> list) {
                super.onSafeNext(list);
                handleFans(list);
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (null != callback) {
                    callback.onError(e, req.isReload);
                }
            }

            private void handleFans(List<RelationBean> data) {
                if (null != callback) {
                    // A null page is delivered as an empty list, and onTotal follows onSuccess
                    // with the page size taken before filtering.
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    callback.onSuccess(data, req.isReload);
                    callback.onTotal(totalCount);
                    if (firstLoad) {
                        firstLoad = false;
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return getFans((CheckFansReq) reqParameter, (CheckFansCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createFansSubscriber((CheckFansReq) reqParameter, (CheckFansCallback) callback);
    }

    @Override
    public Observable.Transformer<List<RelationBean>, List<RelationBean>> buildTransformer() {
        return new Observable.Transformer<List<RelationBean>, List<RelationBean>>() {
            @Override
            public Observable<List<RelationBean>> call(Observable<List<RelationBean>> listObservable) {
                // Passing true to observeOn delays errors, so onNext values already queued are
                // delivered before onError.
                return listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true);
            }
        };
    }

    public static class CheckFansReq extends BaseReqParameter {
        private Object userId;
        private int pageIndex;
        private boolean isReload;

        /**
         * userId is passed to getAllFans as given, and index becomes the page index for that call.
         */
        public CheckFansReq(Object userId, int index, boolean isReload) {
            this.userId = userId;
            this.pageIndex = index;
            this.isReload = isReload;
            mIsReload = isReload;
        }
    }

    public interface CheckFansCallback extends BaseCallback {
        void onSuccess(List<RelationBean> fans, boolean isReload);

        void onTotal(int total);

        void onError(Throwable throwable, boolean isReload);
    }

}
