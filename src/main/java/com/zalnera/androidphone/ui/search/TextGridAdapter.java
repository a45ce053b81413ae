/*
 * Feeds a two-column keyword grid in column-major order, so the first half of the list runs down
 * the left column and the rest down the right. Rows can show a selection checkbox in edit mode, a
 * hot icon and a colored rank. Checked keywords are kept in a set, and each change is reported to
 * the SelectionListener with the selected count and whether all are selected.
 */
package com.zalnera.androidphone.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.SelectionListener;

import java.util.List;
import java.util.Set;

public class TextGridAdapter extends BaseAdapter {

	private List<String> words;

	private LayoutInflater inflater;

	private boolean editable;

	private boolean showHotIcon;

	private boolean showRank;

	private Set<String> selected;

	private SelectionListener listener;

	/**
	 * Rounds up, so five words give three for the left column.
	 */
	public int getHalfCount() {
		int half = 0;
		if (words != null) {
			half = words.size() / 2;
			if (words.size() % 2 != 0) {
				half++;
			}
		}
		return half;
	}

	@Override
	public int getCount() {
		return words != null ? words.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Maps a grid position to a list index: with five words, positions 0 to 4 read words 0, 3,
		// 1, 4 and 2.
		return words.get(position / 2 + position % 2 * getHalfCount());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		GridViewHolder holder;
		if (converView != null) {
			holder = (GridViewHolder) converView.getTag();
		} else {
			converView = inflater.inflate(R.layout.search_word_item, null);
			holder = new GridViewHolder();
			holder.checkBox = (CheckBox) converView.findViewById(R.id.delete);
			// The checkbox takes no touches or focus itself, so taps reach the grid row rather
			// than the box.
			holder.checkBox.setClickable(false);
			holder.checkBox.setFocusable(false);
			holder.checkBox.setFocusableInTouchMode(false);
			holder.rank = (TextView) converView.findViewById(R.id.rank);
			holder.text = (TextView) converView.findViewById(R.id.hotword_text);
			holder.hotIcon = (ImageView) converView.findViewById(R.id.hot_icon);
			converView.setTag(holder);
		}	
		final String keyword = (String) getItem(position);
		holder.text.setText(keyword);
		
		// Attached before setChecked below, so restoring a recycled row's state can fire
		// updateSelection; it then adds or removes a keyword the set already holds or lacks, and
		// the listener is notified again.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateSelection(position, isChecked);
			}
		});
		
		if (editable) {
			holder.checkBox.setVisibility(View.VISIBLE);
			if (selected.contains(keyword)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		
		// Goes by grid position, not rank: with five words the icon lands on words 0, 3 and 1.
		if (showHotIcon && position < 3) {
			holder.hotIcon.setVisibility(View.VISIBLE);
		} else {
			holder.hotIcon.setVisibility(View.GONE);
		}
		if (showRank) {
			holder.rank.setVisibility(View.VISIBLE);
			// Uses the same mapping as getItem plus one, so the rank is the keyword's place in the
			// list; ranks 1 to 3 get their own colors and the rest grey.
			int rank = position / 2 + 1 + position % 2 * getHalfCount();
			holder.rank.setText(String.valueOf(rank));
			switch (rank) {
				case 1:
					holder.rank.setBackgroundColor(0xFF009BEF);
					break;
				case 2:
					holder.rank.setBackgroundColor(0xFF22C8F7);
					break;
				case 3:
					holder.rank.setBackgroundColor(0xFF10D4D4);
					break;
				default: 
					holder.rank.setBackgroundColor(0xFF969696);
					break;
			}
		}		
		return converView;
	}
	
	private void updateSelection(int position, boolean isChecked) {
		if (position <= getCount()) {
			String keyword = (String) getItem(position);
			if (isChecked) {
				selected.add(keyword);
			} else {
				selected.remove(keyword);
			}
			notifySelectionChanged();
		}
	}

	class GridViewHolder {
		CheckBox checkBox;
		
		TextView rank;

		TextView text;
		
		ImageView hotIcon;
	}
	
	private void notifySelectionChanged() {
		if (editable && listener != null) {
			boolean isAllSelected = isAllSelected();
			listener.onSelectionChanged(selected.size(), isAllSelected);
		}
	}
	
	/**
	 * Selection is keyed by keyword text, so the set size reaches the count only when every
	 * distinct keyword is selected; an empty grid is never all selected.
	 */
	public boolean isAllSelected() {
		int itemCount = getCount();
		return itemCount > 0 && selected.size() == itemCount;
	}

}
