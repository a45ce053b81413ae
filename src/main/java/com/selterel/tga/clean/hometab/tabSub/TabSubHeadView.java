/*
 * Header above the subscription grid: the fragment shows or hides its hint text through
 * setHeadVisible, and calls requestLineFocus after attaching it and after each load.
 */
package com.selterel.tga.clean.hometab.tabSub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.R;

public class TabSubHeadView extends BaseRelativeLayout {
    @BindView(R.id.tv_close)
    TextView tvNoFollowData;
    @BindView(com.selterel.tga.R.id.guard_total_coin)
    View vLine;

    public TabSubHeadView(Context context) {
        super(context);
    }

    public TabSubHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSubHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void requestLineFocus() {
        // Making the line focusable in touch mode lets requestFocus succeed while the screen is in
        // touch mode; without a bound line nothing happens.
        if (vLine != null) {
            vLine.setFocusableInTouchMode(true);
            vLine.requestFocus();
        }
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.view_tab_sub_head;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    public void setHeadVisible(boolean visible) {
        // Does nothing until the hint text is bound.
        if (null != tvNoFollowData)
            tvNoFollowData.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
