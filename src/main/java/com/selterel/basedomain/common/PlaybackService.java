/*
 * Declares playback listing, state changes, submission and count calls; the write operations
 * return a BaseBean of Object.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.clean.PlaybackEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import rx.Observable;

public interface PlaybackService extends ServiceContext{

    /**
     * getPlayback and getPlaybackDetail share the same id, roomId, page and size signature and
     * both emit PlaybackEntity.
     */
    Observable<PlaybackEntity> getPlayback(int id, int roomId, int page, int size);

    Observable<BaseBean<Object>> setPlaybackState(boolean state, int id, int roomId);

    Observable<BaseBean<Object>> submitPlayback(int roomId, String content);

    Observable<Integer> getPlaybackCount();

    Observable<PlaybackEntity> getPlaybackDetail(int id, int roomId, int page, int size);

    Observable<Integer> getPlaybackTotal();

    Observable<Boolean> isPlaybackEnabled();
}
