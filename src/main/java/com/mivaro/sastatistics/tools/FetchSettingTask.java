/*
 * Fetches the remote configuration for the owner's send environment and parses it one of two ways.
 * With no app key it is read as an SDK configuration and passed to applySdkConfig; with a key it
 * is read as an app setting, stored on the owner after onSettingLoaded runs, and then applied.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.mivaro.sastatistics.entity.AppSetting;

final class FetchSettingTask implements Runnable {
    final StatisticsManager owner;

    FetchSettingTask(StatisticsManager owner) {
        this.owner = owner;
    }

    public final void run() {
        Logger2.debug("prdorsit = " + owner.sendType);
        String data = owner.httpClient.fetchAppConfig(owner.sendType, owner.isHttpsEnabled(), owner.appKey);
        if (TextUtils.isEmpty(owner.appKey)) {
            // 构架sdk初使化配置
            AppSetting.SdkConfig config = GsonUtil.fromJson(data, AppSetting.SdkConfig.class);
            this.owner.applySdkConfig(config);
        } else {
            AppSetting setting = GsonUtil.fromJson(data, AppSetting.class);
            // A null setting covers both an empty response and a parse failure, because
            // GsonUtil.fromJson returns null in either case.
            if (setting != null) {
                this.owner.onSettingLoaded();
                owner.appSetting = setting;
                Logger2.debug("appstart---get SA setting success = " + setting.toString());
                this.owner.applyAppSetting(setting);
            } else {
                Logger2.warn("读取sa设置失败");
            }
        }
    }

}
