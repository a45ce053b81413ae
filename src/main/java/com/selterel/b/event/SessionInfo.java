package com.selterel.b.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话公共信息：每条上报记录都合并这些字段
 */
public class SessionInfo {
    private static SessionInfo instance;

    private final JSONObject fields = new JSONObject();
    /**
     * Not one of the record fields, so it never appears in toJson.
     */
    private long timeOffset;
    private String sessionId;

    /**
     * Made lazily under the class lock. hasInstance checks without the lock and without creating
     * one.
     */
    public static synchronized SessionInfo getInstance() {
        if (instance == null) instance = new SessionInfo();
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * A null value removes the key. A JSONException is dropped, which leaves the field unset.
     */
    private void set(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
        }
    }

    public JSONObject toJson() throws JSONException {
        // A deep copy through the string form, so callers can add to the record without touching
        // the shared fields.
        return new JSONObject(fields.toString());
    }

    public long getTimeOffset() { return timeOffset; }

    public void setTimeOffset(long timeOffset) { this.timeOffset = timeOffset; }

    public String getSessionId() { return sessionId; }

    /**
     * Kept both here, for getSessionId, and in the record as "sid".
     */
    public void setSessionId(String sessionId) { this.sessionId = sessionId; set("sid", sessionId); }

    public void setTrackingId(String trackingId) { set("tid", trackingId); }

    public void setChannel(String channel) { set("ch", channel); }

    public void setClientId(String clientId) { set("cid", clientId); }

    public void setUid(String uid) { set("uid", uid); }

    /**
     * Shares one object with the named fields, so a key such as "uid" overwrites that field.
     */
    public void addCustomDimension(String key, String value) { set(key, value); }

    public void setScreenResolution(String resolution) { set("sr", resolution); }

    public void setDeviceType(int deviceType) { set("dt", deviceType); }

    public void setUserLanguage(String language) { set("ul", language); }

    public void setAppName(String appName) { set("an", appName); }

    public void setAppId(String appId) { set("aid", appId); }

    public void setAppVersion(String appVersion) { set("av", appVersion); }

    public void setSource(int source) { set("src", source); }

    public void setUserType(int userType) { set("ut", userType); }

    /**
     * "dt_title" rather than "dt", which setDeviceType already uses.
     */
    public void setPageTitle(String pageTitle) { set("dt_title", pageTitle); }

    public void setDeviceModel(String deviceModel) { set("dm", deviceModel); }

    public void setDeviceVersion(String deviceVersion) { set("dv", deviceVersion); }

    public void setPagePath(String pagePath) { set("dp", pagePath); }
}
