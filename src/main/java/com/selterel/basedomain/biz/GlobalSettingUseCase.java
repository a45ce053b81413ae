/*
 * Turns the server's global settings list into app state. createSettingsObservable fetches the
 * list from HomeService and emits each GlobalSetting on its own. Each one goes through
 * applySetting, which switches on the numeric id and writes the value into the data cache, the
 * shared store, static AppConfig.AppState fields, the BaseContext store or MsgTypeIndex. Only true
 * results pass the filter, and in the code shown only id 2000 can return true. Each true result
 * makes the subscriber ask the callback to unsubscribe its children.
 */
package com.selterel.basedomain.biz;

import android.text.TextUtils;

import com.selterel.base.BaseContext;
import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.msg.common.MsgTypeIndex;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.clean.GlobalSetting;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.h.ParseUtils;
import com.selterel.utils.common.NumberUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * desc   : 设置全局参数
 */
public class GlobalSettingUseCase extends BaseUseCase<HomeService, BaseReqParameter, GlobalSettingUseCase.GlobalSettingCallback, Boolean> {

    /**
     * Receives the raw value of setting 2223; nothing else here uses it.
     */
    private MsgTypeIndex msgManager;

    @Inject
    public GlobalSettingUseCase(HomeService repository, MsgTypeIndex msgManager) {
        super(repository);
        this.msgManager = msgManager;
    }


    /**
     * 接口参数化
     */
    public interface GlobalSettingCallback extends BaseCallback {
        /**
         * Called once for each true result that reaches the subscriber, that is, each time setting
         * 2000 decides the notice is sent.
         */
        void unsubscribeChildren();
    }


    /**
     * Maps the value of setting 2008: "sdflv" and "hdflv" get upper-case forms, while "hls", any
     * other string and null all fall back to the same HLS value, trailing space included.
     */
    private void setPlayMode(String mode) {
        String mPlayMode = "HLS ";
        if ("hls".equals(mode)) {
            mPlayMode = "HLS ";
        } else if ("sdflv".equals(mode)) {
            mPlayMode = "SDFLV";
        } else if ("hdflv".equals(mode)) {
            mPlayMode = "HDFLV";
        } else {
            mPlayMode = "HLS ";
        }
        dataRepository.getDataCache().storeTransient("common_play_mode", mPlayMode);
    }

    private void setPlayDefinition(String definition) {
        // A non-empty value already cached under this key wins, so once a definition is stored,
        // later values for 2010 are ignored.
        String dataCache = dataRepository.getDataCache().getString("com_play_defin", null);
        if (!TextUtils.isEmpty(dataCache)) {
            return;
        }
        // Example: "2" stores "high", "1" stores "med", and "0", "3" or null store "low".
        String playDefinition = "low";
        if ("1".equals(definition)) {
            playDefinition = "med";
        } else if ("2".equals(definition)) {
            playDefinition = "high";
        } else {
            playDefinition = "low";
        }
        dataRepository.getDataCache().storeTransient("com_play_defin", playDefinition);
    }


    /**
     * Neither argument is read here. An empty settings list completes without emitting, so the
     * callback never fires.
     */
    public Observable<Boolean> createSettingsObservable(BaseReqParameter reqParameter, GlobalSettingCallback callback) {
        return dataRepository.getGlobalSettings()
                .flatMap(new Func1<List<GlobalSetting>, Observable<GlobalSetting>>() {
                    @Override
                    public Observable<GlobalSetting> call(List<GlobalSetting> list) {
                        return Observable.from(list);
                    }
                })
                .map(new Func1<GlobalSetting, Boolean>() {
                    @Override
                    public Boolean call(GlobalSetting globalSetting) {
                        return applySetting(globalSetting);
                    }
                })
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isSend) {
                        // Drops false results, so the subscriber only sees the true values from
                        // case 2000.
                        return isSend;
                    }
                });


    }


    /**
     * Applies one setting by id and returns whether the notice should be sent. Unknown ids are
     * ignored. Side effects happen at once, so calling this outside the observable still changes
     * global state.
     */
    public boolean applySetting(GlobalSetting globalSetting) {
        boolean isSend = false;
        final int type = globalSetting.getId();
        final String mValue = globalSetting.getValue();
        switch (type) {
            case 1004:
                if (!TextUtils.isEmpty(mValue)) {
                    dataRepository.getDataCache().storeTransient("suipai_notify_level", mValue);
                    // The raw value is cached first. The timeout only changes when the value
                    // parses: "30" sets timeoutSec to 30, while "abc", and also a literal "-1",
                    // leave it unchanged.
                    int delay = ParseUtils.parseIntOr(mValue, -1);
                    if (delay != -1)
                        AppConfig.AppState.timeoutSec = delay;
                }
                break;
            case 2006://默认聊天室
                if (!TextUtils.isEmpty(mValue)) {
                    dataRepository.getDataCache().storeTransient("chatroom_type", mValue);
                    // Both stores are written only for a non-empty value, so an empty value keeps
                    // the earlier one.
                    BaseContext.getInstance().getStore().put("room_chat_type", mValue);
                }
                break;
            case 2300:
                AppConfig.AppState.maxMessages = NumberUtil.parseInt(mValue, AppConfig.AppState.defaultMaxMessages);
                break;
            case 2225:
                // True only when the value is 2. The fallback argument is also 2, so a value that
                // does not parse enables reporting.
                AppConfig.AppState.reportEnabled = NumberUtil.parseInt(mValue, 2) == 2;
                break;
            case 2000://每日首次屏蔽通知
                String last = dataRepository.getDataCache().getStringValue("lastNoticeShow");
                String now = ParseUtils.formatDate(new Date().getTime());
                // "0" sends every time. "1" sends only when no date was saved or the saved date
                // differs from today's formatted date, so a second pass on the same day returns
                // false. Any other value never sends.
                if ("0".equals(mValue)) {
                    isSend = true;
                } else if ("1".equals(mValue) && (null == last || !last.equals(now))) {
                    isSend = true;
                }
                // Saving today's date is what limits the "1" mode to once per day.
                if (isSend) dataRepository.getDataCache().putSerializable("lastNoticeShow", now);
                break;
            case 2002://播放器类型 android_qn android_sr
                // Only the exact string "android_sr" selects that player. Any other value,
                // including null, selects android_qn.
                if ("android_sr".equals(mValue)) {
                    dataRepository.getDataCache().storeTransient("player_type", "android_sr");
                    dataRepository.getSharedStore().put("player_type", "android_sr");

                } else {
                    dataRepository.getDataCache().storeTransient("player_type", "android_qn");
                    dataRepository.getSharedStore().put("player_type", "android_qn");
                }
                break;
            case 5002:
                Map<String, Boolean> id_map = new HashMap<>();
                // Example: "12,34,12" becomes {"12"=true, "34"=true}, because duplicates collapse
                // into one key.
                String[] ids = mValue.split(",");
                for (String item : ids) {
                    id_map.put(item, true);
                }
                dataRepository.getDataCache().storeTransient("cache_suipai_id_map", mValue);
                dataRepository.getSharedStore().put("suipai_id_map", id_map);
                dataRepository.getSharedStore().put("suipai_ids", mValue);
                break;
            case 5001:
                // Kept as the raw comma-separated string, with no map built, unlike 5002.
                dataRepository.getSharedStore().put("normal_ids", mValue);
                break;
            case 3003://dns
                // the DNS switch the live-url loader reads as AppState.debugLogging
                AppConfig.AppState.debugLogging = ("1".equals(mValue));
                dataRepository.getDataCache().storeTransient("dnspod_eable", mValue);
                break;
            case 3001:
                // Flags built this way are true only when the value parses to 1. Their fallback
                // argument is 1, so a non-numeric value turns them on.
                AppConfig.AppState.useCache = NumberUtil.parseInt(mValue, 1) == 1;
                break;
            case 4002:
                AppConfig.AppState.autoRefresh = NumberUtil.parseInt(mValue, 1) == 1;
                break;
            case 3334:
                AppConfig.AppState.lastError = mValue;
                break;
            case 3335:
                AppConfig.AppState.lastMessage = mValue;
                break;
            case 4003:
                AppConfig.AppState.syncEnabled = NumberUtil.parseInt(mValue, 1) == 1;
                break;
            case 3004:
                AppConfig.AppState.pollInterval = NumberUtil.parseInt(mValue, 10);
                break;
            case 4005:
                AppConfig.AppState.pushEnabled = NumberUtil.parseInt(mValue, 1) == 1;
                break;
            case 4100:
                AppConfig.AppState.animationsEnabled = NumberUtil.parseInt(mValue, 1) == 1;
                break;
            case 4101:
                AppConfig.AppState.notifyEnabled = NumberUtil.parseInt(mValue, 1) == 1;
                break;
            case 4006:
                AppConfig.AppState.userAgent = mValue;
                break;
            case 3002:
                // Null is stored as an empty string.
                String cameraLiveRoom = mValue == null ? "" : mValue;
                dataRepository.getDataCache().storeTransient("cameralive_room", cameraLiveRoom);
                break;
            case 5005:
                Map<String, Boolean> sprots_id_map = new HashMap<>();
                // Built like 5002, but only the map goes to the shared store, while the raw string
                // goes to the cache.
                String[] mids = mValue.split(",");
                for (String item : mids) {
                    sprots_id_map.put(item, true);
                }
                dataRepository.getDataCache().storeTransient("cache_sport_type_id_map", mValue);
                dataRepository.getSharedStore().put("sport_type_id_map", sprots_id_map);
                break;
            case 2223:
                msgManager.save(mValue);
                break;
            case 2229:
                // Here the fallback argument is 0, so a value that does not parse leaves firstRun
                // false.
                AppConfig.AppState.firstRun = NumberUtil.parseInt(mValue, 0) == 1;
                break;
            case 2008://默认播放地址类型
                setPlayMode(mValue);
                break;
            case 2010://默认播放清晰度
                setPlayDefinition(mValue);
                break;
            default:
                break;

        }
        return isSend;
    }


    /**
     * A null callback is allowed; the emission then only reaches SafeSubscriber.
     */
    public Subscriber<Boolean> createSubscriber(BaseReqParameter reqParameter, final GlobalSettingCallback callback) {
        return new SafeSubscriber<Boolean>() {
            @Override
            public void onSafeNext(Boolean value) {
                super.onSafeNext(value);
                if (callback != null) callback.unsubscribeChildren();
            }
        };
    }

    /**
     * BaseUseCase uses this hook and buildSubscriber to build the pipeline and its subscriber;
     * both pass their arguments through unchanged.
     */
    @Override
    public Observable<Boolean> buildObservable(BaseReqParameter reqParameter, GlobalSettingCallback callback) {
        return createSettingsObservable(reqParameter, callback);
    }

    @Override
    public Subscriber<Boolean> buildSubscriber(BaseReqParameter reqParameter, GlobalSettingCallback callback) {
        return createSubscriber(reqParameter, callback);
    }
}
