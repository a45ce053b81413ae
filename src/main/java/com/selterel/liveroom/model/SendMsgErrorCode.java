package com.selterel.liveroom.model;

/**
 * How sending a chat message ended, as the room's send callback reports it.
 */
public enum SendMsgErrorCode {
    CODE_SUCCESS,
    /**
     * The only failure value; the reason goes in onSendError's message text.
     */
    CODE_FAIL
}
