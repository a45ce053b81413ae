/*
 * Loads VIP resource text, raw files and item configuration from the config API host for the
 * MiscService contract. fetchStatus keeps a disk-cache copy of the VIP resources under a single
 * key. A network read refreshes that entry, and a cache read falls back to the network when the
 * entry is empty. The remaining methods create an ItemApi through createService at call time and
 * return its stream or call unchanged.
 */
package com.selterel.livecore.data.repository;

import android.text.TextUtils;

import com.selterel.livearch.core.ApiUrls.Hosts;
import com.selterel.livearch.rx.RetryWithDelay;
import com.selterel.livearch.presenter2.BasePresenter2;
import com.selterel.livecore.data.net.api.ItemApi;
import com.selterel.livecore.domain.repository.MiscService;
import com.selterel.tga.data.DataCache;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class VipResRepository extends BasePresenter2 implements MiscService {

    private ItemApi api;

    public VipResRepository() {
        api = createService(ItemApi.class);
    }

    @Override
    protected String getBaseUrl() {
        return Hosts.configApi;
    }

    @Override
    public Observable<String> fetchStatus(final boolean remote) {

        // When remote is false, the resources are always fetched from the network; when it is
        // true, the cache is tried first below.
        if (!remote) {
            return api.getVipResources()
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(@NonNull String s) throws Exception {
                            String result = DataCache.instance().getDiskCache().getAsString("live_core_key_vipres");
                            // The entry is written only when the cache is empty or differs from
                            // the response, so identical text is not rewritten.
                            if (TextUtils.isEmpty(result) || !result.equals((s))) {
                                DataCache.instance().getDiskCache().put("live_core_key_vipres", s);
                            }
                            return s;
                        }
                    })
                    .retryWhen(new RetryWithDelay(-1));
        }
        // Emitting the flag through just defers the cache read until subscription, so each
        // subscriber reads the entry as it is at that moment, not when fetchStatus was called.
        return Observable.just(remote)
                .flatMap(new Function<Boolean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull Boolean aBoolean)
                            throws Exception {
                        String result = DataCache.instance().getDiskCache().getAsString("live_core_key_vipres");
                        if (!TextUtils.isEmpty(result)) {
                            return Observable.just(result);
                        } else {
                            // An empty cache falls through to the network path, which also fills
                            // the cache for later cached reads.
                            return fetchStatus(false);
                        }
                    }
                });
    }

    @Override
    public Call<ResponseBody> requestRaw(String url) {
        return createService(ItemApi.class)
                .downloadUrl(url);
    }

    @Override
    public Observable<String> fetchConfig() {
        ItemApi api = createService(ItemApi.class);
        // If createService returns null, the caller gets an error stream carrying a
        // NullPointerException instead of a failure at call time; fetchInfo below does the same.
        return api == null ? Observable.<String>error(new NullPointerException()) : api.getAllItems();
    }

    @Override
    public Observable<String> fetchInfo(Object param) {
        ItemApi api = createService(ItemApi.class);
        return api == null ? Observable.<String>error(new NullPointerException()) : api.getItemConfigs(param);
    }
}
