/*
 * Runs a LocalStorageService.hasDefinition check for a room id and a definition, and emits the
 * boolean result. The observable maps the request to that result and returns false when no
 * repository is set. The subscriber is a plain SafeSubscriber that ignores the callback, so the
 * result is not reported to the caller.
 */
package com.selterel.basedomain.biz.playerconfig;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SaveCurDefinitionUseCase extends BaseUseCase {

    /**
     * Filled by PlayerConfigManager.saveCurDefinition. Both fields are passed to hasDefinition
     * unchanged.
     */
    public static class Req extends BaseReqParameter{
        int roomid;
        DefinitionList.Definition curDefinition;
    }

    @Inject
    public SaveCurDefinitionUseCase(LocalStorageService dataRepository) {
        super(dataRepository);
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        Req req = (Req) baseReqParameter;
        return createSaveObservable(req,baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        Req req = (Req) baseReqParameter;
        return createSubscriber(req, baseCallback);
    }

    public Observable<Boolean> createSaveObservable(Req req, BaseCallback callback) {
        return Observable.just(req).map(new Func1<Req, Boolean>() {
            @Override
            public Boolean call(Req req) {
                boolean hasDefinition = false;
                if (dataRepository != null) {
                    hasDefinition = ((LocalStorageService) dataRepository).hasDefinition(req.roomid, req.curDefinition);
                }
                return hasDefinition;
            }
        });
    }

    public Subscriber<Boolean> createSubscriber(Req req, BaseCallback callback) {
        // Values and errors go only to SafeSubscriber's own handling.
        return new SafeSubscriber<Boolean>();
    }



}
