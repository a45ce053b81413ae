// Stand-in for XRefreshView (com.andview.refreshview), which no registry serves: only the members this program calls.
package com.andview.refreshview.a;

/** A custom header: told when a refresh is pulled, runs and ends. */
public interface b {
    /** Back to its resting state. */
    void a();

    /** Pulled by offsetY. */
    void a(double offset, int offsetY, int deltaY);

    /** The refresh ended, successfully or not. */
    void a(boolean success);

    /** Pulled far enough to refresh on release. */
    void b();

    /** Refreshing. */
    void c();

    void d();

    void e();

    int getHeaderHeight();

    void setRefreshTime(long lastRefreshTime);
}
