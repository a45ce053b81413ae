/*
 * Lists news entries through DataListAdapter, handing every row's creation and binding to the
 * single NewsItemDelegate added at construction.
 */
package com.mivaro.live2.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.DataListAdapter;
import com.mivaro.live2.entity.result.NewsEntity;
import com.mivaro.live2.logic.adapter.support.NewsItemDelegate;

import java.util.List;

public class NewsAdapter extends DataListAdapter<NewsEntity> {

    public NewsAdapter(Context context, List<NewsEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new NewsItemDelegate(context));
    }
}
