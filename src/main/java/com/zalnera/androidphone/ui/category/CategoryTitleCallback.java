package com.zalnera.androidphone.ui.category;

/**
 * Tells the page that hosts a channel's list the title that the list's data names.
 */
public interface CategoryTitleCallback {
    /**
     * Gets the title named by the list's data, for the hosting page to show.
     */
    void onTitleChanged(String title);
}
