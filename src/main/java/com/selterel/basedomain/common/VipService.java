/*
 * Declares VIP config access: per-room configs and emojis returned synchronously, plus Observable
 * calls for the full VipConfigs and a text string.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.clean.VipConfigs;

import rx.Observable;

/**
 * 房间配置信息
 */
public interface VipService extends ServiceContext {
    VipConfigs.Configs getVipConfig(int roomId);

    VipConfigs.Emojis getVipEmojis(int roomId);

    Observable<VipConfigs> getVipConfigs(boolean enabled);

    Observable<String> getVipText();
}
