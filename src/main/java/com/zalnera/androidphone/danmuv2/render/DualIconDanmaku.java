/*
 * Draws a TopCenterItem danmaku whose text is flanked by an optional start icon and end icon, each
 * separated from it by iconGap. bind scales the gap from DanmuConfig.getStrokeWidth() and creates
 * the icon position points, and setIcons supplies the drawables. createPosition and layout reserve
 * space and place the icons around the text. drawContent then paints the icons at those points
 * after the inherited content.
 */
package com.zalnera.androidphone.danmuv2.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuPoint;

/**
 * 文字两侧各带一个icon的弹幕
 */
public class DualIconDanmaku extends TopCenterItem {

    private Drawable startIcon;
    private Drawable endIcon;
    private DanmuPoint startIconPos;
    private DanmuPoint endIconPos;
    private float iconGap;

    public DualIconDanmaku(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected DanmuPoint createPosition(float x, float y) {
        // Adds each present icon's width plus one gap to x. At stroke width 2 with two 24 px icons
        // this adds 2 × (24 + 10) = 68, and then the padding sums are passed to result.move.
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
            // The negative translate restores the origin before the end icon is placed.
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
            // Origin-based bounds let the translate alone position each icon.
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
        // Does not call super.layout. It shifts the text right past the start icon and gap, e.g.
        // by 34 for a 24 px icon at stroke width 2.
        if (startIcon != null) {
            textX += startIcon.getIntrinsicWidth() + iconGap;
            // startIconPos.x is not assigned here, so the start icon keeps the x of the point
            // created in bind.
            startIconPos.y = (getHeight() - startIcon.getIntrinsicHeight()) / 2f;
        }
        if (endIcon != null) {
            // Uses textX after the start-icon shift, putting the end icon one gap past the text's
            // right end.
            endIconPos.x = textX + textExtent.x + iconGap;
            endIconPos.y = (getHeight() - endIcon.getIntrinsicHeight()) / 2f;
        }
    }

}
