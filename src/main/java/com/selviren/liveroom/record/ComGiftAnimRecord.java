/*
 * Pairs a frame animation drawable with a gift icon string.
 */
package com.selviren.liveroom.record;

import android.graphics.drawable.AnimationDrawable;

import com.selviren.liveroom.base.record.BaseRecord;

public class ComGiftAnimRecord extends BaseRecord {
    private AnimationDrawable animDrawable;
    private String giftIcon;

    public AnimationDrawable getAnimDrawable() {
        return animDrawable;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    /**
     * Writes the field that getAnimDrawable returns, although the setter spells it animaDrawable.
     */
    public void setAnimaDrawable(AnimationDrawable animaDrawable) {
        this.animDrawable = animaDrawable;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }
}
