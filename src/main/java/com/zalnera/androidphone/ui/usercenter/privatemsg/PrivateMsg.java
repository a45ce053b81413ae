package com.zalnera.androidphone.ui.usercenter.privatemsg;

/**
 * The counts of the user's private messages: all of them and the unread ones.
 */
public class PrivateMsg {

    /**
     * Both counts stay 0 when the service's result leaves them out.
     */
    public int totalNum;

    public int newMsgNum;
}
