/*
 * Chooses the stream definition list, the format and a default definition for playback by
 * combining the player configuration with a definition list. createPlayUrlObservable pairs the
 * config stream with one of two lists: a list loaded from LocalStorageService by room id, or a
 * list given in the request. buildPlayUrlDataInfo filters that list by format and mode through
 * selectDefinitions, filterWithFallback and filterByExt. It may switch to the tertiary format in
 * "HLS " mode when low mode is shown, then picks a default by rate level or by pickByPriority. The
 * subscriber turns a null result or an error into onFailure and a built PlayUrlDataInfo into
 * onSuccess.
 */
package com.selterel.basedomain.biz.playerconfig;

import android.text.TextUtils;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.PlayerConfigService;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.clean.PlayerAllConfig;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

public class PlayerUrlConfigUseCase extends BaseUseCase {

    /**
     * Source of the per-room definition lists used by the room-mode path. When it is null, that
     * path produces no info.
     */
    private LocalStorageService definitionRepository;

    @Inject
    public PlayerUrlConfigUseCase(PlayerConfigService dataRepository,LocalStorageService definitionRepository) {
        super(dataRepository);
        this.definitionRepository = definitionRepository;
    }

    /**
     * Result handed to PlayerUrlCallback. Its fields are set only inside buildPlayUrlDataInfo.
     */
    public static class PlayUrlDataInfo {
        DefinitionList.Definition definition;
        List<DefinitionList.Definition> list;
        String format;
        String mode;
        boolean isShowLowMode;
        boolean isHardSpeed;
        boolean isHideLowModeBlue;

        public DefinitionList.Definition getDefinition() {
            return definition;
        }

        public List<DefinitionList.Definition> getList() {
            return list;
        }

        public String getFormat() {
            return format;
        }

        public String getMode() {
            return mode;
        }

        public boolean isShowLowMode() {
            return isShowLowMode;
        }

        public boolean isHardSpeed() {
            return isHardSpeed;
        }

        public boolean isHideLowModeBlue() {
            return isHideLowModeBlue;
        }

        @Override
        public String toString() {
            return "PlayUrlDataInfo{" +
                    "definition=" + definition +
                    ", list=" + list +
                    ", format='" + format + '\'' +
                    ", mode='" + mode + '\'' +
                    ", isShowLowMode=" + isShowLowMode +
                    ", isHardSpeed=" + isHardSpeed +
                    ", isHideLowModeBlue=" + isHideLowModeBlue +
                    '}';
        }
    }

    /**
     * Fill in either mode and roomId, both non-empty, for the room path, or definitionList for the
     * definitions path.
     */
    public static class Req extends BaseReqParameter {
        String roomId;
        String mode;
        DefinitionList definitionList;
    }

    public interface PlayerUrlCallback extends BaseCallback {
        void onSuccess(PlayUrlDataInfo info);

        void onFailure();
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        Req req = (Req) baseReqParameter;
        PlayerUrlCallback playerUrlCallback = (PlayerUrlCallback) baseCallback;
        return createPlayUrlObservable(req, playerUrlCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        Req req = (Req) baseReqParameter;
        PlayerUrlCallback playerUrlCallback = (PlayerUrlCallback) baseCallback;
        return createSubscriber(req, playerUrlCallback);
    }

    public Observable<PlayUrlDataInfo> createPlayUrlObservable(Req req, PlayerUrlCallback callback) {
        Observable<PlayerAllConfig> configObservable = ((PlayerConfigService) dataRepository).getPlayerConfig();
        String mode = req.mode;
        String roomId = req.roomId;
        // TextUtils.isEmpty treats null and "" alike, so a request with only one of mode and
        // roomId falls through to the definitions path.
        if (!TextUtils.isEmpty(mode)  && !TextUtils.isEmpty(roomId)) {
            return zipWithRoomMode(configObservable, roomId, mode);
        } else {
            return zipWithDefinitions(configObservable, req.definitionList);
        }
    }

    public Subscriber<PlayUrlDataInfo> createSubscriber(Req req, PlayerUrlCallback callback) {
        return new SafeSubscriber() {
            @Override
            public void onSafeNext(Object o) {
                handleInfo((PlayUrlDataInfo) o);
            }

            private void handleInfo(PlayUrlDataInfo info) {
                super.onSafeNext(info);
                // A null info means no usable definitions were found, so it is reported as a
                // failure, the same as an error.
                if (callback != null) {
                    if (info != null) {
                        callback.onSuccess(info);
                    } else {
                        callback.onFailure();
                    }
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

    private Observable<PlayUrlDataInfo> zipWithDefinitions(Observable<PlayerAllConfig> configObservable, DefinitionList definitionList) {
        // zip pairs each config emission with the single item from Observable.just, so at most one
        // PlayUrlDataInfo is emitted. In this path the mode comes from the config, not from the
        // request.
        return Observable.zip(configObservable, Observable.just(definitionList), new Func2<PlayerAllConfig, DefinitionList, PlayUrlDataInfo>() {
            @Override
            public PlayUrlDataInfo call(PlayerAllConfig playerAllConfig, DefinitionList definitionList) {
                String mode = playerAllConfig.getMode();
                boolean isShowLowMode = playerAllConfig.isShowLowMode();
                String format = AppConfig.Settings2.secondary;
                // The format switches to tertiary only when low mode is shown and the mode equals
                // "HLS ", trailing space included. Any other mode keeps the secondary format.
                if("HLS ".equals(mode) && isShowLowMode){
                    format = AppConfig.Settings2.tertiary;
                }
                return buildPlayUrlDataInfo(isShowLowMode,definitionList, format, mode,playerAllConfig);
            }
        });
    }

    private Observable<PlayUrlDataInfo> zipWithRoomMode(Observable<PlayerAllConfig> configObservable, final String roomId, String mode) {
        return Observable.zip(configObservable, Observable.just(mode), new Func2<PlayerAllConfig, String, PlayUrlDataInfo>() {
            @Override
            public PlayUrlDataInfo call(PlayerAllConfig playerAllConfig, String mode) {
                boolean isShowLowMode = playerAllConfig.isShowLowMode();
                String format = AppConfig.Settings2.secondary;
                if("HLS ".equals(mode) && isShowLowMode){
                    format = AppConfig.Settings2.tertiary;
                }

                DefinitionList definitionList ;
                // The definitions for roomId are read before the entry keyed by mode is cleared.
                // Because the read comes first, the clear cannot change the list used below.
                if(definitionRepository!=null){
                    definitionList  = definitionRepository.getDefinitions(roomId);
                }else {
                    definitionList = null;
                }
                if(definitionRepository!=null){
                    definitionRepository.clearByKey(mode);
                }
                return buildPlayUrlDataInfo(isShowLowMode,definitionList, format, mode,playerAllConfig);
            }
        });
    }

    /**
     * Returns null when definitionList is null or when filtering leaves no definitions. Otherwise
     * the list, format and mode in the result may differ from the arguments, because the low-mode
     * revision below can change them.
     */
    public PlayUrlDataInfo buildPlayUrlDataInfo(boolean isShowLowMode, DefinitionList definitionList, String format, String mode, PlayerAllConfig playerAllConfig){
        if(definitionList==null){
            return null;
        }
        List<DefinitionList.Definition> list = selectDefinitions(definitionList.getDefinition(), format, mode);
        Logger2.debug("getPlayUrlDataInfo|isShowLowMode="+(isShowLowMode)+"|format="+format+"|mode="+mode+"|list="+list.size());
        boolean isOver = false;
        boolean isRevise = false;
        // _list is always filtered with the secondary format, so isOver reflects the secondary
        // list even when format is tertiary. isOver is true when low mode is shown and _list holds
        // exactly one entry whose name passes isWider against the literal.
        List<DefinitionList.Definition> _list = this.selectDefinitions(definitionList.getDefinition(), AppConfig.Settings2.secondary, mode);
        if(isShowLowMode && _list.size()==1 && AppConfig.SdkCompat.isWider(_list.get(0).getName(), "超清")){
            isOver = true;
        }
        if (isShowLowMode) {
            // Revision applies only when the chosen format is secondary. A single entry that
            // passes isWider triggers a switch to the tertiary list in "HLS " mode. If that
            // tertiary list is empty, isRevise is reset and format, list and mode stay unchanged.
            // Within this branch, isOver is overwritten with isRevise.
            if ( AppConfig.Settings2.secondary.equals(format)) {
                if (list.size() == 1) {
                    String name = list.get(0).getName();
                    if (AppConfig.SdkCompat.isWider(name, "超清")) {
                        isRevise = true;
                    }
                }
                Logger2.debug("getPlayUrlDataInfo|isReduce="+(isRevise));
                if (isRevise) {
                    List<DefinitionList.Definition> hlsList = this.selectDefinitions(definitionList.getDefinition() , AppConfig.Settings2.tertiary, "HLS ");
                    if (hlsList.size() > 0) {
                        list = hlsList;
                        format = AppConfig.Settings2.tertiary;
                        mode = "HLS ";
                    }else {
                        isRevise = false;
                    }
                }
                //此分支中只以 isRevise 为准
                isOver = isRevise;
            }
        }
        Logger2.debug("getPlayUrlDataInfo|isShowLowMode="+(isShowLowMode)+"|format="+format+"|mode="+mode);
        DefinitionList.Definition definition;
        if (list.size() > 0) {
            // A positive configured rate level takes priority over the list's default. For
            // example, a config level of 0 with a default of 2 looks for a definition whose rate
            // level is 2. If none matches, the global priority setting picks one.
            int defaultRateLevel = definitionList.getDefaultRateLevel();
            int configRateLvel = playerAllConfig.getRateLevel();
            int rateLevel = configRateLvel > 0 ? configRateLvel : defaultRateLevel;
            definition = getDefinitionByRateLevel(rateLevel,list);
            if (definition == null) {
                String globalsetdefin = playerAllConfig.getGlobalsetdefin();
                definition = pickByPriority(globalsetdefin, list);
            }

            PlayUrlDataInfo dataInfo = new PlayUrlDataInfo();
            dataInfo.definition = definition;
            dataInfo.list = list;
            dataInfo.format = format;
            dataInfo.mode = mode;
            dataInfo.isHardSpeed = playerAllConfig.isHardSpeed();
            dataInfo.isShowLowMode = isShowLowMode;
            // isHideLowModeBlue is true in two cases: the secondary list held a single qualifying
            // entry outside the revision branch, or the switch to the tertiary list took place.
            dataInfo.isHideLowModeBlue = isOver || isRevise;
            return dataInfo;

        }
        return null;
    }

    /**
     * Returns an empty list for null or empty input. When format is secondary and nothing matches,
     * it retries with the primary format, so a secondary request can return primary-format
     * entries.
     */
    private List<DefinitionList.Definition> filterWithFallback(List<DefinitionList.Definition> definitions, String format, String modeExt) {
        List<DefinitionList.Definition> list = new ArrayList<>();
        if (definitions == null || definitions.size() <= 0) {
            return list;
        }
        list = this.filterByExt(definitions, format, modeExt);
        if (AppConfig.Settings2.secondary.equals(format) && list.size() == 0) {
            list = this.filterByExt(definitions, AppConfig.Settings2.primary, modeExt);
        }
        return list;
    }


    /**
     * Keeps entries whose ext equals format. With a non-empty modeExt, it keeps only those entries
     * where isWider(modeExt, name) holds. If that leaves none, it falls back to every entry with a
     * matching ext. Entries keep their input order. format must be non-null, because equals is
     * called on it.
     */
    private List<DefinitionList.Definition> filterByExt(List<DefinitionList.Definition> definitions, String format, String modeExt) {
        List<DefinitionList.Definition> list = new ArrayList<>();
        DefinitionList.Definition definition;
        DefinitionList.Definition definition2;
        for (int i = 0, j = definitions.size(); i < j; i++) {
            definition2 = definitions.get(i);
            String ext = definition2.getExt();
            if ( format.equals(ext) ) {
                if (!TextUtils.isEmpty(modeExt)) {
                    String name = definition2.getName();
                    if (AppConfig.SdkCompat.isWider(modeExt, name)) {
                        list.add(definition2);
                    }
                }else{
                    list.add(definition2);
                }
            }
        }
        //没有按名称匹配到时，只按格式筛选
        if(list.size()==0){
            for (int i = 0, j = definitions.size(); i < j; i++) {
                definition = definitions.get(i);
                String ext = definition.getExt();
                if (format.equals(ext)) {
                    list.add(definition);
                }
            }
        }
        return list;
    }

    /**
     * When isSupported(mode) holds, no name filter is applied. Otherwise the name literal narrows
     * the list through isWider, and the list falls back to a format-only match when no entry
     * passes.
     */
    public List<DefinitionList.Definition> selectDefinitions(List<DefinitionList.Definition> definitions, String format, String mode) {
        List<DefinitionList.Definition> list = new ArrayList<>();
        if (AppConfig.SdkCompat.isSupported(mode)) {
            list = this.filterWithFallback(definitions, format, "");
        } else {
            list = this.filterWithFallback(definitions, format, "蓝光");
        }
        return list;
    }



    /**
     * Returns the first entry whose rate level equals rateLevel, or null if none does.
     */
    private DefinitionList.Definition getDefinitionByRateLevel(int rateLevel, List<DefinitionList.Definition> list) {
        DefinitionList.Definition definition = null;
        Logger2.debug("RateLevel get:"+rateLevel);
        for(int i = 0, len = list.size(); i < len; i++){
            definition = list.get(i);
            if(rateLevel == definition.getRateLevel()){
                return definition;
            }
        }
        return null;
    }

    /**
     * Indices count from the end of the list. "high" takes the last entry. "med" takes the
     * second-to-last when there are three or more (five entries give index 3), the last of two, or
     * the only one. "med_2" takes index size-3 when there are four or more (five entries give
     * index 2), and the first entry otherwise. Any other value, including null, takes the first
     * entry. An empty list makes "med" return null and the other branches throw, so callers must
     * pass a non-empty list, as buildPlayUrlDataInfo does.
     */
    public static DefinitionList.Definition pickByPriority(String priority, List<DefinitionList.Definition> list) {
        DefinitionList.Definition definition = null;
        Logger2.debug("Priority get:" + priority);
        if ("high".equals(priority)) {
            definition = list.get(list.size() - 1);
        } else if ("med".equals(priority)) {
            if (list.size() >= 3) {
                definition = list.get(list.size() - 2);
            } else if (list.size() == 2) {
                definition = list.get(list.size() - 1);
            } else if (list.size() > 0 && list.size() < 2) {
                definition = list.get(0);
            }
        } else if ("med_2".equals(priority)) {
            if (list.size() >= 4) {
                definition = list.get(list.size() - 3);
            } else if (list.size() <= 3) {
                definition = list.get(0);
            }
        } else {
            definition = list.get(0);
        }

        return definition;
    }

}
