/*
 * Fragment that owns a PlayerController bound to a container layout, starts the URL passed in its
 * arguments, and mirrors the fragment lifecycle onto the player: suspend on pause, resume on
 * resume, release on destroy. When playback is prepared it asks its GamePlayerPresenter to start a
 * progress timer, and on each tick it reports the player's duration and position to
 * progressListener if one is set.
 */
package com.selterel.lzroom.game.playcontrol;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.selterel.livearch.fragment.MvpFragment;
import com.selterel.livearch.presenter.Presenter;
import com.selterel.livecore.R;
import com.selterel.playproxy.PlayerController;
import com.selterel.playproxy.PlayerEventAdapter;
import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerError;
import com.selterel.playproxy.data.PlayerSource;

public class GamePlayerFragment extends MvpFragment implements GamePlayerPresenter.GamePlayerView {

    private static final String PARAM_KEY_URL = "KEY_URL";
    /**
     * Null until initView runs, which is why the public accessors check it.
     */
    PlayerController player;

    public static GamePlayerFragment newInstance(String url) {

        GamePlayerFragment fragment = new GamePlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;

    }

    protected GamePlayerPresenter createGamePlayerPresenter() {
        return new GamePlayerPresenter(getLifecycle(), this);
    }

    @Override
    protected Presenter createPresenter() {
        return createGamePlayerPresenter();
    }

    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_player;
    }

    /**
     * Only onPrepared adds behaviour; starting the timer there means ticks begin only once the
     * source is ready.
     */
    PlayerEventAdapter playerListener = new PlayerEventAdapter() {
        @Override
        public void onFinish() {
            super.onFinish();

        }

        @Override
        public void onPrepared(Bundle extra) {
            super.onPrepared(extra);
            ((GamePlayerPresenter) presenter).startProgress();
        }

        @Override
        public void onError(PlayerError error) {
            super.onError(error);

        }
    };

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        player = new PlayerController(getContext());
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.container);
        PlayerConfig config = new PlayerConfig.PlayerConfigBuilder()
                .setContainer(container)
                .setPlayerType(1)
                .build();
        // Config and callback are set before playUrl so the first start already uses this
        // container and listener.
        player.bindConfig(config);
        player.setCallback(playerListener);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String url = bundle.getString(PARAM_KEY_URL);
            // An absent or empty URL leaves the player idle; playUrl can start it later.
            if (!TextUtils.isEmpty(url)) {
                playUrl(url);
            }
        }
    }

    /**
     * Returns 0 before initView, so callers cannot tell an uncreated player from one at position
     * 0.
     */
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    /**
     * Each call builds a fresh PlayerSource and starts it; calls before initView do nothing.
     */
    public void playUrl(String url) {
        if (player != null) {
            PlayerSource source = new PlayerSource();
            source.setUrl(url);
            player.start(source);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.suspend();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    /**
     * Package-visible so a collaborator can assign it; while it is null, ticks are dropped.
     */
    GamePlayerPresenter.GamePlayerView.PlayProgressListener progressListener;

    @Override
    public void onProgress(long progress) {
        if (progressListener != null) {
            long duration = player.getDuration();
            long currentPosition = player.getCurrentPosition();
            progressListener.onProgressChanged(duration, currentPosition);
        }
    }
}
