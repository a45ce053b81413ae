package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.msg.MsgQueue;

/**
 * MsgDispatchUseCase of the live-room graph, built by its factory from MsgQueue.
 */
public class MsgDispatchUseCase {
    private final MsgQueue msgQueue;

    /**
     * Whether this queue is shared with MsgReceiveUseCase depends on its binding.
     */
    public MsgDispatchUseCase(MsgQueue msgQueue) {
        this.msgQueue = msgQueue;
    }
}
