/*
 * Bundles a sports room's opponent info, a PK room id, and skin info.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.clean.sport.SportRoomInfo;

public class SportAgainstInfo {
    public SportRoomInfo getAgainstInfo() {
        return againstInfo;
    }

    public int getPkRoomId() {
        return pkRoomId;
    }

    public SportSkinInfo getSkinInfo() {
        return skinInfo;
    }

    private SportRoomInfo againstInfo;
    private int pkRoomId;
    private SportSkinInfo skinInfo;

    /**
     * Validity depends only on againstInfo. It is false when againstInfo is null and otherwise
     * defers to SportRoomInfo.isValid; pkRoomId and skinInfo are never checked.
     */
    public boolean isValid() {
        return this.againstInfo != null && this.againstInfo.isValid();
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
