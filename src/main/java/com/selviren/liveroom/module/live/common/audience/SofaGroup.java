/*
 * Draws a background bitmap stretched over the whole view, then an optional circular avatar inside
 * a tinted ring near the top. setDrawable and setUrl both feed circleDrawable, which crops the
 * centre square of the image, masks it to a circle on a new bitmap, keeps it in mDrawable and
 * requests a redraw. setUrl fetches the image through the Fresco pipeline and crops it on the UI
 * thread. onMeasure fixes the height at 157/183 of the width, and onDraw sizes the avatar from the
 * height with the matching 59/157 ratio, so the avatar scales with the view.
 */
package com.selviren.liveroom.module.live.common.audience;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selterel.tga.R;

public class SofaGroup extends ImageView {


    /**
     * Background image decoded from a resource in init; drawn first so the avatar sits on top.
     */
    Bitmap sofa;
    /**
     * Circular avatar built by circleDrawable; null means only the background is drawn.
     */
    Drawable mDrawable;
    /**
     * Shared by circleDrawable and onDraw, which is why each use ends with reset() so no mode,
     * style or colour leaks into the next.
     */
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    DrawFilter mFilter;
    Xfermode model = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    Rect mDrect = new Rect(0, 0, 0, 0);


    public SofaGroup(Context context) {
        super(context);
        init();
    }

    public SofaGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SofaGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void circleDrawable(Drawable drawable) {
        // Only a BitmapDrawable with positive intrinsic size can be cropped; anything else clears
        // the avatar.
        if (drawable != null && drawable instanceof BitmapDrawable
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            Bitmap source = ((BitmapDrawable) drawable).getBitmap();
            int size;
            // The circle's diameter is the shorter intrinsic side, e.g. 200x100 gives size 100.
            if (drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight()) {
                size = drawable.getIntrinsicHeight();
            } else {
                size = drawable.getIntrinsicWidth();
            }
            //创建bitmap
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            //创建一个和bitmap关联的canvas
            Canvas canvas = new Canvas(bitmap);
            //设置画笔
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.WHITE);

            //通过画笔扣园
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, size / 2, mPaint);
            //设置模式
            mPaint.setXfermode(model);

            Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());

            // Picks the centred square of the source in its own pixels, e.g. a 200x100 bitmap
            // gives (50,0,150,100), which is then scaled to size x size.
            if (source.getWidth() > source.getHeight()) {
                rect.set((source.getWidth() - source.getHeight()) / 2, 0, (source.getWidth() + source.getHeight()) / 2, source.getHeight());
            } else {
                rect.set(0, (source.getHeight() - source.getWidth()) / 2, source.getWidth(), (source.getHeight() + source.getWidth()) / 2);
            }
            //画图片
            canvas.drawBitmap(source, rect, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), mPaint);
            canvas.save();
            // Clears the SRC_IN mode so later drawing in onDraw is not masked.
            mPaint.reset();
            mDrawable = new BitmapDrawable(getResources(), bitmap);
        } else {
            mDrawable = null;
        }

        // postInvalidate also works off the UI thread and leads to onDraw using the new mDrawable.
        postInvalidate();
    }

    private float getDensity(float x) {
        // Converts dp to pixels, e.g. 2dp at density 3 gives 6.5.
        return getResources().getDisplayMetrics().density * x + 0.5f;
    }


    void init() {
        // Every constructor calls init, so the background is always decoded once per view.
        sofa = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sofa);
        mFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null != sofa) {
            mDrect.set(0, 0, getWidth(), getHeight());
            // A null source rect stretches the whole bitmap to the view's bounds.
            canvas.drawBitmap(sofa, null, mDrect, null);
        }

        if (null != mDrawable) {
            float l = getWidth() / 2;
            // Integer arithmetic runs before the float conversion, e.g. height 157 gives radius 59
            // and height 100 gives 37.
            float r = 59 * getHeight() / 157;
            float expand_c = r;
            // The centre sits one radius plus 2dp below the top, so the circle hangs just under
            // the top edge.
            float t = expand_c + getDensity(2);
            mPaint.setStrokeWidth(getDensity(2));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.parseColor("#A5C530E2"));
            // The ring is 1dp wider than the avatar's radius and drawn before it, so it shows as
            // an outline around the image.
            canvas.drawCircle(l, t, r + getDensity(1), mPaint);
            // Without this reset the bitmap would be drawn with the stroke settings and colour.
            mPaint.reset();
            mDrect.set((int) (l - r), (int) (t - r), (int) (l + r), (int) (t + r));
            canvas.drawBitmap(((BitmapDrawable) mDrawable).getBitmap(), null, mDrect, mPaint);
            canvas.save();
            mPaint.reset();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Keeps the 183:157 shape of the background, e.g. width 366 gives height 314.
        setMeasuredDimension(width, (157 * width) / 183);
    }


    public void setDrawable(Drawable drawable) {
        circleDrawable(drawable);
    }

    public void setUrl(@NonNull String url) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(false)
                .build();

        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, getContext());
        // circleDrawable draws the fetched bitmap into its own new bitmap inside this callback, so
        // the avatar does not depend on the fetched bitmap after the callback returns.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                circleDrawable(new BitmapDrawable(getResources(), bitmap));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
