/*
 * Gathers the fields of one live-player error report and renders them in toString as a single line
 * of values joined by "||", with the current time inserted at render time. Each String field
 * starts as the "-1" placeholder held in DEFAULT, except appName, which starts as "SampleApp";
 * isHard starts false. Setters overwrite fields one by one without checks.
 */
package com.selterel.basedomain.entity.clean.logger;

import com.selterel.basedomain.biz.base.BaseReqParameter;

public class LivePlayerErrorLog extends BaseReqParameter {
    /**
     * Must stay declared above the fields that use it. Instance initializers run in textual order,
     * so a field initialized from DEFAULT above this line would receive null instead of "-1".
     */
    String DEFAULT = "-1";
    private String useName = DEFAULT;
    /**
     * ip has a getter and setter but is not written by toString.
     */
    private String ip = DEFAULT;
    private String appName = "SampleApp";
    private String version = DEFAULT;
    private String playerVersion = DEFAULT;
    private String roomId = DEFAULT;


    private String localStreamUrl = DEFAULT;

    //当前码率级别
    private String localStreamRateLevel = DEFAULT;
    private String errMsg = DEFAULT;
    private boolean isHard;

    public String getAppName() {
        return appName;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getIp() {
        return ip;
    }

    public String getLocalStreamRateLevel() {
        return localStreamRateLevel;
    }

    public String getLocalStreamUrl() {
        return localStreamUrl;
    }

    public String getPlayerVersion() {
        return playerVersion;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUseName() {
        return useName;
    }

    public String getVersion() {
        return version;
    }

    public boolean isHard() {
        return isHard;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setHard(boolean hard) {
        isHard = hard;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocalStreamRateLevel(String localStreamRateLevel) {
        this.localStreamRateLevel = localStreamRateLevel;
    }

    public void setLocalStreamUrl(String localStreamUrl) {
        this.localStreamUrl = localStreamUrl;
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUseName(String useName) {
        this.useName = useName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // System.currentTimeMillis is read on every call, so two renders of the same object carry
        // different timestamps. A field set to null is written as the text "null", because
        // StringBuffer.append prints null that way.
        StringBuffer buffer = new StringBuffer();
        buffer.append(useName).append("||")
                .append(appName).append(version).append("||")
                .append(playerVersion).append("||")
                .append(System.currentTimeMillis()).append("||")
                .append(roomId).append("||")
                .append(localStreamUrl).append("||")
                .append(isHard).append("||")
                .append(localStreamRateLevel).append("||")
                .append(errMsg);
        return buffer.toString();

    }
}
