/*
 * One-method callback that hands a tab name string to its implementer.
 */
package com.zalnera.androidphone.ui.live.callback;

public interface LiveCallback {
    public void onResult(String tabName);
}
