// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {
    /** checkCanDoRefresh */
    boolean a(PtrFrameLayout frame, View content, View header);

    /** onRefreshBegin */
    void a(PtrFrameLayout frame);
}
