package com.mivaro.sports.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.sports.comment.util.DisplayUtil2;

/**
 * Lays out its children by index rather than by RelativeLayout rules, using a remembered width and
 * height instead of the current measured size. Child 0 is a top strip, child 1 a bottom strip,
 * child 2 the area between them, and any later child fills the whole frame. The remembered size
 * follows growth and small shrinks but ignores large shrinks, and a switch to portrait makes the
 * next layout take the measured size whatever it is.
 */
public class BoxNoChangeViewgroup extends RelativeLayout {
    private int height;
    private int width;
    private boolean orientationChanged;
    private int topRowHeight;
    /**
     * Both sizes are 50 dp, converted to pixels once at construction.
     */
    private int minHeightMargin;

    public BoxNoChangeViewgroup(Context context) {
        this(context, null);
    }

    public BoxNoChangeViewgroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxNoChangeViewgroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes(context);
    }

    private void initSizes(Context context) {
        topRowHeight = DisplayUtil2.dpToPx(context, 50);
        minHeightMargin = DisplayUtil2.dpToPx(context, 50);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Only a change to portrait raises the flag; a change to landscape keeps the remembered
        // size rules.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationChanged = true;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The remembered size is only replaced when the view grows enough or after switching to portrait.
        if (height < getMeasuredHeight() + minHeightMargin || orientationChanged) {
            height = getMeasuredHeight();
        }
        // Width only grows, except after a portrait switch. The flag is cleared here, after the
        // height check, so both sizes adopt the new measurement.
        if (width < getMeasuredWidth() || orientationChanged) {
            width = getMeasuredWidth();
            orientationChanged = false;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Gone children are skipped but keep their index, so a child's slot depends on its
            // position among the children, not on which are visible.
            if (child.getVisibility() != GONE) {
                switch (i) {
                    case 0:
                        // With height 1000 px and strips of 150 px, child 0 gets 0–150, child 1
                        // gets 850–1000, and child 2 gets 150–850; children's own measured sizes
                        // are ignored.
                        child.layout(0, 0, width, topRowHeight);
                        break;
                    case 1:
                        child.layout(0, height - topRowHeight, width, height);
                        break;
                    case 2:
                        child.layout(0, topRowHeight, width, height - topRowHeight);
                        break;
                    default:
                        child.layout(0, 0, width, height);
                        break;
                }
            }
        }
    }
}
