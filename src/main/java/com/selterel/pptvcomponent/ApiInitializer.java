/*
 * Lazily creates one shared initializer whose init step builds a room manager cache, loads its
 * managers and then passes it to LzSdkMgr, so that LzSdkMgr.getManagerCache returns this cache
 * afterwards.
 */
package com.selterel.pptvcomponent;

import com.selterel.liveroom.roommanager.RoomManagerCache;

public class ApiInitializer {
    private ApiInitializer() {
    }

    private static ApiInitializer instance;

    public static ApiInitializer getInstance() {
        if (instance == null) {
            synchronized (ApiInitializer.class) {
                if (instance == null) {
                    instance = new ApiInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化room管理员缓存
     */
    private void initManagerCache() {
        RoomManagerCache managerCache = new RoomManagerCache();
        managerCache.loadManagers();
        LzSdkMgr.setManagerCache(managerCache);
    }

    public void init() {
        initManagerCache();
    }
}
