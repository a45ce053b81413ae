/*
 * Shows one privilege as an icon and a title from a DlistItem, in a cell whose size the holder
 * sets itself.
 */
package com.zalnera.androidphone.ui.usercenter.vip.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity.ListItem2;
import com.zalnera.androidphone.ui.usercenter.vip.VipAdapter.ItemViewHolder;
import com.zalnera.imageloader.AsyncImageView;

public class VipPrivilegeViewHolder extends ItemViewHolder {
    private TextView desc;
    private AsyncImageView image;

    public VipPrivilegeViewHolder(View view) {
        super(view);
        this.desc = (TextView) view.findViewById(R.id.vip_privilege_des);
        this.image = (AsyncImageView) view.findViewById(R.id.vip_privilege_img);
        // The width is a quarter of the screen, so 270 px on a 1080 px screen, which fits the four
        // 3-of-12 span cells per row; the height is 94 dp converted to pixels.
        view.setLayoutParams(new RecyclerView.LayoutParams(this.desc.getContext().getResources().getDisplayMetrics().widthPixels / 4, DisplayUtil.dip2px(this.desc.getContext(), 94.0d)));
    }

    public void bind(ListItem2 listItem2) {
        if (listItem2 != null && (listItem2.model instanceof DlistItem)) {
            DlistItem dlistItem = (DlistItem) listItem2.model;
            this.desc.setText(dlistItem.title);
            this.image.setImageUrl(dlistItem.icon);
        }
    }
}
