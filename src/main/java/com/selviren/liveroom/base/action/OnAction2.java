/*
 * Callback that receives a value together with an error message string.
 */
package com.selviren.liveroom.base.action;

public interface OnAction2<T> {
    void onAction(T t, String errorMsg);
}
