/*
 * Declares a callback with one no-argument action method.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

public interface OnAction {
    public  void  onAction();
}
