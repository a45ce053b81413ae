package com.mivaro.sport.player.view;

import com.mivaro.sport.player.base.SNVideoPlayerView;

/**
 * 视频附加层接口
 *
 */
public interface IVideoLayerView {

    /**
     * 附加layer到videoPlayerView上
     *
     * @param playerView
     */
    void attatchTo(SNVideoPlayerView playerView);

    /**
     * 结束attach
     *
     * @param playerView
     */
    void detachFrom(SNVideoPlayerView playerView);
}
