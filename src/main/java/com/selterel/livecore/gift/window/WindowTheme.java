package com.selterel.livecore.gift.window;

/**
 * The colours of one gift window style, read by GiftWindowManager from the GIFT_WINDOW_DATA_LIGHT
 * or GIFT_WINDOW_DATA_DARK array, in the order the tga gift windows read them too: the background
 * of pager and loading panel, the bottom panel, text, send button (a drawable resource), tab
 * background, tab text, selected tab text, checked tab.
 */
public class WindowTheme {

    /**
     * Several names share one index. Pager and loading background share 0, and text, loading text
     * and gift name text share 2, so changing one entry changes all of them.
     */
    public static final int PAGER_BACKGROUND = 0;
    public static final int LOADING_BACKGROUND = 0;
    public static final int PANEL_BACKGROUND = 1;
    public static final int TEXT = 2;
    public static final int LOADING_TEXT = 2;
    public static final int GIFT_NAME_TEXT = 2;
    public static final int SEND_BUTTON_BACKGROUND = 3;
    public static final int TAB_BACKGROUND = 4;
    public static final int TAB_TEXT = 5;
    public static final int TAB_SELECTED_TEXT = 6;
    public static final int TAB_CHECKED = 7;

    /**
     * The array is kept as given, not copied. It needs at least 8 entries, or getTabCheckedColor
     * throws ArrayIndexOutOfBoundsException.
     */
    private final int[] colors;

    public WindowTheme(int[] colors) {
        this.colors = colors;
    }

    /**
     * Called before the theme is handed to the windows; the colours are used as loaded.
     */
    public void prepare() {
    }

    public int getPagerBackgroundColor() {
        return colors[PAGER_BACKGROUND];
    }

    public int getTabCheckedColor() {
        return colors[TAB_CHECKED];
    }

    public int getTabBackground() {
        return colors[TAB_BACKGROUND];
    }

    /**
     * Per the order above, this entry is a drawable resource id, not a colour.
     */
    public int getSendButtonBackground() {
        return colors[SEND_BUTTON_BACKGROUND];
    }

    public int getTabTextColor() {
        return colors[TAB_TEXT];
    }

    public int getTabSelectedTextColor() {
        return colors[TAB_SELECTED_TEXT];
    }

    public int getLoadingTextColor() {
        return colors[LOADING_TEXT];
    }

    public int getLoadingBackgroundColor() {
        return colors[LOADING_BACKGROUND];
    }

    public int getPanelBackgroundColor() {
        return colors[PANEL_BACKGROUND];
    }

    public int getTextColor() {
        return colors[TEXT];
    }

    public int getGiftNameTextColor() {
        return colors[GIFT_NAME_TEXT];
    }
}
