/*
 * Keeps the activity's scroll-hide behaviour and adds paging and keyboard handling. When scrolling
 * stops within three rows of the list's end, the adapter's flag 0 is set and nothing is loading,
 * it shows the footer and asks the activity for more results.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AbsListView;

class SearchResultScrollListener extends SearchResultActivity.ScrollHideListener
{
  final SearchResultActivity activity;

  SearchResultScrollListener(SearchResultActivity activity)
  {
    // ScrollHideListener is an inner class of SearchResultActivity, so its constructor needs this
    // activity as the enclosing instance.
    activity.super();
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    super.onScrollStateChanged(view, scrollState);
    // request more results once the list is idle near its end (the page has one result list)
    if ((scrollState == 0) && activity.resultAdapter.getFlag(0)
        && (activity.listView.getLastVisiblePosition() >= activity.listView.getCount() - 3) && (!activity.loading))
    {
      activity.footerView.setVisibility(View.VISIBLE);
      activity.loadMore(0);
    }
    // States 1 and 2 are AbsListView's touch scroll and fling, so any finger-driven or coasting
    // scroll closes the keyboard.
    if ((scrollState == 1) || (scrollState == 2))
      activity.hideKeyboard();
  }
}
