package com.selterel.basedomain.biz.msg;

import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper;
import com.selterel.basedomain.biz.msg.handler.MsgParserManager;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.repository.local.LocalMsgRepository;

/**
 * MsgUseCase of the live-room graph, built by its factory from MsgQueue, LocalMsgRepository, MsgParserManager, ParamsMapper, UpdateSpecialUserUseCase, ServiceContext.
 */
public class MsgUseCase {
    private final MsgQueue msgQueue;
    private final LocalMsgRepository localMsgRepository;
    private final MsgParserManager msgParserManager;
    private final ParamsMapper paramsMapper;
    private final UpdateSpecialUserUseCase updateSpecialUserUseCase;
    private final ServiceContext serviceContext;

    /**
     * All six collaborators are fixed at construction in final fields, so one instance stays bound
     * to the queue, repository, parser, mapper, special-user use case and context it was built
     * with. The factory passes them in this parameter order.
     */
    public MsgUseCase(MsgQueue msgQueue, LocalMsgRepository localMsgRepository, MsgParserManager msgParserManager, ParamsMapper paramsMapper, UpdateSpecialUserUseCase updateSpecialUserUseCase, ServiceContext serviceContext) {
        this.msgQueue = msgQueue;
        this.localMsgRepository = localMsgRepository;
        this.msgParserManager = msgParserManager;
        this.paramsMapper = paramsMapper;
        this.updateSpecialUserUseCase = updateSpecialUserUseCase;
        this.serviceContext = serviceContext;
    }
}
