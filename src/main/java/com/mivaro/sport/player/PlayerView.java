package com.mivaro.sport.player;

/**
 * 播放器View
 */
public interface PlayerView<M extends BaseVideoModel> {
}
