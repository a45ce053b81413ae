/*
 * Renders one MyPackageEntity per grid cell: its title, a formatted inventory count, and an icon
 * whose URL is built from a string resource.
 */
package com.selterel.tga.clean.personal.mypackage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.basedomain.entity.clean.MyPackageEntity;
import com.selterel.tga.R;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

public class MyPackageAdapter extends HeaderFooterAdapter<MyPackageEntity> {

    protected MyPackageAdapter(Context context, int layoutId, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutId, layoutManager);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, MyPackageEntity adapterItem) {
        holder.setText4(R.id.tvMyPackageItemTitle, adapterItem.getItemTitle());
        holder.setText4(R.id.tvMyPackageItemCount, context.getString(R.string.repository_count, adapterItem.getInventory()));
        // The item name fills the first two format arguments and the banner icon fills the third.
        String itemIcon = context.getString(R.string.my_package_item_icon_url, adapterItem.getItemName(), adapterItem.getItemName(), adapterItem.getNewBannerIcon());
        // The icon is decoded at 40dp square converted to pixels, which is about 120 by 120 on a
        // screen with density 3.0.
        int size = ScreenUtil2.dip2px(context, 40);
        ImageLoader2.loadImage((SimpleDraweeView) holder.getImageView(R.id.ivMyPackageItemIcon), itemIcon, new ResizeOptions(size, size));
    }
}
