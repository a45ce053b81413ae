// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr.loadmore;

/** The load-more listener under its short name. */
public interface f extends OnLoadMoreListener {
}
