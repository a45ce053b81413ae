package com.selterel.tga.view;

/**
 * Told when the back key closes the soft keyboard of a ClearEditText.
 */
public interface SoftInputListener {
    void onBackPressed(boolean pressed);
}
