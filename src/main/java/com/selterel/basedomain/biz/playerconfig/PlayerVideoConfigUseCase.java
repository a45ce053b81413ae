/*
 * Loads the stored definition list for a media id and narrows it to one stream format for video
 * playback. createVideoPlayUrlObservable maps the request's mediaId through
 * LocalStorageService.loadDefinitions. It keeps the tertiary-format entries, or the quaternary
 * ones if there are no tertiary entries, and picks the last kept entry as the default. The
 * subscriber passes the result to PlayerVideoCallback.onSuccess and reports errors through
 * onFailure.
 */
package com.selterel.basedomain.biz.playerconfig;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PlayerVideoConfigUseCase extends BaseUseCase {



    /**
     * Result type for the video path, separate from PlayerUrlConfigUseCase.PlayUrlDataInfo.
     * definition stays null when no entry survives filtering.
     */
    public static class PlayUrlDataInfo {
        DefinitionList.Definition definition;
        List<DefinitionList.Definition> list;

        public void setDefinition(DefinitionList.Definition definition) {
            this.definition = definition;
        }

        public void setList(List<DefinitionList.Definition> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "PlayUrlDataInfo{" +
                    "definition=" + definition +
                    ", list=" + list +
                    '}';
        }
    }

    public static class Req extends BaseReqParameter {
        String mediaId;
    }

    public interface PlayerVideoCallback extends BaseCallback {
        void onSuccess(PlayUrlDataInfo info);

        void onFailure();
    }

    @Inject
    public PlayerVideoConfigUseCase(LocalStorageService dataRepository) {
        super(dataRepository);
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        Req req = (Req) baseReqParameter;
        PlayerVideoCallback playerVideoCallback = (PlayerVideoCallback) baseCallback;
        return createVideoPlayUrlObservable(req, playerVideoCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        Req req = (Req) baseReqParameter;
        PlayerVideoCallback videoCallback = (PlayerVideoCallback) baseCallback;
        return createSubscriber(req, videoCallback);
    }

    public Observable<PlayUrlDataInfo> createVideoPlayUrlObservable(Req req, PlayerVideoCallback playerVideoCallback) {
        // just followed by map emits one value per subscription, and that value may be null.
        return Observable.just(req.mediaId).map(new Func1<String, PlayUrlDataInfo>() {
            @Override
            public PlayUrlDataInfo call(String mediaId) {
                PlayUrlDataInfo info = null;
                LocalStorageService storageService = (LocalStorageService)dataRepository;
                DefinitionList definitionList = storageService.loadDefinitions(mediaId);
                // Three cases yield null info: a null definition list, a null entry list or an
                // empty entry list. The subscriber passes that null on to onSuccess unchanged.
                if(definitionList!=null){
                    List<DefinitionList.Definition> list = definitionList.getDefinition();
                    if(list==null || list.size()==0){
                        return info;
                    }
                    List<DefinitionList.Definition> newList = new ArrayList<>();
                    DefinitionList.Definition definition;
                    for (int i = 0,len = list.size(); i < len; i++) {
                        definition = list.get(i);
                        String ext = definition.getExt();
                        if (AppConfig.Settings2.tertiary.equals(ext)) {
                            newList.add(definition);
                        }
                    }
                    //没有匹配时改用另一种格式
                    if(newList.size()==0){
                        for (int i = 0,len = list.size(); i < len; i++) {
                            definition = list.get(i);
                            String ext = definition.getExt();
                            if (AppConfig.Settings2.quaternary.equals(ext)) {
                                newList.add(definition);
                            }
                        }
                    }
                    // The last kept entry becomes the default. For example, with tertiary entries
                    // in the order A, B, C, the default is C. If both passes find nothing, info is
                    // still built, with an empty list and a null definition.
                    DefinitionList.Definition defaultDefinition = null;
                    if (newList.size() > 0) {
                        defaultDefinition = newList.get(newList.size() - 1);
                    }
                    // The loaded DefinitionList is overwritten with the filtered entries. The list
                    // placed in info is read back from it after that.
                    definitionList.setDefinition(newList);

                    info = new PlayUrlDataInfo();
                    info.setList(definitionList.getDefinition());
                    if(defaultDefinition!=null){
                        info.setDefinition(defaultDefinition);
                    }
                }
                return info;
            }
        });
    }

    public Subscriber<PlayUrlDataInfo> createSubscriber(Req req, PlayerVideoCallback callback) {
        return new SafeSubscriber() {
            @Override
            public void onSafeNext(Object o) {
                handleInfo((PlayUrlDataInfo) o);
            }

            private void handleInfo(PlayUrlDataInfo info) {
                super.onSafeNext(info);
                // onSuccess is called for every emitted value, including null, so callbacks must
                // handle a null info.
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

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
