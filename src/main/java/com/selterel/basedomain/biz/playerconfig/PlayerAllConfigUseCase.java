/*
 * Fetches the full player configuration from PlayerConfigService and hands each non-null result to
 * a PlayerAllConfigCallback. buildObservable and buildSubscriber cast the generic callback to
 * PlayerAllConfigCallback, so callers must pass that type or null. The observable is the service's
 * getPlayerConfig stream as it is, and the subscriber forwards what that stream emits.
 */
package com.selterel.basedomain.biz.playerconfig;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.PlayerConfigService;
import com.selterel.basedomain.entity.clean.PlayerAllConfig;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class PlayerAllConfigUseCase extends BaseUseCase {

    /**
     * Receives the loaded configuration. It is not called for a null config, and it has no failure
     * method, so an empty result reaches the caller as silence.
     */
    public interface PlayerAllConfigCallback extends BaseCallback{
        void onSuccess(PlayerAllConfig playerConfig);
    }

    @Inject
    public PlayerAllConfigUseCase(PlayerConfigService dataRepository) {
        super(dataRepository);
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return createObservable(baseReqParameter, (PlayerAllConfigCallback) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return createSubscriber(baseReqParameter, (PlayerAllConfigCallback) baseCallback);
    }

    public Observable<PlayerAllConfig> createObservable(BaseReqParameter parameter, PlayerAllConfigCallback callback) {
        Observable<PlayerAllConfig> observable = ((PlayerConfigService) dataRepository).getPlayerConfig();
        return observable;
    }

    public Subscriber<PlayerAllConfig> createSubscriber(BaseReqParameter parameter, PlayerAllConfigCallback callback) {
        return new SafeSubscriber() {
            @Override
            public void onSafeNext(Object o) {
                handleConfig((PlayerAllConfig) o);
            }

            private void handleConfig(PlayerAllConfig config) {
                // The base SafeSubscriber handling runs before the callback. A null config or a
                // null callback skips only the callback.
                super.onSafeNext(config);
                if (callback != null && config != null) {
                    callback.onSuccess(config);
                }
            }
        };
    }
}
