/*
 * Draws a horizontal bar split into sections, each as wide as its share of the summed progress
 * values. Everything is drawn into an offscreen RGB_565 bitmap, which is then painted onto the
 * real canvas through a rounded-rectangle shape. onSizeChanged creates that bitmap and canvas and
 * sizes each section drawable to its slot. setSectionProgress recomputes the shares and bounds,
 * and animateSections grows each section from zero to its share. onDraw returns early until
 * onSizeChanged or animateSections has created the offscreen canvas, and drawables, gravities and
 * texts are matched to sections by index.
 */
package com.zalnera.androidphone.layout;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.zalnera.androidphone.R;

public class MultiSectionProgress extends View {

    /**
     * Has no members; onDraw reads gravities as plain ints, and only the value 0 changes how a
     * section is placed.
     */
    public static class Gravity {
    }

    private Drawable divider;
    /**
     * One drawable per section once ensureSectionDrawables has run; a drawable's bounds width is
     * that section's current drawn width.
     */
    private Drawable[] sectionDrawables;
    /**
     * Fraction of the bar width for each section, summing to 1 whenever there is at least one
     * section.
     */
    private float[] sectionRatios;
    private int[] sectionProgress;
    private String[] sectionTexts;
    /**
     * Offscreen canvas over bitmap; sections, dividers and texts are drawn here, not straight onto
     * the view's canvas.
     */
    private Canvas canvas;
    private Bitmap bitmap;
    private float cornerRadius;
    private ShapeDrawable roundedDrawable;
    private int dividerWidth;
    private int textSize;
    private float textBaseline;
    private int[] gravities;
    private Paint textPaint;
    private int sectionCount;

    public MultiSectionProgress(Context context) {
        this(context, null);
    }

    public MultiSectionProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.MultiSectionProgress);
            // Index 2 is a colour defaulting to white, and white counts as no divider, so divider
            // stays null and dividerWidth stays 0.
            int dividerColor = a.getColor(2, Color.WHITE);
            if (dividerColor != Color.WHITE) {
                divider = new ColorDrawable(dividerColor);
                dividerWidth = a.getDimensionPixelOffset(3, 0);
            }
            // Negative counts become 0, which makes onDraw return at once.
            sectionCount = a.getInt(0, 0);
            if (sectionCount <= 0)
                sectionCount = 0;
            textSize = a.getDimensionPixelSize(1, 12);
            cornerRadius = a.getDimension(4, 0);
            a.recycle();
        }
        // Runs even without attributes, so roundedDrawable is non-null after either constructor;
        // radius 0 gives square corners.
        setCornerRadius(cornerRadius);
    }

    /**
     * With no progress or an all-zero sum, each section gets 1/sectionCount, so 4 sections get
     * 0.25 each; otherwise progress {1, 3} gives {0.25, 0.75}. sectionProgress must be at least
     * sectionCount long, which setSectionProgress keeps by zero-padding.
     */
    private float[] computeRatios() {
        float[] ratios = new float[sectionCount];
        int progressSum = 0;
        if (sectionProgress != null)
            for (int i = 0; i < ratios.length; i++)
                progressSum += sectionProgress[i];
        if (progressSum == 0) {
            float ratio = 1.0f / ratios.length;
            for (int i = 0; i < ratios.length; i++)
                ratios[i] = ratio;
        } else {
            for (int i = 0; i < ratios.length; i++)
                ratios[i] = (float) sectionProgress[i] / progressSum;
        }
        return ratios;
    }

    private Drawable[] createDefaultDrawables() {
        // Only two colours; ensureSectionDrawables repeats them when there are more sections.
        return new Drawable[] {
                new ColorDrawable(Color.GRAY),
                new ColorDrawable(Color.LTGRAY)
        };
    }

    Shape createCornerShape(float r) {
        // An x and a y radius for each of the four corners; no inset is passed, so the shape is
        // solid.
        float[] radius = new float[] {
                r, r,
                r, r,
                r, r,
                r, r
        };
        return new RoundRectShape(radius, null, null);
    }

    /**
     * Restarts the offscreen bitmap at the measured size and animates each section's bounds width
     * from 0 to ratio times width over 300 ms, so a 0.25 section on a 400 px bar ends at 100 px.
     * sectionRatios and sectionDrawables must already be set by onSizeChanged or
     * setSectionProgress.
     */
    public void animateSections() {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (bitmap != null)
            bitmap.recycle();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        if (!isHardwareAccelerated())
            canvas.setBitmap(bitmap);
        else
            canvas = new Canvas(bitmap);

        PropertyValuesHolder[] holders = new PropertyValuesHolder[sectionRatios.length];
        for (int i = 0; i < holders.length; i++) {
            // Each holder is named by its section index so the listener can read that section's
            // value back by the same string.
            holders[i] = PropertyValuesHolder.ofFloat(String.valueOf(i), 0, sectionRatios[i]);
        }
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(holders);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (int i = 0; i < sectionRatios.length; i++) {
                    float ratio = (Float) animation.getAnimatedValue(Integer.toString(i));
                    sectionDrawables[i].setBounds(0, 0, (int) (ratio * width), height);
                }
                invalidate();
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    public int[] getSectionProgress() {
        return sectionProgress;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (sectionCount <= 0)
            return;
        if (canvas == null)
            return;
        // The background goes into the offscreen bitmap, so it is clipped by the rounded shape
        // along with the sections.
        if (getBackground() != null)
            getBackground().draw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Running x offset of the current section's slot.
        float left = 0;
        for (int i = 0; i < sectionCount; i++) {
            canvas.save();
            if (gravities != null && i < gravities.length) {
                switch (gravities[i]) {
                    // Gravity 0 right-aligns the drawable in its slot: shift by slot width minus
                    // drawn width, then add the drawn width after drawing. With width 400, ratio
                    // 0.5 and a 120 px drawable, it starts 80 px into the slot and left still
                    // advances 200.
                    case 0:
                        if (sectionDrawables[i] != null)
                            left += width * sectionRatios[i] - sectionDrawables[i].getBounds().width();
                        break;
                }
            }
            canvas.translate(left, 0);
            if (sectionDrawables[i] != null)
                sectionDrawables[i].draw(canvas);
            // From the second section on, the divider is centred on the boundary with the previous
            // section by moving back half its width.
            if (divider != null && i > 0) {
                canvas.save();
                canvas.translate(-dividerWidth / 2, 0);
                divider.draw(canvas);
                canvas.restore();
            }
            if (sectionTexts != null && i < sectionTexts.length) {
                if (sectionTexts[i] != null) {
                    float textWidth = textPaint.measureText(sectionTexts[i]);
                    // x centres the text in the slot relative to the translated origin; y adds
                    // textBaseline to half the height so the glyphs sit vertically centred.
                    canvas.drawText(
                            sectionTexts[i],
                            (width * sectionRatios[i] - textWidth) / 2, textBaseline + height / 2,
                            textPaint);
                }
            }
            canvas.restore();
            if (gravities != null && i < gravities.length) {
                switch (gravities[i]) {
                    // A null drawable falls through to the full slot-width advance, which matches
                    // the skipped pre-shift.
                    case 0:
                        if (sectionDrawables[i] != null) {
                            left += sectionDrawables[i].getBounds().width();
                            break;
                        }
                    case 1:
                    case 2:
                    default:
                        left += width * sectionRatios[i];
                }
            } else {
                left += width * sectionRatios[i];
            }
        }
        // Draw the offscreen bitmap through the rounded shape to clip the corners
        if (roundedDrawable != null) {
            BitmapShader shader = new BitmapShader(bitmap,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint p = roundedDrawable.getPaint();
            p.setShader(shader);
            roundedDrawable.setBounds(0, 0, width, height);
            roundedDrawable.draw(c);
        }
    }

    /**
     * Creates the default drawables when none are set; missing drawables are filled by cycling
     * the existing ones, so 2 drawables for 5 sections use indices 0, 1, 0, 1, 0.
     */
    private void ensureSectionDrawables() {
        if (sectionDrawables == null)
            sectionDrawables = createDefaultDrawables();
        // Arrays already at least sectionCount long are kept as they are.
        if (sectionDrawables.length < sectionCount) {
            Drawable[] drawables = new Drawable[sectionCount];
            for (int i = 0; i < drawables.length; i++) {
                drawables[i] = sectionDrawables[i % sectionDrawables.length];
            }
            sectionDrawables = drawables;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero size can't back a bitmap, so nothing changes until a real size arrives.
        if (w <= 0 || h <= 0)
            return;
        if (bitmap != null)
            bitmap.recycle();
        // RGB_565 has no alpha channel, so the rounded shape alone shapes the corners.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        if (canvas == null)
            canvas = new Canvas(bitmap);
        else
            canvas.setBitmap(bitmap);
        if (sectionCount > 0) {
            sectionRatios = computeRatios();
            ensureSectionDrawables();
            for (int i = 0; i < sectionRatios.length; i++) {
                // Full slot widths with no animation; animateSections later replaces these bounds.
                sectionDrawables[i].setBounds(0, 0, (int) (w * sectionRatios[i]), h);
            }
        }
        if (divider != null) {
            // A divider given through setDivider only gets these bounds on the next size change.
            divider.setBounds(0, 0, dividerWidth, h);
        }
    }

    public void setColorRes(int... resIds) {
        if (resIds == null)
            return;
        // The new drawables get bounds only on the next setSectionProgress, onSizeChanged or
        // animateSections call.
        sectionDrawables = new Drawable[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            int color = 0;
            try {
                color = getResources().getColor(resIds[i]);
            } catch (Resources.NotFoundException e) {
                Log.d("MultiSectionProgress", e.getMessage());
                color = Color.BLACK;
            } finally {
                sectionDrawables[i] = new ColorDrawable(color);
            }
        }
    }

    public void setCornerRadius(float r) {
        cornerRadius = r;
        // The new radius takes effect from the next draw.
        roundedDrawable = new ShapeDrawable(createCornerShape(r));
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setGravity(int... gravity) {
        // Stored as given and matched by index; sections past its end are left-aligned.
        gravities = gravity;
    }

    public void setSectionProgress(int... progress) {
        if (progress == null)
            return;
        // More values than sections raises sectionCount and keeps the caller's array; otherwise
        // values are copied into a zero-padded array, so with 3 sections {2} becomes {2, 0, 0} and
        // ratios {1, 0, 0}.
        if (sectionCount < progress.length) {
            sectionCount = progress.length;
        } else {
            int[] tmp = new int[sectionCount];
            System.arraycopy(progress, 0, tmp, 0, progress.length);
            progress = tmp;
        }
        sectionProgress = progress;
        sectionRatios = computeRatios();
        if (sectionCount > 0)
            ensureSectionDrawables();
        if (sectionDrawables != null) {
            // Before the first measure pass these are 0, giving empty bounds until onSizeChanged
            // sets them again.
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            for (int i = 0; i < sectionRatios.length; i++) {
                sectionDrawables[i].setBounds(0, 0, (int) (width * sectionRatios[i]), height);
            }
            invalidate();
        }
    }

    public void setSectionText(String... text) {
        sectionTexts = text;
        // A fresh black anti-aliased paint on each call, sized by textSize from the constructor.
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);
        // Offset from the vertical centre to the baseline: ascent -10 and descent 3 give 3.5,
        // which puts the middle of the text on the centre line.
        textBaseline = -(fontMetrics.ascent + fontMetrics.descent) / 2;
    }
}
