/*
 * Draws the empty-state row of the match review list for NullBean items. The row is disabled,
 * fills the width, is as tall as the scroll offset reported by the review fragment, and shows the
 * review_no_data string.
 */
package com.mivaro.live2.logic.adapter.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.api.model.NullBean;
import com.mivaro.live2.logic.fragment.LiveMatchReviewFragment;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 暂无数据
 */

public class NoDataDelegate implements ItemViewDelegate {

    /**
     * Must be set through setReviewCallback before the first convert, which calls it without a
     * null check.
     */
    private LiveMatchReviewFragment.ScrollOffsetProvider reviewCallback;

    public void setReviewCallback(LiveMatchReviewFragment.ScrollOffsetProvider reviewCallback) {
        this.reviewCallback = reviewCallback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.no_data_view;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        View view = holder.getConvertView();
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, reviewCallback.getScrollOffset()));
        view.setEnabled(false);
        holder.setText(R.id.no_data_text, view.getResources().getString(R.string.review_no_data));
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return o instanceof NullBean;
    }
}
