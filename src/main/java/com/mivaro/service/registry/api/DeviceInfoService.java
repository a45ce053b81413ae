package com.mivaro.service.registry.api;

/**
 * The signed-in account as the host app knows it, asked by the sports player before it plays or
 * reports.
 */
public interface DeviceInfoService {

    /** Whether a user is signed in. */
    boolean isEnabled();

    /** The signed-in user's name. */
    String getSdkVersion();

    /** The signed-in user's token. */
    String getDeviceId();

    /** "1" when the user is a VIP, else "0". */
    String getModel();

    /** Whether videos may play on their own over a mobile network. */
    boolean isRooted();
}
