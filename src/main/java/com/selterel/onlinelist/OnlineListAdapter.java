/*
 * Binds OnlineUser items into item_online_lz rows: it loads each avatar into img_head through
 * ImageLoader2, and shows a fixed admin badge in img_icon only for admins, hiding it for everyone
 * else.
 */
package com.selterel.onlinelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selterel.coreviews.adapter.recycler.BaseRecyclerAdapter;
import com.selterel.coreviews.adapter.recycler.RecyclerViewHolder;
import com.selterel.pptvcomponent.impl.ImageLoader2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.tga.R;

public class OnlineListAdapter extends BaseRecyclerAdapter<OnlineUser> {
    public OnlineListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_online_lz, layoutManager);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, int position, OnlineUser item) {
        ImageView headView = holder.getView(R.id.img_head);
        ImageLoader2.getInstance().displayImage(item.getAvatar(), headView, R.mipmap.no_pic_personal);
        ImageView icon = holder.getView(R.id.img_icon);
        // Visibility is set in both branches because holders are reused, and leaving it unset
        // would keep the previous row's badge state.
        if (item.isAdmin()) {
            icon.setImageResource(R.drawable.img_live_fangguan);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        // The badge is sized to 10 by 12 dp, converted to pixels, on every bind, whether it is
        // shown or hidden.
        ViewGroup.LayoutParams lp = icon.getLayoutParams();
        lp.width = ScreenUtil2.dip2px(context, 10.0F);
        lp.height = ScreenUtil2.dip2px(context, 12.0F);
        icon.setLayoutParams(lp);
    }
}
