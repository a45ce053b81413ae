/*
 * Drives the half-screen player overlay: it looks up its views in the constructor, then reacts to
 * lifecycle, progress, gesture and tip callbacks from PlayerControllerBase by toggling visibility,
 * text, images and short animations. The shared player and host objects are asked for state
 * (buffering, seeking, ready, error) on every call, so what each method shows depends on the
 * player's state at that moment, not on values cached here. The stuck-network tip, the DLNA panel,
 * the top and bottom tip strips and the audio tip popup are each shown by one method and hidden by
 * another, so they are meant to be used in pairs. The constructor must finish before any callback,
 * because every view field is assigned there.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.videoplayer.layout.BrightnessView;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 半屏播放控制器。
 */
public class HalfScreenController extends PlayerControllerBase {

    /**
     * View references filled once by the constructor through findView; several (fullscreen, share,
     * small progress bar, preview image, drag view) are null-checked in some methods because they
     * may be absent from the inflated layout.
     */
    protected View backButton;
    public ImageView playButton;
    public TextView timeLeftView;
    protected TextView timeRightView;
    protected SeekBar seekBar;
    private ImageView fullscreenButton;
    protected ImageView dlnaButton, videoTypeView;
    private ImageView shareButton;
    protected View dlnaLayout, toLiveButton;
    protected ImageView centerLogoView;
    protected View centerProgressLine, progressView, logoLayout, topBar, bottomBar;
    protected TextView titleView;
    private TextView numberView;
    private View stuckTipView, dragView;
    private ProgressBar centerProgressBar, smallProgressBar;
    private TextView locationTimeView;
    private ImageView seekIconView;
    private TextView volumeBrightnessView;
    protected TextView loadingTipView;
    private BrightnessView brightnessView;
    private AsyncImageView previewImage;

    /**
     * Created lazily the first time the audio tip is shown and reused afterwards; it is dismissed
     * by updateUnicomIcon, either after a 5 second delay or when the controls hide.
     */
    private PopupWindow audioTipPopup;
    /**
     * Reused output buffer for getLocationOnScreen, so placing the popup does not allocate a new
     * array each time; index 0 is x and index 1 is y in screen pixels.
     */
    private int[] audioPopupLocation = new int[2];

    /** 提示信息 */
    protected View tipsLayout, tipsImage, tipsButtonLayout;
    protected TextView tipsText, tipsButton;
    protected View bottomTipsLayout;
    protected TextView bottomTipsText;
    /**
     * Assigned only in clear(), so it stays null until the DLNA panel has been bound once;
     * dismiss() and update() null-check it for that reason.
     */
    protected TextView dlnaPushStatusView;

    @Override
    public MediaControllerBase.ControllerMode getMode() {
        return MediaControllerBase.ControllerMode.HALF;
    }

    /**
     * Wires click and seek listeners to the views and sets both seek bars to a 0..1000 scale that
     * onProgressUpdate maps playback time onto. The seek bar starts disabled; setChecked later
     * enables it from player.hasPrevious().
     */
    public HalfScreenController(PlaybackListener host, PlayerController controlPanel, Context context) {
        super(host, controlPanel, context);

        playButton = (ImageView) findView(R.id.player_play);
        playButton.setOnClickListener(controlListener);

        timeLeftView = (TextView) findView(R.id.player_time_left);
        timeRightView = (TextView) findView(R.id.player_time_right);

        seekBar = (SeekBar) findView(R.id.player_seekbar);
        // 1000 steps give a per-mille resolution: a position of 250 means a quarter of the length
        // has played.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekListener);
        seekBar.setEnabled(false);

        fullscreenButton = (ImageView) findView(R.id.player_halffull);
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(controlListener);
        }

        backButton = findView(R.id.player_back);
        backButton.setOnClickListener(controlListener);

        centerLogoView = (ImageView) findView(R.id.player_center_logo);
        centerProgressLine = findView(R.id.player_center_progressLine);
        progressView = findView(R.id.player_progress);
        networkIcon = (ImageView) findView(R.id.unicom_img);

        logoLayout = findView(R.id.player_logo_layout);
        topBar = findView(R.id.player_top);
        bottomBar = findView(R.id.player_bottom);
        titleView = (TextView) findView(R.id.player_title);

        dragView = findView(R.id.player_drag_view);
        locationTimeView = (TextView) findView(R.id.player_location_time);
        seekIconView = (ImageView) findView(R.id.player_seek_icon);

        volumeBrightnessView = (TextView) findView(R.id.player_volume_brightness);
        brightnessView = (BrightnessView) findView(R.id.player_brightness);
        numberView = (TextView) findView(R.id.player_number);

        smallProgressBar = (ProgressBar) findView(R.id.player_seekbar2);
        if (null != smallProgressBar) {
            smallProgressBar.setMax(1000);
        }

        audioButton = (ImageView) findView(R.id.video_change_audio);

        audioButton.setOnClickListener(controlListener);
        dlnaLayout = findView(R.id.dlna_layout);
        dlnaButton = (ImageView) findView(R.id.player_dlna);
        dlnaButton.setOnClickListener(controlListener);
        // Sets the DLNA button's initial enabled state and icon; player may still be null here,
        // which is why that method null-checks it.
        getLastActionTime();

        centerProgressBar = (ProgressBar) findView(R.id.player_center_progress);
        centerProgressBar.setMax(1000);

        loadingTipView = (TextView) findView(R.id.loading_tip);

        shareButton = (ImageView) findView(R.id.player_share);
        if (shareButton != null) {
            shareButton.setOnClickListener(shareListener);
        }
        videoTypeView = (ImageView) findView(R.id.player_video_type);
        // While a menu dialog is open and playback is ready, the DLNA panel is hidden and then
        // restored on dismiss. The listener null-checks toLiveButton because it is registered
        // before toLiveButton is looked up below.
        menuUtil.setDialogListener(new PlayerMenuUtil.DialogListener() {

            @Override
            public void onShow(Dialog dialog) {
                if (isPlaybackReady()) {
                    if (dlnaLayout != null) {
                        dlnaLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onDismiss(Dialog dialog) {
                if (isPlaybackReady()) {
                    if (dlnaLayout != null) {
                        dlnaLayout.setVisibility(View.VISIBLE);
                        if (toLiveButton != null) {
                            toLiveButton.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

        toLiveButton = findView(R.id.tolive);
        // Jumps to the live edge: the seek bar is pushed to its maximum first so the UI shows the
        // end at once, then the player is told to continue from its current position.
        toLiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (actionsEnabled) {
                    int max = seekBar.getMax();
                    seekBar.setProgress(max);
                    player.setProgressFrom(player.getCurrentPosition(), true);
                }
            }
        });

        stuckTipView = findView(R.id.player_stucktip);
        previewImage = (AsyncImageView) findView(R.id.player_preview_img);

        // 底部提示
        tipsLayout = findView(R.id.tips_layout);
        tipsImage = findView(R.id.tips_image);
        tipsText = (TextView) findView(R.id.tips_text);
        tipsButtonLayout = findView(R.id.tips_button_layout);
        tipsButton = (TextView) findView(R.id.tips_button);
        bottomTipsLayout = findView(R.id.bottom_tips_layout);
        bottomTipsText = (TextView) findView(R.id.bottom_tips_text);
    }

    /**
     * Closes the audio tip popup if it is showing; exceptions from dismiss are logged and
     * swallowed so this is harmless to call at any time, including from the delayed runnable or
     * after the window has gone.
     */
    private void updateUnicomIcon() {
        if (null != audioTipPopup && audioTipPopup.isShowing()) {
            try {
                audioTipPopup.dismiss();
            } catch (Exception e) {
                LogUtils.info("jdoe ==> " + e);
            }
        }
    }

    /**
     * Decides whether the DLNA button can be used. Any one of these disables it: no Wi-Fi,
     * DownloadHelper2 not available, a try-watch item, or subtitles on. Only when all checks pass
     * does canControl() decide the final state.
     */
    private void getLastActionTime() {
        boolean result = true;
        // 非wifi网络
        if (!NetworkUtils.isWifiNetwork(context)) {
            result = false;
        } else if (!DownloadHelper2.getInstance(context).isAvailable()) {
            result = false;
        }
        // 试看视频不显示
        else if (player != null && player.getPlayItem() != null && player.getPlayItem().isTryWatch) {
            result = false;
        }
        else if (player != null && player.isSubtitleOn()) {
            result = false;
        }
        if (result == true) {
            setDlnaButtonEnabled(canControl());
        } else {
            setDlnaButtonEnabled(false);
        }
    }

    /**
     * Keeps the enabled flag and the icon in step, so the button never looks active while it
     * cannot be clicked.
     */
    private void setDlnaButtonEnabled(boolean enable) {
        if (dlnaButton != null) {
            dlnaButton.setEnabled(enable);
            dlnaButton.setImageResource(enable ? R.drawable.dlna_unlink : R.drawable.player_dlna_disable);
        }
    }

    /**
     * Builds the stuck-network tip once per stall: it runs only when the host reports no error,
     * the player is buffering, and the tip is not already visible, so repeated calls during one
     * stall do not rebuild it.
     */
    @Override
    public void onStopUi() {
        super.onStopUi();
        // Once the user has dismissed a stuck tip (isError), nothing else happens here. The stuck tip is built only
        // otherwise.
        if (host.isError()) {
        } else {
            if (player.isBuffering()) {
                if (stuckTipView.getVisibility() != View.VISIBLE) {
                    BoxPlay2 play = player.getBoxPlay();
                    if (play != null) {
                        // 卡顿时，只需要提供给用户切到一个可能成功的码流
                        int target = -1;
                        String targetText = null;
                        // Picks a fallback stream by trying items of the BoxPlay2 in a fixed order
                        // that depends on the current playback state. States 22 and 3 try 2, 1, 0,
                        // 5; state 2 tries 1, 0, 5; state 1 tries 0, 5; any other state leaves
                        // target at -1. Example: in state 2 with item 1 missing and item 0
                        // present, target becomes 0 with the 标清 label.
                        int bitstream = player.getPlaybackState();
                        if (bitstream == 22) {
                            if (play.getItem(2) != null) {
                                target = 2;
                                targetText = "超清";
                            } else if (play.getItem(1) != null) {
                                target = 1;
                                targetText = "高清";
                            } else if (play.getItem(0) != null) {
                                target = 0;
                                targetText = "标清";
                            } else if (play.getItem(5) != null) {
                                target = 5;
                                targetText = "标清";
                            }
                        } else if (bitstream == 3) {
                            if (play.getItem(2) != null) {
                                target = 2;
                                targetText = "超清";
                            } else if (play.getItem(1) != null) {
                                target = 1;
                                targetText = "高清";
                            } else if (play.getItem(0) != null) {
                                target = 0;
                                targetText = "标清";
                            } else if (play.getItem(5) != null) {
                                target = 5;
                                targetText = "标清";
                            }
                        } else if (bitstream == 2) {
                            if (play.getItem(1) != null) {
                                target = 1;
                                targetText = "高清";
                            } else if (play.getItem(0) != null) {
                                target = 0;
                                targetText = "标清";
                            } else if (play.getItem(5) != null) {
                                target = 5;
                                targetText = "标清";
                            }

                        } else if (bitstream == 1) {
                            if (play.getItem(0) != null) {
                                target = 0;
                                targetText = "标清";
                            } else if (play.getItem(5) != null) {
                                target = 5;
                                targetText = "标清";
                            }
                        }

                        stuckTipView.setVisibility(View.VISIBLE);
                        // With a target, the tip offers a switch button labelled with that stream;
                        // without one, only a plain message is shown and the buttons are hidden.
                        if (targetText != null && target != -1) {
                            stuckTipView.findViewById(R.id.stuck_btns).setVisibility(View.VISIBLE);
                            ((TextView) stuckTipView.findViewById(R.id.stuck_tiptext))
                                    .setText(String.format("您的网络状况不好，先切换至%s模式吧", targetText));
                            TextView btnSwitch = (TextView) stuckTipView.findViewById(R.id.do_switch);
                            btnSwitch.setText("切换" + targetText);
                            final int index = target;
                            btnSwitch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (actionsEnabled) {
                                        // Switches the player to the chosen item; index is copied
                                        // into a final local so the anonymous listener can capture
                                        // it.
                                        player.setItemState(index, false);
                                        stuckTipView.setVisibility(View.GONE);
                                    }
                                }
                            });
                            stuckTipView.findViewById(R.id.cancel_switch).setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (actionsEnabled) {
                                                host.onMuteChanged(true);
                                                stuckTipView.setVisibility(View.GONE);
                                                // Dismissing the tip brings back the loading logo
                                                // and spinner only if the player is still buffering,
                                                // since otherwise there is nothing to wait for.
                                                if (player.isBuffering()) {
                                                    logoLayout.setVisibility(View.VISIBLE);
                                                    progressView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    });
                        } else {
                            ((TextView) stuckTipView.findViewById(R.id.stuck_tiptext))
                                    .setText("您的网络状况不好，请稍后再试试吧");
                            stuckTipView.findViewById(R.id.stuck_btns).setVisibility(View.GONE);
                        }
                        // The tip replaces the loading visuals, so logo layout and spinner are
                        // hidden while it is on screen.
                        logoLayout.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        centerLogoView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Closes any stuck tip and, if still buffering, restores the loading logo and spinner that
     * onStopUi hid.
     */
    @Override
    public void onFinishUi() {
        super.onFinishUi();
        stuckTipView.setVisibility(View.GONE);
        if (player.isBuffering()) {
            logoLayout.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the overlay to its idle look: deselected, logo background shown, then dismiss()
     * refreshes the play button and DLNA status.
     */
    @Override
    public void onDestroyUi() {
        super.onDestroyUi();
        setSelected(false);
        logoLayout.setBackgroundResource(R.drawable.player_view_bg2);
        logoLayout.setVisibility(View.VISIBLE);
        dismiss();
    }

    /**
     * In audio mode the fullscreen button gets a deny icon and stops taking clicks; onAudioOff
     * restores both, so these two calls must stay paired.
     */
    @Override
    public void onAudioOn() {
        super.onAudioOn();
        audioButton.setImageResource(R.drawable.video_selector);
        fullscreenButton.setImageResource(R.drawable.player_tofull_deny);
        fullscreenButton.setClickable(false);
    }

    @Override
    public void onAudioOff() {
        super.onAudioOff();
        audioButton.setImageResource(R.drawable.audio_selector);
        fullscreenButton.setImageResource(R.drawable.player_half_button_full);
        fullscreenButton.setClickable(true);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.half_control, container);
    }

    /**
     * Shows the sliding tip strip only when there is a message or button text; when both are empty
     * nothing here changes. The image is shown only for exception code 1, and the strip slides in
     * from the right edge (one parent width) to its place over 300 ms.
     */
    @Override
    public void addButton(int exception, String message, String buttonText, View.OnClickListener listener) {
        super.addButton(exception, message, buttonText, listener);
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(buttonText)) {
            tipsLayout.setVisibility(View.VISIBLE);
            if(exception == 1){
                tipsImage.setVisibility(View.VISIBLE);
            }else{
                tipsImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(message)) {
                tipsText.setText(message);
                tipsText.setVisibility(View.VISIBLE);
            } else {
                tipsText.setText("");
                tipsText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(buttonText)) {
                tipsButton.setText(buttonText);
                tipsButtonLayout.setVisibility(View.VISIBLE);
            } else {
                tipsButton.setText("");
                tipsButtonLayout.setVisibility(View.GONE);
            }
            // The listener is bound to the whole button layout, not only the text, so the larger
            // area takes the tap; it is set even when the layout is hidden.
            tipsButtonLayout.setOnClickListener(listener);
            // 显示动画
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                    1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setDuration(300);
            tipsLayout.startAnimation(animation);
        }
    }

    /**
     * Maps the played time onto the 0..1000 seek scale. The multiply is done in long (the 1l
     * factor) before dividing so large times do not overflow int. Example: time 30,000 and length
     * 120,000 give 1000 * 30,000 / 120,000 = 250. Zero or negative length, or negative time,
     * resets both bars to 0.
     */
    @Override
    public void onProgressUpdate(long time, long length) {
        super.onProgressUpdate(time, length);
        if (length > 0 && time >= 0) {
            int position = (int) (seekBar.getMax() * 1l * time / length);

            seekBar.setProgress(position);
            seekBar.setSecondaryProgress(player.getVideoType() * 10);
            if (smallProgressBar != null) {
                smallProgressBar.setProgress(position);
                smallProgressBar.setSecondaryProgress(player.getVideoType() * 10);
            }
        } else {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            if (smallProgressBar != null) {
                smallProgressBar.setProgress(0);
                smallProgressBar.setSecondaryProgress(0);
            }
        }
    }

    @Override
    public void showTitle(String videoId) {
        if (titleView != null) {
            titleView.setText(videoId);
            titleView.requestFocus();
        }
    }

    @Override
    public void setTimeText(String left, String right) {
        timeLeftView.setText(left);
        timeRightView.setText(right);
    }

    /**
     * 显示声音图标
     */
    @Override
    public void setIconRes(int rate) {
        if (trailer) {
            volumeBrightnessView.setVisibility(View.VISIBLE);
            volumeBrightnessView.setText("");
            volumeBrightnessView.setCompoundDrawablesWithIntrinsicBounds(0, getVolumeIcon(rate), 0, 0);
            volumeBrightnessView.setText(String.format("%d%%", rate));
            volumeBrightnessView.requestLayout();
        }
    }

    /**
     * 显示滑动拖动进度
     */
    @Override
    public void setSize(int position, int delta) {
        super.setSize(position, delta);

        String locationTime = "";
        if (player.isSeeking()) {
            if (player.isBuffering()) {
                if (player.getLiveVideo() != null) {
                    Calendar c = GregorianCalendar.getInstance();
                    // While buffering, the drag position is an offset added to the live video's
                    // start time in milliseconds.
                    c.setTimeInMillis(position + player.getLiveVideo().startTimeMis);
                    locationTime = String.format("%02d:%02d:%02d",
                            c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
                }
            } else {
                //直播滑动后秒数 = 当前死点 - 当前直播截止秒数 + 滑动位置
                long seekTime = player.getPlayedTime() - player.getCurrentPosition() + position;
                Calendar c = GregorianCalendar.getInstance();
                c.setTimeInMillis(seekTime);
                locationTime = String.format("%02d:%02d:%02d",
                        c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
            }
        } else {
            String time = TimeUtil.stringForHMS(position);
            locationTime = time;
        }

        // Forward icon for zero or positive delta, backward for negative.
        seekIconView.setImageResource(delta >= 0 ? R.drawable.player_small_forward
                : R.drawable.player_small_backward);
        if (dragView != null) {
            dragView.setVisibility(View.VISIBLE);
        }
        locationTimeView.setVisibility(View.VISIBLE);
        locationTimeView.setText(locationTime);
        // Mirrors the main seek bar so the centre bar shows the same per-mille position.
        centerProgressBar.setProgress(seekBar.getProgress());
    }

    /**
     * 更新界面状态标记
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (fullscreenButton != null) {
            setEnabledFlag(true);
            if (!player.isPaused()) {
                fullscreenButton.setVisibility(View.GONE);
            }
        }
        setLive(player.isTrailer() ? false : true);
        showTitle(player.getCurrentTitle());
        seekBar.setEnabled(player.hasPrevious());

        // Checked shows the idle logo background and clears the loading and stuck views;
        // onResumeUi is called only when not yet attached so it is not repeated.
        if (checked) {
            logoLayout.setBackgroundResource(R.drawable.player_view_bg2);
            logoLayout.setVisibility(View.VISIBLE);
            if (!isAttached()) {
                onResumeUi();
            }
            centerLogoView.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.GONE);
            stuckTipView.setVisibility(View.GONE);
            dismiss();
        } else {
            // Unchecked with the player ready hides the logo layout so video is visible; not ready
            // keeps the logo with an empty centre image.
            if (isPlayerReady()) {
                logoLayout.setBackgroundResource(0);
                logoLayout.setVisibility(View.GONE);
                centerLogoView.setVisibility(View.INVISIBLE);
                progressView.setVisibility(View.GONE);
                dismiss();
            } else {
                logoLayout.setVisibility(View.VISIBLE);
                logoLayout.setBackgroundResource(R.drawable.player_view_bg2);
                centerLogoView.setVisibility(View.VISIBLE);
                centerLogoView.setImageResource(0);
                progressView.setVisibility(View.GONE);
                centerProgressLine.setVisibility(View.GONE);
            }
        }
        // When playback is ready, clear() is applied last so the DLNA panel overrides the
        // visibility just set above.
        if (isPlaybackReady()) {
            clear();
        }
    }

    @Override
    public void updateControllerView(boolean hiding) {
        super.updateControllerView(hiding);
        updateControllerView();
    }

    /**
     * 更新播放按钮和投屏状态
     */
    @Override
    public void dismiss() {
        boolean wifi = player.isWifi();

        playButton.setImageResource(wifi ? R.drawable.player_playerbtn
                : R.drawable.player_pausebtn);

        if (isPlaybackReady() && wifi) {
            if (null != dlnaPushStatusView) {
                dlnaPushStatusView.setText(context.getString(R.string.dlna_push_status_success));
            }
        }
    }

    /**
     * 设置提高亮度显示
     */
    @Override
    public void setIndex(int brightness) {
        volumeBrightnessView.setVisibility(View.VISIBLE);
        volumeBrightnessView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        volumeBrightnessView.setText(String.format("%d%%", brightness));
        volumeBrightnessView.requestLayout();
        brightnessView.setVisibility(View.VISIBLE);
        brightnessView.setLightProgress(brightness);
    }

    /**
     * 设置缓冲提示
     */
    @Override
    public void setMessage(String message) {
        super.setMessage(message);

        if (loadingTipView != null) {
            if (message == null) {
                loadingTipView.setVisibility(View.GONE);
                loadingTipView.setText("");
            } else {
                centerProgressLine.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                loadingTipView.setVisibility(View.VISIBLE);
                loadingTipView.setText(message);

            }

        }
    }

    /**
     * 设置全屏按钮
     */
    @Override
    public void setEnabledFlag(boolean enabled) {
        if (fullscreenButton != null) {
            fullscreenButton.setEnabled(enabled);
        }
    }

    /**
     * 隐藏半屏和全屏控制界面的滑动层等无任何控制的UI
     */
    @Override
    public void hideGestureViews() {
        // Hides every view that the drag, volume and brightness gestures show, so it must run
        // after each gesture ends.
        super.hideGestureViews();

        if (dragView != null) {
            dragView.setVisibility(View.GONE);
        }

        locationTimeView.setVisibility(View.GONE);

        volumeBrightnessView.setVisibility(View.GONE);
        brightnessView.setVisibility(View.GONE);
    }

    /**
     * 设置快进时间
     */
    @Override
    public void showSeekDelta(int delta) {
        super.showSeekDelta(delta);
        seekIconView.setImageResource(delta >= 0 ? R.drawable.player_small_forward
                : R.drawable.player_small_backward);
        if (dragView != null) {
            dragView.setVisibility(View.VISIBLE);
        }
        locationTimeView.setVisibility(View.VISIBLE);
        String tip = "";
        if (delta > 0) {
            tip += "快进";
        } else {
            tip += "快退";
        }
        locationTimeView.setText(tip + Math.abs(delta) + "秒");
        centerProgressBar.setProgress(seekBar.getProgress());
    }

    /**
     * 显示集号
     */
    @Override
    public void setNumber(String number) {
        super.setNumber(number);

        if(!TextUtils.isEmpty(number)) {
            numberView.setText(number);
            numberView.setVisibility(View.VISIBLE);
        }else{
            numberView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the bars and shows the thin progress bar instead. The tip strips are animated back
     * down over 300 ms, converting dp to px by density (56 dp at density 2 is 112 px), which
     * undoes the offsets that onShown applies.
     */
    @Override
    protected void onHidden() {
        super.onHidden();
        videoTypeView.setVisibility(View.GONE);
        toLiveButton.setVisibility(View.GONE);

        // getMode() always returns HALF in this class, so this block always runs here.
        if (getMode() == MediaControllerBase.ControllerMode.HALF) {
            bottomBar.setVisibility(View.GONE);
            if (null != smallProgressBar) {
                smallProgressBar.setVisibility(View.VISIBLE);
            }
            titleView.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
            topBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_top));
            bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.slide_out_to_bottom));
            if (tipsLayout.getVisibility() == View.VISIBLE) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(tipsLayout, "translationY",
                        new float[]
                                {56 * rootView.getResources().getDisplayMetrics().density, 0});
                animator.setDuration(300);
                animator.start();
            }
            if (bottomTipsLayout.getVisibility() == View.VISIBLE) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(bottomTipsLayout, "translationY",
                        new float[]
                                {
                                        -50 * rootView.getResources().getDisplayMetrics().density,
                                        -2 * rootView.getResources().getDisplayMetrics().density});
                animator.setDuration(300);
                animator.start();
            }
            // Hiding the controls also closes the audio tip popup, since it points at a button
            // that is now hidden.
            updateUnicomIcon();
        }
    }

    /**
     * Null or empty url hides the preview; otherwise the url is passed through
     * ImageUrlResizer.stripSegment before loading.
     */
    @Override
    public void setUrl(String url) {
        super.setUrl(url);
        if(previewImage!=null){
            if (TextUtils.isEmpty(url)) {
                previewImage.setVisibility(View.GONE);
            } else {
            	previewImage.setVisibility(View.VISIBLE);
                previewImage.setImageUrl(ImageUrlResizer.stripSegment(url));
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        centerProgressLine.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing unless the player is playable, so the base onShown is skipped too. The audio
     * button appears only in half mode when there is a non-virtual channel or a live video and the
     * user is not VIP.
     */
    @Override
    protected void onShown() {
        if (player.isPlayable()) {
            super.onShown();
            if (getMode() == MediaControllerBase.ControllerMode.HALF
                    && ((null != player.getChannelInfo() && !player.getChannelInfo().isVirturl()) || null != player
                    .getLiveVideo()) && !player.isVip()) {
                audioButton.setVisibility(View.VISIBLE);
            } else {
                audioButton.setVisibility(View.GONE);
            }

            if (player.isReady() || player.isSeeking()) {
                // The type icon and its visibility are chosen from player state; the visibility
                // value comes from player.getModeMargin for the current mode.
                videoTypeView.setImageResource(player.isReady() ? R.drawable.player_vod
                        : R.drawable.player_live);
                videoTypeView.setVisibility(player.getModeMargin(getMode()));
            } else {
                videoTypeView.setVisibility(View.GONE);
            }
            // Rechecks the DLNA button state each time the controls appear, since network,
            // subtitle or item state may have changed since the last time.
            getLastActionTime();
            if (getMode() == MediaControllerBase.ControllerMode.HALF) {
                dlnaButton.setVisibility(player.getModeGravity(MediaControllerBase.ControllerMode.HALF));
                titleView.setVisibility(player.getModeHeight(MediaControllerBase.ControllerMode.HALF));
                shareButton.setVisibility(player.getModeWidth(MediaControllerBase.ControllerMode.HALF));
                topBar.setVisibility(View.VISIBLE);
                if (null != smallProgressBar) {
                    bottomBar.setVisibility(View.VISIBLE);
                    smallProgressBar.setVisibility(View.GONE);
                }
                Animation topSlideAnima = AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_in_from_top);
                topBar.startAnimation(topSlideAnima);
                bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_in_from_bottom));
                // Moves visible tip strips out of the way of the bars that are sliding in;
                // onHidden plays the reverse offsets.
                if (tipsLayout.getVisibility() == View.VISIBLE) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(tipsLayout, "translationY",
                            new float[]
                                    {0, 56 * rootView.getResources().getDisplayMetrics().density});
                    animator.setDuration(300);
                    animator.start();
                }
                if (bottomTipsLayout.getVisibility() == View.VISIBLE) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(bottomTipsLayout, "translationY",
                            new float[]
                                    {
                                            -2 * rootView.getResources().getDisplayMetrics().density,
                                            -50 * rootView.getResources().getDisplayMetrics().density});
                    animator.setDuration(300);
                    animator.start();
                }
            }
            if (player.isBuffering()) {
                if (player.isTrailer() && player.hasPrevious()) {
                    toLiveButton.setVisibility(View.VISIBLE);
                }
            }
            // Shows the audio tip once: only in half mode, when logged in, while the stored
            // preference is still false and the activity window has focus. The preference is set
            // true after showing, so later calls skip this block.
            if (getMode() == MediaControllerBase.ControllerMode.HALF && player.isLoggedIn()
                    && !AppPreferences.isVideoChangeAudio(context)) {
                if (context instanceof Activity && ((Activity) context).hasWindowFocus()) {
                    try {
                        if (audioTipPopup == null) {
                            View content = LayoutInflater.from(context).inflate(
                                    R.layout.audio_change_tips_layout, null);
                            audioTipPopup = new PopupWindow(content,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
                        }
                        audioTipPopup.setAnimationStyle(R.style.category_rank_popupwindow);

                        // Auto-closes the popup after 5000 ms; the runnable is posted on the
                        // popup's content view.
                        audioTipPopup.getContentView().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                updateUnicomIcon();
                            }
                        }, 5000);
                        audioTipPopup.setTouchable(false);
                        // Places the popup from the right edge, centred on the audio button and
                        // shifted by audio_pop_move, just below the button. Example: width 1080,
                        // button x 900, button width 60 and move 20 give 1080 - (900 + 30) - 20 =
                        // 130 px from the right; y is button top + 60 + 10.
                        int width = getResources().getDisplayMetrics().widthPixels;
                        audioButton.getLocationOnScreen(audioPopupLocation);
                        audioTipPopup.showAtLocation(audioButton, Gravity.RIGHT | Gravity.TOP, width
                                        - (audioPopupLocation[0] + getResources().getDimensionPixelSize(
                                R.dimen.audio_btn_width) / 2)
                                        - getResources().getDimensionPixelSize(R.dimen.audio_pop_move),
                                audioPopupLocation[1]
                                        + getResources().getDimensionPixelSize(R.dimen.audio_btn_width)
                                        + 10);
                        AppPreferences.setVideoChangeAudio(context, true);
                    } catch (Exception e) {
                        LogUtils.info("jdoe == >" + e);
                    }
                }
            }
        }
    }

    /**
     * Shows the bottom tip only if it is not already visible, so a second text arriving while it
     * is shown is ignored until setPressed hides it.
     */
    @Override
    public void setName(String text) {
        super.setName(text);
        if (!TextUtils.isEmpty(text)) {
            if (bottomTipsLayout.getVisibility() != View.VISIBLE) {
                bottomTipsLayout.setVisibility(View.VISIBLE);
                bottomTipsText.setText(text);
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                        1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f);
                animation.setDuration(300);
                bottomTipsLayout.startAnimation(animation);
            }
        }
    }

    /**
     * Built lazily on first use and kept as the seek bar thumb; level 0 draws the back icon and
     * level 1 the live icon.
     */
    private LevelListDrawable audioThumbDrawable;

    @Override
    protected void setLive(boolean live) {
        // Only acts while the controls are shown and the player is seeking; otherwise the thumb
        // and the to-live button are left as they are.
        if (controllerShown && player.isSeeking()) {
            if (null == audioThumbDrawable) {
                audioThumbDrawable = new LevelListDrawable();
                audioThumbDrawable.addLevel(0, 0,
                        getResources().getDrawable(R.drawable.sportsback_ico));
                audioThumbDrawable.addLevel(1, 1,
                        getResources().getDrawable(R.drawable.sportslive_ico));
                seekBar.setThumb(audioThumbDrawable);
                seekBar.setThumbOffset((int) (3 * getResources().getDisplayMetrics().density));
            }
            if (!isPlaybackReady()) {
                toLiveButton.setVisibility(player.isTrailer() && player.hasPrevious() ? View.VISIBLE
                        : View.GONE);
            }
            // The level selects the thumb image without swapping drawables, so the offset set
            // above is kept.
            audioThumbDrawable.setLevel(live ? 1 : 0);
        }
    }

    /**
     * Keeps the logo layout visible over the panel when the player is not ready or mobile data
     * mode is on.
     */
    @Override
    public void showPanel() {
        super.showPanel();
        if (!isPlayerReady() || mobileDataMode) {
            logoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除所有不必要的界面
     */
    @Override
    public void reset() {
        if (!isPlaybackReady() && isPlayerReady()) {
            if (player.isBuffering()) {
                if (host.isError()) {
                    stuckTipView.setVisibility(View.GONE);
                }
                if (stuckTipView.getVisibility() == View.GONE) {
                    logoLayout.setVisibility(View.VISIBLE);
                    centerLogoView.setVisibility(View.INVISIBLE);
                    progressView.setVisibility(View.VISIBLE);
                }
            } else {
                logoLayout.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                stuckTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * False hides the tip strip at once; true slides a visible strip out to the right over 300 ms.
     * The view is set GONE first and the animation still plays on it.
     */
    @Override
    public void setFocusable(boolean focusable) {
        if (!focusable) {
            tipsLayout.setVisibility(View.GONE);
        } else if (tipsLayout.getVisibility() == View.VISIBLE) {
            tipsLayout.setVisibility(View.GONE);

            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setDuration(300);
            tipsLayout.startAnimation(animation);
        }
    }

    /**
     * Same pattern as setFocusable, applied to the bottom tip strip.
     */
    @Override
    public void setPressed(boolean pressed) {
        if (!pressed) {
            bottomTipsLayout.setVisibility(View.GONE);
        } else if (bottomTipsLayout.getVisibility() == View.VISIBLE) {
            bottomTipsLayout.setVisibility(View.GONE);

            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setDuration(300);
            bottomTipsLayout.startAnimation(animation);
        }
    }

    /**
     * Switches the overlay to the DLNA panel: logo background on, preview cleared through
     * setUrl(null), and the seek bar disabled while seeking.
     */
    @Override
    public void clear() {
        logoLayout.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        centerProgressLine.setVisibility(View.GONE);
        logoLayout.setBackgroundResource(R.drawable.player_view_bg2);
        setUrl(null);
        if (player.isSeeking()) {
            seekBar.setEnabled(false);
        }
        //属于DLNA投屏
        if (null != dlnaLayout) {
            dlnaLayout.setVisibility(View.VISIBLE);
            if (toLiveButton != null) {
                toLiveButton.setVisibility(View.GONE);
            }
            String deviceName = player.getTitle();
            ((TextView)dlnaLayout.findViewById(R.id.dlna_devicename)).setText(deviceName);
            dlnaLayout.findViewById(R.id.dlna_pull).setOnClickListener(controlListener);
            dlnaPushStatusView = (TextView) dlnaLayout.findViewById(R.id.tv_dlna_push_status);
        }
        dismiss();
    }

    /**
     * Hides the DLNA panel and resets its status text to the connect string; the status view is
     * only touched if clear() has bound it.
     */
    @Override
    public void update() {
        super.update();
        if(null != dlnaLayout){
            dlnaLayout.setVisibility(View.GONE);
            if (null != dlnaPushStatusView) {
                dlnaPushStatusView.setText(context.getString(R.string.dlna_push_status_connect));
            }
        }

    }

}
