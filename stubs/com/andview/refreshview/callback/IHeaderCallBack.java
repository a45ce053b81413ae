// Stand-in for XRefreshView (com.andview.refreshview), which no registry serves: only the members this program calls.
package com.andview.refreshview.callback;

/** A custom header: told when a refresh is pulled, runs and ends. */
public interface IHeaderCallBack {
    /** Hidden. */
    void hide();

    /** Pulled by offsetY. */
    void onHeaderMove(double offset, int offsetY, int deltaY);

    /** The refresh ended, successfully or not. */
    void onStateFinish(boolean success);

    /** Shown. */
    void show();

    /** Pulled far enough to refresh on release. */
    void onStateReady();

    /** Back to its resting state. */
    void onStateNormal();

    /** Refreshing. */
    void onStateRefreshing();

    int getHeaderHeight();

    void setRefreshTime(long lastRefreshTime);
}
