/*
 * Lays out all children stacked at one spot, centered horizontally and lifted 12 dp above a
 * remembered bottom, with no regard for LinearLayout's orientation. The remembered width and
 * bottom follow size changes only under the rules in onLayout, so small height drops leave the
 * children where they are.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.sports.comment.util.DisplayUtil2;

public class UnreadLinearLayout extends LinearLayout {

    private int layoutWidth;
    private int layoutBottom;
    private int childMargin;
    private int heightThreshold;
    private boolean needsRelayout;

    public UnreadLinearLayout(Context context) {
        super(context);
        initDimens(context);
    }

    public UnreadLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDimens(context);
    }

    public UnreadLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens(context);
    }

    private void initDimens(Context context){
        childMargin = DisplayUtil2.dpToPx(context,12);
        heightThreshold = DisplayUtil2.dpToPx(context,50);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            needsRelayout = true;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bottom follows any growth, but follows a shrink only when it reaches
        // heightThreshold, or after a switch to portrait. Example with 50 dp = 150 px: a bottom of
        // 1000 stays for a new height of 980 and resets for 800, since 1000 >= 950.
        if(layoutBottom < getMeasuredHeight() || layoutBottom >= getMeasuredHeight()+ heightThreshold ||
                needsRelayout){
            layoutBottom = getMeasuredHeight();
        }

        // Width only grows, except after a switch to portrait, when it is reset and the flag
        // cleared.
        if(layoutWidth < getMeasuredWidth() || needsRelayout){
            layoutWidth = getMeasuredWidth();
            needsRelayout = false;
        }

        int childCount = getChildCount();
        for(int i = 0;i<childCount;i++){
            View child = getChildAt(i);
            // Left and right are mirrored offsets: width 1080 and child width 300 give 390 to 690.
            child.layout((layoutWidth - child.getMeasuredWidth())/2,
                    layoutBottom-child.getMeasuredHeight()-childMargin,
                    layoutWidth -(layoutWidth - child.getMeasuredWidth())/2,
                    layoutBottom-childMargin);
        }
    }
}
