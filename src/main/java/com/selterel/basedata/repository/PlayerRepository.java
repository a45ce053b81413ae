/*
 * Exposes player playback settings held in the inherited config store: a hardware decoding flag
 * under one key, plus a stored play mode and definition. Reads are wrapped in Observable.create,
 * so the store is read anew on every subscription and errors reach the subscriber through onError.
 * getPlayerConfig combines the flag, the mode and definition strings, and the rate level from the
 * optional local storage service into one PlayerAllConfig.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.entity.clean.PlayerAllConfig;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.PlayerConfigService;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class PlayerRepository extends BaseRepository implements PlayerConfigService {

    /**
     * May be null, since the constructor stores it without a check. In that case getPlayerConfig
     * reports a rate level of -1.
     */
    LocalStorageService rateLevelSource;

    @Inject
    public PlayerRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore preferenceStore, AccountCache accountCache,
                            HeaderMapInterceptor headerMapInterceptor, LocalStorageService rateLevelSource) {
        super(apiClient, entityMapper, preferenceStore, accountCache, headerMapInterceptor);
        this.rateLevelSource = rateLevelSource;
    }

    @Override
    public Observable<Boolean> isConfigEnabled() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // The emitted value reflects only whether the key exists. setConfigEnabled
                    // writes under the same key.
                    subscriber.onNext(config.hasKey("key_play_hard"));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public void setConfigEnabled(boolean enabled) {
        config.storeTransient("key_play_hard", enabled);
    }

    @Override
    public Observable<PlayerAllConfig> getPlayerConfig() {
        return Observable.create(new Observable.OnSubscribe<PlayerAllConfig>() {
            @Override
            public void call(Subscriber<? super PlayerAllConfig> subscriber) {
                PlayerAllConfig allConfig = new PlayerAllConfig();
                try {
                    boolean ishard = config.hasKey("key_play_hard");
                    String tps = config.getString("common_play_mode", "SDFLV");
                    // HDFLV needs hardware decoding; fall back to SDFLV without it
                    if (!ishard && ("HDFLV").equals(tps)) {
                        tps = "SDFLV";
                    }
                    // A stored player mode wins, and the adjusted play mode is only the fallback.
                    // Example: no hardware flag, play mode HDFLV and no stored player mode gives
                    // mode SDFLV.
                    String mode = config.getString("player_mode_3.6.1", tps);
                    String defin = config.getString("com_play_defin", "high");

                    allConfig.setRateLevel(rateLevelSource != null ?
                            rateLevelSource.getCacheSize() : -1);
                    allConfig.setMode(mode);
                    allConfig.setHardSpeed(ishard);
                    allConfig.setGlobalsetdefin(defin);
                    // The config is emitted only after every field is set. Any exception before
                    // this point sends onError, and no partial config is delivered.
                    subscriber.onNext(allConfig);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }
}
