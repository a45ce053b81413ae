// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr.loadmore;

import android.view.View;

/** Factory of the load-more footer. */
public interface ILoadMoreViewFactory {
    ILoadMoreView madeLoadMoreView();

    /** Inflates the footer view into the list. */
    interface FootViewAdder {
        View addFootView(int layoutId);

        View addFootView(View view);
    }

    /** The footer: init, then shown as normal, loading or no more data. */
    interface ILoadMoreView {
        void init(FootViewAdder creator, View.OnClickListener clickListener);

        void showNormal();

        void showLoading();

        void showNomore();
    }
}
