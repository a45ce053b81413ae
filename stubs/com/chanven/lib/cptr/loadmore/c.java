// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr.loadmore;

import android.view.View;

/** Factory of the load-more footer. */
public interface c {
    b a();

    /** Inflates the footer view into the list. */
    interface a_2 {
        View a(int layoutId);

        View a(View view);
    }

    /** The footer: a(creator, click) init, a() normal, b() loading, c() no more data. */
    interface b {
        void a(a_2 creator, View.OnClickListener clickListener);

        void a();

        void b();

        void c();
    }
}
