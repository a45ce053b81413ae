package com.selterel.basedomain.entity.clean;

import android.graphics.drawable.AnimationDrawable;

import java.io.Serializable;

/**
 * The bean is Serializable but holds an AnimationDrawable, which is not, so the drawable is
 * transient and is not carried across serialization.
 */
public class ComGiftBean implements Serializable{

    private String giftIcon;
    private transient AnimationDrawable animDrawable;

    public AnimationDrawable getAnimDrawable() {
        return animDrawable;
    }

    /**
     * The setter name differs from the getter (Anima vs Anim), so bean tools pairing them by name
     * will not match them.
     */
    public void setAnimaDrawable(AnimationDrawable animDrawable) {
        this.animDrawable = animDrawable;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }
}
