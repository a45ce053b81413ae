package com.selterel.basedomain.biz;

/**
 * MissionInfoUseCase of the live-room graph, built by its factory from MissionUseCase, UserSpaceInfoUseCase.
 */
public class MissionInfoUseCase {
    private final MissionUseCase missionUseCase;
    private final UserSpaceInfoUseCase userSpaceInfoUseCase;

    /**
     * Both come from their own providers, each asked once per build.
     */
    public MissionInfoUseCase(MissionUseCase missionUseCase, UserSpaceInfoUseCase userSpaceInfoUseCase) {
        this.missionUseCase = missionUseCase;
        this.userSpaceInfoUseCase = userSpaceInfoUseCase;
    }
}
