/*
 * Resolves the display metrics of one animation entity after its service reports the files loaded
 * with code 0. loadMetrics tries the in-memory metricsCache first, then scans the entity's cache
 * folder for an .ani file and a config.txt parsed with Gson, and caches the result under the zip
 * icon. loadAnim exposes this as an Observable for other loaders. startLoad runs it for data and
 * reports through callback: -4 when the service is already ready, then 0 with the metrics or an
 * error code. cacheDir is shared state set by loadFromDisk's filter and read by getCacheFile, so
 * that filter has to run first.
 */
package com.selterel.livecore.animload.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoader;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.LwfDisplayMetrics;
import com.selterel.livecore.animload.service.LoadException;
import com.selterel.livecore.animload.source.LoadModel;
import com.selterel.livecore.animload.source.Source2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.FileUtils2;
import com.selterel.utils.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class LwfMetricsLoader extends AnimLoader {

    /**
     * Keyed by zip icon; created lazily by ensureCache and dropped by reset.
     */
    private Map<String, LwfDisplayMetrics> metricsCache;
    /**
     * Set from the entity's cache path in loadFromDisk's filter before getCacheFile reads it.
     */
    private File cacheDir;
    /**
     * Read only by clearDisposables, which needs it non-null; reset clears it.
     */
    private Context context;

    private Observable<LwfDisplayMetrics> loadFromCache(final String key) {
        // Wrapping in just/flatMap runs the lookup at subscription time rather than when
        // loadMetrics builds the chain.
        return Observable.just(key).flatMap(new Function<String, ObservableSource<LwfDisplayMetrics>>() {
            @Override
            public ObservableSource<LwfDisplayMetrics> apply(String icon) throws Exception {
                ensureCache();
                LwfDisplayMetrics metrics = null;
                if (metricsCache.containsKey(key)) {
                    metrics = metricsCache.get(key);
                    // A cached entry whose lwf file no longer exists is evicted, so the disk
                    // source is read again.
                    if (metrics != null && !FileUtils2.exists(metrics.getLwfPath())) {
                        metricsCache.remove(key);
                        metrics = null;
                    }
                }
                // An entry missing a path, edges or a frame is treated as absent and emitted as
                // empty, but it stays in the cache.
                metrics = (metrics == null || TextUtils.isEmpty(metrics.getLwfPath())
                        || TextUtils.isEmpty(metrics.getTexPath())
                        || metrics.getEdges() == null
                        || metrics.getDisplayFrame() == null
                        || metrics.getOrignFram() == null
                ) ? null : metrics;
                return metrics == null ? Observable.<LwfDisplayMetrics>empty()
                        : Observable.just(metrics);
            }
        });
    }

    private Observable<LwfDisplayMetrics> loadFromDisk(final String key, final String path) {
        return Observable.just(key)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String icon) throws Exception {
                        // Passes only when both the key and the path pass their emptiness checks.
                        // On a failure the stream completes empty, and loadMetrics then ends with
                        // NoSuchElementException.
                        boolean code = !(ConnectivityUtils.isEmpty(icon) || TextUtils.isEmpty(path));
                        if (code) {
                            // getCacheFile below resolves the entity folder against this
                            // directory.
                            cacheDir = new File(path);
                        }
                        return code;
                    }
                })
                .flatMap(new Function<String, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(String icon) throws Exception {
                        File file = getCacheFile(key);
                        if (file != null) {
                            String configRoot = file.getAbsolutePath(), name = "";
                            int cfgCount = 0, aniCount = 0;
                            LwfDisplayMetrics m = null;
                            File[] files = file.listFiles();
                            for (File f : files) {
                                // The suffix match is case-insensitive, so a name like X.ANI
                                // counts, and any name ending in config.txt counts as a config.
                                if (f.getName().toLowerCase().endsWith(".ani")) {
                                    aniCount++;
                                    name = f.getName();
                                } else if (f.getName().toLowerCase().endsWith("config.txt")) {
                                    cfgCount++;
                                    String cfg = FileUtils2.readText(f.getAbsolutePath());
                                    if (!TextUtils.isEmpty(cfg)) {
                                        // With several config files the last one read wins, but
                                        // cfgCount then exceeds 1 and the paths are not set.
                                        m = new Gson().fromJson(cfg, LwfDisplayMetrics.class);
                                    }
                                }
                            }
                            // Paths are filled only for exactly one .ani and one config. Example:
                            // folder /c/k holding a.ani gives lwfPath /c/k/a.ani and texPath
                            // /c/k/. Otherwise a parsed m is still emitted as read from the
                            // config.
                            if (aniCount == 1 && cfgCount == 1
                                    && m != null && !TextUtils.isEmpty(configRoot) && !TextUtils.isEmpty(name)
                            ) {
                                m.setLwfPath(configRoot + File.separator + name);
                                m.setTexPath(configRoot + File.separator);
                            }
                            return m == null ? Observable.<LwfDisplayMetrics>empty() : Observable.just(m);
                        }
                        return Observable.empty();
                    }
                }).doOnNext(new Consumer<LwfDisplayMetrics>() {
                    @Override
                    public void accept(LwfDisplayMetrics metrics) throws Exception {
                        // metricsCache exists here because loadFromCache, which runs first in the
                        // concat in loadMetrics, calls ensureCache.
                        if (metrics != null && metricsCache != null) {
                            metricsCache.put(key, metrics);
                        }
                    }
                });
    }

    private Observable<LwfDisplayMetrics> loadMetrics(final AnimEntity entity) {
        // concat subscribes to the disk source only after the cache source completes. The take(1)
        // in loadAnim and the firstOrError in startLoad end the chain on a cache hit, so the disk
        // is not scanned then.
        return Observable.concat(loadFromCache(entity.getZipIcon()),
                loadFromDisk(entity.getZipIcon(), entity.getCachePath()))
                .switchIfEmpty(new Observable<LwfDisplayMetrics>() {
                    @Override
                    protected void subscribeActual(Observer<? super LwfDisplayMetrics> observer) {
                        observer.onError(new NoSuchElementException());
                    }
                })
                .flatMap(new Function<LwfDisplayMetrics, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(LwfDisplayMetrics metrics) throws Exception {
                        return metrics == null ? Observable.<LwfDisplayMetrics>error(new NoSuchElementException())
                                : Observable.just(metrics);

                    }
                })
                .map(new Function<LwfDisplayMetrics, LwfDisplayMetrics>() {
                    @Override
                    public LwfDisplayMetrics apply(LwfDisplayMetrics metrics) throws Exception {
                        // Marking the metrics non-default is what lets FireBoxAnimGroup cache
                        // them.
                        if (metrics == null) metrics = new LwfDisplayMetrics();
                        metrics.setDefAnim(false);
                        Logger2.log("getFireBoxAnimGroup---loadLarge---LwfDisplayMetrics:"
                                + metrics.getLwfPath());
                        return metrics;
                    }
                });
    }

    private File getCacheFile(String key) {
        // Returns the folder named key inside cacheDir when the exists check passes, else null.
        return FileUtils2.exists(cacheDir, key)
                ? new File(cacheDir.getAbsolutePath() + File.separator + key) : null;
    }

    /**
     * Reads the bundled asset lwf/default_ani/config.txt into one string, joining lines without
     * separators. On an IOException it returns the text read so far, which may be empty.
     */
    private String clearDisposables() {
        InputStream inputStream;
        StringBuilder text = new StringBuilder();
        BufferedReader reader;
        try {
            inputStream = context.getAssets().open("lwf/default_ani/config.txt");
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String str;
            while ((str = reader.readLine()) != null) {
                text.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    private void ensureCache() {
        if (metricsCache == null) {
            metricsCache = new HashMap<>();
        }
    }


    /**
     * Loads the display metrics of an entity once the service reports it ready,
     * from the memory cache first and then from its cache directory.
     */
    public Observable<LwfDisplayMetrics> loadAnim(final AnimEntity newEntity) {
        // A null entity yields an empty stream rather than an error.
        if (newEntity == null) return Observable.empty();
        // Stores the entity in data. The later loadMetrics call reads the argument, so
        // overlapping calls on one loader each keep their own entity.
        this.data = newEntity;
        // take(1) ends the chain after the first metrics and disposes the upstream.
        return Observable.just(newEntity)
                .flatMap(new Function<AnimEntity, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(AnimEntity entity) throws Exception {
                        return service.load(entity);
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(Integer resCode) throws Exception {
                        // Only code 0 leads to reading metrics. Any other code is logged and the
                        // stream completes empty, so the caller gets nothing for this entity.
                        if (resCode == 0) {
                            return loadMetrics(newEntity);
                        }
                        Logger2.log("getFireBoxAnimGroup---loadLwfDM:" + resCode);
                        return Observable.<LwfDisplayMetrics>empty();
                    }
                })
                .take(1);
    }

    @Override
    protected Object resolve(LoadModel model, Source2 loadSource) {
        return getEntities(model, loadSource);
    }

    @Override
    protected void startLoad() {
        // Does nothing when no entity has been set.
        if (data == null) return;
        addDisposable(Observable.just((AnimEntity) data)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnimEntity>() {
                    @Override
                    public void accept(AnimEntity entity) throws Exception {
                        // On the main thread, reports -4 when the service says the entity is ready
                        // already; loading continues afterwards.
                        if (callback != null && service.isReady(entity))
                            callback.onResult(new AnimResult(-4, null));
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<AnimEntity, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(AnimEntity entity) throws Exception {
                        return service.load(entity);
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<LwfDisplayMetrics>>() {
                    @Override
                    public ObservableSource<LwfDisplayMetrics> apply(Integer resCode) throws Exception {
                        // A non-zero code becomes a LoadException so the error handler can forward
                        // that code. This branch reads data again at this point rather than using
                        // the emitted entity.
                        return resCode == 0
                                ? loadMetrics((AnimEntity) data)
                                : Observable.<LwfDisplayMetrics>error(new LoadException(resCode));
                    }
                })
                .firstOrError()
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends LwfDisplayMetrics>>() {
                    @Override
                    public SingleSource<? extends LwfDisplayMetrics> apply(Throwable throwable) throws Exception {
                        // Passes every error on unchanged.
                        return Single.error(throwable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LwfDisplayMetrics>() {
                    @Override
                    public void accept(LwfDisplayMetrics metrics) throws Exception {
                        if (callback != null) callback.onResult(new AnimResult(0, metrics));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            // LoadException codes from service.load are passed through. Anything
                            // else, including the NoSuchElementException raised when no metrics
                            // were found, becomes -99.
                            int code = throwable instanceof LoadException
                                    ? ((LoadException) throwable).getCode() : -99;
                            callback.onError(code, throwable);
                        }
                    }
                }));
    }

    public void setCallback(AnimCallback<LwfDisplayMetrics> callback) {
        this.callback = callback;
    }

    protected AnimEntity getEntities(LoadModel model, Source2<AnimEntity> loadSource) {
        return loadSource.getData();
    }

    @Override
    public void reset() {
        super.reset();
        // ensureCache and loadFromDisk's filter recreate metricsCache and cacheDir on the next
        // load.
        context = null;
        cacheDir = null;
        metricsCache = null;
    }
}
