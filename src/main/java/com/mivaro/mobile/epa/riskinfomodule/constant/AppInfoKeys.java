/*
 * A single string key constant for the app-list upload.
 */
package com.mivaro.mobile.epa.riskinfomodule.constant;

/**
 * key定义
 */
public class AppInfoKeys {

    public static String appInfoListUploadKey = "APP_INFO_LIST_UPLOAD_KEY";
}
