/*
 * Adapts WeekStarBean items to rows of a header and footer capable list, each row showing one gift
 * image loaded from the item's icon. Items that are null or have an empty icon skip the load and
 * leave the image view as it is.
 */
package com.selterel.tga.clean.view.lastweekstarview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.WeekStarBean;
import com.selterel.tga.R;
import com.selterel.util.image.ImageLoader2;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

public class LastWeekStarAdapter extends HeaderFooterAdapter<WeekStarBean> {

    /**
     * The constructor is protected, so only classes in this package or subclasses can create the
     * adapter.
     */
    protected LastWeekStarAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_last_week_star, layoutManager);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, WeekStarBean item) {
        SimpleDraweeView ivGift = (SimpleDraweeView) holder.getView(R.id.iv_week_gift);
        if(item!=null&&!TextUtils.isEmpty(item.getIcon())){
            ImageLoader2.loadImage(ivGift,item.getIcon(),getPage(),true);
        }
    }
}
