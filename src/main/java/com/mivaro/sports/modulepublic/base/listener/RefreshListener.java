package com.mivaro.sports.modulepublic.base.listener;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

/**
 * Told when the user pulls a list to refresh it and when the list asks for its next page.
 */
public interface RefreshListener {
    /**
     * The frame that fired is passed in, so one listener can serve several lists.
     */
    void onRefresh(PtrClassicFrameLayout frame);

    void onLoadMore(PtrClassicFrameLayout frame);
}
