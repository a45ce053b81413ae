/*
 * Routes each danmaku item to one of four layout engines. Each engine is created lazily on first
 * use and held in a static field, so placement state is shared by every caller in the process.
 * dispatch calls prepare on the item before any engine sees it and returns the engine's accept or
 * reject. resetAll empties whichever engines exist.
 */
package com.zalnera.androidphone.danmuv2.layout;

import com.zalnera.androidphone.danmuv2.render.DanmakuItem;

public class LayoutDispatcher {
    private static FlowLayout flowLayout;
    private static ScrollLayout scrollLayout;
    private static TrackLayout trackLayout;
    private static BottomLayout bottomLayout;

    /**
     * Engines never created are skipped; created ones are kept and only emptied.
     */
    public static void resetAll() {
        if (flowLayout != null) {
            flowLayout.clear();
        }
        if (scrollLayout != null) {
            scrollLayout.clear();
        }
        if (trackLayout != null) {
            trackLayout.clear();
        }
        if (bottomLayout != null) {
            bottomLayout.clear();
        }
    }

    public static boolean dispatch(DanmakuItem danmakuItem) {
        // A null item is rejected without creating any engine.
        if (danmakuItem == null) return false;
        boolean result;
        danmakuItem.prepare();
        // Only layoutType 1 honours displayType: 100 goes to the scroll band, 200 to tracks, 300
        // to the bottom band and anything else to flow; every other layoutType goes to flow.
        if (danmakuItem.layoutType == 1) {
            switch (danmakuItem.displayType) {
                case 100:
                    if (scrollLayout == null) {
                        scrollLayout = new ScrollLayout();
                    }
                    result = scrollLayout.layout(danmakuItem);
                    break;
                case 200:
                    if (trackLayout == null) {
                        trackLayout = new TrackLayout();
                    }
                    result = trackLayout.layout(danmakuItem);
                    break;
                case 300:
                    if (bottomLayout == null) {
                        bottomLayout = new BottomLayout();
                    }
                    result = bottomLayout.layout(danmakuItem);
                    break;
                default:
                    if (flowLayout == null) {
                        flowLayout = new FlowLayout();
                    }
                    result = flowLayout.layout(danmakuItem);
                    break;
            }
        } else {
            if (flowLayout == null) {
                flowLayout = new FlowLayout();
            }
            result = flowLayout.layout(danmakuItem);
        }

        return result;
    }
}
