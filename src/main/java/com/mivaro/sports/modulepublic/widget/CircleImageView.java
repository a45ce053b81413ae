/*
 * Draws the view's image inside a circle over a placeholder avatar that is shared by every
 * instance. Each onDraw paints the placeholder into an offscreen layer. If the drawable yields a
 * bitmap, it then uses SRC_IN compositing twice: a transparent circle erases the placeholder
 * inside the circle, and in a second layer a black circle masks the real bitmap. init must run
 * before onDraw, because it creates the paint, the draw filter and the placeholder bitmap.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.mivaro.sports.modulepublic.R;

public class CircleImageView extends AppCompatImageView {


    /**
     * Decoded by the first instance's init and reused by all later instances; onDraw uses it
     * without a null check.
     */
    private static Bitmap defaultBitmap;
    /**
     * 绘图的Xfermode
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * 绘图的画笔
     */
    private Paint paint;

    /**
     * Turns on anti-aliasing and bitmap filtering for every draw on the canvas, which smooths the
     * scaled bitmaps and the circle edges.
     */
    private PaintFlagsDrawFilter drawFilter;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The cast requires the resource to resolve to a BitmapDrawable.
        if (defaultBitmap == null) {
            defaultBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_avatar_null)).getBitmap();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The filter is set before the layer is saved, so all later draws are smoothed. The
        // placeholder is then drawn into the layer, inset 2 px at the left and top and 4 px at the
        // right and bottom: in a 100 px view it spans 2 to 96.
        canvas.setDrawFilter(drawFilter);
        //影像绘制
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        //影像默认图标
        canvas.drawBitmap(defaultBitmap, new Rect(0, 0, defaultBitmap.getWidth(), defaultBitmap.getHeight()), new Rect(2, 2, getWidth() - 4, getHeight() - 4), paint);
        // With no drawable, the layer is merged unchanged, so only the square placeholder shows.
        if (getDrawable() != null) {
            Bitmap bitmap = null;
            // Both circles use half the width as their radius, so on a 100x60 view the circle has
            // radius 50 and center (50,30).
            RectF sExcess = new RectF(0, 0, getWidth(), getHeight());
            // Only Glide's bitmap drawable and a plain BitmapDrawable yield a bitmap; any other
            // drawable takes the fallback branch.
            if (getDrawable() instanceof GlideBitmapDrawable) {
                GlideBitmapDrawable drawable = (GlideBitmapDrawable) getDrawable();
                bitmap = drawable.getBitmap();
            } else if (getDrawable() instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
                bitmap = bitmapDrawable.getBitmap();
            }
            if (bitmap != null) {
                // SRC_IN multiplies the source by the layer's alpha, so a fully transparent source
                // clears the layer inside the circle. The placeholder stays only outside the
                // circle when the layer is merged.
                paint.setXfermode(xfermode);
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(sExcess.centerX(), sExcess.centerY(), sExcess.width() / 2, paint);
                canvas.restoreToCount(layer);

                // A fresh layer lets the mask circle composite against empty pixels rather than
                // against the placeholder already on the canvas.
                int layer2 = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                // The mask is drawn with normal blending; only its alpha matters, because SRC_IN
                // then takes the bitmap's colors wherever the mask is opaque.
                paint.setXfermode(null);
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(sExcess.centerX(), sExcess.centerY(), sExcess.width() / 2, paint);
                paint.setXfermode(xfermode);
                // The whole bitmap is stretched to the view rectangle without keeping its aspect
                // ratio, and SRC_IN keeps only the part over the circle.
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), sExcess, paint);
                // The paint is reused by the next onDraw's placeholder draw, which must blend
                // normally.
                paint.setXfermode(null);
                canvas.restoreToCount(layer2);
            } else {
                // Any other drawable draws with its own bounds, unclipped, over the merged
                // placeholder.
                canvas.restoreToCount(layer);
                getDrawable().draw(canvas);
            }
        } else {
            canvas.restoreToCount(layer);
        }
    }
}
