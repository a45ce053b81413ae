/*
 * Reads environment settings from Environment_Config and stores a boolean flag in preferences. The
 * key is AppInfoKeys.appInfoListUploadKey followed by the environment name, so each environment
 * keeps its own flag.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.PreferencesUtils;
import com.mivaro.mobile.epa.riskinfomodule.constant.AppInfoKeys;

/**
 * 环境辅助类
 */
public class EnvironmentHelper {

    private static String cachedNetType;

    public static String getHttpsUrl() {
        return Environment_Config.getInstance().getFitsHttpsUrl();
    }

    public static boolean isFlagSet() {
        return PreferencesUtils.getBoolean(EpaKitsApplication.getInstance(), AppInfoKeys.appInfoListUploadKey + getNetTypeName(), false);
    }

    public static boolean setFlagSet() {
        return PreferencesUtils.putBoolean(EpaKitsApplication.getInstance(), AppInfoKeys.appInfoListUploadKey + getNetTypeName(), true);
    }

    /**
     * The first non-empty name is cached and kept even if mNetType changes later. While mNetType
     * is null or has an empty name, the PRD name is returned and nothing is cached.
     */
    public static String getNetTypeName() {
        if (TextUtils.isEmpty(cachedNetType) && Environment_Config.mNetType != null) {
            cachedNetType = Environment_Config.mNetType.getText();
        }
        return TextUtils.isEmpty(cachedNetType) ? Environment_Config.NetType.PRD.getText() : cachedNetType;
    }
}
