/*
 * Places its children by index at fixed spots instead of using RelativeLayout rules, since
 * onLayout never calls the superclass. Children are measured as usual. onLayout then keeps the
 * largest width and a height that ignores large drops, so the children stay put when the area
 * shrinks sharply. Turning to portrait lets both values be taken afresh.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.sports.comment.util.DisplayUtil2;

/**
 * 自定义 ViewGroup 按子View序号固定布局，不使用标签中声明的layout_marginBottom layout_marginLeft 等约束性属性
 */

public class NoChangeViewgroup extends RelativeLayout {
    //下边距
    private int margin50;
    /**
     * All offsets are converted from dp once, at construction.
     */
    private int margin38;
    private int margin46;
    private int margin39;
    private int margin68;
    private int margin15;
    /**
     * Tolerance for the height check in onLayout: a shrink smaller than this is followed, a larger
     * one is ignored.
     */
    private int extraHeight50;

    private int maxWidth;
    private int maxHeight;

    /**
     * Set when the configuration turns portrait; it makes the next layout take the current size
     * even if it is smaller.
     */
    private boolean needRelayout;

    private Context context;

    public NoChangeViewgroup(Context context) {
        this(context, null);
    }

    public NoChangeViewgroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoChangeViewgroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMargins(context);
    }

    private void initMargins(Context context) {
        this.context = context;
        this.margin50 = DisplayUtil2.dpToPx(context, 50);
        this.margin38 = DisplayUtil2.dpToPx(context, 38);
        this.margin46 = DisplayUtil2.dpToPx(context, 46);

        this.margin39 = DisplayUtil2.dpToPx(context, 39);

        this.extraHeight50 = DisplayUtil2.dpToPx(context, 50);
        this.margin68 = DisplayUtil2.dpToPx(context, 68);

        this.margin15 = DisplayUtil2.dpToPx(context, 15);
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            needRelayout = true;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //记录最高高度
        if (maxHeight < getMeasuredHeight() + extraHeight50 || needRelayout) {
            // Example with extraHeight50 at 150 px and maxHeight 1000: a new height of 980 is
            // taken, since 1000 < 1130, but 800 is ignored, since 1000 < 950 fails. Any growth is
            // taken.
            maxHeight = getMeasuredHeight();
        }

        //记录最大宽度
        if (maxWidth < getMeasuredWidth() || needRelayout) {
            // The width only grows unless needRelayout is set. The flag is cleared here, after the
            // height check has read it, so that check must stay first.
            maxWidth = getMeasuredWidth();
            needRelayout = false;
        }

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View childAt = getChildAt(i);
            // GONE children are skipped but still use up their index, so each slot follows the
            // child order, not the visible children.
            if (childAt.getVisibility() == GONE) {
                continue;
            }
            // Children past index 8 are never laid out.
            switch (i) {
                case 0:
                    // Indexes 0 and 1 fill the whole width above the bottom band of 50 dp.
                    childAt.layout(0, 0, maxWidth, maxHeight - margin50);
                    break;
                case 1:
                    childAt.layout(0, 0, maxWidth, maxHeight - margin50);
                    break;
                case 2:
                    // Indexes 2, 3, 4 and 6 keep their measured size and sit at the right, with
                    // their bottoms 50, 38, 68 and 46 dp above the bottom edge; 4 and 6 also stand
                    // 15 and 39 dp in from the right edge.
                    childAt.layout(maxWidth - childAt.getMeasuredWidth(), maxHeight - childAt.getMeasuredHeight() - margin50,
                            maxWidth, maxHeight - margin50);
                    break;
                case 3:
                    childAt.layout(maxWidth - childAt.getMeasuredWidth(), maxHeight - childAt.getMeasuredHeight() - margin38,
                            maxWidth, maxHeight - margin38);
                    break;
                case 4:
                    childAt.layout(maxWidth - childAt.getMeasuredWidth() - margin15, maxHeight - childAt.getMeasuredHeight() - margin68,
                            maxWidth - margin15, maxHeight - margin68);
                    break;
                case 5:
                    // Index 5 fills the bottom band of 50 dp.
                    childAt.layout(0, maxHeight - margin50, maxWidth, maxHeight);
                    break;
                case 6:
                    childAt.layout(maxWidth - childAt.getMeasuredWidth() - margin39, maxHeight - childAt.getMeasuredHeight() - margin46,
                            maxWidth - margin39, maxHeight - margin46);
                    break;
                case 7:
                    // Index 7 spans the full width at its own measured height, resting on top of
                    // the bottom band.
                    childAt.layout(0, maxHeight - childAt.getMeasuredHeight() - margin50, maxWidth, maxHeight - margin50);
                    break;

                case 8:
                    // Index 8 sits 25 dp in from the right, with its bottom 20 raw pixels below
                    // the top of the band.
                    childAt.layout(maxWidth - childAt.getMeasuredWidth() - DisplayUtil2.dpToPx(context, 25),
                            maxHeight - margin50 + 20 - childAt.getMeasuredHeight(),
                            maxWidth - DisplayUtil2.dpToPx(context, 25),
                            maxHeight - margin50 + 20);
                    break;
            }
        }
    }
}
