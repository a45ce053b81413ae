/*
 * Category-screen variant of PullToRefreshListView whose constructors just pass through to the
 * base class. Its one change is to ignore pull-distance updates unless the inherited
 * pullRefreshEnabled flag is set.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

public class CategoryPullToRefreshListView extends PullToRefreshListView {

    public CategoryPullToRefreshListView(Context context) {
        super(context);
    }

    public CategoryPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 仅在允许下拉时处理下拉偏移
    @Override
    protected void onPullDistanceChanged(float offset) {
        if (pullRefreshEnabled) {
            super.onPullDistanceChanged(offset);
        }
    }

}
