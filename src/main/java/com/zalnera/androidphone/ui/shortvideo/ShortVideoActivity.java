package com.zalnera.androidphone.ui.shortvideo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;

/**
 * The short video list of a category (the link's name), each video playing in its list item: the
 * list hands each video and its item's player container to this host, which plays it there.
 */
public class ShortVideoActivity extends BaseFragmentActivity implements ShortVideoListFragment.PlayerListener {

    private RecommendPlayView playView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String category = getIntent().getStringExtra("EXTRA_KEY_SELECTED_CATEGORY");
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ShortVideoListFragment.newInstance(category, false)).commit();
        }
    }

    @Override
    public void onVideoStart(ShortVideo data, ViewGroup playerContainer) {
        onVideoPlay(data, playerContainer, false, null);
    }

    @Override
    public void onVideoStop(ShortVideo data, ViewGroup playerContainer, boolean pause) {
        if (playView != null) {
            playView.stopPlayback(true);
        }
    }

    /** As the short video's detail page plays it: its channel id, title, length and stats. */
    @Override
    public void onVideoPlay(ShortVideo data, ViewGroup playerContainer, boolean isResume, PlayerListenerAdapter adListener2) {
        if (playView == null) {
            playView = new RecommendPlayView(this);
        }
        RecommendResult.RecommendItem item = new RecommendResult.RecommendItem();
        item.setId(data.bppchannelid);
        item.setDuration(data.duration);
        item.setTitle(data.title);
        item.setRecstats(data.recstats);
        playView.play(item, playerContainer, Gravity.BOTTOM, false, "short_video_list");
    }

    @Override
    public void onPlayModeChanged(boolean isFullScreen) {
    }

    @Override
    public void onVideoVisible(ShortVideo data, ViewGroup playerContainer) {
    }
}
