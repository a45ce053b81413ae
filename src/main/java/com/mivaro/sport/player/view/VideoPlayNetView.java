/*
 * Shows a prompt layer over a video player, with a no-network panel and a mobile-network panel,
 * and reacts to the player's network state callbacks. attatchTo registers a callback on the
 * player. Depending on the state code, the callback detaches this view from the player, hides the
 * panels and resumes or reloads playback. Each callback also rewires the panel's button, so that
 * tapping it removes the layer, continues playback and records 3 in VideoPlayerConstant.mNetType.
 * detachFrom undoes the attachment using the callback kept in playerStatusListener.
 */
package com.mivaro.sport.player.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.sport.ui.videoplayer.VideoPlayerConstant;
import com.mivaro.sport.player.PlayerStatusAdapter;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sports.hw.common_utils.PrefsHelper;
import com.mivaro.sports.playerlogic.R;

/**
 * 视频播放流量提示层
 */

public class VideoPlayNetView extends RelativeLayout implements IVideoLayerView {
    private View mRootView;
    private Button mBtnSee;

    private LinearLayout netStateNotLayout;  //网络报错
    private LinearLayout netStateMobileLayout; //移动网络
    private PrefsHelper preferencesHelper;

    /**
     * Keeps the exact callback instance registered in attatchTo so detachFrom can unregister the
     * same object; it stays null until attatchTo runs.
     */
    private PlayerStatusAdapter playerStatusListener = null;

    public VideoPlayNetView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayNetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayNetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as parent and attach set to true puts the layout's children inside
        // this view, which is why the lookups below can call findViewById on this.
        mRootView = LayoutInflater.from(context).inflate(R.layout.player_video_player_net_view, this, true);

        netStateMobileLayout = (LinearLayout) findViewById(R.id.net_state_mobile_layout);
        netStateNotLayout = (LinearLayout) findViewById(R.id.net_state_not_layout);
        mBtnSee = (Button) findViewById(R.id.net_state_mobile_btn);
        // In Android, setting even a null click listener marks the view clickable, so taps on the
        // error panel are consumed by it instead of reaching the player below.
        netStateNotLayout.setOnClickListener(null);
        preferencesHelper = new PrefsHelper(context);

    }

    @Override
    public void attatchTo(final SNVideoPlayerView playerView) {
        playerView.addPlayerCallback(playerStatusListener = new PlayerStatusAdapter() {
            @Override
            public void onNetChanged(int netState) {
                super.onNetChanged(netState);
                // State -1 is skipped entirely, and state 2 changes nothing; the button listener
                // below is still reinstalled for both.
                if(playerView!=null&&netState!=-1) {
                    switch(netState) {
                        case 2:
                            break;
                        case 1:
                            try {
                                playerView.removeView(VideoPlayNetView.this);
                                netStateNotLayout.setVisibility(GONE);
                                netStateMobileLayout.setVisibility(GONE);
                                // Playback restarts only when the player is in the foreground and
                                // was not paused by the user; a playing player resumes, otherwise
                                // the video is reloaded.
                                if(playerView.isForeground()&&!(playerView.isManualPause())){
                                    if( playerView.isPlaying()){
                                        playerView.resumeAfterCarrier();
                                    }else {
                                        playerView.reload();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 3:
                            try {
                                playerView.removeView(VideoPlayNetView.this);
                                netStateNotLayout.setVisibility(GONE);
                                netStateMobileLayout.setVisibility(GONE);
                                // Unlike state 1, this resumes with no foreground or manual-pause
                                // check and never reloads.
                                playerView.resumeAfterCarrier();
                                break;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 4:
                            // State 4 hides only the mobile panel and leaves this view attached to
                            // the player.
                            netStateMobileLayout.setVisibility(GONE);
                            break;
                        case 5:
                            // This branch has no try block, so an exception here reaches the
                            // caller of onNetChanged.
                            playerView.removeView(VideoPlayNetView.this);
                            netStateNotLayout.setVisibility(GONE);
                            netStateMobileLayout.setVisibility(GONE);
                            break;
                    }
                }
                // A fresh listener is installed on every network callback, replacing whatever was
                // on the button before, including one set through setOnClickListener.
                mBtnSee.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            playerView.removeView(VideoPlayNetView.this);
                            if( playerView.isPlaying()){
                                playerView.resumeAfterCarrier();
                            }else {
                                playerView.reload();
                            }

                            // Set only after a successful resume or reload; if either throws, the
                            // catch skips this assignment.
                            VideoPlayerConstant.mNetType=3;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    @Override
    public void detachFrom(SNVideoPlayerView playerView) {
        // Removes the view first, then the callback, so no further network state can act on this
        // layer after it is detached.
        playerView.removeView(this);
        playerView.removePlayerCallback(playerStatusListener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener o) {
        // Redirects click listeners from this layout to the button; the next network callback
        // overwrites a listener set here.
        mBtnSee.setOnClickListener(o);
    }
}
