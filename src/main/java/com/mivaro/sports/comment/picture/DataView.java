package com.mivaro.sports.comment.picture;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

/**
 * Receives refresh and load-more events from a classic pull frame.
 */
public interface DataView {
    void onRefresh(PtrClassicFrameLayout frame);

    void onLoadMore(PtrClassicFrameLayout frame);
}
