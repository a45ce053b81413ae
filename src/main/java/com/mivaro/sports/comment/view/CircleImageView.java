/*
 * Image view that first draws a shared placeholder bitmap, then draws its own bitmap clipped to a
 * circle. The clipping uses an offscreen layer and SRC_IN. init prepares the paint and draw filter
 * and loads the placeholder once per process. Drawables without a bitmap are drawn unclipped over
 * the placeholder.
 */
package com.mivaro.sports.comment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.mivaro.sports.comment.R;

public class CircleImageView extends AppCompatImageView {
    /**
     * 控制颜色及透明度等
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * definie a Paint class which can be used to draw Bitmap
     */
    private Paint paint;

    /**
     * Static, so all instances share one decoded placeholder; the first init to run loads it.
     */
    private static Bitmap placeholderBitmap;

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
        // Smooths both the scaled bitmaps and the circle edge drawn on the canvas.
        drawFilter=new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        if (placeholderBitmap == null) {
            // The cast assumes this resource decodes to a BitmapDrawable.
            BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.null_heard);
            placeholderBitmap = bd.getBitmap();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // The placeholder goes into the inset rectangle (2,2) to (width-4, height-4). For a
        // 100×100 view that spans 2 to 96, leaving 2px at left and top and 4px at right and
        // bottom. It is drawn under the real image on every frame.
        canvas.drawBitmap(placeholderBitmap, new Rect(0, 0, placeholderBitmap.getWidth(), placeholderBitmap.getHeight()), new Rect(2, 2, getWidth()-4, getHeight()-4), paint);
         if (getDrawable() != null) {
            RectF selfBounds = new RectF(0, 0, getWidth(), getHeight());
            Bitmap drawBitmap = null;
            if (getDrawable() instanceof GlideBitmapDrawable) {
                drawBitmap = ((GlideBitmapDrawable) getDrawable()).getBitmap();
            } else if (getDrawable() instanceof BitmapDrawable) {
                drawBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            }
            if (drawBitmap == null) {
                getDrawable().draw(canvas);
            } else {

                // The offscreen layer makes SRC_IN combine only with the circle drawn inside it,
                // not with the placeholder already on the canvas.
                int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                paint.setXfermode(null);
                paint.setColor(0xFF000000);
                paint.setStyle(Paint.Style.FILL);
                // An opaque circle centred in the view, with radius half the width; the height
                // does not affect the radius.
                canvas.drawCircle(selfBounds.centerX(), selfBounds.centerY(), selfBounds.width() / 2, paint);
                // SRC_IN keeps bitmap pixels only where the circle has alpha, so the bitmap
                // stretched to the full bounds shows as a disc.
                paint.setXfermode(xfermode);
                Rect recBitmap = new Rect(0, 0, drawBitmap.getWidth(), drawBitmap.getHeight());
                canvas.drawBitmap(drawBitmap, recBitmap, selfBounds, paint);
                // The paint is shared across frames, so the mode is reset before the next
                // placeholder and circle draws.
                paint.setXfermode(null);
                // Restoring the layer composites the clipped image onto the canvas.
                canvas.restoreToCount(layerId);
            }
        }
    }

}
