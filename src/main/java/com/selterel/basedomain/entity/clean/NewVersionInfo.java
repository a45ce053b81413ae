/*
 * Holds the result of a version check: android, channel, description, a forced-upgrade value, url,
 * an update flag and version. All of them are exposed through plain Serializable getters and
 * setters.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 新版本信息
 */
public class NewVersionInfo implements Serializable {
    private String android;
    private String channel;
    private String description;
    /**
     * This is a String, not a boolean, so callers compare its text rather than test it directly.
     */
    private String forceupgrade;
    private String url;
    /**
     * This is the only boolean field; isUpdate and setUpdate follow JavaBean boolean naming.
     */
    private boolean update;
    /**
     * The version is a String, so any ordering between versions must be done by the caller.
     */
    private String version;

    public String getAndroid() {
        return android;
    }

    public String getChannel() {
        return channel;
    }

    public String getDescription() {
        return description;
    }

    public String getForceupgrade() {
        return forceupgrade;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForceupgrade(String forceupgrade) {
        this.forceupgrade = forceupgrade;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
