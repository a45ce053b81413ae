/*
 * Connects a definition request to the PlayerUrlCallback interface used by PlayerUrlConfigUseCase.
 * buildObservable and buildSubscriber cast the callback to
 * PlayerUrlConfigUseCase.PlayerUrlCallback, so callers must pass that type or null.
 * createObservable records the request's curDefinition in a field and returns Observable.empty(),
 * which completes without emitting. The subscriber forwards emitted values to onSuccess and errors
 * to onFailure.
 */
package com.selterel.basedomain.biz.playerconfig;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.PlayerConfigService;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.clean.PlayerAllConfig;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class TvkDefinitionUseCase extends BaseUseCase {

    private EntityMapper entityMapper;

    private PlayerConfigService playerConfigRepository;
    /**
     * Overwritten by each createObservable call, so it holds the curDefinition of the most recent
     * request. It is shared by all calls on this instance.
     */
    private String currentDefinition;


    @Inject
    public TvkDefinitionUseCase(LocalStorageService repository, PlayerConfigService playerConfigService, EntityMapper entityMapper) {
        super(repository);
        this.playerConfigRepository = playerConfigService;
        this.entityMapper = entityMapper;
    }

    public static class Req extends BaseReqParameter{
        String id;
        List<String> defns;
        boolean isVideo;
        String curDefinition;
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        Req req = (Req) baseReqParameter;
        PlayerUrlConfigUseCase.PlayerUrlCallback playerUrlCallback = (PlayerUrlConfigUseCase.PlayerUrlCallback) baseCallback;
        return createObservable(req, playerUrlCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        Req req = (Req) baseReqParameter;
        PlayerUrlConfigUseCase.PlayerUrlCallback playerUrlCallback = (PlayerUrlConfigUseCase.PlayerUrlCallback) baseCallback;
        return createSubscriber(req, playerUrlCallback);
    }

    public Observable<PlayerUrlConfigUseCase.PlayUrlDataInfo> createObservable(Req req, PlayerUrlConfigUseCase.PlayerUrlCallback callback) {
        Observable<PlayerAllConfig> configObservable = playerConfigRepository.getPlayerConfig();
        currentDefinition = req.curDefinition;
        return Observable.empty();
    }

    public Subscriber<PlayerUrlConfigUseCase.PlayUrlDataInfo> createSubscriber(Req req, PlayerUrlConfigUseCase.PlayerUrlCallback callback) {
        return new SafeSubscriber() {
            @Override
            public void onSafeNext(Object o) {
                handleInfo((PlayerUrlConfigUseCase.PlayUrlDataInfo) o);
            }

            // Unlike PlayerUrlConfigUseCase's subscriber, this one sends a null info to onSuccess,
            // not to onFailure.
            private void handleInfo(PlayerUrlConfigUseCase.PlayUrlDataInfo info) {
                super.onSafeNext(info);
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            // Errors reach the callback only as onFailure, with no detail from the throwable.
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        };
    }

}
