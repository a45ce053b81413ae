package com.selterel.tga.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterel.basedomain.entity.HistoryKeyWords;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in rows that wrap, one TextView each. A tap on a tag reports onTagClick, a long
 * press reports onTagRemove; the listener decides whether to call removeTag.
 */
public class TagCloudView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(int position);

        void onTagRemove(int position);
    }

    private final List<Object> tags = new ArrayList<>();
    private OnTagClickListener onTagClickListener;
    private final int gap;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public List<Object> getTags() {
        return tags;
    }

    /**
     * The tags are copied into the view's own list, so later changes to newTags do not show; null
     * clears the cloud.
     */
    public void setTags(List<?> newTags) {
        tags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
        rebuild();
    }

    public void removeTag(int position) {
        if (position >= 0 && position < tags.size()) {
            tags.remove(position);
            rebuild();
        }
    }

    public void clearTags() {
        tags.clear();
        rebuild();
    }

    /**
     * HistoryKeyWords show their keyword; anything else shows String.valueOf, so a null tag shows
     * "null".
     */
    private static String textOf(Object tag) {
        return tag instanceof HistoryKeyWords ? ((HistoryKeyWords) tag).getKeyWord() : String.valueOf(tag);
    }

    /**
     * Every change rebuilds all views, which keeps each listener's captured position equal to the
     * tag's index in tags.
     */
    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(textOf(tags.get(i)));
            tv.setTextColor(Color.DKGRAY);
            tv.setBackgroundColor(0xFFEEEEEE);
            // The padding is the 8dp gap on the sides and half of it above and below.
            tv.setPadding(gap, gap / 2, gap, gap / 2);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position);
                    }
                }
            });
            tv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagRemove(position);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Rows wrap when the next tag would pass the inner width; with gap 16 and maxWidth 300, tags
     * 100 wide sit at x 0 and 116, and the third (232 + 100 > 300) starts a new row at y =
     * rowHeight + 16.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit all tags stay on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 test puts a tag wider than the row alone on its row instead of leaving an
            // empty row before it.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += w + gap;
            // Takes off the gap added after the last tag, so the trailing gap does not count
            // toward the width.
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, h);
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Must wrap by the same rule as onMeasure, or tags fall below the measured height; it wraps
     * against the final width, not the measured spec.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
