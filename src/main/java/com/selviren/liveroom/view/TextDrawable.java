package com.selviren.liveroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.text.TextPaint;
import android.util.TypedValue;
import android.graphics.drawable.Drawable;

/**
 * One line of text as a drawable; its size is the text's, drawn from its top left corner.
 */
public class TextDrawable extends Drawable {
    /**
     * Kept for the display metrics that setTextSize converts units with.
     */
    private final Context mContext;
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null (setText maps null to ""), so measuring and drawing need no null check.
     */
    private CharSequence mText = "";

    public TextDrawable(Context context) {
        mContext = context;
    }

    public void setText(CharSequence text) {
        mText = text == null ? "" : text;
        invalidateSelf();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public void setTextSize(int unit, float size) {
        // Converts the size from the given unit (for example sp) to pixels for this display.
        mPaint.setTextSize(TypedValue.applyDimension(unit, size, mContext.getResources().getDisplayMetrics()));
        invalidateSelf();
    }

    public void setTextScaleX(float scaleX) {
        mPaint.setTextScaleX(scaleX);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // Rounds up so the last partial pixel column is kept: 40.2 px gives 41.
        return (int) Math.ceil(mPaint.measureText(mText, 0, mText.length()));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
        // Ascent is negative, so this is the full line height: descent 5 and ascent -20 give 25.
        return fm.descent - fm.ascent;
    }

    @Override
    public void draw(Canvas canvas) {
        // A baseline at -ascent puts the text's top at y 0, matching getIntrinsicHeight.
        canvas.drawText(mText, 0, mText.length(), 0, -mPaint.getFontMetricsInt().ascent, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
