package com.zalnera.sdk;

/**
 * Result of the player white-list check: a code and the list's info.
 */
public interface PlayerWhiteListCallback {

    /**
     * The meaning of each code is set by whoever calls invoke, not by this interface.
     */
    void invoke(int code, PlayerWhiteListInfo info);
}
