/*
 * Declares the player configuration fetch plus an enabled flag that is read reactively but set
 * synchronously.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.clean.PlayerAllConfig;

import rx.Observable;

/**
 * 获得播放器配置
 */

public interface PlayerConfigService extends ServiceContext {
    Observable<Boolean> isConfigEnabled();

    void setConfigEnabled(boolean isFirst);

    Observable<PlayerAllConfig> getPlayerConfig();
}
