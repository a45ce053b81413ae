/*
 * Base list adapter that holds items in a list and reports their number from a cached count;
 * subclasses supply the views.
 */
package com.zalnera.android.util;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 把数据封装到T中的对象里面 
 */
public abstract class TemplateAdapter<T> extends BaseAdapter {

	protected List<T> datas = null;
	/**
	 * Cached size; getCount recomputes it only while it is zero, so after changing the list call
	 * notifyDataSetChanged or setData to refresh it.
	 */
	private int count;
	
	public TemplateAdapter(T[] list){
		datas = new ArrayList<T>();
		if(list != null){
			// The array's elements are copied into a new list, so later writes to the array are
			// not seen.
			Collections.addAll(datas, list);
		}
	}
	public TemplateAdapter(List<T> list){
		// The given list is kept by reference, not copied.
		datas = list;
	}
	@Override
	public int getCount() {
		if(count == 0){
			count = datas != null?datas.size() : 0;
		}
		return count;
	}
	public List<T> getDatas() {
		return datas;
	}
	@Override
	public Object getItem(int position) {
		return datas != null?datas.get(position):null;
	}
	@Override
	public long getItemId(int position) {
		// The ID is the position itself, so it is not stable across reordering.
		return position;
	}
	@Override
	public void notifyDataSetChanged() {
		setCount(datas.size());
		super.notifyDataSetChanged();
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setCount(List<T> datas) {
		if(datas != null)
			setCount(datas.size());
	}
	public void setData(List<T> datas) {
		this.datas = datas;
		setCount(datas);
	}
	
}
