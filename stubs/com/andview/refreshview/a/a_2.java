// Stand-in for XRefreshView (com.andview.refreshview), which no registry serves: only the members this program calls.
package com.andview.refreshview.a;

import com.andview.refreshview.XRefreshView;

/** A custom footer: told when loading more starts, ends, and when there is nothing more. */
public interface a_2 {
    /** Back to its resting state. */
    void a();

    /** Bound to its refresh view (a tap on it may ask for more). */
    void a(XRefreshView refreshView);

    /** Ready to load more. */
    void a(boolean silent);

    /** Loading more. */
    void b();

    /** Shown or hidden. */
    void b(boolean show);

    /** Loading more ended. */
    void c();

    /** Nothing more to load. */
    void d();

    boolean e();

    int getFooterHeight();
}
