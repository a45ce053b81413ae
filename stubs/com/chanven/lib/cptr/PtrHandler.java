// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr;

import android.view.View;

/** Starts the refresh; the frame calls onRefreshBegin. */
public interface PtrHandler {
    /**
     * Abstract in the library; defaults only in this stub.
     */
    default boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }

    default void onRefreshBegin(PtrFrameLayout frame) {
    }
}
