/*
 * Serves the PlaybackService calls by asking the inherited apiClient for a ReplayService on every
 * method call and returning that service's Rx Observables. Some methods return the service's typed
 * results unchanged. Others map a raw response string: getPlaybackCount maps it through
 * entityMapper, while isPlaybackEnabled and getPlaybackTotal read the JSON "code" field. The
 * injected context supplies the device id and app version name that those last two requests send.
 * getPlaybackTotal also writes a boolean into the inherited data cache when its response parses.
 */
package com.selterel.basedata.repository;

import android.content.Context;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.ReplayService;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.support.UserAgentUtil;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.entity.clean.PlaybackEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.report.DeviceInfo2;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class AuthorityRepository extends BaseRepository implements PlaybackService {

    /**
     * Read only by isPlaybackEnabled and getPlaybackTotal, to get the device id and version name
     * they send.
     */
    private Context context;

    @Inject
    public AuthorityRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore config, AccountCache accountCache, HeaderMapInterceptor interceptor, @ContextLevel Context context) {
        super(apiClient, entityMapper, config, accountCache, interceptor);
        this.context = context;
    }

    /**
     * No service instance is kept in a field, so every call goes back to apiClient.createService.
     */
    private ReplayService getService() {
        return apiClient.createService(ReplayService.class);
    }

    @Override
    public Observable<Integer> getPlaybackCount() {
        // This method adds no parsing of its own; the raw response string becomes the count
        // entirely inside entityMapper.covertAuthorityInfo.
        return apiClient.createService(ReplayService.class)
                .getHdAppPermission()
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        return entityMapper.covertAuthorityInfo(s);
                    }
                });
    }

    @Override
    public Observable<PlaybackEntity> getPlayback(int pageIndex, int size, int sort, int kind) {
        return getService().getAnchorReplayList(pageIndex, size, 0, kind);
    }

    @Override
    public Observable<BaseBean<Object>> submitPlayback(int id, String anchorId) {
        return getService().deleteReplay(id, anchorId);
    }

    @Override
    public Observable<BaseBean<Object>> setPlaybackState(boolean isPrivate, int id, int type) {
        return getService().recommendReplay(isPrivate, id, type);
    }

    @Override
    public Observable<Boolean> isPlaybackEnabled() {
        // Sends the device id and app version name, then reports true only when the response JSON
        // has code 0.
        return apiClient.createService(ReplayService.class)
                .getUpgradeWindow(DeviceInfo2.getDeviceId(context), UserAgentUtil.appVersionName(context))
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Starts false, so a body that is not valid JSON yields false instead of
                        // an error on the stream. A body with no code field also yields false,
                        // because optInt then returns -1.
                        boolean enable = false;
                        try {
                            enable = new JSONObject(s).optInt("code", -1) == 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return enable;
                    }
                });
    }

    @Override
    public Observable<PlaybackEntity> getPlaybackDetail(int pageIndex, int size, int bvid, int bType) {
        // The bvid argument is sent as the requested item id.
        return getService().getReplayList(pageIndex, size, bvid, bType);
    }

    @Override
    public Observable<Integer> getPlaybackTotal() {
        // Emits the response's JSON code, or -1 when the body cannot be parsed or has no code.
        return apiClient.createService(ReplayService.class)
                .receiveUpgradeReward(DeviceInfo2.getDeviceId(context), UserAgentUtil.appVersionName(context))
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        int code = -1;
                        try {
                            int result = new JSONObject(s).optInt("code", -1);
                            // Stores true under this key only for code 0, and false for any other
                            // code. The store runs before code is assigned, so if storeObject
                            // throws, the exception is caught and the emitted value stays -1.
                            getDataCache().storeObject("key_room_guild_4.1", result == 0);
                            code = result;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return code;
                    }
                });
    }
}
