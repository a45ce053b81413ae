/*
 * Draws a centred text danmaku with an optional icon on each side. setIcons sizes the drawables to
 * their intrinsic bounds. createPosition widens the size by each icon plus a gap and adds the
 * paddings through move. layout shifts the text past the left icon and places the right icon after
 * the text. drawContent paints the text, then each icon, translating the canvas to the icon's
 * point and back. bind creates the icon points, so it must come before layout.
 */
package com.zalnera.androidphone.danmuv2.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuPoint;

/**
 * @description 左右图标带文字
 */

public class IconPairItem extends CenteredDanmu {

    private Drawable leftIcon;
    private Drawable rightIcon;

    private DanmuPoint leftIconPos;
    private DanmuPoint rightIconPos;

    private float gap;

    public IconPairItem(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected DanmuPoint createPosition(float left, float top) {
        DanmuPoint point = new DanmuPoint(left, top);

        if (leftIcon != null) {
            point.x = point.x + leftIcon.getIntrinsicWidth();
            // With stroke width 2 the gap is 10, so a 24-wide icon adds 34.
            point.x = point.x + gap;
        }

        if (rightIcon != null) {
            point.x = point.x + rightIcon.getIntrinsicWidth();
            point.x = point.x + gap;
        }

        if (padding != null) {
            // Horizontal and vertical padding sums are both applied here.
            point.move(padding.left + padding.right, padding.top + padding.bottom);
        }

        return point;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int alpha) {
        super.drawContent(canvas, paint, alpha);

        if (leftIcon != null) {
            leftIcon.setAlpha(alpha);

            // Translating back restores the origin for the next icon.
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

    public void setIcons(Drawable leftIcon, Drawable rightIcon) {

        this.leftIcon = leftIcon;
        if (this.leftIcon != null) {
            this.leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
        }

        this.rightIcon = rightIcon;
        if (this.rightIcon != null) {
            this.rightIcon.setBounds(0, 0, rightIcon.getIntrinsicWidth(), rightIcon.getIntrinsicHeight());
        }
    }

    @Override
    public void bind(Danmu danmu) {
        super.bind(danmu);

        gap = 5 * DanmuConfig.getStrokeWidth();

        leftIconPos = new DanmuPoint();
        rightIconPos = new DanmuPoint();
        mode = 1;
    }

    @Override
    public void layout() {

        if (leftIcon != null) {
            // With textX 10, a 24-wide icon and a gap of 10, textX becomes 44; layout sets only
            // leftIconPos.y, not its x.
            textX = textX + leftIcon.getIntrinsicWidth() + gap;
            leftIconPos.y = (getHeight() - leftIcon.getIntrinsicHeight()) / 2;
        }

        if (rightIcon != null) {
            // Uses the already shifted textX; text 100 wide starting at 44 puts the right icon at
            // 154.
            rightIconPos.x = textX + textExtent.x + gap;
            // Centres the icon vertically within the item height.
            rightIconPos.y = (getHeight() - rightIcon.getIntrinsicHeight()) / 2;
        }
    }
}
