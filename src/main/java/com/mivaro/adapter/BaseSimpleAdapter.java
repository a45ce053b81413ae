/*
 * Empty generic base over Android's BaseAdapter; it declares no members.
 */
package com.mivaro.adapter;

import android.widget.BaseAdapter;

public abstract class BaseSimpleAdapter<T> extends BaseAdapter {
}
