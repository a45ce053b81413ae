/*
 * Player overlay for short videos that wires on-screen buttons, a 1000-step seek bar and a status
 * bar to a ChannelTextureView, and reports back, delete and mode taps to a ControllerListener. The
 * constructor inflates the layout and hooks up the clicks, but setCallbacks and setPlayerView must
 * supply the listener, the PlayerController and the player before those handlers do anything.
 * setControllerMode switches between HALF and FULL, and shows the status bar, back button and
 * quality label in FULL. showControls shows the play button, top bar and seek row and stamps
 * lastShowTime. refreshClock hides them again once 4000 ms have passed and updates the clock text.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.AnimatedImageView;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerController;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerMenuUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShortVideoController extends MediaControllerBase implements PlayerControlView {
    private PlayerController playerController;
    private ControllerListener listener;
    private View statusBar;
    private TextView dateText;
    private AnimatedImageView batteryImage;
    private TextView batteryText;
    private View backButton;
    private View delButton;
    private View delPlaceholder;
    private TextView titleText;
    private View topBar;
    private View seekLayout;
    private ImageView playButton;
    private View progressView;
    private TextView timeLeftText;
    private TextView timeRightText;
    private ImageView halfFullButton;
    private TextView qualityText;
    private SeekBar seekBar;
    private ChannelTextureView playerView;
    /**
     * SystemClock.elapsedRealtime() in ms at the moment showControls last made the controls
     * visible. refreshClock hides the controls 4000 ms after this.
     */
    private long lastShowTime;
    private PlayerMenuUtil menuUtil;
    /**
     * When true, the delete button is shown at construction and each time HALF mode is entered.
     * FULL mode always hides it.
     */
    private boolean shortMode;
    /**
     * Set by setBackEnabled. It decides whether the back button shows when HALF mode is entered.
     */
    private boolean backEnabled;

    public ShortVideoController(Context context) {
        this(context, false);
    }

    public ShortVideoController(Context context, boolean shortMode) {
        super(context);
        this.shortMode = shortMode;
        // The layout is inflated with attachToRoot false and then added by hand, so the
        // findViewById calls below search this controller's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.short_video_controller, this, false);
        addView(view);
        statusBar = findViewById(R.id.player_status_bar);
        dateText = (TextView) findViewById(R.id.text_date);
        batteryImage = (AnimatedImageView) findViewById(R.id.image_battery);
        batteryText = (TextView) findViewById(R.id.text_battery);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBackClick();
            }
        });
        delPlaceholder = findViewById(R.id.del_placeholder);
        delButton = findViewById(R.id.del_btn);
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button reports through onBackClick, the same callback the back button
                // uses.
                if (listener != null) listener.onBackClick();
            }
        });
        // The controller starts in the state shortMode asks for; setControllerMode may change it
        // later.
        if (shortMode)
            showDeleteButton();
        else
            hideDeleteButton();
        titleText = (TextView)findViewById(R.id.title);
        topBar = findViewById(R.id.player_top);
        seekLayout = findViewById(R.id.simple_seek_layout);
        playButton = (ImageView)findViewById(R.id.btn);
        progressView = findViewById(R.id.player_progress);
        timeLeftText = (TextView)findViewById(R.id.player_time_left);
        timeRightText = (TextView)findViewById(R.id.player_time_right);
        halfFullButton = (ImageView)findViewById(R.id.player_halffull);
        halfFullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This only asks the listener for the opposite mode. The views change only
                    // when setControllerMode is then called with that mode. Any mode other than
                    // HALF or FULL sends nothing.
                    if (mode == MediaControllerBase.ControllerMode.HALF)
                        listener.onModeClick(MediaControllerBase.ControllerMode.FULL);
                    else if (mode == MediaControllerBase.ControllerMode.FULL)
                        listener.onModeClick(MediaControllerBase.ControllerMode.HALF);
                }
            }
        });
        qualityText = (TextView)findViewById(R.id.player_quality);
        qualityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is built on first use with whatever PlayerController is held at that
                // moment. setCallbacks must therefore come before the first quality tap or FULL
                // switch.
                if (menuUtil == null) {
                    initMenu();
                }
                menuUtil.showQualityDialog();
            }
        });
        seekBar = (SeekBar) findViewById(R.id.player_seekbar);
        // Progress runs from 0 to 1000 whatever the video's length. onProgressChanged and
        // updateProgress scale between this range and the player's position.
        seekBar.setMax(1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setSplitTrack exists from API 21 onward. Turning it off draws the track unbroken
            // behind the thumb.
            seekBar.setSplitTrack(false);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, so the setProgress calls in updateProgress don't feed back
                // into seekTo. The player must be in a playback state before its duration is used.
                if (fromUser && playerView != null && playerView.isInPlaybackState()) {
                    int duration = playerView.getDuration();
                    // The scaling uses integer steps. If getDuration returns 125500, the step is
                    // 125, so progress 400 seeks to 50000.
                    int pos = (duration / 1000) * progress;
                    playerView.seekTo(pos, fromUser);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerView != null) {
                    // A paused player resumes and a playing one pauses; in any other state the tap
                    // does nothing. The icon shows the action the next tap will take.
                    if (playerView.isPaused()) {
                        playerView.start();
                        playButton.setImageResource(R.drawable.short_video_pause_icon);
                    } else if (playerView.isPlaying()) {
                        playerView.pause();
                        playButton.setImageResource(R.drawable.short_video_play_icon);
                    }
                }
            }
        });
    }

    /**
     * While the delete button shows, the placeholder becomes INVISIBLE. The visibility check makes
     * a repeat call a no-op.
     */
    private void showDeleteButton() {
        if (delButton.getVisibility() != View.VISIBLE) {
            delPlaceholder.setVisibility(View.INVISIBLE);
            delButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the placeholder and the delete button become GONE. If the button is not visible
     * already, nothing changes, the placeholder included.
     */
    private void hideDeleteButton() {
        if (delButton.getVisibility() == View.VISIBLE) {
            delPlaceholder.setVisibility(View.GONE);
            delButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the quality menu once; later calls keep the first instance.
     */
    private void initMenu() {
        if (menuUtil == null) {
            menuUtil = new PlayerMenuUtil(playerController, getContext());
        }
    }

    /**
     * Ignored unless the status bar is visible; setControllerMode shows the status bar for FULL
     * and hides it for HALF. The level is set after the resource, so it applies to the new
     * drawable.
     */
    public void setBatteryLevel(int resId, int level) {
        if (statusBar.getVisibility() == View.VISIBLE) {
            batteryImage.setImageResource(resId);
            batteryImage.getDrawable().setLevel(level);
        }
    }

    public void setCallbacks(PlayerController playerController, ControllerListener listener) {
        this.playerController = playerController;
        this.listener = listener;
    }

    @Override
    public void setQualityLabel(String quality) {
        qualityText.setText(quality);
    }

    @Override
    public void setControlsShown(boolean show) {
        // Showing only refreshes the times and the seek bar and makes nothing visible;
        // showControls handles visibility. Hiding touches only the views that are currently
        // visible.
        if (show) {
            updateProgress();
        } else {
            if (playButton.getVisibility() == View.VISIBLE)
                playButton.setVisibility(View.GONE);
            if (topBar.getVisibility() == View.VISIBLE)
                topBar.setVisibility(View.GONE);
            if (seekLayout.getVisibility() == View.VISIBLE)
                seekLayout.setVisibility(View.GONE);
        }
    }

    public void setControllerMode(ControllerMode mode) {
        // Any other mode is ignored, and both the views and the stored mode stay unchanged.
        if (mode != MediaControllerBase.ControllerMode.HALF && mode != MediaControllerBase.ControllerMode.FULL)
            return;
        setMode(mode);
        // In FULL, the delete button is hidden, the status bar, back button and quality label are
        // shown, the mode toggle is hidden, and the quality menu is prepared.
        if (mode == MediaControllerBase.ControllerMode.FULL) {
            hideDeleteButton();
            statusBar.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            halfFullButton.setVisibility(View.GONE);
            qualityText.setVisibility(View.VISIBLE);
            initMenu();
        } else {
            // In HALF, the delete button shows only in shortMode. The back button follows
            // backEnabled, not the listener's isBackAllowed.
            if (shortMode)
                showDeleteButton();
            statusBar.setVisibility(View.GONE);
            backButton.setVisibility(backEnabled ? View.VISIBLE : View.GONE);
            halfFullButton.setVisibility(View.VISIBLE);
            qualityText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setButtonVisible(boolean show) {
    }

    @Override
    public void setProgressVisible(boolean show) {
        // Visibility changes only when it differs from show.
        if (progressView.getVisibility() != View.VISIBLE && show)
            progressView.setVisibility(View.VISIBLE);
        else if (progressView.getVisibility() == View.VISIBLE && !show)
            progressView.setVisibility(View.GONE);
    }

    @Override
    public void setPanelVisible(boolean show) {
        // Hides or shows the whole controller. showControls does nothing while the controller is
        // not VISIBLE.
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean isSeekVisible() {
        return seekLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void updateProgress() {
        // playerView is read without a null check, so setPlayerView must run first. Outside a
        // playback state, both times read 00:00 and the bar is reset to 0.
        if (!playerView.isInPlaybackState()) {
            timeLeftText.setText("00:00");
            timeRightText.setText("00:00");
            seekBar.setProgress(0);
        } else {
            int duration = playerView.getDuration();
            int position = playerView.getCurrentPosition();
            String length = TimeUtil.stringForHMS(duration);
            String cur = TimeUtil.stringForHMS(position);
            // This is the inverse of the seek mapping: duration 125500 and position 50000 give
            // 50000 / 125 = 400. A duration under 1000 makes the step 0, so progress is set to 0
            // instead of dividing by zero.
            seekBar.setProgress(duration / 1000 != 0 ? position / (duration / 1000) : 0);
            timeLeftText.setText(cur);
            timeRightText.setText(length);
        }
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void showControls(boolean visible) {
        if (getVisibility() == View.VISIBLE) {
            playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            seekLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            updateProgress();
            // Only showing restarts the auto-hide timer; hiding leaves lastShowTime as it was.
            if (visible)
                lastShowTime = SystemClock.elapsedRealtime();
            // The icon shows the next action: play while paused, pause otherwise.
            if (playerView != null && playerView.isPaused())
                playButton.setImageResource(R.drawable.short_video_play_icon);
            else
                playButton.setImageResource(R.drawable.short_video_pause_icon);
            // When the controller has no video, the seek row stays hidden even if visible is true.
            if (playerController != null && playerController.getVideo() == null)
                seekLayout.setVisibility(View.GONE);
        }
    }

    public void refreshClock() {
        // topBar's visibility stands for all three controls, because showControls and this method
        // always set them together. For example, controls shown at 10000 ms are hidden by a call
        // at 14001 ms.
        if (topBar.getVisibility() == View.VISIBLE && SystemClock.elapsedRealtime() - lastShowTime > 4000) {
            playButton.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
            seekLayout.setVisibility(View.GONE);
        }
        if (statusBar.getVisibility() == View.VISIBLE) {
            // The clock only updates while the status bar shows. The pattern "hh:mm a" with
            // Locale.US yields text such as 03:07 PM.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            long now = System.currentTimeMillis();
            Date date = new Date(now);
            String format = simpleDateFormat.format(date);
            dateText.setText(format);
        }
    }

    /**
     * Receives the controller's taps. isBackAllowed is consulted only by setBackEnabled.
     */
    public interface ControllerListener {
        void onBackClick();

        void onModeClick(MediaControllerBase.ControllerMode mode);

        boolean isBackAllowed();
    }

    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
        // The back button shows if it is enabled or if the listener allows it, so setCallbacks
        // must come first for the listener to count. Entering HALF mode later re-applies only
        // backEnabled.
        backButton.setVisibility((enabled || (listener != null && listener.isBackAllowed())) ? View.VISIBLE : View.GONE);
    }

    public boolean isPlayButtonVisible() {
        return playButton.getVisibility() == View.VISIBLE;
    }

    public void setBatteryText(String batteryString) {
        // Uses the same gate as setBatteryLevel: the text updates only while the status bar is
        // visible.
        if (statusBar.getVisibility() == View.VISIBLE)
            batteryText.setText(batteryString);
    }

    @Override
    public void setPlayerView(ChannelTextureView playerView) {
        this.playerView = playerView;
    }
}
