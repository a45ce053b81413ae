/*
 * Single-argument callback: onAction receives one value of type T.
 */
package com.selviren.liveroom.base.action;

public interface OnAction1<T> {
    void onAction(T t);
}
