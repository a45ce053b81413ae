package com.zalnera.sdk.carrieroperator.helper;

/**
 * Holds the app type as a process-wide static; 0 means not yet resolved from the app id.
 */
public class AppTypeConfig {

    // 0 表示尚未根据 app id 确定
    public static int appType = 0;
}
