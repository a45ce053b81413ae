package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.task.TaskUseCase;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.common.RoomJoinService;

/**
 * EnterRoomUseCase of the live-room graph, built by its factory from RoomJoinService, MsgQueue, HomeService, UpdateSpecialUserUseCase, RoomInfoUseCase, MissionInfoUseCase, TaskUseCase, PersonalUseCase, MsgHistoryUseCase.
 */
public class EnterRoomUseCase {
    private final RoomJoinService roomJoinService;
    private final MsgQueue msgQueue;
    private final HomeService homeService;
    private final UpdateSpecialUserUseCase updateSpecialUserUseCase;
    private final RoomInfoUseCase roomInfoUseCase;
    private final MissionInfoUseCase missionInfoUseCase;
    private final TaskUseCase taskUseCase;
    private final PersonalUseCase personalUseCase;
    private final MsgHistoryUseCase msgHistoryUseCase;

    /**
     * The parameter order must match the order EnterRoomUseCase_Factory.get() passes them. This
     * class only holds them.
     */
    public EnterRoomUseCase(RoomJoinService roomJoinService, MsgQueue msgQueue, HomeService homeService, UpdateSpecialUserUseCase updateSpecialUserUseCase, RoomInfoUseCase roomInfoUseCase, MissionInfoUseCase missionInfoUseCase, TaskUseCase taskUseCase, PersonalUseCase personalUseCase, MsgHistoryUseCase msgHistoryUseCase) {
        this.roomJoinService = roomJoinService;
        this.msgQueue = msgQueue;
        this.homeService = homeService;
        this.updateSpecialUserUseCase = updateSpecialUserUseCase;
        this.roomInfoUseCase = roomInfoUseCase;
        this.missionInfoUseCase = missionInfoUseCase;
        this.taskUseCase = taskUseCase;
        this.personalUseCase = personalUseCase;
        this.msgHistoryUseCase = msgHistoryUseCase;
    }
}
