/*
 * Controls on-demand playback: a seek bar mapped onto the video's whole duration, a one-time
 * resume prompt, and next-episode and related buttons shown in landscape when the related playlist
 * has more than one entry. attatchTo installs a status listener that shows the prompt on the first
 * start after attaching and hides it on stop or completion. It also installs a seek listener that
 * turns bar fractions into positions within getDuration. The prompt hides itself after ten seconds
 * through hideStartHandler. detachFrom cancels that timer and removes the playlist observer that
 * initSeekBarListener adds.
 */
package com.mivaro.sport.player.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sport.player.controller.widget.PlayerRelativeView;
import com.mivaro.sport.player.manager.AlbumManager;
import com.mivaro.sport.player.util.VideoSaveHistorySharedUtil;
import com.mivaro.sport.player.playlist.PlaylistManager;

import com.mivaro.sports.modulepublic.utils.TimeFormatUtils;

public class VodPlayerController extends DefaultVodPlayerController {


    /**
     * Set in attatchTo; the resume click handler and onConfigurationChanged depend on it.
     */
    SNVideoPlayerView playerView;
    /**
     * True from attatchTo until the first onStarted, so the prompt appears once per attach.
     */
    boolean showLastPlayOnStart = false;

    private PlaylistManager.PlaylistObserver albumObserver;
    @SuppressLint("HandlerLeak")
    private Handler hideStartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 222222) {
                getLlPlayWithStart().setVisibility(GONE);
            }
        }
    };

    public VodPlayerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VodPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodPlayerController(Context context) {
        super(context);
    }


    /**
     * 展示上次播放位置的提示
     *
     */
    private void showLastPlay(SNVideoPlayerView playerView) {
        Log.d("VideoSaveHistoryLogicLa", "onStarted: playerView.current : " + playerView.getCurrentPosition() / 1000 + ", duration : " + playerView.getDuration());
        // The position is in milliseconds and is cut to whole seconds, so a position under 1,000
        // ms shows no prompt.
        int seekTime = playerView.getCurrentPosition() / 1000;
        if (seekTime > 0) {
            Log.d("VideoSaveHistoryLogicLa", "onStarted: seekTimeL : " + seekTime);
            if (seekTime >= 0) {
                String time = formatPlayTime(seekTime);
                Log.d("VideoSaveHistoryLogicLa", "onStarted: 上次播放 : " + time);
                getTvLastPlayFrom().setText("上次播放 " + time);
                getLlPlayWithStart().setVisibility(VISIBLE);
                // The prompt hides itself after 10,000 ms unless detachFrom cancels the message
                // first.
                hideStartHandler.sendEmptyMessageDelayed(222222, 10000);
            }
        }
    }

    /**
     * 将秒数转换成'分"秒的字符串
     *
     * @param duration
     * @return
     */
    private String formatPlayTime(long duration) {
        // Example: 125 gives min 2 and sec 5, shown as 2'5"; 45 gives 45". Seconds are not
        // zero-padded.
        String time = "";
        try {
            duration = (int) duration;
            int sec = (int) (duration % 60);
            int min = (int) (duration / 60);
            if (min > 0) {
                time = min + "'" + sec + "\"";
            } else {
                time = sec + "\"";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    private void saveHistory(SNVideoPlayerView playerView) {
        // Removes the saved play record for the current videoId through the shared history store.
        VideoSaveHistorySharedUtil.getInstance(playerView.getContext()).deleteVideoSaveHistory(playerView.getContext(), playerView.getVideoModel().videoId); // 删除该视频的播放记录
    }

    private void initSeekBarListener() {
        // 横屏的时候获取下一集列表,竖屏不获取
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getIvNext().setVisibility(View.GONE);  // 下一集
            getRelative().setVisibility(View.GONE);// 相关推荐
        } else {

            boolean isVisibility = false;
            PlaylistManager playList = null;
            playList = AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList();
            if (playList != null) {
                try {
                    // More than one entry means there is something besides the current video to
                    // show.
                    isVisibility = playList.size() > 1;
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
            getIvNext().setVisibility(isVisibility ? View.VISIBLE : View.GONE); // 没有下一集的时候隐藏
            getRelative().setVisibility(isVisibility ? View.VISIBLE : View.GONE);// 相关推荐

            // A non-null albumObserver stops a second registration when this runs again after a
            // configuration change.
            if (albumObserver == null && playList != null) {
                AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList().addObserver(
                        albumObserver = new PlaylistManager.PlaylistObserver() {
                            @Override
                            public void onIndexChanged(int newIndex) { // 集数下标变化时刷新布局
                                updateOrientationLayout();
                                Log.e("VodPlayerController", "update: index : " + newIndex);

                                // Example: with 5 entries, reaching index 4 hides the next button
                                // after the layout refresh.
                                if (newIndex == AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList().size() - 1) { // 已是最后一集
                                    getIvNext().setVisibility(GONE);
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void setClickListeners(View view) {
        super.setClickListeners(view);

    }


    /**
     * 绑定至一个有效的播放器
     */
    @Override
    public void attatchTo(final SNVideoPlayerView playerView) {

        this.playerView = playerView;
        showLastPlayOnStart = true;
        // 监听播放的事件
        PlayerStatusListener playerStatusListener1 = new PlayerStatusListener(playerView) {
            @Override
            public void onPrepared() {
                super.onPrepared();

            }

            @Override
            public void onStarted() {
                super.onStarted();

                if (showLastPlayOnStart) {
                    showLastPlay(playerView);
                }
                // Cleared after the first start, so later starts after seeks or resumes show no
                // prompt.
                showLastPlayOnStart = false;
            }

            @Override
            public void onStoped() {
                super.onStoped();
                // Stop and completion both hide the prompt even if its timer has not run out.
                getLlPlayWithStart().setVisibility(GONE);

            }

            @Override
            public void onCompletion() {
                super.onCompletion();
                getLlPlayWithStart().setVisibility(GONE);
            }
        };
        // 监听滑动条，点播需要有进度控制
        VodControllerListener seekBarListener = new VodControllerListener(playerView) {
            @Override
            public void onSeekProgress(float v) {
                // getCurrentPosition here returns the total duration, so the label shows duration
                // times v.
                getPrgressSeekTime().setText(TimeFormatUtils.formatMinutesSeconds((long) (getCurrentPosition() * v))); // 拖动结束, 更新seek时间
                float seekTime = v * ((float) playerView.getDuration()); // 获取SeekBar 对应视频时长
                int seekInt1 = (int) seekTime;
                // Rounds a fractional target up. Example: duration 90,000 and v 0.33333 give
                // 29,999.7, so the seek goes to 30,000.
                int seekInt2 = seekTime > seekInt1 ? seekInt1 + 1 : seekInt1;
                playerView.seek(seekInt2);
            }

            @Override
            public void onSeekProgressChanged(float v, boolean b) {

                // Only updates the labels while dragging; the seek itself waits for
                // onSeekProgress.
                long maxTime = playerView.getDuration();
                long currentTime = (long) (maxTime * v);
                String currentTimeText = TimeFormatUtils.formatMinutesSeconds(currentTime);
                String maxTimeText = TimeFormatUtils.formatMinutesSeconds(maxTime);
                setTimeText(currentTimeText, maxTimeText);
                // The small panel's time label is only written while that panel is shown.
                if (smallPanelVisible) {
                    getPrgressSeekTime().setText(TimeFormatUtils.formatMinutesSeconds(currentTime)); // 拖动条改变
                }
            }

            @Override
            public long getCurrentPosition() {
                // Returns the total duration, which scaleVolumeDelta uses as its total time.
                return playerView.getDuration();
            }
        };
        // Both listeners are set before super.attatchTo runs.
        setOnVideoControllerListener(seekBarListener);
        setPlayerStatusListener(playerStatusListener1);
        super.attatchTo(playerView);
    }


    /**
     * 按比例同步拖动条进度与时间文字，手势拖动中不更新
     *
     * @param deltaVol 进度比例,其范围为[0,1]
     */
    @Override
    public void scaleVolumeDelta(float deltaVol) {
        // Skipped in BEGIN or SEEKING so playback updates do not fight a drag. Example: total
        // 600,000 and deltaVol 0.25 set the bar to 25 and the current time to 150,000.
        if (gestureStatus != GestureStatus.SEEKING && gestureStatus != GestureStatus.BEGIN) {
            getPrgressSeekbar().setProgress((int) (deltaVol * 100));
            // The value is cast through int, so it is cut to int range before use.
            long totalTime = (int) getOnVideoControllerListener().getCurrentPosition();
            long currentTime = (long) (totalTime * deltaVol); // 当前时间

            String currentTimeText = TimeFormatUtils.formatMinutesSeconds(currentTime);
            String totalTimeText = TimeFormatUtils.formatMinutesSeconds(totalTime); // 总时长
            setTimeText(currentTimeText, totalTimeText);
        }
    }



    /**
     * 加载对应布局
     */
    @Override
    protected void initViews() {
        super.initViews();
        // Sets the next and related buttons for the orientation the views were built in.
        initSeekBarListener();

        getLlPlayWithStart().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts from zero, hides the prompt and deletes the saved record so the old
                // position is dropped.
                playerView.seek(0);
                getLlPlayWithStart().setVisibility(GONE);
                saveHistory(playerView);
            }
        });

        // 相关的点击事件
        getRelative().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new PlayerRelativeView(getContext()).showIn(VodPlayerController.this); // 显示相关推荐面板
            }
        });
    }

    /**
     * 从播放器中分离
     */
    @Override
    public void detachFrom(SNVideoPlayerView playerView) {
        super.detachFrom(playerView);
        if (hideStartHandler != null) {
            getLlPlayWithStart().setVisibility(GONE);
            // Removes a pending hide message so it cannot fire after detaching.
            hideStartHandler.removeCallbacksAndMessages(null);
            if (albumObserver != null) { // 移除Album 观察者
                if (AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList() != null) {
                    // Unregistering lets a later initSeekBarListener call add a fresh observer.
                    AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList().deleteObserver(albumObserver);
                }
                albumObserver = null;
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils2.log("VodPlayerController", "onConfigurationChanged: ");
        // Before attatchTo there is no player yet, so the button refresh is skipped.
        if (playerView != null) {
            initSeekBarListener();
        }
    }
}
