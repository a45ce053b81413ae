/*
 * Lays out tappable one-line phrases left to right, wraps them into rows and draws faint lines
 * between the rows. setTexts rebuilds the children. onMeasure counts the rows and sets rowHeight
 * and rowCount, onLayout places the children using rowHeight, and onDraw reads both fields to draw
 * the separators. Both fields are therefore only valid after a measure pass. A tap on any phrase
 * hands its text to the listener.
 */
package com.zalnera.androidphone.danmuv2.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

import java.util.ArrayList;

public class QuickTextView extends ViewGroup {

    private Context context;
    /**
     * Gap in pixels after each phrase, 40 dp. verticalMargin, 14 dp, is added above and below each
     * row.
     */
    private int horizontalSpacing;
    private int verticalMargin;
    /**
     * Number of row breaks found by the last onMeasure; the rows shown number rowCount + 1.
     */
    private int rowCount;
    private OnTextSelectedListener listener;

    /**
     * Height of one row including both margins, from the last onMeasure; every row uses this
     * single value.
     */
    int rowHeight;

    public QuickTextView(Context context) {
        this(context, null);
    }

    public QuickTextView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public QuickTextView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        this.context = ctx;
        // Only horizontal padding is set, 12 dp on each side. Clipping is turned off so content
        // may draw past the padding.
        setPadding(DisplayUtil.dip2px(context, 12.0), 0, DisplayUtil.dip2px(context, 12.0), 0);
        setClipToPadding(false);
        setClipChildren(false);
        horizontalSpacing = DisplayUtil.dip2px(context, 40.0);
        verticalMargin = DisplayUtil.dip2px(context, 14.0);
    }

    protected void addTextItem(final String txt) {
        TextView item = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        item.setText(txt);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setTextColor(getResources().getColor(R.color.white));
        item.setMaxLines(1);
        item.setLayoutParams(lp);
        // The listener is read on click, so setSelectedListener may be called after the items are
        // added; with no listener set, a tap is ignored.
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTextSelected((String) item.getText());
                }
            }
        });

        addView(item);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() > 0) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DisplayUtil.dip2px(context, 0.5));
            paint.setColor(0x33FFFFFF);
            // Draws one line under each row except the last, at y = rowHeight × (i + 1). For
            // example, rowHeight 100 and rowCount 2 draw lines at 100 and 200.
            for (int i = 0;i < rowCount; i++) {
                int y = rowHeight * (i + 1);
                canvas.drawLine(0, y, getRight(), y, paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int preLeft = getPaddingLeft();
        // Right edge of the usable space in local coordinates, taken from the bounds this view
        // received.
        int preRight = r - l - getPaddingRight();
        int preTop = getPaddingTop();
        int preBottom = b - t - getPaddingBottom();

        int left = preLeft;
        // The first row starts one margin below the top padding, so its text sits between the
        // row's two margins.
        int top = preTop + verticalMargin;
        int right;
        int bottom;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // GONE children are skipped and take no space.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Wraps when the phrase would pass the right edge, starting the next row rowHeight
            // lower at the left padding.
            if (left + width > preRight) { // change line;
                top += rowHeight;
                left = preLeft;
            }
            right = left + width;
            bottom = top + height;
            child.layout(left, top, right, bottom);
            // Advances past the phrase and its trailing gap.
            left += width + horizontalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // The row width budget comes from the screen width less the horizontal padding, not from
        // the measure spec.
        int dm_width = DisplayUtil.screenWidthPx(context) - getPaddingLeft() - getPaddingRight();
        int childWidthSum = 0;

        int lastHeight = 0;
        int childHeightSum = 0;
        int widthRevise = 0;

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured first, so their sizes are known for the row count below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        rowCount = 0;
        rowHeight = 0;
        boolean isSinglePassOver = false;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            childWidthSum += childWidth;
            // taller of this and the previous visible child, plus the margin above and below
            rowHeight = Math.max(lastHeight, childHeight) + 2 * verticalMargin;
            lastHeight = childHeight;

            // While the running width is under the budget, add the gap and stay on this row.
            // Otherwise start a new row holding this child and count a break.
            if (childWidthSum < dm_width) {
                childWidthSum += horizontalSpacing;
            } else {
                // On the first break only, the budget widens to the running width, so the measured
                // width covers the first overflowing row. Example: budget 1000, gap 120, phrases
                // 300 wide give sums of 300, 720, then 1140, which breaks. The budget becomes 1140
                // and the new row starts at 420.
                if (!isSinglePassOver) {
                    //calculate width properly
                    dm_width = Math.max(dm_width, childWidthSum);
                    isSinglePassOver = true;
                }
                childWidthSum = childWidth + horizontalSpacing;
                rowCount++;
            }
        }
        // Height is the number of rows times rowHeight, plus the vertical padding; for example,
        // rowCount 1 and rowHeight 100 give 200 with zero padding.
        childHeightSum = (rowCount + 1) * rowHeight + getPaddingTop()
                + getPaddingBottom();
        // Width is the budget plus twice the left padding, which is 12 dp on each side as set in
        // the constructor.
        widthRevise = dm_width + getPaddingLeft() + getPaddingLeft();
        setMeasuredDimension(widthRevise, childHeightSum);

    }

    public void setSelectedListener(OnTextSelectedListener l) {
        listener = l;
    }

    public void setTexts(ArrayList<String> txts) {
        // Replaces all phrases. Empty strings are skipped, so they never produce a zero-width
        // item.
        removeAllViews();
        for (String str : txts) {
            if (!"".equals(str)) {
                addTextItem(str);
            }
        }
    }

    public interface OnTextSelectedListener {
        void onTextSelected(String text);
    }
}
