package com.zalnera.androidphone.ui.search;

import android.widget.AbsListView;

class SearchResultActivityClosure2 extends SearchResultActivity.ScrollHideListener
{
  final SearchResultActivity activity;

  SearchResultActivityClosure2(SearchResultActivity activity)
  {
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
    // request more results once the list is idle near its end
    if ((scrollState == 0) && (activity.firstTabSelected ? activity.resultLoader.hasMore(0) : activity.resultLoader.hasMore(1))
        && (activity.resultListView.getLastVisiblePosition() >= activity.resultListView.getCount() - 3) && (!activity.isLoading()))
    {
      activity.loadMoreView.setVisibility(0);
      SearchResultActivity.access$5800(activity, !activity.firstTabSelected ? 1 : 0);
    }
    if ((scrollState == 1) || (scrollState == 2))
      activity.scrollObserver.notifyScroll();
  }
}
