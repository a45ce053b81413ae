package com.mivaro.sport.player.view;

/**
 * 复用的视频layer接口
 */
public interface IReusableVideoLayerView extends IVideoLayerView {

}
