/*
 * Minimal item that never moves and never reports overlapping another item.
 */
package com.zalnera.androidphone.danmuv2.render;

public class ScrollDanmakuItem extends DanmakuItem {

    @Override
    public boolean isOverlapping(DanmakuItem item) {
        return false;
    }

    @Override
    protected void update(long realDuration) {

    }
}
