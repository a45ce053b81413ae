/*
 * Supplies fixed channel codes: getChannelCode returns one constant, and getAppChannelCode returns
 * another for every host package.
 */
package com.mivaro.epa_plugin.config;

import android.content.Context;

/**渠道号配置
 */

public class ChannelConfig {
    /**
     * 获取渠道号
     *
     * @return
     */
    public static String getChannelCode() {
        return "120000";
    }

    public static String getAppChannelCode(Context context) {
        // 宿主包名的判断不影响返回值，始终返回 13
        if("com.zalnera.androidphone".equals(context.getPackageName())){
        }

        return "13";
    }
}
