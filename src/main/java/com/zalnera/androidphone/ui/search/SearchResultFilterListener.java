/*
 * Reacts to a filter change by clearing the activity's results, dropping pending message 1 from
 * its UI handler, setting searchSource to 11, copying the selected "type" filter into
 * filterCategory, and reloading.
 */
package com.zalnera.androidphone.ui.search;

import com.zalnera.android.data.search.model.FilterItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.search.view.SearchFilterView;

import java.util.Map;

class SearchResultFilterListener
  implements SearchFilterView.FilterChangedListener
{
  final SearchResultActivity activity;

  SearchResultFilterListener(SearchResultActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFilterChanged(Map<String, Object> filters)
  {
    activity.clearResults();
    activity.uiHandler.removeMessages(1);
    activity.searchSource = 11;
    FilterItem filterItem = activity.filterView.getSelectedFilter("type");
    // With no type selected, filterCategory is -2, and -2 is also the default handed to parseInt
    // for the selected value.
    if (filterItem == null)
      activity.filterCategory = -2;
    else
      activity.filterCategory = ParseUtil.parseInt(String.valueOf(filterItem.value), -2);
    activity.reloadResults();
  }
}
