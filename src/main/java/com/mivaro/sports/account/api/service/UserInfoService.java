package com.mivaro.sports.account.api.service;

import com.mivaro.service.registry.api.DeviceInfoService;

/**
 * The signed-in account as the host app hands it to the sports SDK. The sports player asks for it
 * as the registry's DeviceInfoService, whose five questions are these answers under other names.
 */
public interface UserInfoService extends DeviceInfoService {

    String getHeadPic();

    boolean isChannelUser();

    String getPhoneNum();

    boolean isLogin();

    String getUsername();

    String getToken();

    boolean isMobileEnable();

    String getChannelAddress();

    /** "1" when the user is a VIP, else "0". */
    String isVipValid();

    boolean isChannelLogin();

    String getNickName();

    /**
     * The DeviceInfoService answers map to these methods: isEnabled to isLogin, getSdkVersion to
     * getUsername, getDeviceId to getToken, getModel to isVipValid, isRooted to isMobileEnable.
     * Changing one changes what the sports player sees.
     */
    @Override
    default boolean isEnabled() {
        return isLogin();
    }

    @Override
    default String getSdkVersion() {
        return getUsername();
    }

    @Override
    default String getDeviceId() {
        return getToken();
    }

    @Override
    default String getModel() {
        return isVipValid();
    }

    @Override
    default boolean isRooted() {
        return isMobileEnable();
    }
}
