/*
 * Puts the player-configuration use cases behind simple calls. Each public method fills the
 * matching use case's request object and hands it to that use case's execute, together with the
 * caller's callback or with null where no result is reported. All seven use cases are also passed
 * to the BasePresenter2 constructor, and this class keeps its own references so it can call them.
 * Saving the rate level and saving the current definition both run with a null callback, so
 * callers get no result from them.
 */
package com.selterel.basedomain.biz.playerconfig;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.welcome.CheckHardSpeedUseCase;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;

import javax.inject.Inject;

/**
 *播放器配置Presenter
 */

public class PlayerConfigManager extends BasePresenter2<BaseReqParameter, BaseCallback> {

    private SaveRateLevelUseCase saveRateLevelUseCase;
    private SaveCurDefinitionUseCase saveCurDefinitionUseCase;
    private PlayerUrlConfigUseCase playerUrlConfigUseCase;
    private PlayerAllConfigUseCase playerAllConfigUseCase;
    private CheckHardSpeedUseCase checkHardSpeedUseCase;
    private PlayerVideoConfigUseCase playerVideoConfigUseCase;


    private TvkDefinitionUseCase tvkDefinitionUseCase;

    @Inject
    public PlayerConfigManager(CheckHardSpeedUseCase checkHardSpeedUseCase, PlayerAllConfigUseCase playerAllConfigUseCase,
                               TvkDefinitionUseCase tvkDefinitionUseCase, PlayerUrlConfigUseCase playerUrlConfigUseCase,
                               SaveRateLevelUseCase saveRateLevelUseCase, PlayerVideoConfigUseCase playerVideoConfigUseCase,
                               SaveCurDefinitionUseCase saveCurDefinitionUseCase) {
        super(checkHardSpeedUseCase, playerAllConfigUseCase, tvkDefinitionUseCase,
                playerUrlConfigUseCase, saveRateLevelUseCase, playerVideoConfigUseCase, saveCurDefinitionUseCase);
        this.checkHardSpeedUseCase = checkHardSpeedUseCase;
        this.playerAllConfigUseCase = playerAllConfigUseCase;
        this.tvkDefinitionUseCase = tvkDefinitionUseCase;
        this.playerUrlConfigUseCase = playerUrlConfigUseCase;
        this.saveRateLevelUseCase = saveRateLevelUseCase;
        this.playerVideoConfigUseCase = playerVideoConfigUseCase;
        this.saveCurDefinitionUseCase = saveCurDefinitionUseCase;
    }

    /**
     * Runs a hard-speed check that does not clear the cache and has no callback.
     */
    public void unsubscribeChildren() {
        checkHardSpeed(false, null);
    }

    public void saveRateLevel(int rateLevel) {
        SaveRateLevelUseCase.Req saveRateReq = new SaveRateLevelUseCase.Req();
        saveRateReq.rateLevel = rateLevel;
        saveRateLevelUseCase.execute(saveRateReq,null);
    }

    public void saveCurDefinition(int roomid, DefinitionList.Definition curDefinition) {
        SaveCurDefinitionUseCase.Req rea = new SaveCurDefinitionUseCase.Req();
        rea.roomid = roomid;
        rea.curDefinition = curDefinition;
        saveCurDefinitionUseCase.execute(rea,null);
    }

    /**
     * Only definitionList is set, so PlayerUrlConfigUseCase takes its definitions path. There the
     * config is paired with this list instead of a list looked up by room.
     */
    public void fetchPlayUrlByDefinitions(DefinitionList definitions, PlayerUrlConfigUseCase.PlayerUrlCallback callback) {
        PlayerUrlConfigUseCase.Req req = new PlayerUrlConfigUseCase.Req();
        req.definitionList = definitions;
        playerUrlConfigUseCase.execute(req, callback);
    }

    /**
     * Both mode and roomId must be non-empty for the room lookup. If either is empty, the request
     * carries no definitionList, so PlayerUrlConfigUseCase builds no info and the callback gets
     * onFailure.
     */
    public void fetchPlayUrlByRoom(String mode, String roomId, PlayerUrlConfigUseCase.PlayerUrlCallback callback) {
        PlayerUrlConfigUseCase.Req req = new PlayerUrlConfigUseCase.Req();
        req.mode = mode;
        req.roomId = roomId;
        playerUrlConfigUseCase.execute(req, callback);
    }


    public void checkHardSpeed(boolean isClearCache, CheckHardSpeedUseCase.CheckHardSpeedCallback callback) {
        CheckHardSpeedUseCase.HardSpeedReq hardReq = new CheckHardSpeedUseCase.HardSpeedReq(isClearCache);
        checkHardSpeedUseCase.execute(hardReq, callback);
    }

}
