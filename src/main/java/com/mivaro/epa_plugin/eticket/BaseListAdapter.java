/*
 * Generic adapter base that keeps its rows in one shared items list: subclasses fill it through
 * clearItems and addItems and supply getView, while count, item lookup and emptiness are read from
 * that list and each item id equals its position.
 */
package com.mivaro.epa_plugin.eticket;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	
	/**列表内容*/
	protected final List<T> items = new ArrayList<T>();
	
	public void clearItems() {
		if(items != null) {
			items.clear();
		}
	}
	
	public boolean addItems(List<? extends T> list) {
		return items.addAll(list);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty() {
		return items == null ? true : items.isEmpty();
	}
	
}
