/*
 * Builds a randomized list of firework display metrics, plus an optional box animation, for one
 * show. loadGroupMetrics first checks whether metricsCache already holds at least two entries
 * including the key fireworkGifts[4]; if not, it loads every entity in data through an
 * LwfMetricsLoader and caches each non-default result by entity key. startLoad reads a count and a
 * box id from a PairSource and waits for the first readiness code. It then clones cached metrics
 * for each firework with a random kind, size, tag and delay, and reports the list through callback
 * on the main thread. metricsCache is the state shared by the loading, readiness and selection
 * steps, so selection finds nothing until it is filled.
 */
package com.selterel.livecore.animload.loader;

import android.text.TextUtils;
import android.util.Pair;

import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoader;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.LwfDisplayMetrics;
import com.selterel.livecore.animload.source.LoadModel;
import com.selterel.livecore.animload.source.PairSource;
import com.selterel.livecore.animload.source.Source2;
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
import java.util.Random;

public class FireBoxAnimGroup extends AnimLoader {
    /**
     * Filled by loadFireBoxGroup and emptied by reset. getMetricsByType looks entries up by
     * fireworkGifts[type], so a lookup succeeds only where an entity key equals one of those
     * entries.
     */
    private Map<String, LwfDisplayMetrics> metricsCache = new HashMap<>();
    private LwfMetricsLoader loader = new LwfMetricsLoader();
    /**
     * One generator shared by getRandom, the kind choice and the delay jitter in startLoad.
     */
    private Random random = new Random();
    /**
     * Draws an index in [0, fireworkCount) that favours values above 3. A draw above 3 ends the
     * loop at once, while a draw of 3 or less is kept only when nextInt(fake) returns 0, a chance
     * of 1/fake. With fake 3, a low draw survives one time in three and is redrawn otherwise; fake
     * 0 accepts the first draw. reject starts true so the body always runs once, and fireworkCount
     * must be positive for nextInt.
     */
    private int getRandom(Random random, int fake) {
        int result = 0;
        boolean reject = true;
        while (result <= 3 && reject) {
            result = random.nextInt(GiftConstants.fireworkCount);
            if (fake != 0) {
                reject = random.nextInt(fake) > 0 ? true : false;
            } else {
                reject = false;
            }
            Logger2.log("getFireworkAnimFromAsset---getRandom---while---result:"
                    + result + "---reject:" + reject + "---fake:" + fake);
        }
        Logger2.log("getFireworkAnimFromAsset---getRandom---result:" + result);
        return result;
    }

    /**
     *  按类型加载对应烟花
     */
    private LwfDisplayMetrics getMetricsByType(int type) {
        // Any type at or above fireworkCount falls back to type 0.
        if (type >= GiftConstants.fireworkCount) {
            type = 0;
        }
        LwfDisplayMetrics metrics = null;
        String key = GiftConstants.fireworkGifts[type];
        // When the requested kind is not cached, a cached kind at a lower index is used instead,
        // so the show still gets an animation.
        if (!metricsCache.containsKey(key)) {
            String tempKey;
            int tempType = type;
            // step down to the nearest cached type, wrapping around
            while (true) {
                // Below index 0 the walk restarts at fireworkCount - 2. It stops at the first
                // cached key, or when it comes back to type itself; then tempKey is the uncached
                // original and get returns null. Example: type 2 with only the key of type 0
                // cached steps to 1 (miss), then 0 (hit).
                if (--tempType < 0) {
                    tempType = GiftConstants.fireworkCount - 2;
                }
                tempKey = GiftConstants.fireworkGifts[tempType];
                boolean isOrigin = tempType == type;
                Logger2.log("getFireBoxAnimGroup---tempType:" + tempType + "---type:" + type);
                if (metricsCache.containsKey(tempKey) || isOrigin) {
                    break;
                }
            }
            metrics = metricsCache.get(tempKey);
        } else {
            metrics = metricsCache.get(key);
        }

        // The setters in startLoad act on this clone, not on the cached object. If clone throws,
        // the stack trace is printed and the cached object itself is returned.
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
     * Loads all entities concurrently through flatMap and emits only the cache readiness code (0
     * or -10), not the metrics. An error from any entity stops the remaining loads, and
     * onErrorResumeNext turns it into completion. toList therefore still emits, and the code
     * reflects whatever was cached before the error.
     */
    private Observable<Integer> loadFireBoxGroup(final List<AnimEntity> list) {
        if (loader == null) {
            loader = new LwfMetricsLoader();
        }
        Observable<Integer> release;
        release = Observable.fromIterable(list)
                .flatMap(new Function<AnimEntity, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(final AnimEntity entity) throws Exception {
                        return loader.loadAnim(entity)
                                .doOnNext(new Consumer<LwfDisplayMetrics>() {
                                    @Override
                                    public void accept(LwfDisplayMetrics metrics) throws Exception {
                                        // Only non-default metrics are cached;
                                        // LwfMetricsLoader.loadMetrics sets defAnim to false on
                                        // every metrics it resolves.
                                        if (metrics != null && !metrics.getDefAnim()) {
                                            if (metricsCache == null) {
                                                metricsCache = new HashMap<>();
                                            }
                                            Logger2.log("getFireBoxAnimGroup---"
                                                    + "down&load---fireBoxMetricsCache:"
                                                    + entity.getZipIcon());
                                            // Cached under the entity key, which is what
                                            // getMetricsByType and cacheReadyMapper look up.
                                            metricsCache.put(entity.getKey(), metrics);
                                        }
                                    }
                                });
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(Throwable throwable) throws Exception {
                        Logger2.log("getFireBoxAnimGroup---down&load---onErrorResumeNext!!!--------");
                        return Observable.empty();
                    }
                })
                .toList().map(cacheReadyMapper())
                .toObservable();
        return release;
    }

    /**
     * concat subscribes to loadFireBoxGroup only after checkCacheReady completes, and callers take
     * only the first value. When the cache is already ready, the 0 from checkCacheReady wins and
     * no entity is loaded again. A null data fails with NoSuchElementException, and data is cast
     * to a list of AnimEntity.
     */
    private Observable<Integer> loadGroupMetrics() {
        if (data == null) return Observable.error(new NoSuchElementException());
        return Observable.concat(checkCacheReady(), loadFireBoxGroup((List<AnimEntity>) data));
    }

    /**
     * Emits 0 when the cache is ready and completes empty otherwise, so the concat falls through
     * to loading.
     */
    private Observable<Integer> checkCacheReady() {
        return Observable.just(metricsCache)
                .map(cacheReadyMapper())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) throws Exception {
                        return integer == 0;
                    }
                });
    }

    /**
     * 0 when at least two metrics including the box metrics are cached, else -10
     */
    private <T> Function<T, Integer> cacheReadyMapper() {
        // The input is ignored and metricsCache is read when apply runs, which lets the same
        // mapper follow both Observable.just(metricsCache) and the toList result. Example: a cache
        // holding fireworkGifts[0] and fireworkGifts[4] gives 0; a cache holding only
        // fireworkGifts[4], or two keys without it, gives -10.
        return new Function<T, Integer>() {
            @Override
            public Integer apply(T t) throws Exception {
                return (metricsCache != null && metricsCache.size() >= 2
                        && metricsCache.containsKey(GiftConstants.fireworkGifts[4])
                        ) ?
                        0 : -10;
            }
        };
    }

    @Override
    protected Object resolve(LoadModel model, Source2 loadSource) {
        return getEntities(model, loadSource);
    }

    @Override
    protected void startLoad() {
        // Requires data and a PairSource whose pair holds the firework count in first (an Integer)
        // and the box id in second (a String, possibly empty).
        if (data==null || source==null || !(source instanceof PairSource)) return;
        final Pair pair = ((PairSource) source).getPair();
        if (pair == null) return;
        // Clamps the count to 0..10: 15 becomes 10, -2 becomes 0, 7 stays 7.
        final int count = (int) pair.first < 10 ?
                ((int) pair.first > 0 ? (int) pair.first : 0) : 10;
        // firstOrError keeps only the first readiness code: either 0 from the cache check or the
        // code computed after loading.
        addDisposable(loadGroupMetrics()
                .firstOrError()
                .map(
                        new Function<Integer, List<LwfDisplayMetrics>>() {
                            @Override
                            public List<LwfDisplayMetrics> apply(Integer result) throws Exception {
                                List<LwfDisplayMetrics> list = new ArrayList<LwfDisplayMetrics>();
                                // A non-zero code leaves the list empty, which the subscriber
                                // reports as -10 whenever at least one item was expected.
                                if (result == 0) {
                                    float fake = 3;
                                    for (int i = 0; i < count; i++) {
                                        int j = 0;
                                        // j stays 0 for counts up to 3. For larger counts, each
                                        // low j (3 or less) raises fake by 2, making later low
                                        // draws rarer. After two low draws fake is 7, so a low
                                        // value escapes a redraw only one time in seven.
                                        if (count > 3) {
                                            j = getRandom(random, (int) fake);
                                            if (j <= 3) {
                                                fake += 2;
                                            }
                                        }
                                        float multi;
                                        int kind;
                                        // Bigger shows draw from more kinds: 10 uses kinds 0-3,
                                        // 7-9 uses 0-2, 4-6 uses 0-1, and smaller shows use kind 0
                                        // only. The width multiplier grows with j, e.g. j 6 gives
                                        // 0.6 + 0.4 = 1.0; two or three fireworks use a fixed 0.93
                                        // and a single one 0.99.
                                        if (count >= 10) {
                                            kind = random.nextInt(4);
                                            multi = j / 10f + 0.4f;
                                        } else if (count > 6 && count <= 9) {
                                            kind = random.nextInt(3);
                                            multi = j / 10f + 0.4f;
                                        } else if (count > 3 && count <= 6) {
                                            kind = random.nextInt(2);
                                            multi = j / 10f + 0.4f;
                                        } else if (count > 1 && count <= 3) {
                                            kind = 0;
                                            multi = 0.93f;
                                        } else {
                                            kind = 0;
                                            multi = 0.99f;
                                        }
                                        // A null here skips the item and leaves the list one
                                        // short.
                                        LwfDisplayMetrics metrics = getMetricsByType(kind);
                                        if (metrics != null) {
                                            metrics.setOverlay(true);
                                            metrics.setRandom(true);
                                            metrics.getDisplayFrame().getWidth().setMultiby(multi);
                                            // Only the last firework is tagged box_next.
                                            metrics.setTag(i == count - 1 ? "box_next" : "fire_now");
                                            // The first firework starts at once; each later one
                                            // waits (11 - count) * 58 plus a jitter below count *
                                            // 64. Example: count 10 gives 58 plus 0..639, and
                                            // count 5 gives 348 plus 0..319.
                                            metrics.setDelay(i == 0 ? 0
                                                    : ((10 - count + 1) * 58 + random.nextInt(count * 64))
                                            );
                                            list.add(metrics);
                                        }
                                    }
                                    // The box animation is always looked up as type 4. It is added
                                    // only when a box id is present, and then without overlay,
                                    // random placement or delay.
                                    final LwfDisplayMetrics metrics = getMetricsByType(4);
                                    if(!TextUtils.isEmpty((String) pair.second) && metrics!=null) {
                                        metrics.setOverlay(false);
                                        metrics.setRandom(false);
                                        metrics.setBoxId((String) pair.second);
                                        metrics.setTag("box_now");
                                        metrics.setDelay(0);
                                        list.add(metrics);
                                    }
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
                        // One extra item is expected when a box id is given. For example, count 5
                        // with a box id needs 6 items, so any skipped item turns the code into
                        // -10. The list is delivered either way.
                        int countList = TextUtils.isEmpty((String) pair.second) ? count : count + 1;
                        int resCode = list.size() < countList ? -10 : 0;
                        if (callback != null) {
                            callback.onResult(new AnimResult<List<LwfDisplayMetrics>>(resCode, list));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error reaches the callback as code -99.
                        Logger2.log("getFireBoxAnimGroup---onSafeError:" + throwable.toString());
                        if (callback != null) {
                            callback.onError(-99, throwable);
                        }
                    }
                })
        );
    }

    public void setCallback(AnimCallback<List<LwfDisplayMetrics>> callback) {
        this.callback = callback;
    }

    protected List<AnimEntity> getEntities(LoadModel model, Source2<List<AnimEntity>> loadSource) {
        return loadSource.getData();
    }

    @Override
    public void reset() {
        super.reset();
        // After reset, loadFireBoxGroup recreates the loader; random needs no reset.
        loader = null;
        // An empty cache makes checkCacheReady emit nothing, so the next load goes through
        // loadFireBoxGroup again.
        if (metricsCache != null) metricsCache.clear();
    }

    /**
     * Runs loadGroupMetrics only to fill metricsCache. The readiness code is discarded, and errors
     * such as a null data are only logged.
     */
    public void clearDisposables() {
        addDisposable(loadGroupMetrics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .firstOrError()
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer resCode) throws Exception {}
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger2.log("getFireBoxAnimGroup---initFireBoxMetricsGroup---Throwable:"
                                + throwable.toString());
                    }
                }));
    }

}
