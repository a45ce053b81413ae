/*
 * Lets callers scroll a list screen back to its top; BaseListFragment implements it.
 */
package com.zalnera.androidphone.ui.fans;

public interface ListScrollable {
    void scrollToTop();
}
