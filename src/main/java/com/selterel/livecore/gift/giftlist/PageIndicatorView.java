/*
 * Draws a centred horizontal row of dot views, one per page, with the current page's dot using the
 * selected drawable. Size and margin are kept in pixels, converted from dp at construction and by
 * setDotSize. New sizes reach only the dots built by a later setPageCount. New drawables also
 * reach dots restyled by setSelectedPage.
 */
package com.selterel.livecore.gift.giftlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.selterel.utils.common.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorView extends LinearLayout {

    private Context context = null;
    private int dotSize = 8;
    private int dotMargin = 4;
    private List<View> dots = null;
    private int currentPage = 0;

    int selectedDotRes = android.R.drawable.presence_online;
    int unselectedDotRes = android.R.drawable.presence_invisible;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        // The 8dp and 4dp defaults become pixels here, once. dotMargin is never changed after
        // this.
        dotSize = ScreenUtil2.getInstance().dip2px(dotSize);
        dotMargin = ScreenUtil2.getInstance().dip2px(dotMargin);
    }

    /**
     * Rebuilds every dot, with one LayoutParams instance shared by all of them. If currentPage is
     * out of range, dot 0 is highlighted but currentPage is left as it was. With currentPage 3 and
     * a count of 2, dot 0 lights up. A count of 0 leaves an empty row.
     */
    public void setPageCount(int count) {
        if (dots == null) {
            dots = new ArrayList<View>();
        } else {
            dots.clear();
            removeAllViews();
        }

        LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
        layoutParams.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
        for (int i = 0; i < count; i++) {
            View view = new View(context);
            view.setBackgroundResource(unselectedDotRes);
            addView(view, layoutParams);
            dots.add(view);
        }

        if (dots.size() > 0) {
            int selectIndex = currentPage >= dots.size() ? 0 : currentPage;
            dots.get(selectIndex).setBackgroundResource(selectedDotRes);
        }
    }

    /**
     * A zero resource id leaves the current drawable in place.
     */
    public void setDotDrawables(int selectedDotRes, int unselectedDotRes) {
        if (selectedDotRes != 0) {
            this.selectedDotRes = selectedDotRes;
        }
        if (unselectedDotRes != 0) {
            this.unselectedDotRes = unselectedDotRes;
        }
    }

    public void setDotSize(int dp) {
        if (dp > 0) {
            this.dotSize = ScreenUtil2.getInstance().dip2px(dp);
        }
    }

    /**
     * Ignored before the first setPageCount. A page outside the range leaves every dot unselected
     * and currentPage unchanged.
     */
    public void setSelectedPage(int page) {
        if (dots == null) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            if (i == page) {
                currentPage = page;
                dots.get(i).setBackgroundResource(selectedDotRes);
            } else {
                dots.get(i).setBackgroundResource(unselectedDotRes);
            }
        }
    }
}
