package com.selterel.liveroom.model;

/**
 * Sending a chat message into the room; the room control answers the sender through
 * RspComCallback.
 */
public class SendMsgReq {

    public interface RspComCallback {
        void onSendSuccess(ChatMsg msg);

        /**
         * Called instead of onSendSuccess; msg is the error text, not a ChatMsg.
         */
        void onSendError(SendMsgErrorCode errorCode, String msg);
    }
}
