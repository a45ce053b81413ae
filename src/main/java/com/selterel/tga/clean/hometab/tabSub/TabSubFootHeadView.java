/*
 * Header row for the recommendation footer. It inflates view_tab_sub_foot_head, opts out of the
 * event bus, and forwards taps on tvOpenMore to an OnShowMoreListener when one is set.
 */
package com.selterel.tga.clean.hometab.tabSub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.lzroom.R;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;

public class TabSubFootHeadView extends BaseRelativeLayout {
    @BindView(R.id.llContent)
    LinearLayout llOpenMore;
    @BindView(R.id.cancelLaytout)
    TextView tvOpenMore;
    /**
     * This binding uses an id from another package's R class, while the generated binding resolves
     * ids from com.selterel.tga.R.
     */
    @BindView(com.zalnera.androidphone.R.id.report_other)
    LinearLayout llRecommendHead;

    /**
     * May stay null; taps are then ignored.
     */
    private OnShowMoreListener showMoreListener;


    public void setShowMoreListener(OnShowMoreListener showMoreListener) {
        this.showMoreListener = showMoreListener;
    }

    public TabSubFootHeadView(Context context) {
        super(context);
    }

    public TabSubFootHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSubFootHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.view_tab_sub_foot_head;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning false opts this view out of the event bus.
        return false;
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvOpenMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing.
                if (showMoreListener != null) {
                    showMoreListener.onShowMore();
                }
            }
        });
    }

    public interface OnShowMoreListener {
        void onShowMore();
    }
}
