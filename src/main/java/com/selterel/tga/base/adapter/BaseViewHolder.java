package com.selterel.tga.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * All lookups go through a per-holder helper, so views and drawables are cached per item view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    ViewHolderHelper helper;

    int layoutId;

    public BaseViewHolder(Context context, View itemView, int layoutId) {
        super(itemView);
        this.layoutId = layoutId;
        helper = new ViewHolderHelper(context, itemView, layoutId);
    }

    /**
     * Cached by resource id; the provider is used only on the first request for that id.
     */
    public <T extends Drawable> T getDrawable(int resId, DrawableProvider provider) {
        return helper.getDrawable(resId, provider);
    }

    /**
     * Will return the root view passed as well to this holder via
     * {@link #BaseViewHolder(Context, View, int)}).
     *
     * @return the root view passed to this holder
     */
    public View getRootView() {
        return helper.getRootView();
    }

    /**
     * Shorthand for getRootView().findViewById(), caching the result.
     *
     * @param id id of the view to retrieve
     * @return the view requested, or null if not found.
     */
    public <T extends View> T findViewById(int id) {
        return helper.findViewById(id);
    }
    
    public <T extends View> T getOrCreateView(int viewId, ViewProvider provider) {
    	return helper.getOrCreateView(viewId, provider);
    }

}
