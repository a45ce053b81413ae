package com.zalnera.android.util.imageloader;

import android.widget.AbsListView;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Holds back image loads while a list scrolls or flings, as chosen, and lets them go on when it
 * rests; the events are handed on to the list's own listener, if one is given.
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener externalListener;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this(pauseOnScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The pipeline is touched only once Fresco is initialized; before that the event is only
        // handed on.
        if (Fresco.hasBeenInitialized()) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // Idle always resumes, even when neither flag paused anything, so loads never
                    // stay held after a scroll ends.
                    Fresco.getImagePipeline().resume();
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    if (pauseOnScroll) {
                        Fresco.getImagePipeline().pause();
                    }
                    break;
                case SCROLL_STATE_FLING:
                    if (pauseOnFling) {
                        Fresco.getImagePipeline().pause();
                    }
                    break;
                default:
                    break;
            }
        }
        // The outer listener hears every state, whether or not loads were paused.
        if (externalListener != null) {
            externalListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll positions matter only to the outer listener.
        if (externalListener != null) {
            externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
