/*
 * Shows a player's composite index as a number colored by score band, or a no-data text when the
 * index is empty or "0".
 */
package com.mivaro.data.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerListData;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 描述：球员综合指数delegate
 */
public class PlayerValueDelegate implements ItemViewDelegate<InfoPlayerListData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_player_value;
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerListData o, int position) {
        if (o == null || o._playerValue == null) {
            return;
        }
        TextView tvNum = holder.getView(R.id.player_value_ca);
        String valueStr = o._playerValue._instatsIndex;
        // Any other non-empty string is parsed with Integer.valueOf, so a non-numeric index throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(valueStr)&& !valueStr.equals("0")) {
            int value = Integer.valueOf(o._playerValue._instatsIndex);
            // Bands: 82 and above red, 66 to 81 orange, 50 to 65 blue, below 50 grey; e.g. 70 is
            // orange and 49 is grey.
            if (value >= 82) {
                tvNum.setTextColor(Color.parseColor("#FD4440"));
            } else if (value >= 66 && value < 82) {
                tvNum.setTextColor(Color.parseColor("#FFA900"));
            } else if (value >= 50 && value < 66) {
                tvNum.setTextColor(Color.parseColor("#5AC8EA"));
            }else if (value<50){
                tvNum.setTextColor(Color.parseColor("#CCCCCC"));
            }
            tvNum.setText(valueStr);
            // The ab view appears only beside a real value and is hidden together with the no-data
            // text.
            holder.setVisible(R.id.ab, true);
        } else {
            tvNum.setText("暂无数据");
            tvNum.setTextColor(Color.parseColor("#909090"));
            holder.setVisible(R.id.ab, false);
        }
    }

    @Override
    public boolean isForViewType(InfoPlayerListData o, int position) {
        // Selected by a non-null _playerValue; convert repeats the check before binding.
        return o._playerValue != null;
    }
}
