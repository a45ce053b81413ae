package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.ColorListBean;
import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Legend under a standings table: one row per colour the rank cells use (promotion, relegation ...)
 * with its description.
 */
public class MatchScoreBottomDelegate implements ItemViewDelegate<ForMatchScoreItem> {

    private final Context context;

    public MatchScoreBottomDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.data_item_score_board_bottom;
    }

    @Override
    public void convert(ViewHolder holder, ForMatchScoreItem t, int position) {
        // The cast holds because isForViewType accepts only ColorListBean items.
        ColorListBean item = (ColorListBean) t;
        // A non-empty colour must be a string parseColor accepts, such as #RRGGBB, or parseColor
        // throws.
        holder.setText(R.id.tv_color_desc, item.colorDesc);
        // Same colour strings as Ranks1.ranksColor; an empty one leaves the marker grey.
        holder.setBackgroundColor(R.id.v_color, TextUtils.isEmpty(item.color) ? Color.LTGRAY : Color.parseColor(item.color));
    }

    /**
     * Every ColorListBean in the list becomes a legend row; the cast in convert depends on this
     * test.
     */
    @Override
    public boolean isForViewType(ForMatchScoreItem item, int position) {
        return item instanceof ColorListBean;
    }
}
