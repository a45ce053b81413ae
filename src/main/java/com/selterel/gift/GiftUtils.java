package com.selterel.gift;

/**
 * Gift helpers shared by the gift panels.
 */
public class GiftUtils {

    private static final String GIFT_ICON_HOST = "http://img.cdn.example/live/props/";

    /**
     * The address of a gift's panel icon, made from its name and the icon suffix the gift list
     * gives ("newBannerIcon").
     */
    public static String getGiftIconUrl(String name, String newBannerIcon) {
        // For the name "rose" and a null suffix, the path ends in "rose/gift-control-b-rose.png".
        return GIFT_ICON_HOST + name + "/gift-control-b-" + name + (newBannerIcon == null ? "" : newBannerIcon) + ".png";
    }
}
