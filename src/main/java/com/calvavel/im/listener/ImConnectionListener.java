package com.calvavel.im.listener;

import com.calvavel.im.data.IMPack;

/**
 * What the IM connection tells its owner: the socket is up and authenticated, a message arrived,
 * the socket went down, or a step failed (with the IMException type code of that step).
 */
public interface ImConnectionListener {

    /**
     * Called only once the socket is both up and authenticated, not when it merely opens.
     */
    void onConnected();

    void onMessage(IMPack pack);

    void onDisconnected();

    void onError(int opcode, Exception e);
}
