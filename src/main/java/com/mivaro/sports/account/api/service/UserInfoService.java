package com.mivaro.sports.account.api.service;

import com.mivaro.service.registry.api.DeviceInfoService;

/**
 * The host app's user as the sports components ask for it: login state, account, VIP state and
 * the mobile-network setting. The registry hands it out as the DeviceInfoService that the sports
 * player asks, whose calls are answered here.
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

    String isVipValid();

    boolean isChannelLogin();

    String getNickName();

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
