/*
 * Passes a null context to BaseListAdapter, so context stays null.
 */
package com.zalnera.androidphone.ui.fans.adapter;

public abstract class BaseLiveAdapter<T> extends BaseListAdapter<T> {

    protected BaseLiveAdapter() {
        super(null);
    }
}
