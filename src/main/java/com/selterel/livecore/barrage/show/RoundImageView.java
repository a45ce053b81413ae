/*
 * Draws a BitmapDrawable as a circle. On every onDraw it builds a view-sized bitmap holding a
 * filled circle, then composites the source bitmap over it with SRC_IN, so only pixels inside the
 * circle survive. Any other kind of drawable falls back to ImageView's normal drawing. The paint
 * and its SRC_IN xfermode are shared fields, so their state carries over from one call to the
 * next.
 */
package com.selterel.livecore.barrage.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public RoundImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }


    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    Canvas canvas = new Canvas();

    Drawable getRoundDrawable() {
        Drawable drawable = getDrawable();
        // A new ARGB_8888 bitmap is allocated on each draw, so its transparent pixels outside the
        // circle stay empty after compositing.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF00FF00);
        // the mask circle must be drawn without the SRC_IN mode left from the previous call
        paint.setXfermode(null);
        // The circle is centred with radius half the width, so a 100x60 view gets radius 50, which
        // runs past the top and bottom edges.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        paint.setXfermode(xfermode);
        // The source is stretched over the whole bitmap, ignoring its aspect ratio and the
        // scaleType, and SRC_IN keeps it only where the circle is opaque, so the circle's green
        // never shows.
        canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        return new BitmapDrawable(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            drawable = getRoundDrawable();
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }
}
