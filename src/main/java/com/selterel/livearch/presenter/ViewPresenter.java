/*
 * Presenter that only holds the view passed to its constructor. getView returns that view
 * unchanged, so it is null if the presenter was built with null.
 */
package com.selterel.livearch.presenter;

import android.support.annotation.Nullable;

import com.selterel.livearch.view.ContextProvider;

/**
 * description：单一view的presneter
 */

public class ViewPresenter<V extends ContextProvider> implements Presenter {

    private V view;

    public ViewPresenter(V view) {
        this.view = view;
    }

    @Nullable
    public V getView() {
        return view;
    }
}
