/*
 * Keeps a danmaku fixed at the top centre of the screen: bind sets a duration of 3000, update
 * never moves it, and it never reports overlap.
 */
package com.zalnera.androidphone.danmuv2.render;

import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;

/**
 * @description 顶部居中
 */

public class TopCenterItem extends DanmakuItem {

    public TopCenterItem(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected void update(long time) {

    }

    @Override
    public void bind(Danmu danmu) {
        super.bind(danmu);
        duration = 3000L;
    }

    @Override
    public boolean isOverlapping(DanmakuItem item) {
        return false;
    }

    @Override
    public void prepare() {
        // A screen 1080 wide and an item 400 wide give x 340.
        position.x = (DanmuConfig.getScreenWidth() - getWidth()) / 2.0F;
        position.y = 0;
    }
}
