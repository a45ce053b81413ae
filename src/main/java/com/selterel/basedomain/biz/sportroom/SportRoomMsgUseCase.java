package com.selterel.basedomain.biz.sportroom;

import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.sendmsg.SendMsgUseCase;
import com.selterel.basedomain.common.SendMsgService;

/**
 * The sports room's message sending (the live room presenter's send use case), built by its factory
 * with the sports room's shared state beside the sending parts.
 */
public class SportRoomMsgUseCase extends SendMsgUseCase {
    private final SportRoomUseCase sportRoomUseCase;

    /**
     * Only the three sending parts go to SendMsgUseCase; the sports room state is kept by this
     * subclass alone.
     */
    public SportRoomMsgUseCase(SendMsgService sendMsgService, PollMsgEnricherProvider pollMsgEnricherProvider, MsgQueue msgQueue, SportRoomUseCase sportRoomUseCase) {
        super(sendMsgService, pollMsgEnricherProvider, msgQueue);
        this.sportRoomUseCase = sportRoomUseCase;
    }
}
