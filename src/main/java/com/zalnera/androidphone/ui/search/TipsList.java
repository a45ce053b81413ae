/*
 * Drives a suggestion list under a search box: a text watcher on the EditText sends each non-empty
 * input to a Filter, which loads a KeywordGroup for the trimmed query and hands it to TipsAdapter,
 * while empty input clears and hides the list. setListView must run before any text changes,
 * because showing and clearing touch the ListView. Picking a suggestion writes it into the box
 * with the watcher detached, so the change does not start a new lookup. A CountListener hears the
 * row count after each show or clear.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;

import com.zalnera.android.data.search.SearchResultLoader;
import com.zalnera.android.data.search.model.KeywordGroup;
import com.zalnera.android.util.LogUtils;

public class TipsList implements Filterable {

	interface CountListener {
		void onCountChanged(int count);
	}
	
	private Context context;

	private TipsAdapter adapter;

	private Filter filter;

	private EditText searchInput;

	private ListView listView;
	
	private CountListener countListener;
	
	/**
	 * Set on every text change and read when results arrive, so results for a query that finish
	 * after the box was emptied are dropped.
	 */
	private boolean inputEmpty;
	
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() > 0) {
				filterQuery(s);
				inputEmpty = false;
			} else {
				clearResults();
				inputEmpty = true;
			}
		}
	};

	public TipsList(Context context) {
		this.context = context;
		this.adapter = new TipsAdapter(context);
	}

	private void showResults(KeywordGroup keywordGroup) {
		// An empty or failed lookup keeps any rows already shown and hides the list only when the
		// adapter holds nothing.
		if (keywordGroup != null && keywordGroup.getItemCount() > 0) {
			listView.setVisibility(View.VISIBLE);
			adapter.setData(keywordGroup);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			if (adapter.getCount() == 0) {
				listView.setVisibility(View.GONE);
			}
		}
		if (countListener != null) {
			countListener.onCountChanged(adapter.getCount());
		}
	}
	
	private void filterQuery(CharSequence query) {
		getFilter().filter(query);
	}

	/**
	 * Loads keyword suggestions for the typed query.
	 */
	class TipsFilter extends Filter {

		@Override
		public FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = null;
			if (constraint != null && !TextUtils.isEmpty(constraint.toString().trim())) {
				LogUtils.error("constraint:" + constraint.toString());
				String query = constraint.toString().trim();
				// use current query to find its suggestions
				SearchResultLoader loader = new SearchResultLoader(context);
				KeywordGroup keywordGroup = loader.search(query);
				if (keywordGroup != null) {
					filterResults = new FilterResults();
					filterResults.count = keywordGroup.getItemCount();
					filterResults.values = keywordGroup;
				}
			} else {
				LogUtils.error("constraint:null");
			}
			return filterResults;
		}

		@Override
		public void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the UI thread; null results or emptied input lead to showResults(null),
			// which keeps existing rows.
			if (results != null && !inputEmpty) {
				KeywordGroup keywordGroup = (KeywordGroup) results.values;
				showResults(keywordGroup);
			} else {
				showResults(null);
			}
		}
	}

	/**
	 * setSearchInput already registers the watcher, so attach pairs with detach; calling it
	 * without a prior detach adds the watcher a second time.
	 */
	public void attach() {
		searchInput.addTextChangedListener(textWatcher);
	}

	public void setVisibility(int visibility) {
		listView.setVisibility(visibility);
	}

	public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> list, View view, int position, long id) {
				String keyword = getKeyword(position);
				// Detaching first keeps setText from reaching onTextChanged and starting a lookup
				// for the chosen keyword.
				detach();
				searchInput.setText(keyword);
				searchInput.setSelection(keyword.length());
				attach();
				if (listener != null) {
					listener.onItemClick(list, view, position, id);
				}
			}
		});
	}

	private String getKeyword(int position) {
		KeywordGroup.SearchAlbum album = (KeywordGroup.SearchAlbum) adapter.getItem(position);
		return album != null ? album.name : null;
	}

	public void setSearchInput(EditText searchInput) {
		this.searchInput = searchInput;
		this.searchInput.addTextChangedListener(textWatcher);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}
	
	public void setCountListener(CountListener listener) {
		this.countListener = listener;
	}

	public void detach() {
		searchInput.removeTextChangedListener(textWatcher);
	}

	public int getVisibility() {
		return listView != null ? listView.getVisibility() : View.GONE;
	}

	private void clearResults() {
		adapter.setData(null);
		adapter.notifyDataSetChanged();
		listView.setVisibility(View.GONE);
		if (countListener != null) {
			countListener.onCountChanged(adapter.getCount());
		}
	}
	
	/**
	 * Returns true only when the list was visible and has now been cleared and hidden.
	 */
	public boolean hideIfShowing() {
		if (listView.getVisibility() == View.VISIBLE) {
			clearResults();
			return true;
		}
		return false;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new TipsFilter();
		}
		return filter;
	}

}
