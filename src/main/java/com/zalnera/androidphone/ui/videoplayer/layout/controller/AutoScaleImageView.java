/*
 * Draws its image drawable directly, shrunk by a styled scale factor and centred whenever the view
 * is not selected, so selecting it shows the content at full size. Two more drawables sit on top
 * of the image. A badge is pinned to the top-right corner of the drawn content. An outer
 * background is drawn last, and drawableStateChanged keeps its state matched to the view's state.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

public class AutoScaleImageView extends AsyncImageView {

    /**
     * Fraction of the view size used when not selected. It is read from styled attribute index 1,
     * and 0 turns scaling off.
     */
    private float scale;
    /**
     * Overlay drawn last in onDraw, so it covers the image and the badge.
     */
    private Drawable outBg;
    /**
     * Badge drawable whose bounds are set in setBadge. Only its width and height count, because
     * onDraw translates the canvas to place it.
     */
    private Drawable badge;
    private int outBgResId;

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleImage);
            // Index 0 holds the background resource id, and 0 means none was set.
            this.outBgResId = a.getResourceId(0, 0);
            if (0 != this.outBgResId) {
                this.outBg = getResources().getDrawable(this.outBgResId);
            }
            this.scale = a.getFloat(1, 0.0f);
            a.recycle();
        }
    }

    public void setBadge(int resId, int width, int height) {
        // Any non-positive id removes the badge.
        if (resId <= 0) {
            this.badge = null;
            return;
        }
        this.badge = getResources().getDrawable(resId);
        this.badge.setBounds(0, 0, width, height);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.outBg != null) {
            this.outBg.setState(getDrawableState());
        }
    }

    /**
     * Replaces the overlay drawable, and any non-positive id clears it.
     */
    public void setOutBg(int resid) {
        if (resid <= 0) {
            this.outBg = null;
        } else {
            this.outBg = getResources().getDrawable(resid);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // w and h stay the full view size unless scaling applies below. For example, with width
        // 200 and scale 0.8, w becomes 160 and the shift is 100 - 80 = 20 px. This translate is
        // never restored, so the badge and overlay are also drawn in the shrunk, shifted space.
        if (getDrawable() != null) {
            // When not selected, shrink the content by the scale factor and center it
            if (!isSelected() && this.scale != 0.0f) {
                w = (int) (getWidth() * this.scale);
                h = (int) (getHeight() * this.scale);
                canvas.translate((float) ((getWidth() / 2) - (w / 2)), (float) ((getHeight() / 2) - (h / 2)));
            }
            if (this.outBg != null) {
                this.outBg.setBounds(0, 0, w, h);
            }
            // Bounds are reset on every frame so the drawable always fills the current w by h.
            getDrawable().setBounds(0, 0, w, h);
            getDrawable().draw(canvas);
        }
        // Badge is drawn in the top-right corner
        if (!(this.badge == null || this.badge.getBounds() == null)) {
            // The save and restore keep the badge offset from also moving the overlay drawn
            // afterwards.
            int restoreCount = canvas.save();
            canvas.translate((float) (w - this.badge.getBounds().width()), 0.0f);
            this.badge.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
        if (this.outBg != null) {
            this.outBg.draw(canvas);
        }
    }
}
