/*
 * Shows recently searched keywords from SearchHistoryDao in a list, swapping to an empty view when
 * there are none. reloadHistory reads the stored keywords and refreshes a lazily created adapter;
 * the clear button, behind a confirmation dialog, and each row's delete button change the store
 * and then refresh the view. saveHistory only writes, so callers reload to show a new entry, and
 * row taps go to the listener set by setOnItemClickListener.
 */
package com.zalnera.androidphone.ui.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.database.SearchHistoryDao;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.search.view.TouchListview;

import java.util.ArrayList;
import java.util.Date;

public class SearchHistoryView  extends RelativeLayout {

	private SearchHistoryDao historyDb;
	private Context context;
	private TouchListview searchListView;
	private HistoryAdapter adapter;
	private OnItemClickListener itemClickListener;
	private View emptyView;
	private LayoutInflater inflater;
	
	public SearchHistoryView(Context context) {
		super(context);
		this.context  = context;
		initView();
	}
	
	public SearchHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public SearchHistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Inflates without a parent and adds the result with fill-parent params, so the layout's own
	 * root params are not used. History is loaded at the end, so the list is filled on
	 * construction.
	 */
	private void initView() {
		inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.search_history_layout, null, false);
		addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		historyDb = SearchHistoryDao
				.getInstance(context);
		
		emptyView = findViewById(R.id.no_search_history);
		
		searchListView = (TouchListview) findViewById(R.id.search_list);
		searchListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.search_divider_color)));
		searchListView.setDividerHeight(1);
		
		final TextView clearHistory = (TextView) findViewById(R.id.clear_search_history);
		clearHistory.setOnClickListener(clearClickListener);
		reloadHistory();
	}
	
    private void deleteHistory(String key) {
        historyDb.removeKeyword(key);
    }
    
    /**
     * Creates the adapter on the first non-empty result and reuses it later; when the store is
     * empty only visibility changes, and the adapter keeps its old rows until the next non-empty
     * load.
     */
    public void reloadHistory() {
		if (historyDb != null) {
			ArrayList<String> searchHistory = historyDb.getRecentKeywords();
			if (searchHistory != null && searchHistory.size() > 0) {
				searchListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				if (adapter == null) {
					adapter = new HistoryAdapter();
					adapter.setData(searchHistory);
					searchListView.setAdapter(adapter);
				} else {
					adapter.setData(searchHistory);
					adapter.notifyDataSetChanged();
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
				searchListView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Stores the keyword with the current time in milliseconds; any failure is logged and
	 * swallowed, and the list is not reloaded here.
	 */
	public void saveHistory(String keyword) {
		if (historyDb != null) {
			try {
				historyDb.insertRecord(keyword, new Date().getTime());
			} catch (Exception e) {
				LogUtils.error("" + e);
			}
		}
	}
	
	public TouchListview getSearchListview() {
		return searchListView;
	}
	
	interface OnItemClickListener {
		void onItemClick(String historyItem);
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}
	
	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle(R.string.dialog_title);
			dialog.setMessage(R.string.delete_all_msg);
			dialog.setNegativeButton(R.string.cancel, null);
			dialog.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Runs only on confirm; clearing and then reloading shows the empty
							// view.
							historyDb.clearAll();
							reloadHistory();
						}

					});
			dialog.show();
		}
	};
	
	private class HistoryAdapter extends BaseAdapter {
		private ArrayList<String> items = new ArrayList<String>();
		
		/**
		 * Copies the rows into the adapter's own list, so deletions here leave the caller's list
		 * untouched.
		 */
		public void setData(ArrayList<String> data) {
			items.clear();
			items.addAll(data);
		}
		
		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HistoryViewHolder holder;
			
			// The row layout is inflated only for a new view; its child views are cached in a
			// holder stored as the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item,
						null);
				
				holder = new HistoryViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.search_history_text);
				holder.deleteButton = (ImageView) convertView.findViewById(R.id.clear_item);
				
				convertView.setTag(holder);
				
			} else {
				holder = (HistoryViewHolder) convertView.getTag();
			}
			holder.title.setText(items.get(position));
			
			// Listeners are rebound on every call so a reused row view acts on this call's
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (itemClickListener != null)
						itemClickListener.onItemClick(items.get(position));
				}
			});
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Removes the keyword from the store, then from the list; the last deletion
					// calls reloadHistory to show the empty view, otherwise the adapter just
					// redraws. Example: deleting row 1 of 3 leaves 2 rows and notifies.
					deleteHistory(items.get(position));
					items.remove(position);
					if (items.size() == 0) {
						reloadHistory();
					} else {
						notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}
		
		
	}
	
	private class HistoryViewHolder {
		public TextView title;
		public ImageView deleteButton;
	}
}
