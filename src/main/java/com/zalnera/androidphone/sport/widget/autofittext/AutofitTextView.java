package com.zalnera.androidphone.sport.widget.autofittext;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A text view that shrinks its text (down to half its set size) until the text fits its width.
 */
public class AutofitTextView extends AppCompatTextView {
    private float maxTextSize;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from XML or code is the maximum. Shrinking goes through super.setTextSize, so
        // it never becomes the new maximum.
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || getText() == null) {
            return;
        }
        float size = maxTextSize;
        getPaint().setTextSize(size);
        // Steps down 1px at a time and stops at half the maximum even if the text still overflows:
        // 40px stops at 20px.
        while (size > maxTextSize / 2 && getPaint().measureText(getText().toString()) > available) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        // Measures again only when the size changed, so the height follows the new size.
        if (size != super.getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
