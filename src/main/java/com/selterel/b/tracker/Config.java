package com.selterel.b.tracker;

/**
 * 上报设置：缓存上报周期、失败重传周期、用户 uid
 */
public class Config {
    private static final Config instance = new Config();

    private long sessionTimeout = 30 * 1000;
    private long dispatchInterval = 60 * 1000;
    private String clientId = "1.0";

    public static Config getInstance() {
        return instance;
    }

    public long getSessionTimeout() { return sessionTimeout; }

    public void setSessionTimeout(long sessionTimeout) { this.sessionTimeout = sessionTimeout; }

    public long getDispatchInterval() { return dispatchInterval; }

    public void setDispatchInterval(long dispatchInterval) { this.dispatchInterval = dispatchInterval; }

    public String getClientId() { return clientId; }

    public void setUid(String uid) {
        com.selterel.b.event.SessionInfo.getInstance().setUid(uid);
    }
}
