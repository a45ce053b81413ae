package com.zalnera.androidphone.ui.selterel.holder;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.selterel.model.SelteRelCategoryModel;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

/**
 * The views of a live category cell, and the category it shows.
 */
public class CategoryHolder extends BaseCategoryHolder {
    public TextView title;
    public AsyncImageView image;
    public AsyncImageView roomIcon;
    public View titleLayout;
    public View animationView;
    /**
     * bindView never sets this, so the caller must.
     */
    public SelteRelCategoryModel.CategoryItem category;

    /**
     * This fills the given holder rather than this one, so it is called as holder.bindView(holder,
     * view). The view must hold all these ids.
     */
    public void bindView(CategoryHolder holder, View view) {
        holder.title = (TextView) view.findViewById(R.id.selterel_cate_title);
        holder.image = (AsyncImageView) view.findViewById(R.id.selterel_cate_image);
        holder.roomIcon = (AsyncImageView) view.findViewById(R.id.selterel_cate_room_icon);
        holder.titleLayout = view.findViewById(R.id.selterel_cate_title_layout);
        holder.animationView = view.findViewById(R.id.selterel_cate_anim);
        holder.tag = (TextView) view.findViewById(R.id.selterel_item_tag);
    }
}
