/*
 * Holds three sizes: a total height and a last width and height. The constructor sets them and
 * only getters read them, so the shown code never changes an instance after it is created.
 */
package com.mivaro.live2.entity.model;

import java.io.Serializable;

public class MatchVideoPlayEmptyItem implements Serializable {

    private int totalHeight;
    private int lastWidth;
    private int lastHeight;

    public int getLastWidth() {
        return lastWidth;
    }

    public int getLastHeight() {
        return lastHeight;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    /**
     * Stores the arguments as given, with no range check, so zero or negative sizes are kept.
     */
    public MatchVideoPlayEmptyItem(int totalHeight, int lastWidth, int lastHeight) {
        this.totalHeight = totalHeight;
        this.lastWidth = lastWidth;
        this.lastHeight = lastHeight;
    }
}
