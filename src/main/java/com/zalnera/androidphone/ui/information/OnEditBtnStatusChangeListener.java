/*
 * Carries a list page's edit-button state to its host, keyed by tab index.
 */
package com.zalnera.androidphone.ui.information;

public interface OnEditBtnStatusChangeListener {
    void setEditButtonVisible(int position, boolean visible);
    void setEditButtonEditMode(int position, boolean editMode);
    void setEditButtonEnabled(int position, boolean enabled);
}
