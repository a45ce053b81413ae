/*
 * Keeps a danmu fixed at the screen center: update does nothing and isOverlapping never reports a
 * collision.
 */
package com.zalnera.androidphone.danmuv2.render;

import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;

public class CenteredDanmu extends DanmakuItem {

    public CenteredDanmu(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected void update(long now) {

    }

    @Override
    public void prepare() {
        // Centers by size: on a 1080 x 1920 screen a 400 x 60 item lands at (340, 930).
        position.x = (DanmuConfig.getScreenWidth() - getWidth()) / 2.0f;
        position.y = DanmuConfig.getScreenHeight() / 2.0f - getHeight() / 2.0f;
    }

    @Override
    public boolean isOverlapping(DanmakuItem item) {
        return false;
    }

    @Override
    public void bind(Danmu danmu) {
        super.bind(danmu);
        duration = 3000;
    }
}
