/*
 * Supplies a list view with people search results. setItems replaces an internal list and
 * appendItems extends it, and getCount and getView read that list. Each row is inflated once and
 * then reused through a holder stored in its tag. Tapping a row builds a native search link from
 * the result's keyword, hands it to DlistItemNavigator and logs an analytics event. The index
 * letter is only stored and returned for callers.
 */
package com.zalnera.androidphone.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.model.search.SearchResult;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.search.SearchAnalytics;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class HotPeopleAdapter extends BaseAdapter {
	
	/**
	 * The adapter keeps its own list, and setItems and appendItems copy entries into it, so later
	 * changes to a caller's list never reach the adapter.
	 */
	private ArrayList<SearchResult> items = new ArrayList<SearchResult>();
	private boolean loading = false;
	private char indexLetter;
	
	public char getIndexLetter() {
		return indexLetter;
	}

	public void setIndexLetter(char indexLetter) {
		this.indexLetter = indexLetter;
	}

	/**
	 * Passing null clears the list instead of keeping the previous entries.
	 */
	public void setItems(ArrayList<SearchResult> items) {
		this.items.clear();
		if(null != items) {
			this.items.addAll(items);
		}
	}
	
	/**
	 * A null argument leaves the current entries untouched.
	 */
	public void appendItems(ArrayList<SearchResult> items) {
		if(null != items) {
			this.items.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_people_item, null);
			holder = new ViewHolder2();
			holder.avatar = (AsyncImageView) convertView.findViewById(R.id.hot_people_tilte);
			holder.name = (TextView) convertView.findViewById(R.id.hot_people_name);
			holder.desc = (TextView) convertView.findViewById(R.id.hot_people_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		// Final so the click listener can capture this row's result; the listener is replaced on
		// every bind, so a recycled row never opens the result it showed before.
		final SearchResult result = items.get(position);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = "pptv://page/search/result?kw="+result.keyword+"&source=14";
				DlistItem dlistItem = new DlistItem();
				dlistItem.link = url;
				dlistItem.target = "native";
				DlistItemNavigator.jumpToLink(v.getContext(), dlistItem, 0);
				SearchAnalytics.onEvent(v.getContext(), "starListClick");
			}
		});

		// PeopleLoader.parsePeople stores the photo URL in category and the news text in url, so
		// these fields are read by that mapping and not by their names.
		holder.avatar.setCircleImageUrl(result.category, R.drawable.cover_bg_loading_tiny);
		holder.name.setText(result.keyword);
		holder.desc.setText(result.url);

		return convertView;
	}
	
	private class ViewHolder2 {
		public AsyncImageView avatar;
		public TextView name;
		public TextView desc;
	}

}
