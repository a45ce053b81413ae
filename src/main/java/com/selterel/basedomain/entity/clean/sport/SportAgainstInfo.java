/*
 * Bundles a SportRoomInfo for an A/B matchup with a pk room id and skin data; isValid delegates to
 * the room info, so it is true only when both rooms are set.
 */
package com.selterel.basedomain.entity.clean.sport;

public class SportAgainstInfo {
    private SportRoomInfo againstInfo;
    private int pkRoomId;
    private SportSkinInfo skinInfo;

    public SportRoomInfo getAgainstInfo() {
        return againstInfo;
    }

    public int getPkRoomId() {
        return pkRoomId;
    }

    public SportSkinInfo getSkinInfo() {
        return skinInfo;
    }

    /**
     * Neither skinInfo nor pkRoomId is checked, so a valid object may still have no skin.
     */
    public boolean isValid() {
        return againstInfo != null && againstInfo.isValid();
    }

    public void setAgainstInfo(SportRoomInfo againstInfo) {
        this.againstInfo = againstInfo;
    }

    public void setPkRoomId(int pkRoomId) {
        this.pkRoomId = pkRoomId;
    }

    public void setSkinInfo(SportSkinInfo skinInfo) {
        this.skinInfo = skinInfo;
    }
}
