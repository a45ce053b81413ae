package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.msg.MsgQueue;

/**
 * MsgReceiveUseCase of the live-room graph, built by its factory from MsgQueue.
 */
public class MsgReceiveUseCase {
    private final MsgQueue msgQueue;

    public MsgReceiveUseCase(MsgQueue msgQueue) {
        // Whether this queue is shared with MsgDispatchUseCase depends on its binding.
        this.msgQueue = msgQueue;
    }
}
