/*
 * Draws the parent's text with an optional icon on each side. bind sets the spacing,
 * createPosition widens the item for the icons and padding, layout moves the text past the left
 * icon and places the right icon after it, and drawContent paints both icons on top.
 */
package com.zalnera.androidphone.danmuv2.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuPoint;

public class IconPairDanmu extends CenterDanmakuItem {

    private Drawable leftIcon;
    private Drawable rightIcon;
    private float spacing;

    public IconPairDanmu(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected DanmuPoint createPosition(float x, float y) {
        // Width grows by each present icon plus one spacing. At stroke width 2 (spacing 10), two
        // icons 24 wide add 68. The padding sums on both axes are then passed to move.
        DanmuPoint p = new DanmuPoint(x, y);
        if (leftIcon != null) {
            p.x += leftIcon.getIntrinsicWidth();
            p.x += spacing;
        }
        if (rightIcon != null) {
            p.x += rightIcon.getIntrinsicWidth();
            p.x += spacing;
        }
        if (padding != null) {
            p.move(padding.left + padding.right, padding.top + padding.bottom);
        }
        return p;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int alpha) {
        super.drawContent(canvas, paint, alpha);

        if (leftIcon != null) {
            leftIcon.setAlpha(alpha);
            // The translate is undone after the draw so the next icon is placed from the item's
            // origin.
            canvas.translate(leftIconPos.x, leftIconPos.y);
            leftIcon.draw(canvas);
            canvas.translate(-leftIconPos.x, -leftIconPos.y);
        }

        if (rightIcon != null) {
            rightIcon.setAlpha(alpha);
            canvas.translate(rightIconPos.x, rightIconPos.y);
            rightIcon.draw(canvas);
            canvas.translate(-rightIconPos.x, -rightIconPos.y);
        }
    }

    private DanmuPoint leftIconPos;
    private DanmuPoint rightIconPos;

    public void setIcons(Drawable left, Drawable right) {
        this.leftIcon = left;
        if (leftIcon != null) {
            leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
        }
        this.rightIcon = right;
        if (rightIcon != null) {
            rightIcon.setBounds(0, 0, rightIcon.getIntrinsicWidth(), rightIcon.getIntrinsicHeight());
        }
    }

    @Override
    public void bind(Danmu danmu) {
        super.bind(danmu);
        // Spacing scales with the stroke width: 5 times it.
        spacing = 5 * DanmuConfig.getStrokeWidth();
        leftIconPos = new DanmuPoint();
        rightIconPos = new DanmuPoint();
        mode = 1;
    }

    @Override
    public void layout() {
        if (leftIcon != null) {
            // The text shifts right by the icon width plus spacing, and the left icon keeps
            // whatever x its new point holds, centered only vertically.
            textX += leftIcon.getIntrinsicWidth();
            textX += spacing;

            leftIconPos.y = (getHeight() - leftIcon.getIntrinsicHeight()) / 2;
        }

        if (rightIcon != null) {
            // Uses textX after the left-icon shift, so the right icon always lands one spacing
            // past the text.
            rightIconPos.x = textX + textExtent.x + spacing;
            rightIconPos.y = (getHeight() - rightIcon.getIntrinsicHeight()) / 2;
        }
    }
}
