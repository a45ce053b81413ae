package com.selterel.views.clipimglayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Picture crop frame: the image fills the layout and a centred frame of the clip's aspect ratio
 * marks what getClipBitmap returns; outside the frame is shaded.
 */
public class ClipImageLayout extends RelativeLayout {

    private final ImageView imageView;
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float clipWidth = 1;
    private float clipHeight = 1;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // CENTER_CROP fills the whole layout with the image and crops whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        setWillNotDraw(false);
    }

    /**
     * Sets the frame's aspect ratio, width to height.
     */
    public void setClipSize(float width, float height) {
        this.clipWidth = width;
        this.clipHeight = height;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Widest frame of the clip ratio that fits the layout. On 1080 x 1920 at 16:9 it is 1080 x
     * 607.5; on 1080 x 500 at 1:1 the height caps at 500 and the width becomes 500.
     */
    private RectF clipRect() {
        float w = getWidth();
        float h = w * clipHeight / clipWidth;
        if (h > getHeight()) {
            h = getHeight();
            w = h * clipWidth / clipHeight;
        }
        // Centred both ways.
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children draw first, so the shade and border lie over the image.
        super.dispatchDraw(canvas);
        RectF rect = clipRect();
        // The outer rectangle runs clockwise and the frame counter-clockwise. Under the default
        // winding fill the frame becomes a hole, so only the area outside it is shaded.
        Path shade = new Path();
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(rect, Path.Direction.CCW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(rect, borderPaint);
    }

    /**
     * The part of the shown image inside the frame.
     */
    public Bitmap getClipBitmap() {
        RectF rect = clipRect();
        // The frame size is truncated to whole pixels and kept at least 1, since createBitmap
        // rejects a zero size, as before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) rect.width()), Math.max(1, (int) rect.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the frame's top-left leaves only the frame area in the bitmap. Pixels come
        // at on-screen size, and the shade is not included.
        canvas.translate(-rect.left, -rect.top);
        imageView.draw(canvas);
        return bitmap;
    }
}
