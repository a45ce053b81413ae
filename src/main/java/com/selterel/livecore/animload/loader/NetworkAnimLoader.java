/*
 * Downloads or refreshes a list of animation entities in the background through the cache manager
 * and reports each returned status to the callback. startLoad returns without loading when there
 * is no data, when FileUtils2.getAvailableSize() is below 20, or when a context is set and the
 * network is not fast; with no context the network check is skipped. Loading starts after a
 * five-second delay. At most once every two days it also asks the cache manager to clean, and it
 * stores the time of that clean in DataCache.
 */
package com.selterel.livecore.animload.loader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.selterel.livecore.animload.AnimLoader;
import com.selterel.livecore.animload.source.LoadModel;
import com.selterel.livecore.animload.source.Source2;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.tga.data.DataCache;
import com.selterel.utils.common.FileUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description：网络加载、本地缓存的动画加载器
 */
public class NetworkAnimLoader extends AnimLoader<List<AnimEntity>, Object> {

    /**
     * Used only for the network check; reset nulls it.
     */
    private Context context;

    /**
     * Counts only Wi-Fi and LTE as fast. 2G, 3G, unknown subtypes, other connection types and no
     * active network are all slow; a mobile HSPA connection, for example, returns false, and
     * startLoad then skips the whole download.
     */
    private static boolean isNetworkFast(Context context) {

        boolean isFast = false;

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    isFast = true;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    switch (networkInfo.getSubtype()) {
                        // 2G
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            isFast = false;
                            break;
                        // 3G
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            isFast = false;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE://4g
                            isFast = true;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        default:
                            isFast = false;
                    }
            }
        } else {
            isFast = false;
        }

        return isFast;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected List<AnimEntity> resolve(LoadModel model, Source2<List<AnimEntity>> source) {
        return getEntities(model, source);
    }

    @Override
    protected void startLoad() {
        if (data == null) {
            return;
        }

        // Below 20, as FileUtils2 reports it, the load is skipped with no callback.
        if (FileUtils2.getAvailableSize() < 20) {
            return;
        }

        if (context != null && !isNetworkFast(context)) {
            return;
        }

        // The five seconds pass before the chain is subscribed; a reset within that window
        // disposes it before any entity loads.
        addDisposable(Observable.just(data).delaySubscription(5, TimeUnit.SECONDS)  //延时5秒加载
                .observeOn(Schedulers.io())
                .flatMap(new Function<List<AnimEntity>, ObservableSource<Integer>>() {

                    @Override
                    public ObservableSource<Integer> apply(List<AnimEntity> animEntities) throws Exception {

                        boolean clean = false;

                        // Defaults to 0 when nothing is stored, so the first run always cleans.
                        long lastClean = DataCache.instance().getSpCache().getLong("key_last_clean", 0);
                        long currentTime = System.currentTimeMillis();

                        // 172800000 ms is 48 × 3600 × 1000, which is two days. The new time is
                        // stored before the loads run, not after they finish.
                        if (currentTime - lastClean > 172800000L) {  //距上次清理超过2天则清理本地缓存
                            clean = true;
                            DataCache.instance().getSpCache().put("key_last_clean", currentTime);
                        }

                        final boolean finalClean = clean;
                        // Entities load concurrently. Each status emitted becomes one onResult
                        // call, in completion order, on a background thread rather than the main
                        // thread.
                        return Observable.fromIterable(animEntities)
                                .flatMap(new Function<AnimEntity, ObservableSource<Integer>>() {
                                    @Override
                                    public ObservableSource<Integer> apply(AnimEntity entity) throws Exception {
                                        return service.load(entity, finalClean);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                               @Override
                               public void accept(Integer integer) throws Exception {

                                   if (callback != null) {
                                       callback.onResult(new AnimResult<>(integer, null));
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                if (callback != null) {
                                    // An error from any entity ends the whole stream, so the
                                    // remaining entities report nothing further.
                                    callback.onError(-99, throwable);
                                }
                            }
                        }));

    }

    /**
     * The model is not used; the entities come straight from the source.
     */
    protected List<AnimEntity> getEntities(LoadModel model, Source2<List<AnimEntity>> source) {
        return source.getData();
    }

    /**
     * After loads are cancelled, the list object that resolve returned is emptied and dropped.
     */
    @Override
    public void reset() {
        super.reset();
        this.context = null;

        if (data != null) {
            data.clear();
            data = null;
        }
    }
}
