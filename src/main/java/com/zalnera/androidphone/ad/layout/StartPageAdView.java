/*
 * Displays a full-screen start-up ad from the first material of the downloaded ad, either as a
 * bitmap scaled to the screen or, for text-mode material, as a video played behind a cover image.
 * A java.util.Timer runs a CountDownTask every tickIntervalMs. Each tick advances the elapsed time
 * under lock2, posts a countdown text update to the UI thread through the inherited activity, and
 * sends message 5 on the first tick and message 9 once closeSeconds have passed. The ad's time
 * field sets both the displayed duration and the close point, capped at 15 seconds. onAdStopped
 * cancels the timer and stops video playback.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StartPageAdView extends PageAdView {

    /**
     * Each CountDownTask tick adds this value to elapsedMs, so it is both the timer period and the
     * time step.
     */
    private static int tickIntervalMs = 100;

    /**
     * Null until setAndStartCountDown creates it; cancelCountDown and resetAd set it back to null
     * so the next start builds a new one.
     */
    private Timer countDownTimer;
    private View countdownView;

    private CountDownTask countDownTask;
    private TextView skipText;
    private ImageView coverImage;
    private ImageView videoCover;
    private VideoView videoView;

    public StartPageAdView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs on the timer thread and posts the work to the UI thread, so the inherited activity must
     * be set. Text equal to the literal set by the text-mode branch of showAd is left alone;
     * otherwise the remaining seconds are rounded up, e.g. timeMs 1200 of 3000 leaves 1800 ms,
     * shown as 2.
     */
    private void updateCountDownText(final int timeMs, final int durationMs) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text = skipText.getText() == null ? "" : skipText.getText().toString();
                if (text.equals("跳过")) {

                } else {
                    // A tick past the duration would give a negative count, so it is clamped to
                    // zero.
                    int timeRemaining = durationMs - timeMs;
                    if (timeRemaining < 0) {
                        timeRemaining = 0;
                    }
                    skipText.setText(String.format("剩余%d秒",
                            (int) Math.ceil(timeRemaining / 1000.0)));
                }
            }
        });
    }

    /**
     * Does nothing when no task exists. The ad's time field is parsed with 3 as the fallback
     * argument, so for example "20" becomes 15 and "5" stays 5.
     */
    private void applyAdDuration(AdInfo adInfo) {
        if (countDownTask != null) {
            int duration = ParseUtil.parseInt(adInfo.getTime(), 3);
            // Limit ad duration to 15 seconds.
            if (duration > 15) {
                duration = 15;
            }
            // The shown duration and the close point are set to the same value, so message 9 fires
            // at the moment the display reaches zero.
            countDownTask.durationSeconds = countDownTask.closeSeconds = duration;
        }
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.start_ad_view, this, true);
        coverImage = (ImageView) findViewById(R.id.ad_image);
        videoView = (VideoView) findViewById(R.id.ad_video);
        skipText = (TextView) findViewById(R.id.ad_circle_skip_text);
        countdownView = findViewById(R.id.ad_circle_countdown_wraper);
        videoCover = (ImageView) findViewById(R.id.ad_video_cover);
    }

    @Override
    protected boolean showAd() {
        // Returns true whenever the base class accepts the request, even when the ad cannot be
        // shown; that case is reported as message 10.
        if (super.showAd()) {
            AdInfo adInfo = adData.getDownloadedAd();

            if (adInfo == null) {
                handler2.sendMessage(handler2.obtainMessage(10, requestCount, 0, null));
            } else {
                // Assumes the downloaded ad has at least one material; only the first one is used.
                AdMaterial adMaterial = adInfo.getMaterialList().get(0);
                String localPath = adMaterial.localPath;
                int mode = adMaterial.mtrMode;

                if (mode == AdMaterial.MaterialMode.modeImage) {
                    // This tap goes through the inherited handler as an empty message, so unlike
                    // the handler2 messages it carries no requestCount.
                    countdownView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handler.sendEmptyMessage(9);
                        }
                    });

                    // Scale the image to the screen size minus 100dp of height.
                    int adHeight = DeviceInfo.getDisplayHeight(context) - DisplayUtil.dip2px(context, 100.0);
                    int adWidth = DeviceInfo.getDisplayWidth(context);
                    // For a 1080 x 1920 display at a density of 3, the 100 dp become 300 px,
                    // giving adHeight 1620 and a ratio of 1080 / 1620 = 0.667 passed to the bitmap
                    // loader.
                    final float scaleBar = adWidth * 1.0f / adHeight;
                    Bitmap bitmap = AdUtils.getBitmapByLocalPath(context, localPath, scaleBar);

                    if (bitmap != null) {
                        coverImage.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                        coverImage.setImageBitmap(bitmap);
                        coverImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handler2.sendMessage(handler2.obtainMessage(11, requestCount, 0, null));
                            }
                        });
                        // The countdown starts only after the bitmap is on screen; an undecodable
                        // file is reported as message 10 without a countdown.
                        setAndStartCountDown(adInfo);
                    } else {
                        handler2.sendMessage(handler2.obtainMessage(10, requestCount, 0, null));
                    }

                } else if(mode == AdMaterial.MaterialMode.modeText) {
                    countdownView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handler.sendEmptyMessage(9);
                        }
                    });

                    // With this literal in place, updateCountDownText leaves the label unchanged
                    // for the whole video.
                    skipText.setText("跳过");

                    coverImage.setVisibility(GONE);
                    videoView.setVisibility(VISIBLE);
                    // The parent is made visible only when the view is attached.
                    View parent = ((View)getParent());
                    if (parent != null)
                        parent.setVisibility(View.VISIBLE);
                    boolean start = true;

                    // The cached start logo is used as the video cover only when its download
                    // record has mControl 3 and the file decodes; in every other case the cover is
                    // plain white.
                    String startLogoUrl = ConfigUtil.getAppStartLogo(context);
                    if (!TextUtils.isEmpty(startLogoUrl)) {
                        DownloadInfo coverInfo = DownloadHelper.getAdDownloadInfoByName(context,
                                AdUtils.getMtrFileCacheName(startLogoUrl));
                        if (coverInfo != null && coverInfo.mControl == 3) {
                            Bitmap bitmap = AdUtils.getBitmapByLocalPath(context, coverInfo.mFileName);
                            if (bitmap != null) {
                                videoCover.setImageBitmap(bitmap);
                                start = false;
                            }
                        }
                    }

                    if (start) {
                        videoCover.setImageDrawable(new ColorDrawable(Color.WHITE));
                    }

                    videoCover.setVisibility(View.VISIBLE);

                    // Acts as a 3000 ms deadline: unless onPrepared or onError removes it first,
                    // the pending message 10 reports failure. removeMessages(10) drops every
                    // pending message 10 regardless of requestCount.
                    handler2.sendMessageDelayed(handler2.obtainMessage(10, requestCount, 0, null), 3000);
                    //展示视频
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        // The countdown starts only once the video is prepared, so the timer
                        // measures playback rather than loading; the cover is hidden just before
                        // playback begins.
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            LogUtils.info("adlog: startup ads video prepared ok");
                            handler2.removeMessages(10);
                            setAndStartCountDown(adInfo);
                            videoCover.setVisibility(View.GONE);
                            videoView.start();
                        }
                    });
                    //视频播放完毕
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            LogUtils.error("adlog: startup ads complete event emit");
                            handler2.sendMessage(handler2.obtainMessage(9, requestCount, 0, null));
                        }
                    });
                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            LogUtils.error("adlog: startup video ads fails: what-"+what+", extra code-"+extra);
                            // The pending deadline message is removed before the immediate one is
                            // sent, so a single failure message results; returning true marks the
                            // error as handled, and MediaPlayer then does not call the completion
                            // listener.
                            handler2.removeMessages(10);
                            handler2.sendMessage(handler2.obtainMessage(10, requestCount, 0, null));
                            return true;
                        }
                    });
                    if (!TextUtils.isEmpty(localPath)) {
                        videoView.setVideoPath("file://" + localPath);
                        LogUtils.info("adlog: play video: file://" + localPath);
                    } else {
                        videoView.setVideoURI(Uri.parse(adMaterial.getSrc()));
                        LogUtils.info("adlog: play video: " + adMaterial.getSrc());
                    }
                } else {
                    handler2.sendMessage(handler2.obtainMessage(10, requestCount, 0, null));
                }
            }

            return true;
        }
        return false;
    }

    @Override
    protected void onAdClick() {
        // Assumes the downloaded ad is still available; the countdown is stopped only when the ad
        // has a non-empty link and canSkip() allows it.
        openAdLink(true);
        AdInfo adInfo = adData.getDownloadedAd();
        final String link = adInfo.getMaterialList().get(0).getLink();
        if (!TextUtils.isEmpty(link) && canSkip()) {
            cancelCountDown();
        }
    }

    @Override
    protected void onAdShown() {}

    @Override
    protected void onAdFinished() {}

    @Override
    protected void onAdStopped() {
        cancelCountDown();

        if (videoView != null)
            videoView.stopPlayback();
    }

    /**
     * The task's stop flag is set first, so a tick waiting on lock2 sees it and does nothing; the
     * timer is then cancelled and both references cleared so a later start creates fresh ones.
     */
    private void cancelCountDown() {
        if (null != countDownTask) {
            countDownTask.stop();
            countDownTask = null;
        }

        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer.purge();
            countDownTimer = null;
        }
    }

    @Override
    protected int getAdTotalLoop() {
        return 1;
    }

    @Override
    protected boolean prepareAd() {
        if(super.prepareAd()) {
            // Posts message 4 only when the base preparation succeeds.
            handler2.sendMessage(handler2.obtainMessage(4, requestCount, 0, null));
            return true;
        }
        return false;
    }

    @Override
    public boolean loadAd() {
        if (super.loadAd()) {
            // Posts message 3 after 3000 ms when the base load succeeds, tagged with requestCount.
            handler2.sendMessageDelayed(handler2.obtainMessage(3, requestCount, 0), 3000);
            return true;
        }
        return false;
    }

    @Override
    public boolean resetAd() {
        // Clears the timer and task references and hides the video cover only when the base reset
        // succeeds, yet returns true in both cases.
        if (super.resetAd()) {
            countDownTimer = null;
            countDownTask = null;
            videoCover.setVisibility(GONE);
        }
        return true;
    }

    /**
     * Guards CountDownTask state shared between the timer thread and setAndStartCountDown.
     */
    private volatile Lock lock2 = new ReentrantLock();
    /**
     * With a running timer and task, the task is reset and given the new duration under the lock,
     * so the existing timer restarts from zero without a new thread. applyAdDuration must follow
     * reset, which zeroes both durations, and holding the lock keeps any tick from seeing the
     * zeros in between. Otherwise a new Timer runs the task immediately and then every
     * tickIntervalMs.
     */
    protected void setAndStartCountDown(AdInfo adInfo) {
        if (countDownTimer != null && countDownTask != null) {
            lock2.lock();
            try {
                countDownTask.reset();
                applyAdDuration(adInfo);
            }finally {
                lock2.unlock();
            }
        } else {
            countDownTimer = new Timer();
            countDownTask = new CountDownTask();
            applyAdDuration(adInfo);
            countDownTimer.schedule(countDownTask, 0, tickIntervalMs);
        }
    }

    // Ticks every tickIntervalMs: updates the countdown text and sends the shown/end messages once each.
    private class CountDownTask extends TimerTask {

        /**
         * durationSeconds drives the displayed countdown and closeSeconds triggers message 9; both
         * are written from outside the timer thread.
         */
        public volatile int durationSeconds;
        public volatile int closeSeconds;
        /**
         * The tick counters and sent flags are changed only while lock2 is held.
         */
        private int elapsedMs;
        private boolean startSent;
        private boolean endSent;
        private volatile boolean stopped = false;

        public void stop() {
            this.stopped = true;
        }

        /**
         * Zeroes both durations as well, so callers must apply a duration afterwards or the next
         * tick sends message 9 at once.
         */
        public void reset() {
            this.stopped = false;
            this.elapsedMs = 0;
            this.startSent = false;
            this.endSent = false;
            this.durationSeconds = 0;
            this.closeSeconds = 0;
        }

        @Override
        public void run() {
            // The outer check skips the lock once stopped; the inner check catches a stop that
            // happened while this tick waited for the lock.
            if (!stopped) {
                lock2.lock();
                try {
                    if (!stopped) {
                        elapsedMs += tickIntervalMs;
                        int elapsedSeconds = elapsedMs / 1000;
                        updateCountDownText(elapsedMs, durationSeconds * 1000);

                        // The first tick reaches 100 ms, where elapsedSeconds is still 0, so
                        // message 5 is sent on that tick and only once.
                        if (elapsedSeconds == 0 && !startSent) {
                            startSent = true;
                            handler2.sendMessage(handler2.obtainMessage(5, requestCount, 0, null));
                        }

                        // With closeSeconds 3, elapsedMs reaches 3000 on the 30th tick and message
                        // 9 is sent; the timer keeps running afterwards, but endSent blocks
                        // repeats until reset.
                        if (elapsedSeconds >= closeSeconds && !endSent) {
                            endSent = true;
                            handler2.sendMessage(handler2.obtainMessage(9, requestCount, 0, null));
                        }
                    }
                }finally{
                    lock2.unlock();
                }
            }
        }
    }
}
