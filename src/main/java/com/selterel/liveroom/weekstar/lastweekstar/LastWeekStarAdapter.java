/*
 * Binds each WeekStarBean row of the horizontal last-week-star list by loading the bean's icon
 * into the row's gift image, using item_last_week_star for every row, while header, footer and
 * data handling come from HeaderFooterAdapter.
 */
package com.selterel.liveroom.weekstar.lastweekstar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selterel.liveroom.model.WeekStarBean;
import com.selterel.pptvcomponent.impl.ImageLoader2;
import com.selterel.tga.R;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

public class LastWeekStarAdapter extends HeaderFooterAdapter<WeekStarBean> {

    protected LastWeekStarAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_last_week_star, layoutManager);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, WeekStarBean itemData) {
        ImageView giftImageView = (ImageView) holder.getView(R.id.iv_week_gift);
        if (itemData != null && !TextUtils.isEmpty(itemData.getIcon())) {
            ImageLoader2.getInstance().displayImage(itemData.getIcon(), giftImageView, R.drawable.img_gift_normal);
        }
    }
}
