/*
 * Holds a dynamic creative as plain public fields with no logic: a title, one DynamicStyle, a list
 * of named CreativeGroup entries that each hold DynamicItem entries, and one DynamicResource as
 * adSpec. AdMaterial carries it in dynamicCreative. When style is dynamic_creative,
 * AdInfo.nativeAdInvalid counts a missing one on the first material as invalid.
 */
package com.zalnera.android.ad;

import java.util.ArrayList;

public class DynamicCreative {
    public static class DynamicStyle {
        public String layout;
        public String background;
        public String foreground;
        public String textSize;
        public String padding;
        /** The logo: its image, size, and where a click on it leads (link, deepLink). */
        public String imageUrl;
        public String width;
        public String height;
        public String link;
        public String deepLink;
    }

    public static class DynamicItem {
        public int index;
        public String iconUrl;
        public String imageUrl;
        public String labelText;
        public String titleText;
        public String colorHex;
        public String fontFamily;
        public String actionUrl;
    }

    public static class DynamicResource {
        public String type;
        public String key;
        public String value;
        /** The background image and its size. */
        public String imageUrl;
        public String width;
        public String height;
    }

    public static class CreativeGroup {
        public String groupName;
        public ArrayList<DynamicItem> items;
    }
    public String title;
    public DynamicStyle style;
    public ArrayList<CreativeGroup> groups;
    public DynamicResource adSpec;
}
