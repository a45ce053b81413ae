/*
 * Contract for a detail screen. Callers use it to drive the loading state and tab, page and range
 * changes, to hide content, to reach the screen's VideoExNotifier and to hand over channel detail
 * together with its video.
 */
package com.zalnera.androidphone.ui.detail.callback;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.ui.detail.VideoExNotifier;

public interface DetailView {
    void setLoading(boolean isFull);

    void onTabSelected(int index);

    void onPageChanged(int page);


    void hideContent();

    void onRangeChanged(int page, int count,boolean scroll);

    VideoExNotifier getVideoExNotifier();

    void showChannelDetail(ChannelDetailInfo channelDetail,Video video);

}
