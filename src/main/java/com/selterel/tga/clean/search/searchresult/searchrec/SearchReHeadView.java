/*
 * Header placed above the recommendation grid; its content comes from the layout resource returned
 * by getLayout.
 */
package com.selterel.tga.clean.search.searchresult.searchrec;

import android.content.Context;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseLinearLayout;

public class SearchReHeadView extends BaseLinearLayout{
    public SearchReHeadView(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.search_recommend_head_view;
    }
}
