package com.selterel.tga.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ViewHolderHelper {
    private Context context;
    private View rootView;
    @SuppressWarnings("unused")
    private int layoutId;
    private SparseArray<Drawable> drawableCache;
    private SparseArray<View> viewCache;
    private SparseArray<View> createdViews;
    private Map<String, Drawable> namedDrawables;

    @SuppressLint("UseSparseArrays")
    public ViewHolderHelper(Context context, View rootView, int layoutId) {
        this.context = context;
        this.rootView = rootView;
        this.layoutId = layoutId;
        createdViews = new SparseArray<View>();
        viewCache = new SparseArray<View>();
        drawableCache = new SparseArray<Drawable>();
        namedDrawables = new HashMap<String, Drawable>();
    }

    @SuppressWarnings("unchecked")
    public <T extends Drawable> T getDrawable(int drawableResId, DrawableProvider provider) {
        // A null result, as from NullDrawableProvider, is stored but still looks like a miss next
        // time.
        Drawable drawable = drawableCache.get(drawableResId);
        if (drawable == null) {
            drawable = provider.createDrawable(context, drawableResId);
            drawableCache.put(drawableResId, drawable);
        }
        return (T) drawable;
    }

    /**
     * Will return the root view passed as well to this helper via
     * {@link #ViewHolderHelper(Context, View, int)}).
     *
     * @return the root view passed to this helper
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * Shorthand for getRootView().findViewById(), caching the result.
     *
     * @param id id of the view to retrieve
     * @return the view requested, or null if not found.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // A missing id caches null, so later calls search the tree again.
        View v = viewCache.get(id);
        if (v == null) {
            v = rootView.findViewById(id);
            viewCache.put(id, v);
        }
        return (T) v;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getOrCreateView(int layoutId, ViewProvider provider) {
        // Keyed by the argument layoutId, which is separate from the holder's own layoutId field.
        View view = createdViews.get(layoutId);
        if (view == null) {
            view = provider.createView(context, layoutId);
            createdViews.put(layoutId, view);
        }
        return (T) view;
    }
}
