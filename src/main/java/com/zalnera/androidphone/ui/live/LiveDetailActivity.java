/*
 * Hosts a player fragment and a content fragment, choosing the sports page when the intent's
 * version is 1 and the channel page otherwise, and reads extras for the entry point, whether the
 * player shows and the starting live video. Content pages call back through LiveDetailInterface
 * with loaded videos, which become a PlayItem. play stores the item, always passes it to the
 * dispatcher, and starts the player only once the player fragment has reported ready and the
 * player is shown. An item that arrives before onFragmentReady is kept and played when the
 * fragment becomes ready.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveDetailInterface;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveDetailSportsContentFragment;
import com.zalnera.androidphone.ui.live.sportlivedetail.PlayItemDispatcher;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareParamFactory;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.List;

/**
 * The live page: the player on top and, below it, a TV channel's programmes and comments
 * ({@link LiveDetailContentFragment}) or, for a sports competition ("version" 1 with its
 * competition and section ids), the match page ({@link LiveDetailSportsContentFragment}). The
 * content pages tell it what to play through {@link LiveDetailInterface}.
 */
public class LiveDetailActivity extends BaseFragmentActivity implements LiveDetailInterface,
        VideoPlayerFragment.IPlayerCallback {

    private VideoPlayerFragment playerFragment;
    private Fragment contentFragment;
    /**
     * Shared with the content pages through getPlayItemDispatcher; play hands it every new item.
     */
    private final PlayItemDispatcher playItemDispatcher = new PlayItemDispatcher();
    private LiveList.LiveVideo liveVideo;
    /**
     * The last item asked to play, kept so a replay or the player becoming ready can start it
     * again.
     */
    private PlayItem playItem;
    private int viewFrom;
    /**
     * From the show_player extra: 0 turns it off, and a missing extra counts as 1, on.
     */
    private boolean showPlayer;
    /**
     * Set by onFragmentReady; until then play only remembers the item.
     */
    private boolean playerReady;
    private ShareDialog shareDialog;

    private final VideoPlayerFragment.Callback playerCallback = new VideoPlayerFragment.Callback() {
        @Override
        public void onLiveVideoChanged(LiveList.LiveVideo video) {
            // A null video from the player keeps the current one, so sharing still has a video to
            // use.
            if (video != null) {
                liveVideo = video;
            }
        }

        @Override
        public void onBackRequested() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        Intent intent = getIntent();
        viewFrom = intent.getIntExtra("view_from", -1);
        showPlayer = intent.getIntExtra("show_player", 1) != 0;
        liveVideo = (LiveList.LiveVideo) intent.getSerializableExtra("video");

        // On recreation the fragment manager has restored both fragments, so they are looked up by
        // container instead of being added a second time.
        if (savedInstanceState != null) {
            playerFragment = (VideoPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.live_player_layout);
            contentFragment = getSupportFragmentManager().findFragmentById(R.id.live_sports_detail);
            return;
        }
        playerFragment = new VideoPlayerFragment();
        Bundle playerArgs = new Bundle();
        // Only the VR flag is passed on to the player.
        playerArgs.putBoolean("extra_is_vr_video", intent.getBooleanExtra("extra_is_vr_video", false));
        playerFragment.setArguments(playerArgs);
        // Version 1 picks the sports page with use_sectionID and the section and competition ids,
        // which default to false and 0 when absent.
        if (intent.getIntExtra("version", 0) == 1) {
            contentFragment = LiveDetailSportsContentFragment.newInstance(intent.getBooleanExtra("use_sectionID", false),
                    intent.getLongExtra("sectionid", 0), intent.getLongExtra("competitionid", 0));
        } else {
            contentFragment = LiveDetailContentFragment.newInstance(intent.getStringExtra("cid"), liveVideo, viewFrom);
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.live_player_layout, playerFragment)
                .add(R.id.live_sports_detail, contentFragment)
                .commit();
    }

    public VideoPlayerFragment getPlayerFragment() {
        return playerFragment;
    }

    /** The host that the content pages report their loaded videos to: this page. */
    public LiveDetailInterface getSportsContentHost() {
        return this;
    }

    public void pauseFeatures() {
        if (playerFragment != null) {
            playerFragment.pauseStream();
        }
    }

    public void resumeFeatures() {
        if (playerFragment != null) {
            playerFragment.resumeStream();
        }
    }

    /** Shares the given page, or the live video shown when there is none. */
    public void showShareDialog(ShareParam param) {
        // With no param the live video is shared; with neither, a failure toast shows and no
        // dialog opens.
        if (param == null && liveVideo != null) {
            param = ShareParamFactory.createLiveParam(this, liveVideo);
        }
        if (param == null) {
            ToastUtil.showShortMsg(this, R.string.share_fail_hint);
            return;
        }
        // Kept in a field so onDestroy can dismiss it if it is still showing.
        shareDialog = new ShareDialog(this, param, null, (ShareDialog.DismissListener) null);
        shareDialog.show();
    }

    private void play(PlayItem item) {
        playItem = item;
        // The dispatcher gets the item even when the player is hidden or not ready.
        playItemDispatcher.dispatchPlayItem(item);
        // A video list loaded before the player fragment is ready is only stored here;
        // onFragmentReady plays it later.
        if (playerReady && showPlayer && playerFragment != null) {
            playerFragment.setPlayItem(item);
            playerFragment.startPlayback();
        }
    }

    // ---------------------------------------------------------------- LiveDetailInterface

    @Override
    public void restartPlayback() {
        if (playItem != null) {
            play(playItem);
        }
    }

    @Override
    public void resetPlayer() {
        if (playerFragment != null) {
            playerFragment.stopPlayOnline();
        }
    }

    @Override
    public void onVideoListLoaded(List<Video> videoList, int index, boolean pilotPlay) {
        // An index outside the list, e.g. 3 in a list of 3 videos, is ignored.
        if (videoList != null && index >= 0 && index < videoList.size()) {
            play(new PlayItem(videoList, index));
        }
    }

    @Override
    public void onLiveVideoLoaded(LiveList.LiveVideo video, boolean hasBet, List<Commentator> commentator) {
        if (video != null) {
            liveVideo = video;
            play(new PlayItem(video));
        }
    }

    @Override
    public void showTip(String s) {
        ToastUtil.showShortMsg(this, s);
    }

    @Override
    public PlayItem getPlayItem() {
        return playItem;
    }

    @Override
    public PlayItemDispatcher getPlayItemDispatcher() {
        return playItemDispatcher;
    }

    // ---------------------------------------------------------------- VideoPlayerFragment.IPlayerCallback

    @Override
    public ChannelDetailInfo getChannelDetailInfo() {
        return null;
    }

    @Override
    public VideoPlayerFragment.Callback getCallback() {
        return playerCallback;
    }

    @Override
    public void onFragmentReady() {
        playerReady = true;
        if (playItem != null) {
            play(playItem);
        }
    }

    @Override
    public void onReplay() {
        restartPlayback();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super so the dialog window does not outlive the activity.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        super.onDestroy();
    }
}
