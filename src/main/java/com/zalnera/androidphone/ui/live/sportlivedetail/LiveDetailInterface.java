/*
 * Contract of the sports live detail host, which LiveModuleViewFactory hands to some module views.
 * Through it they control playback, receive loaded videos or live data, show tips, and reach the
 * current PlayItem and its PlayItemDispatcher.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.List;

public interface LiveDetailInterface {
    void restartPlayback();

    void resetPlayer();

    void onVideoListLoaded(List<Video> videoList, int index, boolean pilotPlay);

    void onLiveVideoLoaded(LiveList.LiveVideo liveVideo, boolean hasBet, List<Commentator> commentator);


    void showTip(String s);

    PlayItem getPlayItem();

    PlayItemDispatcher getPlayItemDispatcher();
}
