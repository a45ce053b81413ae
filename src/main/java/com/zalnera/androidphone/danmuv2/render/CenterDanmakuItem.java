/*
 * Stationary item shown for 3000 ms, centered horizontally at the bottom of the screen, never
 * moving and never reporting overlap.
 */
package com.zalnera.androidphone.danmuv2.render;

import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;

public class CenterDanmakuItem extends DanmakuItem {

    public CenterDanmakuItem(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected void update(long realDuration) {

    }

    @Override
    public void prepare() {
       // Reads getWidth and getHeight, so measure must run first; an item wider than the screen
       // gets a negative x.
       position.x = (DanmuConfig.getScreenWidth() - getWidth()) / 2;
       position.y = DanmuConfig.getScreenHeight() - getHeight();

    }

    @Override
    public void bind(Danmu danmu) {
        super.bind(danmu);
        duration = 3000;
    }

    @Override
    public boolean isOverlapping(DanmakuItem item) {
        return false;
    }
}
