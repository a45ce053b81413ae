package com.selviren.liveroom.module.live.common.privatechat.selterel;

/**
 * The private chat's shared state: the uid of the user whose conversation the chat view opens.
 */
public class PrivateFragment {
    /**
     * A single static for the whole process; opening another chat overwrites it.
     */
    public static String uid;
}
