/*
 * Lists four events, JOINROOM, LEAVELROOM, WEBSOCKET_DIS and WEBSOCKET_CON, used by
 * SuiPaiLifecycle.
 */
package com.selterel.tga.clean.rx.lifecycle;

public enum SuiPaiEvent {
    JOINROOM,
    LEAVELROOM,
    WEBSOCKET_DIS,
    WEBSOCKET_CON
}
