/*
 * Row holder that hands out child views of its item view through findView. Repeated binds of a
 * recycled row reuse earlier lookups instead of calling findViewById again. The setText and
 * setTextColor helpers cast the view to TextView and return the holder, so calls can be chained.
 */
package com.selterel.basecomponent.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();
    private ViewGroup parent;

    public BaseViewHolder(View view) {
        super(view);
    }

    // Caches looked-up child views by id
    protected <T extends View> T findView(int i) {
        // A null result from findViewById is stored too, but get returns null for it, so a missing
        // id is looked up again on every call.
        View view = this.views.get(i);
        if (view != null) {
            return (T) view;
        }
        View findViewById = this.itemView.findViewById(i);
        this.views.put(i, findViewById);
        return (T) findViewById;
    }

    public ImageView getImageView(int i) {
        return (ImageView) findView(i);
    }

    public TextView getTextView(int i) {
        return (TextView) findView(i);
    }

    public BaseViewHolder setText(int i, String str) {
        ((TextView) findView(i)).setText(str);
        return this;
    }

    public BaseViewHolder setText(int i, Spanned spanned) {
        ((TextView) findView(i)).setText(spanned);
        return this;
    }

    public BaseViewHolder setTextColor(int i, int color) {
        ((TextView) findView(i)).setTextColor(color);
        return this;
    }

    public void setParent(ViewGroup viewGroup) {
        this.parent = viewGroup;
    }

    public <T extends View> T getView(int i) {
        return findView(i);
    }
}
