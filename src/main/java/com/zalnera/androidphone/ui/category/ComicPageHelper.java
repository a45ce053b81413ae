package com.zalnera.androidphone.ui.category;

/**
 * The comic channel ("pptv://page/comic"). This program carries no comic pages, so the link is
 * never taken as handled.
 */
public class ComicPageHelper {
    /**
     * Always false, so the comic link is never taken as handled.
     */
    public static boolean isEnabled() {
        return false;
    }
}
