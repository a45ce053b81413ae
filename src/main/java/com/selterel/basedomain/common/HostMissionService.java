/*
 * Declares one call that emits the host mission entity for an int dimension.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.clean.HostMissionEntity;

import rx.Observable;

/**
 * 主播任务
 */

public interface HostMissionService extends ServiceContext {
    Observable<HostMissionEntity> getHostMission(int dimension);
}
