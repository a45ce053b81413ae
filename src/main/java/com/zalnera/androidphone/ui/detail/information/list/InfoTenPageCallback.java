package com.zalnera.androidphone.ui.detail.information.list;

import com.zalnera.android.teninfo.TenInfoPage;

/**
 * What InfoTenPageLoader reports of a page request; the direction is 1 for the first page, 2 for
 * the previous and 3 for the next one.
 */
public interface InfoTenPageCallback {

    void onPageRequested(int direction);

    /** The page, or null with the message to show when the request failed. */
    void onPageLoaded(int direction, String message, TenInfoPage page);

    /**
     * Whether a page before or after the loaded ones can still be requested in that direction.
     */
    void onLoadMoreState(int direction, boolean hasPrev, boolean hasNext);
}
