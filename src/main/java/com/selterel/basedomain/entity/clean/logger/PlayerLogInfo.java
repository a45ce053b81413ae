/*
 * Holder for a player's client and stream IPs, stream id, user id, supplier id, current Definition
 * and an oauth uid. Getters and setters read and write fields directly. streamId starts as "-1"
 * and supplierId as -1; the other fields start null or 0.
 */
package com.selterel.basedomain.entity.clean.logger;

import com.selterel.basedomain.entity.clean.definitions.DefinitionList;

/*
 * TODO 给埋点提供一个统一的播放器播放信息的DO类
 * 无论是设置当前播放信息,还是设置码率切换信息都直接使用这个DO类赋值,
 * 以便于后面添加或修改播放器信息
 * */
public class PlayerLogInfo {

    private String ip;
    private String streamIp;//流服务器IP
    private String streamId = "-1";
    private int userId;// 用户ID
    private int supplierId = -1;// 直播拉流商（-1为未知）
    /**
     * Package-private, unlike the other fields. It holds the Definition object passed in rather
     * than a copy.
     */
    DefinitionList.Definition curDefinition;
    private String oauthUid;

    public DefinitionList.Definition getCurDefinition() {
        return curDefinition;
    }

    public String getIp() {
        return ip;
    }

    public String getOauthUid() {
        return oauthUid;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getStreamIp() {
        return streamIp;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public int getUserId() {
        return userId;
    }

    public void setCurDefinition(DefinitionList.Definition curDefinition) {
        this.curDefinition = curDefinition;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOauthUid(String oauthUid) {
        this.oauthUid = oauthUid;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setStreamIp(String streamIp) {
        this.streamIp = streamIp;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
