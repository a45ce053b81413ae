package com.mivaro.data.logic.fragment;

import android.content.Context;

import com.mivaro.adapter.DataListAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerListData;
import com.mivaro.data.view.PlayerFootItemDelegate;
import com.mivaro.data.view.PlayerRadarDelegate;
import com.mivaro.data.view.PlayerValueDelegate;
import com.mivaro.data.view.SimilarPlayerItemDelegate;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Rows of a player's ability page: the composite index, the radar of the six categories, the
 * feet and the similar players. The category row of a position without labels holds no entry and
 * is shown as an empty row.
 */
public class CapabilityAdapter extends DataListAdapter<InfoPlayerListData> {

    public CapabilityAdapter(Context context, List<InfoPlayerListData> items) {
        super(context, items);
        addItemViewDelegate(new PlayerValueDelegate());
        addItemViewDelegate(new PlayerRadarDelegate(mContext));
        addItemViewDelegate(new PlayerFootItemDelegate(mContext));
        addItemViewDelegate(new SimilarPlayerItemDelegate(mContext));
        addItemViewDelegate(new ItemViewDelegate<InfoPlayerListData>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.data_capability_empty_row;
            }

            @Override
            public boolean isForViewType(InfoPlayerListData item, int position) {
                // Null and empty differ: only a present but empty category list takes this row,
                // and a null list is left to the other delegates.
                return item._cateList != null && item._cateList.isEmpty();
            }

            // Nothing to bind; the layout alone makes the empty row.
            @Override
            public void convert(ViewHolder holder, InfoPlayerListData item, int position) {
            }
        });
    }
}
