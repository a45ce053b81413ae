/*
 * Adapter contract that LetterListView uses to decide whether to filter its index strip and which
 * row to jump to for a letter.
 */
package com.mivaro.epa_plugin.utils.custom_view.letter;

import android.widget.BaseAdapter;

public abstract class LetterBaseAdapter extends BaseAdapter {

	public abstract boolean isIndexable();

	public abstract int getPositionForLetter(char paramChar);
}
