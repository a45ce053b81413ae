package com.zalnera.androidphone.ui.detail.callback;

/**
 * Callback for action，use in dialog or the other component without relation with view actions.
 */
public interface ActionCallback {

    /**
     * Called with no arguments, so the implementer must already hold any state it needs.
     */
    void onAction();
}
