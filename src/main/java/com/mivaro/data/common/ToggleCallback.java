/*
 * Callback that reports a new checked state together with the item position.
 */
package com.mivaro.data.common;

public interface ToggleCallback {

    void onToggle(boolean isChecked, int position);
}
