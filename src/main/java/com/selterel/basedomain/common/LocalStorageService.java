/*
 * Declares synchronous reads and writes of local app data: the OAuth user, the app info cache,
 * definition lists keyed by URL, a Boolean flag, sync info and cache settings.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.SyncInfo;
import com.selterel.basedomain.entity.clean.IAppInfoCache;
import com.selterel.basedomain.entity.clean.OauthUserInfo;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;

/**
 * APP的本地存储
 */

public interface LocalStorageService extends ServiceContext {
    int getCacheSize();

    OauthUserInfo getOauthUser();

    IAppInfoCache getAppInfoCache();

    void saveOauthUser(OauthUserInfo user);

    /**
     * saveDefinitions, loadDefinitions and removeDefinitions all key a DefinitionList by the same
     * url string.
     */
    void saveDefinitions(String url, DefinitionList source);

    DefinitionList loadDefinitions(String url);

    DefinitionList getDefinitions(String roomUrl);

    Boolean getBooleanFlag();

    boolean hasDefinition(int id, DefinitionList.Definition definition);

    void removeDefinitions(String url);

    void saveFlag(Boolean verbose);

    void setCacheLevel(int cacheLevel);

    void saveSyncInfo(SyncInfo syncInfo);

    void clearByKey(String userKey);
}
