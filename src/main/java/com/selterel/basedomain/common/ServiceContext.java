/*
 * Base of every service here: implementations must supply a preference store, an account cache and
 * a shared object store.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.storage.ObjectStore;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

/**
 * 数据缓存层，
 */
public interface ServiceContext {
    PreferenceStore getDataCache();

    AccountCache getAccountCache();

    ObjectStore getSharedStore();

}
