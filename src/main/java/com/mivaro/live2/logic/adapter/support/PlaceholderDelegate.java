/*
 * Draws Placeholder items as blank spacer rows that are full width, 30 dp tall and filled with the
 * common_f8 colour.
 */
package com.mivaro.live2.logic.adapter.support;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.entity.result.Placeholder;
import com.mivaro.sports.modulepublic.utils.DensityUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PlaceholderDelegate implements ItemViewDelegate {
    private Context context;

    public PlaceholderDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.placeholder_view;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        View convertView = holder.getConvertView();
        // New LinearLayout params are set on every bind, replacing those of the inflated layout,
        // so the row height comes from this code alone.
        convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, 30.0F)));
        convertView.setBackgroundResource(R.color.common_f8);
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return o instanceof Placeholder;
    }
}
