/*
 * Wraps a list of items in a RecyclerView adapter that can show one optional header row before the
 * data and one optional footer row after it. getItemCount, getItemViewType and getItem shift
 * positions by one when a header is set, so data index i sits at adapter position i+1. Subclasses
 * build and bind only the data rows through createItemViewHolder and bindItemViewHolder, while
 * header and footer holders are created and skipped here. On grid and staggered grid layouts,
 * header and footer are stretched across the full row.
 */
package com.zalnera.android.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	// 通用属性
	protected Context					context		= null;

	//数据
	protected ArrayList<T>				data		= new ArrayList<T>();

	// 头部视图
	private View						headerView	= null;
	// 底部视图
	private View						footerView	= null;

	// 条目点击回调
	protected ItemListener<T>					itemListener = null;
	
	// 构造
	public BaseRecyclerAdapter(Context context) {
		this.context = context;
	}
	
	public int getDataSize() {
		return data != null ? data.size() : 0;
	}
	
	/**
	 * 创建ViewHolder，子类实现
	 */
	public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

	/**
	 * 绑定ViewHolder，子类实现
	 */
	public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);
	
	public void setItemListener(ItemListener<T> itemListener) {
		this.itemListener = itemListener;
	}
	
	public static interface ItemListener<T> {
		public void onItemClick(int position, T item);
		
		public static class EmptyItemListener<T> implements ItemListener<T>{
			@Override
			public void onItemClick(int position, T item) {}	
		}
		
	}
	
	/**
	 * Clears the existing list instead of replacing it, so a list returned earlier by getData is
	 * still the one in use; addData sends the single refresh.
	 */
	public void setData(List<T> list) {
		if(data == null) {
			data = new ArrayList<T>();
		}
		data.clear();
        addData(list);
	}
	
	/**
	 * 某个位置处的视图是否是数据项(相对于头部和尾部)
	 * @param position
	 * @return true:是数据项; false:是头部或尾部项
	 */
	public boolean isDataPosition(int position) {
		// Returns true for any position below the data size plus the header slot, so the header
		// position passes too, which is why getItemViewType tests for the header first. Example:
		// with a header and 3 items, positions 0 to 3 give true and 4, the footer, gives false.
		return data == null ? false : position <  data.size() + (headerView == null ? 0 : 1);
	}
	
	public T getItem(int position) {
		T item = null;
		if (position < 0 || position > getItemCount() || data == null) {
			return item;
		}
		// 减去头部
		position -= headerView == null ? 0 : 1;
		// With a header, position 1 becomes data index 0; header and footer positions fall outside
		// 0..size-1 and return null.
		if (position >= 0 && position < data.size()) {
			item = data.get(position);
		}
		return item;
	}
	
	public ArrayList<T> getData() {
		return data;
	}
	
	public void addData(List<T> list) {
		if(data == null) {
			data = new ArrayList<T>();
		}
		if(list != null) data.addAll(list);
        notifyDataSetChanged();
	}
	
	@Override
	public final int getItemCount() {
		return getDataSize() + (headerView == null ? 0 : 1) + (footerView == null ? 0 : 1);
	}

	@Override
	public final int getItemViewType(int position) {
		// With a header, only position 0 is the header. 4097 marks the header row, 4098 a data row
		// and 4099 the footer, and onCreateViewHolder and the span lookup compare against these
		// same values.
		if (position < (headerView == null ? 0 : 1) ) {
			return 4097;
		} else if (isDataPosition(position)) {
			return 4098;
		}
		return 4099;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if(manager != null && manager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
			// Set again on every attach, replacing any earlier lookup. With a span count of 3,
			// header and footer take 3 spans and each data row takes 1.
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					int itemViewType = getItemViewType(position);
					// 头部和尾部占满整行
					if (itemViewType == 4097
						|| itemViewType == 4099) {
						return gridLayoutManager.getSpanCount();
					} else {
						return 1;
					}
				}
			});
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Only data holders are bound; the subclass receives the raw adapter position, with the
		// header slot still counted.
		if (holder != null && !(holder instanceof HeaderViewHolder) && !(holder instanceof FooterViewHolder)) {
			bindItemViewHolder(holder, position);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		if (viewType == 4097) {
			parent.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			viewHolder = new HeaderViewHolder(headerView);
		} else if (viewType == 4098) {
			viewHolder = createItemViewHolder(parent, viewType);
		} else {
			parent.addView(footerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			viewHolder = new FooterViewHolder(footerView);
		}
		return viewHolder;
	}
	
	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		// Staggered grids have no span lookup, so full width for header and footer is set on each
		// holder's layout params as it appears.
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams
				&& (holder instanceof FooterViewHolder || holder instanceof HeaderViewHolder)) {
			StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
			p.setFullSpan(true);
		}
	}

	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

	public static class FooterViewHolder extends RecyclerView.ViewHolder {
		public FooterViewHolder(View itemView) {
			super(itemView);
		}
	}
	
}
