/*
 * Carries room state to the room callback: the interactor wraps each freshly mapped model here.
 * skinInfo has no setter, so getSkinInfo returns null for instances filled with setModel alone.
 */
package com.selterel.tga.clean.sportsroom.presenter;

import android.support.annotation.Nullable;

import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.basedomain.entity.clean.sport.SportSkinInfo;

public class SportRoomData {

    private SportSkinInfo skinInfo;

    private SportAgainstModel model;

    @Nullable
    public SportAgainstModel getModel() {
        return model;
    }

    public void setModel(@Nullable SportAgainstModel model) {
        this.model = model;
    }


    @Nullable
    public SportSkinInfo getSkinInfo() {
        return skinInfo;
    }

}
