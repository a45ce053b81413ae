/*
 * Describes one live room: city, online count, grade, screenshot, stream info and the host's
 * BaseRoomInfo. Several derived getters read through the nested objects and guard against a
 * missing BaseRoomInfo or Broadcast, returning null or 0 instead of throwing. hasPkInfo and isLive
 * each combine a flag on this object with checks on a nested object.
 */
package com.selterel.basedomain.entity.clean;

import android.text.TextUtils;

import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.Broadcast;
import com.selterel.basedomain.entity.clean.sportv2.SportAgainstInfoV2;
import com.selterel.utils.common.NumberUtil;

public class LiveRoomInfo {

    private int CityId;

    private boolean IsBroadcasting;

    // 用户roomid信息
    private BaseRoomInfo BaseRoomInfo;

    private boolean HasMatch;

    private int PKMatchBar;

    private SportAgainstInfoV2 sportAgainstInfoV2;

    private String RoomScreenshot;

    private int OnlineCount;

    private int RoomGrade;

    private String Vid;

    /**
     * Typed Object and separate from Broadcast.getHtml(); isLive reads the latter, not this field.
     */
    private Object html;

    private Broadcast Broadcast;

    public BaseRoomInfo getBaseRoomInfo() {
        return BaseRoomInfo;
    }

    public Broadcast getBroadcast() {
        return Broadcast;
    }

    public int getCityId() {
        return CityId;
    }

    /**
     * Both this getter and getHostName return null when BaseRoomInfo is unset, so callers must
     * handle null.
     */
    public String getDomain() {
        return getBaseRoomInfo() == null ? null : getBaseRoomInfo().getDomain();
    }

    public String getHostName() {
        return getBaseRoomInfo() == null ? null : getBaseRoomInfo().getName();
    }

    public Object getHtml() {
        return html;
    }

    public int getOnlineCount() {
        return OnlineCount;
    }

    public int getPKMatchBar() {
        return PKMatchBar;
    }

    public int getRoomGrade() {
        return RoomGrade;
    }

    public String getRoomScreenshot() {
        return RoomScreenshot;
    }

    public SportAgainstInfoV2 getSportAgainstInfoV2() {
        return sportAgainstInfoV2;
    }

    /**
     * Returns 0 when BaseRoomInfo is absent. Otherwise the user id goes through
     * NumberUtil.parseInt, which turns it into an int.
     */
    public int getUid() {
        // Here BaseRoomInfo names the field, not the type: in an expression Java resolves the
        // simple name to the variable, so this is an instance call on the field.
        return BaseRoomInfo == null ? 0 : NumberUtil.parseInt(BaseRoomInfo.getUserId());
    }

    public String getVid() {
        return Vid;
    }

    /**
     * All four conditions must hold: a non-null sportAgainstInfoV2 that reports itself valid, a
     * fight type of 0 and PKMatchBar equal to 1. For example, PKMatchBar 0 gives false even with
     * full match data. The null check comes first so that the later calls cannot throw.
     */
    public boolean hasPkInfo() {
        return sportAgainstInfoV2 != null
                && sportAgainstInfoV2.isValid()
                && sportAgainstInfoV2.getFightType() == 0
                && PKMatchBar == 1;
    }

    public boolean isBroadcasting() {
        return IsBroadcasting;
    }

    public boolean isHasMatch() {
        return HasMatch;
    }

    // 开播标记为真且有播放地址时才算在直播
    public boolean isLive() {
        // TextUtils.isEmpty treats both null and an empty string as empty, so a broadcasting room
        // whose Broadcast has no html is not live.
        return isBroadcasting() && null != Broadcast && !TextUtils.isEmpty(Broadcast.getHtml());
    }

    /**
     * Validity depends only on BaseRoomInfo being set; every other field may still hold its
     * default.
     */
    public boolean isValid() {
        return getBaseRoomInfo() != null;
    }

    public void setBaseRoomInfo(com.selterel.basedomain.entity.BaseRoomInfo baseRoomInfo) {
        BaseRoomInfo = baseRoomInfo;
    }

    public void setBroadcast(com.selterel.basedomain.entity.Broadcast broadcast) {
        Broadcast = broadcast;
    }

    public void setBroadcasting(boolean broadcasting) {
        IsBroadcasting = broadcasting;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public void setHasMatch(boolean hasMatch) {
        HasMatch = hasMatch;
    }

    public void setHtml(Object html) {
        this.html = html;
    }

    public void setOnlineCount(int onlineCount) {
        OnlineCount = onlineCount;
    }

    public void setPKMatchBar(int PKMatchBar) {
        this.PKMatchBar = PKMatchBar;
    }

    public void setRoomGrade(int roomGrade) {
        RoomGrade = roomGrade;
    }

    public void setRoomScreenshot(String roomScreenshot) {
        RoomScreenshot = roomScreenshot;
    }

    public void setSportAgainstInfoV2(SportAgainstInfoV2 sportAgainstInfoV2) {
        this.sportAgainstInfoV2 = sportAgainstInfoV2;
    }

    public void setVid(String vid) {
        Vid = vid;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields; screenshot, grade, match and PK data are left out.
        return "LiveRoomInfo{" +
                "CityId=" + CityId +
                ", baseRoomInfo=" + BaseRoomInfo +
                ", OnlineCount=" + OnlineCount +
                ", IsBroadcasting=" + IsBroadcasting +
                ", Vid='" + Vid + '\'' +
                ", broadcast=" + Broadcast +
                '}';
    }
}
