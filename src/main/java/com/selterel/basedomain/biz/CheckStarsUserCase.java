/*
 * Loads one page of a user's follow list from SocialService, removes repeated and already
 * delivered entries, and passes the result to a CheckStarsCallback. loadStars builds the stream:
 * requestStars fetches AllStars, the first map takes its stars list and the second map runs
 * filterNewStars. filterNewStars updates the instance fields loadedIds and totalCount.
 * createStarsSubscriber then reports both the filtered list and totalCount, so the list and the
 * count come from the same filter run. Because loadedIds lives on the use-case instance, removal
 * of already seen users spans every request made through that instance until a reload request
 * clears it.
 */
package com.selterel.basedomain.biz;

import android.support.annotation.Nullable;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.basedomain.entity.clean.common.AllStars;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 加载关注列表的UserCase，继承自{@link BaseUseCase}
 */
public class CheckStarsUserCase extends BaseUseCase {

    //首次加载的标识
    private boolean firstLoad = true;

    //总的关注数
    private int totalCount;

    /**
     * 存储已经读取到列表的userId，用来保证数据不被重复加载
     */
    private List<Integer> loadedIds = new ArrayList<>();

    /**
     * 过滤重复的关注数据
     *
     * @param totalStars 所有的关注信息
     * @param isReload   是否刷新载入列表的数据，刷新情况下会先把缓存数据清空
     * @return 过滤过后的关注信息
     */
    @Nullable
    private List<RelationBean> filterNewStars(List<RelationBean> totalStars, boolean isReload) {
        // A reload empties the record of delivered ids, so a refresh can show users that earlier
        // pages already returned; without a reload, ids keep piling up across pages.
        if (isReload) {
            loadedIds.clear();
        }
        // A null list is returned as null, and totalCount and loadedIds keep their old values
        // apart from the reload clear; the subscriber turns null into an empty list.
        List<RelationBean> newStars = null;
        if (totalStars != null) {
            // newStars is the same list object as AllStars.stars, so the removals below change
            // that list in place and do not work on a copy.
            newStars = totalStars;
            // The size is taken before either filter pass, so onCountUpdated reports the raw page
            // size including repeats, not the number of entries delivered.
            totalCount = newStars.size();
            // Example: userIDs [5, 7, 5, 9], loadedIds [9], no reload: totalCount becomes 4, the
            // first pass drops one of the two 5 entries, the second pass drops 9, the result is
            // [5, 7] and loadedIds becomes [9, 5, 7].
            List<RelationBean> equalList = new ArrayList<>();
            RelationBean temp;
            // First pass: every later entry that shares a userID with an earlier one is collected
            // in equalList, and contains() stops it from being added twice. Removal waits until
            // the scan ends so the indices in both loops stay valid; the loops are quadratic in
            // the page size.
            for (int i = 0; i < newStars.size(); i++) {
                temp = newStars.get(i);
                int tempId = temp.userID;
                for (int j = i + 1; j < newStars.size(); j++) {
                    RelationBean jTemp = newStars.get(j);
                    if (tempId == jTemp.userID && !equalList.contains(jTemp)) {
                        equalList.add(jTemp);
                    }
                }
            }
            for (int i = 0; i < equalList.size(); i++) {
                newStars.remove(equalList.get(i));
            }
            equalList.clear();

            // Second pass: entries whose userID is already in loadedIds, meaning an earlier
            // request since the last reload delivered them, are collected and then removed the
            // same deferred way.
            for (int i = 0; i < loadedIds.size(); i++) {
                int tempId = loadedIds.get(i);
                for (int j = 0; j < newStars.size(); j++) {
                    if (tempId == newStars.get(j).userID && !equalList.contains(newStars.get(j))) {
                        equalList.add(newStars.get(j));
                    }
                }
            }
            for (int i = 0; i < equalList.size(); i++) {
                newStars.remove(equalList.get(i));
            }
            equalList.clear();

            // Only entries that survive both passes are recorded, so loadedIds grows by exactly
            // the size of the returned list.
            for (int i = 0; i < newStars.size(); i++) {
                loadedIds.add(newStars.get(i).userID);
            }
        }
        return newStars;
    }

    @Inject
    public CheckStarsUserCase(SocialService socialService) {
        super(socialService);
    }

    /**
     * 请求关注列表
     * 
     * @param req 含有参数的请求
     * @return 关注列表信息
     */
    private Observable<AllStars> requestStars(CheckStarsReq req) {
        // Only userId and pageIndex from the request reach the service; the page to fetch is
        // chosen by the caller, not tracked here.
        final Observable<AllStars> checkResultObs = ((SocialService) dataRepository).
                getAllStars(req.userId, req.pageIndex);
        return checkResultObs;
    }

    /**
     * 请求加载
     *
     * @param req      请求对象
     * @param callback 加载回调
     */
    public Observable<List<RelationBean>> loadStars(final CheckStarsReq req,
            final CheckStarsCallback callback) {
        // The filter runs inside map, so it runs on the thread the stream is subscribed on, and
        // the transformer below sets that to io. The callback argument plays no part in building
        // the stream.
        Observable<List<RelationBean>> starsObservable = requestStars(req)
                .map(new Func1<AllStars, List<RelationBean>>() {
                    @Override
                    public List<RelationBean> call(AllStars allStars) {
                        return extractStars(allStars);
                    }

                    public List<RelationBean> extractStars(AllStars allStars) {
                        // A null AllStars makes this throw inside map, and RxJava routes that
                        // exception to the subscriber's error path.
                        return allStars.stars;
                    }
                }).map(new Func1<List<RelationBean>, List<RelationBean>>() {
                    @Override
                    public List<RelationBean> call(List<RelationBean> relations) {
                        return filterStars(relations);
                    }

                    public List<RelationBean> filterStars(List<RelationBean> relations) {
                        // The filter reads mIsReload, which the request constructor copies from
                        // isReload.
                        return filterNewStars(relations, req.mIsReload);
                    }
                });

        return starsObservable;
    }

    /**
     * 创建新的操作订阅
     *
     * @param req      检查关注的请求对象
     * @param callback 检查关注的回调
     */
    public Subscriber<List<RelationBean>> createStarsSubscriber(final CheckStarsReq req,
            final CheckStarsCallback callback) {
        // The callback is passed to SafeSubscriber and is also captured for direct calls below.
        return new SafeSubscriber<List<RelationBean>>(callback) {
            @Override
            public void onSafeNext(List<RelationBean> friends) {
                super.onSafeNext(friends);
                handleStars(friends);
            }

            public void handleStars(List<RelationBean> friends) {
                if (callback != null) {
                    // Callers never receive a null list: a null result from the filter becomes an
                    // empty list.
                    if (friends == null) {
                        friends = new ArrayList<>();
                    }
                    callback.onStarsLoaded(friends, req.isReload);
                    // The count is sent after the list and reads the totalCount field that this
                    // emission's filter run just set.
                    callback.onCountUpdated(totalCount);
                    //首次加载完成后清除标识
                    if (firstLoad) {
                        firstLoad = false;
                    }
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    // The error carries the request's reload flag, so the caller can tell a failed
                    // refresh from a failed next page.
                    callback.onStarsError(e, req.isReload);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        // Both overrides cast without checking: a request other than CheckStarsReq, or a callback
        // other than CheckStarsCallback, throws ClassCastException.
        return loadStars((CheckStarsReq) reqParameter, (CheckStarsCallback) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        return createStarsSubscriber((CheckStarsReq) reqParameter, (CheckStarsCallback) baseCallback);
    }

    @Override
    public Observable.Transformer<List<RelationBean>, List<RelationBean>> buildTransformer() {
        return new Observable.Transformer<List<RelationBean>, List<RelationBean>>() {
            @Override
            public Observable<List<RelationBean>> call(Observable<List<RelationBean>> objectObservable) {
                // The delayError flag true makes observeOn deliver queued items before an error
                // instead of letting the error cut ahead of them.
                return objectObservable.subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread(), true);
            }
        };
    }

    /**
     * 检查关注回调，继承自{@link BaseCallback}
     */
    public interface CheckStarsCallback extends BaseCallback {
        /**
         * 面板加载关注请求信息
         *
         * @param stars     获取的关注信息
         * @param isRefresh 是否是刷新列表
         */
        void onStarsLoaded(List<RelationBean> stars, boolean isRefresh);

        /**
         * 加载关注出错
         *
         * @param e         错误信息
         * @param isRefresh 是否是刷新列表出错
         */
        void onStarsError(Throwable e, boolean isRefresh);

        /**
         * 更新关注数量
         */
        void onCountUpdated(int count);
    }

    /**
     * 检查关注用户请求对象，继承自{@link BaseReqParameter}
     */
    public static class CheckStarsReq extends BaseReqParameter {
        private Object userId;
        private int pageIndex;
        private boolean isReload;

        /**
         * 构造方法
         *
         * @param userId    用户id
         * @param pageIndex 分页id
         * @param isReload  是否是刷新列表请求
         */
        public CheckStarsReq(Object userId, int pageIndex, boolean isReload) {
            this.userId = userId;
            this.pageIndex = pageIndex;
            this.isReload = isReload;
            // The same flag is stored twice: mIsReload is read by the filter and isReload by the
            // subscriber.
            mIsReload = isReload;
        }
    }
}
