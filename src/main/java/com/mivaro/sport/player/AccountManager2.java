/*
 * Adapts the registered DeviceInfoService to the PlayerInfo interface through one static instance.
 * Each getter looks the service up in ServiceRegistry again on every call. getPlayId returns the
 * SDK version, isLive returns the enabled flag, getPlayUrl returns the device id and getTitle
 * returns the model. With no service registered, the string getters return null and isLive returns
 * false.
 */
package com.mivaro.sport.player;

import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.DeviceInfoService;

public class AccountManager2 {
    /**
     * Assigned only here at class load, so getAccountService hands every caller this same
     * instance.
     */
    private static PlayerInfo accountService = new PlayerInfo() {
        @Override
        public String getPlayId() {
            DeviceInfoService service = ServiceRegistry.getInstance().getService(DeviceInfoService.class);
            return service != null ? service.getSdkVersion() : null;
        }

        @Override
        public boolean isLive() {
            DeviceInfoService service = ServiceRegistry.getInstance().getService(DeviceInfoService.class);
            return service != null ? service.isEnabled() : false;
        }

        @Override
        public String getPlayUrl() {
            DeviceInfoService service = ServiceRegistry.getInstance().getService(DeviceInfoService.class);
            return service != null ? service.getDeviceId() : null;
        }

        @Override
        public String getTitle() {
            DeviceInfoService service = ServiceRegistry.getInstance().getService(DeviceInfoService.class);
            return service != null ? service.getModel() : null;
        }
    };


    public static synchronized PlayerInfo getAccountService() {
        if (accountService == null) {
            throw new RuntimeException("account manager is null");
        }
        return accountService;
    }
}
