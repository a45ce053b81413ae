// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr.loadmore;

/** Asks for the next page; the frame calls loadMore. */
public interface OnLoadMoreListener {
    /**
     * Abstract in the library; empty default here.
     */
    default void loadMore() {
    }
}
