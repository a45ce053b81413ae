/*
 * Callback contract for a tap on one search hot word item.
 */
package com.zalnera.androidphone.ui.search.hotword;

import com.zalnera.android.data.model.search.SearchHotWord;

public interface HotWordClickListener {
    void onClick(SearchHotWord item);
}
