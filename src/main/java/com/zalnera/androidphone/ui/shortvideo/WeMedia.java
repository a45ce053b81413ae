package com.zalnera.androidphone.ui.shortvideo;

import java.util.HashSet;
import java.util.Set;

/**
 * The short-video ("we media") channel's helpers.
 */
public class WeMedia {

    /**
     * Remembers, for this run of the app, the categories the user has refreshed by hand: their
     * pinned ("ding") items are not shown again on later pages.
     */
    public static class WeMediaDingHelper {

        private static final Set<String> refreshed = new HashSet<String>();

        public static synchronized void saveRefresh(String categoryName) {
            refreshed.add(categoryName);
        }

        public static synchronized boolean containsRefresh(String categoryName) {
            return refreshed.contains(categoryName);
        }
    }
}
