// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr;

import android.view.View;

/**
 * Starts the refresh. The program overrides it under its full name (onRefreshBegin) or its short
 * name (a); the frame calls onRefreshBegin.
 */
public interface PtrHandler {
    /** checkCanDoRefresh */
    default boolean a(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }

    default boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return a(frame, content, header);
    }

    /** onRefreshBegin */
    default void a(PtrFrameLayout frame) {
    }

    default void onRefreshBegin(PtrFrameLayout frame) {
        a(frame);
    }
}
