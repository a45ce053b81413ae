/*
 * Draws a right-to-left moving danmaku with an optional icon before and after its text. bind
 * derives iconGap from DanmuConfig.getStrokeWidth() and creates the icon points, and setIcons
 * supplies drawables bounded to their intrinsic size. createPosition widens x for each icon plus
 * gap, layout shifts the text and centres the icons vertically, and drawContent paints them after
 * the inherited content.
 */
package com.zalnera.androidphone.danmuv2.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuPoint;

/**
 * 两边带Icon的移动弹幕
 */
public class TwinIconDanmaku extends MovingDanmaku {

    private Drawable startIcon;
    private Drawable endIcon;
    private DanmuPoint startIconPos;
    private DanmuPoint endIconPos;
    private float iconGap;

    public TwinIconDanmaku(Danmu data) {
        super(data);
    }

    @Override
    protected DanmuPoint createPosition(float x, float y) {
        // Each present icon adds its width plus one gap. At stroke width 2, two 24 px icons add 68
        // before the padding sums go to result.move.
        DanmuPoint result = new DanmuPoint(x, y);
        if (startIcon != null) {
            result.x += startIcon.getIntrinsicWidth();
            result.x += iconGap;
        }
        if (endIcon != null) {
            result.x += endIcon.getIntrinsicWidth();
            result.x += iconGap;
        }
        if (padding != null) {
            result.move(padding.left + padding.right, padding.top + padding.bottom);
        }
        return result;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int alpha) {
        super.drawContent(canvas, paint, alpha);
        if (startIcon != null) {
            startIcon.setAlpha(alpha);
            // The negative translate restores the origin before the next icon is placed.
            canvas.translate(startIconPos.x, startIconPos.y);
            startIcon.draw(canvas);
            canvas.translate(-startIconPos.x, -startIconPos.y);
        }
        if (endIcon != null) {
            endIcon.setAlpha(alpha);
            canvas.translate(endIconPos.x, endIconPos.y);
            endIcon.draw(canvas);
            canvas.translate(-endIconPos.x, -endIconPos.y);
        }
    }

    public void setIcons(Drawable start, Drawable end) {
        startIcon = start;
        if (startIcon != null) {
            startIcon.setBounds(0, 0, startIcon.getIntrinsicWidth(), startIcon.getIntrinsicHeight());
        }
        endIcon = end;
        if (endIcon != null) {
            endIcon.setBounds(0, 0, endIcon.getIntrinsicWidth(), endIcon.getIntrinsicHeight());
        }
    }

    @Override
    public void bind(Danmu data) {
        super.bind(data);
        // 5 × stroke width, which is 10 at width 2.
        iconGap = 5 * DanmuConfig.getStrokeWidth();
        startIconPos = new DanmuPoint();
        endIconPos = new DanmuPoint();
        mode = 1;
    }

    @Override
    public void layout() {
        // Replaces MovingDanmaku.layout without calling it, so padding offsets are not added to
        // the text position.
        if (startIcon != null) {
            textX += startIcon.getIntrinsicWidth() + iconGap;
            // startIconPos.x is left as created in bind; only the vertical centring is computed.
            startIconPos.y = (getHeight() - startIcon.getIntrinsicHeight()) / 2f;
        }
        if (endIcon != null) {
            // Reads textX after the start-icon shift, so the end icon lands one gap past the
            // text's end.
            endIconPos.x = textX + textExtent.x + iconGap;
            endIconPos.y = (getHeight() - endIcon.getIntrinsicHeight()) / 2f;
        }
    }
}
