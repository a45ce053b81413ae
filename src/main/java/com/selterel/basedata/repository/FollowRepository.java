/*
 * Implements the social features on top of RelationshipService: following and unfollowing, fan and
 * star lists, check-ins and relation state, while keeping SubListCache in step with follow state.
 * Follow requests first pass a local per-id rate limiter. getFeed concatenates that check with the
 * network call and takes the first item, so a rejection stops the request. Successful follows add
 * the id to the cache and unfollows remove it; getFollowIds rewrites the list and syncSocial
 * clears it. Only getSocialText uses the encryption interceptor, and it feeds the returned data
 * back into it.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.SubActionCheckInfo;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.RelationshipService;
import com.selterel.basedata.net.interceptor.CookieMatrixInterceptor;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.repository.user.cache.SubListCache;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.entity.FeedBean;
import com.selterel.basedomain.entity.clean.AllFans;
import com.selterel.basedomain.entity.clean.AllStarIDs;
import com.selterel.basedomain.entity.clean.ClockInEntity;
import com.selterel.basedomain.entity.clean.EncryptionMatrixInfo;
import com.selterel.basedomain.entity.clean.FollowResult;
import com.selterel.basedomain.entity.clean.LoyalFans;
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.basedomain.entity.clean.RelationState;
import com.selterel.basedomain.entity.clean.common.AllStars;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class FollowRepository extends BaseRepository implements SocialService {

    /**
     * Holds followed ids as strings; written by getFollowIds, getFeed, getFeedDetail and
     * syncSocial.
     */
    private SubListCache userCache;
    /**
     * Created lazily on the first rate check rather than in the constructor, then kept for the
     * life of this repository.
     */
    private SubActionRateLimiter rateLimiter;
    private CookieMatrixInterceptor encryptionInterceptor;
    /**
     * Shared by getFeed and getFeedDetail to turn a follow or unfollow response into a FeedBean
     * carrying the result code, fan count and follow status.
     */
    private Func1<FollowResult, FeedBean> feedMapper = new Func1<FollowResult, FeedBean>() {
        @Override
        public FeedBean call(FollowResult result) {
            FeedBean bean = new FeedBean();
            bean.setCode(result.getCode());
            bean.setCount(result.getFansCount());
            bean.setFollowStatus(result.getFollowStatus());
            return bean;
        }
    };

    @Inject
    public FollowRepository(SubListCache userCache, ApiClient apiClient, EntityMapper entityMapper, PreferenceStore config,
                            AccountCache accountCache, HeaderMapInterceptor interceptor,
                            CookieMatrixInterceptor encryptionInterceptor) {
        super(apiClient, entityMapper, config, accountCache, interceptor);
        this.userCache = userCache;
        this.encryptionInterceptor = encryptionInterceptor;
    }

    /**
     * Tracks, per target id, how many follow attempts came within a minute of the previous
     * attempt, and bans the id for ten minutes once the count would go past five.
     */
    private static class SubActionRateLimiter {
        // access-ordered, so the least recently used entry is evicted once more than 10 are cached
        private LinkedHashMap<Integer, SubActionCheckInfo> infoCache = new LinkedHashMap<>(0, 0.75f, true);


        private synchronized void putInfo(int id, SubActionCheckInfo checkInfo) {
            // With access order the first entry in iteration is the one used longest ago, so
            // removing it evicts the stalest id. The size check runs before the put, so the map
            // can hold 11 entries: at size 10 nothing is removed, and at 11 one is dropped before
            // adding.
            if (infoCache.size() > 10) {
                Iterator<Map.Entry<Integer, SubActionCheckInfo>> iterator = infoCache.entrySet().iterator();
                if (iterator.hasNext()) {
                    iterator.next();
                    iterator.remove();
                }
                Logger2.log("sub cache remove");
            }
            infoCache.put(id, checkInfo);
        }

        private boolean allowRequest(Integer id) {
            // Reading an access-ordered map also moves the entry to the end, so every check counts
            // as a use for eviction.
            SubActionCheckInfo checkInfo = infoCache.get(id);
            if (checkInfo == null) {
                checkInfo = new SubActionCheckInfo();
                putInfo(id, checkInfo);
            }
            boolean allow = false;
            long now = System.currentTimeMillis();
            // The previous request time is read before updateTime overwrites it. The window is
            // therefore measured from the last attempt, not from the first in a burst, and
            // attempts made while banned still move that time forward.
            long last = checkInfo.requestTime;
            checkInfo.updateTime(now);
            if (checkInfo.isBan()) {
                return allow;
            }
            //1分钟内请求次数加1
            if (now - last > 60_000L) {
                checkInfo.subCount = 1;
                allow = true;
            } else {
                // Example with attempts 10 s apart after a quiet minute: the first resets subCount
                // to 1, and the next four raise it to 2, 3, 4 and 5 and are allowed. The sixth
                // finds 5, calls ban with 600000 ms and is rejected.
                if (checkInfo.subCount < 5) {
                    checkInfo.subCount++;
                    allow = true;
                } else {
                    checkInfo.ban(10 * 60_000L);
                }
            }
            return allow;
        }
    }

    /**
     * Emits a FeedBean only when the limiter rejects the id, then always completes. When the
     * request is allowed, the Observable completes empty, which lets the concat in getFeed go on
     * to the network call.
     */
    private Observable<FeedBean> checkFrequency(final int id) {
        return Observable.create(new Observable.OnSubscribe<FeedBean>() {
            @Override
            public void call(Subscriber<? super FeedBean> subscriber) {
                Logger2.log("checksub freq start");
                if (rateLimiter == null) {
                    rateLimiter = new SubActionRateLimiter();
                }
                // Any exception from the limiter is printed and treated as allowed, because
                // nothing has been emitted before onCompleted.
                try {
                    boolean frequent = false;
                    if (!rateLimiter.allowRequest(id)) {
                        frequent = true;
                    }
                    Logger2.log("checksub freq frequent" + frequent);
                    if (frequent) {
                        // code -1000 marks a request rejected by the local rate limit
                        FeedBean bean = new FeedBean();
                        bean.setSuccess(false);
                        bean.setCode(-1000);
                        subscriber.onNext(bean);
                    }
                    Logger2.log("checksub freq finish");
                }catch (Exception e){
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        });
    }


    @Override
    public Observable<List<Integer>> getFollowIds() {
        RelationshipService service = apiClient.createService(RelationshipService.class);
        // uid comes from the logged-in account; a value of zero or below makes the stream fail at
        // once without sending a request.
        int uid = NumberUtil.parseInt(getAccountCache().getUserAccount().getUid());
        if (uid <= 0) {
            return Observable.error(new Exception("uid<=0"));
        }
        return service.getAllStarIds(uid)
                .map(new Func1<AllStarIDs, List<Integer>>() {
                    @Override
                    public List<Integer> call(AllStarIDs allStarIDs) {
                        return allStarIDs.getUserIDs();
                    }
                })
                .doOnNext(new Action1<List<Integer>>() {
                    @Override
                    public void call(List<Integer> subIds) {
                        // The cache is rewritten with the string form of every non-null id, while
                        // the Integer list goes downstream unchanged; a null list leaves the cache
                        // as it was.
                        if (subIds != null) {
                            List<String> follows = new ArrayList<>();
                            for (Integer id : subIds) {
                                if (id != null)
                                    follows.add(id.toString());
                            }
                            userCache.saveEntries(follows);
                        }
                    }
                });
    }

    @Override
    public Observable<FeedBean> getFeed(final int id) {
        RelationshipService service = apiClient.createService(RelationshipService.class);
        Observable<FeedBean> observable = service.follow(id)
                .map(feedMapper);
        // If checkFrequency emits its -1000 bean, first() takes it and the follow request is never
        // subscribed. Otherwise concat subscribes to the network call and first() returns its
        // first result, failing with NoSuchElementException if that completes empty.
        return Observable.concat(checkFrequency(id), observable)
                .first()
                .doOnNext(new Action1<FeedBean>() {
                    @Override
                    public void call(FeedBean feedBean) {
                        // The id is added only when handleResult(true) accepts the bean; this also
                        // runs for the locally rejected bean.
                        if (feedBean != null && feedBean.handleResult(true)) {
                            userCache.addEntry("" + id);
                        }
                    }
                });
    }

    @Override
    public Observable<List<RelationBean>> getRelations(Object param) {
        RelationshipService service = apiClient.createService(RelationshipService.class);
        return service.getLoyalFans(param)
                .map(new Func1<LoyalFans, List<RelationBean>>() {
                    @Override
                    public List<RelationBean> call(LoyalFans loyalFans) {
                        return loyalFans.fans;
                    }
                });
    }

    @Override
    public Observable<AllStars> getAllStars(Object param, int page) {
        RelationshipService service = apiClient.createService(RelationshipService.class);
        return service.getStars(param, page);
    }

    @Override
    public Observable<String> getSocialText(Object id, Object type) {
        // The only service in this class built with encryptionInterceptor passed to createService.
        RelationshipService service = apiClient.createService(RelationshipService.class, encryptionInterceptor);
        return service.getEncryptionMatrixInfo(id, type).map(new Func1<EncryptionMatrixInfo, String>() {
            @Override
            public String call(EncryptionMatrixInfo encryptionMatrixInfo) {
                String text = null;
                // On code 0 the data goes to computeMatrix before being emitted; any other code
                // emits null, so subscribers must accept a null string.
                if (encryptionMatrixInfo.getCode() == 0) {
                    encryptionInterceptor.computeMatrix(encryptionMatrixInfo.getData());
                    text = encryptionMatrixInfo.getData();
                }
                return text;
            }
        });
    }

    @Override
    public Observable<Void> syncSocial() {
        // Clears the cache on subscribe and then completes without emitting.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                userCache.clear();
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<FeedBean> getFeedDetail(final int id) {
        RelationshipService service = apiClient.createService(RelationshipService.class);
        // Unfollow goes straight to the network with no rate check; the id is removed from the
        // cache only when handleResult(false) accepts the result.
        Observable<FeedBean> ob = service.unfollow(id).map(feedMapper);
        return ob.doOnNext(new Action1<FeedBean>() {
            @Override
            public void call(FeedBean feedBean) {
                if (feedBean != null && feedBean.handleResult(false)) {
                    userCache.removeEntry("" + id);
                }
            }
        });
    }

    @Override
    public Observable<ClockInEntity> getClockIn(Object param) {
        RelationshipService service = apiClient.createService(RelationshipService.class);
        return service.checkIn(param);
    }

    @Override
    public Observable<AllFans> getAllFans(Object param, int page) {
        RelationshipService service = apiClient.createService(RelationshipService.class);
        return service.getFans(param, page);
    }

    @Override
    public Observable<String> getSocialCode() {
        RelationshipService service = apiClient.createService(RelationshipService.class);
        return service.getServerTime();
    }

    @Override
    public Observable<FeedBean> getFeedById(final int streamId) {
        return apiClient.createService(RelationshipService.class)
                .getRelationState(NumberUtil.parseInt(getAccountCache().getUserAccount().getUid()), streamId)
                .map(new Func1<RelationState, FeedBean>() {
                    @Override
                    public FeedBean call(RelationState relationState) {
                        // Follow state comes from isIsFollow: true gives followStatus 1 and false
                        // gives 0, and the fan count is copied. The response's result code is not
                        // carried into the bean.
                        FeedBean bean = new FeedBean();
                        bean.setFollow(relationState.isIsFollow());
                        bean.setCount(relationState.getFansCount());
                        bean.setFollowStatus(relationState.isIsFollow() ? 1 : 0);
                        return bean;
                    }
                });
    }

    @Override
    public Observable<SignHostInfoBean> getSignHostInfo(Object param) {
        RelationshipService service = apiClient.createService(RelationshipService.class);
        return service.getCheckInInfo(param);
    }

    @Override
    public Observable<String> getSocialStatus() {
        RelationshipService service = apiClient.createService(RelationshipService.class);
        return service.getMyIp();
    }
}
