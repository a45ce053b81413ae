package com.selterel.basedomain.biz.sportroom;

import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.common.SendMsgService;

/**
 * SportRoomMsgUseCase of the live-room graph, built by its factory from SendMsgService, PollMsgEnricherProvider, MsgQueue, SportRoomUseCase.
 */
public class SportRoomMsgUseCase {
    private final SendMsgService sendMsgService;
    private final PollMsgEnricherProvider pollMsgEnricherProvider;
    private final MsgQueue msgQueue;
    private final SportRoomUseCase sportRoomUseCase;

    public SportRoomMsgUseCase(SendMsgService sendMsgService, PollMsgEnricherProvider pollMsgEnricherProvider, MsgQueue msgQueue, SportRoomUseCase sportRoomUseCase) {
        this.sendMsgService = sendMsgService;
        this.pollMsgEnricherProvider = pollMsgEnricherProvider;
        this.msgQueue = msgQueue;
        this.sportRoomUseCase = sportRoomUseCase;
    }
}
