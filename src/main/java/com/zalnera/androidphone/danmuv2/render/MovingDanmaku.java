/*
 * Moves a danmaku from the right screen edge until it is fully past the left edge, at constant
 * speed. bind starts it at the screen width, prepare derives the speed, and update places it by
 * elapsed time.
 */
package com.zalnera.androidphone.danmuv2.render;

import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuRenderer;

/**
 * 匀速从右至左移动的弹幕
 */
public class MovingDanmaku extends DanmakuItem {

    private float speed;

    public MovingDanmaku(Danmu data) {
        super(data);
    }

    @Override
    protected void update(long delta) {
        // Computed from the start point each time, so delta must be the time since the item began
        // moving.
        position.x = DanmuConfig.getScreenWidth() - speed * delta;
    }

    @Override
    public void bind(Danmu data) {
        super.bind(data);
        position.x = DanmuConfig.getScreenWidth();
        position.y = 10;
    }

    @Override
    public boolean isOverlapping(DanmakuItem anotherItem) {
        return DanmuRenderer.collides(this, anotherItem);
    }

    @Override
    public void layout() {
        if (padding != null) {
            textX += padding.left;
            textBaseY += padding.top;
        }
    }

    @Override
    public void prepare() {
        // 计算弹幕滚动的速度
        float totalX = DanmuConfig.getScreenWidth() + getWidth();
        // The distance includes the item's width so it fully exits when delta reaches duration;
        // (1080 + 200) / 8000 gives 0.16.
        speed = totalX / duration;
    }
}
