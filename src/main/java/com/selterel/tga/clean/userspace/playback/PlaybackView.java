/*
 * Lists what a replay list screen must offer its presenter on top of the generic list view. That
 * covers recommend and delete results and failures, the forbidden-word banner, empty and footer
 * hints, and paging state.
 */
package com.selterel.tga.clean.userspace.playback;

import com.selterel.basedomain.entity.clean.PlaybackEntity;
import com.selterel.tga.clean.base.presenter.ListView2;

interface PlaybackView extends ListView2<PlaybackEntity.PlaybackItemEntity> {

    /**
     * position is the adapter index of the item the action was started on.
     */
    void onRecommendResult(boolean result, int position);

    void onDeleteResult(int position);

    void onActionFailed(int errorCode, String message);

    void onDeleteFailed(int errorCode, String message);

    void updateForbiddenLayout(int size);

    void addFootView();

    void hasEmptyHint();

    /** The replays the list holds now. */
    int getTotalCount();

    void setHasMore(boolean hasMore);
}
