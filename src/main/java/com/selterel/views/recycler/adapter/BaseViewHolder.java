/*
 * Row holder that caches child views by id in a SparseArray so repeated lookups skip findViewById.
 * Its setters each return the holder, so calls can be chained.
 */
package com.selterel.views.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用ViewHolder<p>
 * 使用 views.get(id) 存储已遍历过的view，不用重复findViewById
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    private ViewGroup parent;

    public BaseViewHolder(View view) {
        super(view);
    }

    public View getItemView() {
        return itemView;
    }

    protected <T extends View> T findView(int viewId) {

        View view = views.get(viewId);
        if (view == null) {
            // A missing id stores null, so the next call for that id searches again.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast to the caller's type is unchecked, so a wrong type fails where the result is
        // used.
        return (T) view;
    }

    protected <T extends View> T findChildView(int childId, View parent) {
        // The key mixes the parent's hash code with the id, so the same child id under different
        // parent views is cached separately; these keys share the array with the plain ids from
        // findView.
        int key = parent.hashCode() + childId;
        View view = views.get(key);
        if (view == null) {
            view = parent.findViewById(childId);
            views.put(key, view);
        }
        return (T) view;
    }


    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView textView = findView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public BaseViewHolder setText5(int viewId, Spanned text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        return this;
    }


    public BaseViewHolder setText3(int viewId, View parent, Spanned text) {
        TextView textView = findChildView(viewId, parent);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setText2(int viewId, View parent, String text) {
        TextView textView = findChildView(viewId, parent);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setText4(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;

    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // Hidden views use GONE, so they take no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Called by BaseAdapter2 when the holder is created.
     */
    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public <T extends View> T getView(int id) {
        return findView(id);
    }

    public <T extends View> T getChildView(int childId, View parent) {
        return findChildView(childId, parent);
    }

    public TextView getTextView(int viewId) {
        return findView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return findView(viewId);
    }

    public Button getButton(int viewId) {
        return findView(viewId);
    }
}
