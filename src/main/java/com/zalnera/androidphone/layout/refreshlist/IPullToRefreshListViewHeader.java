package com.zalnera.androidphone.layout.refreshlist;

import android.view.View;
import android.widget.TextView;

/**
 * The header a pull-to-refresh list grows while it is pulled: its height follows the finger, and
 * its state tells how far the pull went.
 */
public interface IPullToRefreshListViewHeader {

    /** NORMAL: pulled less than the content; READY: release refreshes; REFRESHING; STOP: done. */
    enum State {
        /**
         * The helper moves a header to REFRESHING on start and to STOP when the refresh ends, then
         * back to NORMAL once it collapses.
         */
        NORMAL, READY, REFRESHING, STOP
    }

    interface OnAnimationStopListener {
        void onAnimationStopped();
    }

    int getHeight();

    /**
     * The helper passes 0 to hide the header and getContentHeight() to show all of it.
     */
    void setHeight(int height);

    boolean hasHeight();

    /** True once the header shows its whole content: a release then refreshes. */
    boolean isFullyShown();

    int getContentHeight();

    void setState(State state);

    void reset();

    boolean usesImageHeader();

    TextView getTimeView();

    View getView();

    void setHeaderBackground(int resId);

    void loadBackground(String url, int resource);

    void setOnAnimationStopListener(OnAnimationStopListener listener);
}
