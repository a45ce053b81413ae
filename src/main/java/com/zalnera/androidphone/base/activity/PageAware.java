package com.zalnera.androidphone.base.activity;

/**
 * A screen that knows the page link it shows (for the BIP page events) and the page its player
 * was opened from.
 */
public interface PageAware {
    String getPageNow();

    /**
     * Replaces the page link reported at the next resume.
     */
    void setPageNow(String page);

    void setFromPage(String page);

    String getPlayerFromPage();

    /** Called when the screen moves on to another page of the same activity. */
    void changePage();
}
