/*
 * Builds the display list for a cake group animation from per-gift LwfDisplayMetrics. Each
 * entity's metrics are loaded through an inner LwfMetricsLoader, and those that are not default
 * animations are cached by entity key. startLoad needs a GroupAnimSource with a cake bean. It
 * first checks whether the cache already holds the first two blessGifts keys, loads only if it
 * does not, and takes the first status emitted. On status 0 it assembles cloned metrics for
 * blessGifts 0, 2 and 1 plus a barrage entry built from the cake, and reports code 0 only if the
 * list has the expected size.
 */
package com.selterel.livecore.animload.loader;

import android.text.TextUtils;

import com.selterel.livecore.animload.AnimLoader;
import com.selterel.livecore.animload.source.GroupAnimSource;
import com.selterel.livecore.animload.source.LoadModel;
import com.selterel.livecore.animload.source.Source2;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.BirthCakeBean;
import com.selterel.livecore.animload.entity.LwfDisplayMetrics;
import com.selterel.livecore.domain.error.GiftConstants;
import com.selterel.utils.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Description：组合动画加载
 */
public class GroupAnimLoader extends AnimLoader<List<AnimEntity>, List<LwfDisplayMetrics>> {

    /**
     * Filled under AnimEntity.getKey() but read under GiftConstants.blessGifts entries, so entity
     * keys must equal those constants for validateCache to pass.
     */
    private Map<String, LwfDisplayMetrics> metricsCache = new HashMap<>();
    private LwfMetricsLoader metricsLoader = new LwfMetricsLoader();

    /**
     * Returns a clone so the tags and data that startLoad sets do not change the cached entry. If
     * cloning throws, the cached object itself is returned and gets modified.
     */
    private LwfDisplayMetrics getMetrics(String key) {

        LwfDisplayMetrics metrics = null;

        if (!TextUtils.isEmpty(key) && metricsCache.containsKey(key)) {
            metrics = metricsCache.get(key);
        }

        if (metrics != null) {
            try {
                metrics = (LwfDisplayMetrics) metrics.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return metrics;
    }

    /**
     * Loads every entity concurrently. An error from any one is swallowed: the stream ends early,
     * toList collects what arrived, and validateCache reports 0 or -10 from whatever was cached by
     * then.
     */
    private Observable<Integer> loadMetrics(List<AnimEntity> list) {

        if (metricsLoader == null) {
            metricsLoader = new LwfMetricsLoader();
        }

        return Observable.fromIterable(list)
                .flatMap(new Function<AnimEntity, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(final AnimEntity entity) throws Exception {
                        return metricsLoader.loadAnim(entity)
                                .doOnNext(new Consumer<LwfDisplayMetrics>() {
                                    @Override
                                    public void accept(LwfDisplayMetrics metrics) throws Exception {

                                        // Default animations are not cached, so a gift that only
                                        // resolved to its default keeps validateCache at -10.
                                        if (metrics != null && !metrics.getDefAnim()) {

                                            if (metricsCache == null) {
                                                metricsCache = new HashMap<>();
                                            }

                                            Logger2.log("getFireBoxAnimGroup---down&load---birthCakeMetricsCache:" + entity.getZipIcon());
                                            metricsCache.put(entity.getKey(), metrics);
                                        }
                                    }
                                });
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(Throwable throwable) throws Exception {

                        Logger2.log("getFireBoxAnimGroup---onErrorResumeNext" + throwable + "-----!!!");
                        return Observable.empty();
                    }
                }).toList()
                .map(validateCache())
                .toObservable();
    }

    // 先检查缓存，缓存不完整时再加载
    private Observable<Integer> loadGroup() {

        if (data == null) {
            return Observable.error(new NoSuchElementException());
        }

        // concat subscribes to loadMetrics only after checkCache completes. Because startLoad
        // takes only the first item, a complete cache yields 0 and no loading starts.
        return Observable.concat(checkCache(), loadMetrics(data));

    }

    /**
     * Emits 0 when both keys are cached; otherwise it completes empty, so concat moves on to
     * loading.
     */
    private Observable<Integer> checkCache() {

        return Observable.just(metricsCache)
                .map(this.<Map<String, LwfDisplayMetrics>>validateCache())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) throws Exception {
                        return integer == 0;
                    }
                });
    }

    /**
     * Ignores its input and checks the shared map: 0 when blessGifts[0] and blessGifts[1] are
     * cached, -10 otherwise. blessGifts[2] is not checked, so the middle entry can still be
     * missing on 0.
     */
    private <T> Function<T, Integer> validateCache() {

        return new Function<T, Integer>() {
            @Override
            public Integer apply(T camp) throws Exception {

                if (metricsCache != null
                        && metricsCache.containsKey(GiftConstants.blessGifts[0])
                        && metricsCache.containsKey(GiftConstants.blessGifts[1])) {
                    return 0;
                }

                return -10;
            }
        };
    }

    @Override
    protected List<AnimEntity> resolve(LoadModel model, Source2<List<AnimEntity>> source) {
        return getEntities(model, source);
    }

    @Override
    protected void startLoad() {

        // Only GroupAnimSource carries the cake bean; any other source ends here with no callback.
        if (data == null || source == null || !(source instanceof GroupAnimSource)) {
            return;
        }

        final BirthCakeBean cake = ((GroupAnimSource) source).getCakeBean();
        if (cake == null) {
            return;
        }

        addDisposable(loadGroup()
                .firstOrError()
                .map(new Function<Integer, List<LwfDisplayMetrics>>() {
                    @Override
                    public List<LwfDisplayMetrics> apply(Integer integer) throws Exception {

                        List<LwfDisplayMetrics> list = new ArrayList<>();
                        // On -10 the list stays empty and reaches the callback as a result with
                        // code -10, not as an error.
                        if (integer == 0) {

                            LwfDisplayMetrics metrics = getMetrics(GiftConstants.blessGifts[0]);
                            if (metrics != null) {
                                metrics.setTag("life_now");
                                metrics.setDataObj(cake.giftNames);
                                metrics.setClickType(3);
                                list.add(metrics);
                            }

                            metrics = getMetrics(GiftConstants.blessGifts[2]);
                            if (metrics != null) {
                                metrics.setTag("middle");
                                list.add(metrics);
                            }

                            metrics = getMetrics(GiftConstants.blessGifts[1]);
                            // The cake entry is added only when there is a subtitle, which matches
                            // the plus one in the size check below.
                            if (!TextUtils.isEmpty(cake.subtitle) && metrics != null) {
                                metrics.setTag("cake_now");
                                metrics.setDataId(cake.subtitle);
                                metrics.setClickType(2);
                                list.add(metrics);
                            }

                            // The barrage entry is always added and needs no cached metrics.
                            LwfDisplayMetrics barrage = new LwfDisplayMetrics();
                            barrage.setTag("barrage_now");
                            barrage.setDataId(cake.title);
                            barrage.setDataStage(cake.count);
                            list.add(barrage);
                        }

                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LwfDisplayMetrics>>() {
                    @Override
                    public void accept(List<LwfDisplayMetrics> list) throws Exception {

                        Logger2.log("getFireBoxAnimGroup---toList---sourceList:" + list.size());
                        // The expected size is blessGifts.length plus one when there is a
                        // subtitle. With three blessGifts and a subtitle, 3 + 1 = 4 needs
                        // life_now, middle, cake_now and barrage_now; a missing middle gives 3
                        // entries and result -10, although the list is still delivered.
                        int result = list.size() == GiftConstants.blessGifts.length + (TextUtils.isEmpty(cake.subtitle) ? 0 : 1) ? 0 : -10;
                        if (callback != null) {
                            callback.onResult(new AnimResult<>(result, list));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        Logger2.log("getFireBoxAnimGroup---onSafeError:" + throwable.toString());

                        if (callback != null) {
                            // Every failure reports -99 with its throwable.
                            callback.onError(-99, throwable);
                        }
                    }
                }));
    }

    /**
     * The model is not used; the entities are the source's own data.
     */
    protected List<AnimEntity> getEntities(LoadModel model, Source2<List<AnimEntity>> source) {
        return source.getData();
    }

    /**
     * metricsLoader is recreated by loadMetrics on the next load. Clearing the cache means the
     * next load fetches every gift again.
     */
    @Override
    public void reset() {
        super.reset();
        metricsLoader = null;
        if (metricsCache != null) {
            metricsCache.clear();
        }
    }

}
