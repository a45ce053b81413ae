/*
 * Local storage for user and player settings, with no network calls. It uses two stores. One is
 * the data cache from BaseRepository's getDataCache(), keyed by fixed string constants. The other
 * is the injected DefinitionCache, keyed by room id or media id. Reads cast the stored object to
 * the expected type, so a value of another type under the same key throws ClassCastException.
 * Every definition method treats a null DefinitionCache as empty and returns null or false, or
 * does nothing.
 */
package com.selterel.basedata.repository;

import android.text.TextUtils;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.repository.cache.AppInfoCache;
import com.selterel.basedata.repository.cache.DefinitionCache;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.entity.SyncInfo;
import com.selterel.basedomain.entity.clean.IAppInfoCache;
import com.selterel.basedomain.entity.clean.OauthUserInfo;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

public class UserInfoRepository extends BaseRepository implements LocalStorageService {

    /**
     * May be null; each method that uses it checks first.
     */
    private DefinitionCache userInfoCache;

    @Inject
    public UserInfoRepository(ApiClient apiClient,
                              EntityMapper mapper,
                              PreferenceStore preferences,
                              AccountCache cache,
                              HeaderMapInterceptor interceptor,
                              DefinitionCache userInfoCache) {
        super(apiClient, mapper, preferences, cache, interceptor);
        this.userInfoCache = userInfoCache;
    }


    @Override
    public OauthUserInfo getOauthUser() {
        // Returns null when nothing is stored under the key; saveOauthUser writes the same key.
        return (OauthUserInfo) getDataCache().getObject("KEY_OAUTH_INFO");
    }

    @Override
    public DefinitionList getDefinitions(String roomid) {
        // The lookup goes by room id; loadDefinitions uses the media id index instead.
        return userInfoCache == null ? null : userInfoCache.getByRoomId(roomid);
    }

    @Override
    public void setCacheLevel(int level) {
        // The int is autoboxed to Integer; getCacheSize reads the same key back.
        getDataCache().putObject("key_play_ratelevel", level);
    }

    @Override
    public void saveSyncInfo(SyncInfo info) {
        // A null info is ignored rather than clearing what is stored.
        if (info != null) {
            getDataCache().putObject("KEY_SYNC_INFO", info);
        }
    }

    @Override
    public void saveOauthUser(OauthUserInfo user) {
        // Only writes when the user differs from the cached one
        if (user != null && !user.equals((OauthUserInfo) getDataCache().getObject("KEY_OAUTH_INFO"))) {
            // equals is called on the new user with the cached value as its argument, so a missing
            // cached value counts as different and the user gets stored.
            getDataCache().putObject("KEY_OAUTH_INFO", user);
        }
    }

    @Override
    public void saveFlag(Boolean flag) {
        // The flag is passed as given, including null, whereas saveSyncInfo skips nulls.
        getDataCache().putObject("KEY_IS_AUTO_SYNC", flag);
    }

    @Override
    public void saveDefinitions(String roomid, DefinitionList info) {
        if (userInfoCache != null) {
            // Does nothing when the cache is absent, so callers get no signal that the save was
            // skipped.
            userInfoCache.putByRoomId(roomid, info);
        }
    }

    @Override
    public boolean hasDefinition(int definition, DefinitionList.Definition info) {
        // Stays false unless both the lookup and the save finish without an exception.
        boolean result = false;
        if (userInfoCache != null) {
            try {
                // The int becomes a room id string, for example 42 becomes "42", so the lookup
                // uses the room id index.
                DefinitionList defList = getDefinitions(String.valueOf(definition));
                // If no list is stored for that id, this line throws a NullPointerException, which
                // the catch turns into a false result. The list is saved back only when this
                // update succeeds.
                defList.setCurDefinition(info);
                saveDefinitions(String.valueOf(definition), defList);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * load Definition by mediaId
     */
    @Override
    public DefinitionList loadDefinitions(String mediaId) {
        // Uses the media id index; the definition methods above use room ids.
        return userInfoCache == null ? null : userInfoCache.getByMediaId(mediaId);
    }


    @Override
    public Boolean getBooleanFlag() {
        // Returns null if saveFlag has never stored a value, and unboxing that to a boolean at the
        // caller would throw.
        return (Boolean) getDataCache().getObject("KEY_IS_AUTO_SYNC");
    }

    @Override
    public IAppInfoCache getAppInfoCache() {
        // Does not depend on this repository's state; it returns the shared AppInfoCache instance.
        return AppInfoCache.getInstance();
    }


    @Override
    public void removeDefinitions(String roomId) {
        if (userInfoCache != null) {
            // Skipped silently when the cache is absent.
            userInfoCache.removeByRoomId(roomId);
        }
    }

    @Override
    public int getCacheSize() {
        int level = -1;
        try {
            // The result is cast to Integer and unboxed. If it is null or of another type, the
            // exception is caught and level keeps -1, the same value passed as the second
            // argument.
            level = (Integer) getDataCache().swapObject("key_play_ratelevel", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return level;
    }

    @Override
    public void clearByKey(String key) {

        // Null or empty keys are skipped. Otherwise the argument is logged and stored as the value
        // under a fixed key, so the parameter is the stored value, not a lookup key.
        if (!TextUtils.isEmpty(key)) {
            Logger2.log("savePlayMode=" + key);
            getDataCache().storeObject("player_mode_3.6.1", key);
        }
    }


}
