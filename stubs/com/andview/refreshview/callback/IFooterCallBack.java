// Stand-in for XRefreshView (com.andview.refreshview), which no registry serves: only the members this program calls.
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

/** A custom footer: told when loading more starts, ends, and when there is nothing more. */
public interface IFooterCallBack {
    /** Back to its resting state, ready to load more. */
    void onStateReady();

    /** Bound to its refresh view (a tap on it may ask for more). */
    void callWhenNotAutoLoadMore(XRefreshView refreshView);

    /** Loading more ended. */
    void onStateFinish(boolean hideFooter);

    /** Loading more. */
    void onStateRefreshing();

    /** Shown or hidden. */
    void show(boolean show);

    /** Pulled far enough to load more on release. */
    void onReleaseToLoadMore();

    /** Nothing more to load. */
    void onStateComplete();

    boolean isShowing();

    int getFooterHeight();
}
