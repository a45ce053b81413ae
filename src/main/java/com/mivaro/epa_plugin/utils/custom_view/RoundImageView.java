/*
 * Draws its drawable clipped to a circle or a rounded rectangle by painting with a BitmapShader
 * instead of letting ImageView draw it. The constructor reads the corner radius and type from XML.
 * onMeasure makes a circular view square and records its diameter and radius, and onSizeChanged
 * builds the rectangle used for rounded corners. onDraw rebuilds the shader from the current
 * drawable on every draw and then paints the shape.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.mivaro.epa_plugin.R;

public class RoundImageView extends ImageView {
    private BitmapShader shader;
    /**
     * radius and diameter are set only in onMeasure, and only for the circle type.
     */
    private int radius;
    private int diameter;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();
    private int borderRadius;// 圆角半径
    private int type;
    private RectF rect;// 圆角矩形用到的矩形区域

    // 圆角的类型，圆形
    private static final int TYPE_CIRCLE = 0;
    // 圆角的类型，圆角矩形
    private static final int TYPE_ROUND = 1;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        // 获取自定义属性值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // 获取圆角半径，默认为10dp
        borderRadius = ta.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        getResources().getDisplayMetrics()));
        // 获取圆角的类型
        type = ta.getInt(R.styleable.RoundImageView_type, 0);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }
        // Because the shader is rebuilt on every draw, a changed drawable shows without extra
        // hooks; a drawable that is not a BitmapDrawable is drawn into a new bitmap each time.
        updateShader();
        // An XML type other than 0 or 1 is kept as is, so this draws a circle but updateShader
        // leaves its scale at 1.
        if (type == TYPE_ROUND) {
            // 画圆角
            canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        } else {
            // 画圆
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's bitmap is used at its own pixel size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a colour, returns -1 here, so the view size
        // is used instead.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Example: a ColorDrawable in a 120x80 view gives a 120x80 bitmap; Math.max(1, ...) keeps
        // createBitmap from getting 0 before layout.
        if (w <= 0) {
            w = Math.max(1, getWidth());
        }
        if (h <= 0) {
            h = Math.max(1, getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap b = toBitmap(drawable);
        // 将bitmap作为着色器，就是在指定区域内绘制bitmap
        shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (type == TYPE_CIRCLE) {
            // 拿到bitmap宽或高的小值
            int bSize = Math.min(b.getWidth(), b.getHeight());
            // Example: a view measured at 200x300 gives a diameter of 200, and a 400x600 bitmap
            // gets scale 200/400 = 0.5, so its shorter side fills the circle; the shader maps from
            // the top-left corner, so the image is not centred.
            scale = (diameter * 1.0f) / bSize;
        } else if (type == TYPE_ROUND) {
            // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            scale = Math.max(getWidth() * 1.0f / b.getWidth(), getHeight() * 1.0f / b.getHeight());
        }
        // Using one scale for both axes keeps the aspect ratio; for a rounded 300x200 view and a
        // 600x600 bitmap, max(0.5, 0.33) = 0.5 covers the whole view.
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /**
         * 如果是圆形，强制宽高一致以最小的为准
         */
        if (type == TYPE_CIRCLE) {
            // This overrides the size the parent measured; integer division means an odd size such
            // as 101 gives a radius of 50.
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = diameter / 2;
            setMeasuredDimension(diameter, diameter);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Built for every type, so a later setType(TYPE_ROUND) draws into it too.
        rect = new RectF(0, 0, getWidth(), getHeight());
    }

    public void setBorderRadius(int borderRadius) {
        // The argument is in dp and is converted to pixels, e.g. 8 at density 2.0 becomes 16 px;
        // only invalidate is needed because the view size does not change.
        int pxVal = dpToPx(borderRadius);
        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            // Unknown values fall back to a circle; requestLayout is needed because circle mode
            // changes the measured size.
            if (this.type != TYPE_ROUND && this.type != TYPE_CIRCLE) {
                this.type = TYPE_CIRCLE;
            }
            requestLayout();
        }
    }
}
