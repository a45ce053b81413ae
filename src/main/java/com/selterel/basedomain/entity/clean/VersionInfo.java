/*
 * Holds the answer to an update check: whether an update exists, plus the package link, update
 * log, new version and channel. Its nested VersoinReq builds the request side. A VersoinReq needs
 * an Android Context when it is constructed and takes the channel from it, while its other two
 * fields come from static values in AppConfig.AppInfo2.
 */
package com.selterel.basedomain.entity.clean;

import android.content.Context;

import com.selterel.basedomain.config.AppConfig;
import com.selterel.report.DeviceInfo2;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    private String apk_url;
    private boolean update;
    private String update_log;
    private String new_version;
    private String channel;

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public static class VersoinReq implements Serializable{

        /**
         * Field initializers run before the constructor body, so appkey and version_code are read
         * from AppConfig.AppInfo2 when each request object is created. Reassigning those values
         * later does not change a request that already exists.
         */
        String appkey = AppConfig.AppInfo2.deviceId;
        String version_code = AppConfig.AppInfo2.androidVersion;
        String channel;

        /**
         * The channel comes from DeviceInfo2.getUmengChannel with the given context; the setters
         * can still overwrite all three fields afterwards.
         */
        public VersoinReq(Context context) {
            this.channel = DeviceInfo2.getUmengChannel(context);
        }

        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getVersion_code() {
            return version_code;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }
    }
}
