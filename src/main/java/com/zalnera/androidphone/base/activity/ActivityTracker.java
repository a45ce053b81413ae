package com.zalnera.androidphone.base.activity;

/**
 * Tells the registered listener (the application) when a page of the app comes to the front or
 * leaves it; the app's base activities report here from onResume and onPause.
 */
public class ActivityTracker {

    public interface Listener {
        void onPageResumed(String pageName);

        void onPagePaused();
    }

    /**
     * Only one listener is kept. A second register replaces the first, and registering null stops
     * the reports.
     */
    private static Listener listener;

    public static void register(Listener l) {
        listener = l;
    }

    public static void onResume(PageAware page) {
        if (listener != null) {
            listener.onPageResumed(page == null ? null : page.getPageNow());
        }
    }

    /**
     * Only the fact that the front page was left is reported. The page itself is not passed on.
     */
    public static void onPause(PageAware page) {
        if (listener != null) {
            listener.onPagePaused();
        }
    }
}
