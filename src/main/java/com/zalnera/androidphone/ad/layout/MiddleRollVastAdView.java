/*
 * Shows mid-roll VAST ads, image or video, in a view layered over playback. initAd replaces
 * adListener with an adapter that drives the embedded AdVideoPlayerView and installs a player
 * listener. showAd then calls showAdContent to take the image or video path. Once the ad video is
 * prepared, a 5-second countdown runs on a Timer. Its ticks are posted to the UI thread and count
 * only while the listener kept in previousListener reports playing. When the countdown ends, or
 * preparation finishes after it, message 4 goes to eventHandler and the total-time limit is set.
 * The countdown flags, muteEnabled and countdownTask are shared state: pauseAd and startAd freeze
 * or resume the countdown before deferring to the base class, and resetAd and releaseTimers clear
 * it.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.PlayerEventAdapter;
import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.model.AdStatusEnums;
import com.zalnera.videoplayer.Vast.VastAdInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.player.AdVideoPlayerView;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.player.BaseMediaPlayer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reads inherited fields such as vastAds, adSlot, handler, eventHandler, activity, status,
 * playState and timeoutManager, which are set outside this class.
 */
public class MiddleRollVastAdView extends VastAdView {

    private ViewGroup contentContainer;
    private ImageView adImage;
    private AdVideoPlayerView videoPlayer;
    private ImageView voiceButton;
    private TextView skipText;
    private View skipButton;
    private View detailButton;
    private View backButton;
    private TextView countdownText;

    private ImageView screenSwitchButton;

    private AudioManager audioManager;

    /**
     * Auto-mute gate: setAdMute keeps an ad muted only while this is true. It turns false once the
     * user unmutes a video ad, so later video ads start with sound. resetAd, resetFinishCount and
     * onAdStopped set it back to true.
     */
    private boolean muteEnabled = true;

    /**
     * False while prepareAd is pending (cleared in the adapter's onResult), and true once
     * onPrepared fires.
     */
    protected boolean playerPrepared = false;

    private Context context;
    private Timer countdownTimer;
    /**
     * The current countdown task, replaced on every startCountdown and nulled by releaseTimers; a
     * null value makes startAd and pauseAd skip their countdown branches.
     */
    private CountdownTask countdownTask;
    /**
     * True from the first counted tick until the countdown reaches 5000 ms.
     */
    private boolean countdownInProgress;
    /**
     * Set when the countdown completes and cleared only by resetAd. onPrepared uses this flag and
     * countdownInProgress to decide whether to start a countdown, wait for the running one, or
     * send message 4 itself.
     */
    private boolean countdownFinished;
    /**
     * Holds the adListener that existed right after super.initAd, so the replacement adapter can
     * still answer isPlaying from it.
     */
    private PlayerEventAdapter previousListener;

    public MiddleRollVastAdView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    /**
     * Only VIDEO ads touch the audio stream. The effective mute is the ad's flag ANDed with
     * muteEnabled, so an ad with mute true plays unmuted once the user has unmuted (muteEnabled
     * false). The result is written back into vastAdInfo.mute.
     */
    private void setAdMute(VastAdInfo vastAdInfo) {
        if (vastAdInfo != null && vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
            vastAdInfo.mute = vastAdInfo.mute && muteEnabled;
            // Unmuting first clears any earlier mute request from this view, so the stream ends up
            // following vastAdInfo.mute rather than a previous call.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, vastAdInfo.mute);
            LogUtils.info("adlog midRoll: set ad mute VOL: " + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            voiceButton.setImageResource(vastAdInfo.mute ? R.drawable.soundmax : R.drawable.soundless);
        }
    }

    /**
     * HIDEALL hides every control. Any other value shows the voice and skip controls and sets the
     * detail button and screen switch from adSlot. showMode 0 pairs a visible detail button with
     * the half-screen switch icon, matching the FULL branch of onControllerModeChanged.
     */
    private void setAdViewsByUI(int adUI) {
        if(adUI == VastAdInfo.AdUIMode.HIDEALL) {
            voiceButton.setVisibility(View.GONE);
            skipText.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);
            detailButton.setVisibility(View.GONE);
            screenSwitchButton.setVisibility(View.GONE);
        } else {
            voiceButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.VISIBLE);

            if(adSlot.showMode == 0) {
                detailButton.setVisibility(View.VISIBLE);
                screenSwitchButton.setImageResource(R.drawable.ad_screen_switch_half_btn);
            } else {
                detailButton.setVisibility(View.GONE);
                screenSwitchButton.setImageResource(R.drawable.ad_screen_switch_full_btn);
            }

            // The screen switch appears only when the slot is enabled, independent of showMode.
            if(adSlot.enabled) {
                screenSwitchButton.setVisibility(View.VISIBLE);
            } else {
                screenSwitchButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the layout into this view and wires the click handlers, so it has to run before
     * anything touches the child views, which is why the constructor calls it. Taps post messages
     * instead of acting directly: the screen switch and back button go to handler, and the detail
     * button and content taps go to eventHandler.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.vastad_middle_layout, this);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        contentContainer = (ViewGroup) findViewById(R.id.mid_ad_content);
        adImage = (ImageView) findViewById(R.id.image_ad);

        voiceButton = (ImageView) findViewById(R.id.ad_voice_btn);
        skipText = (TextView) findViewById(R.id.ad_skip_text);
        skipButton = findViewById(R.id.ad_skip_btn);
        detailButton = findViewById(R.id.ad_detail_btn);
        countdownText = (TextView) findViewById(R.id.ad_show_countdown);
        backButton = findViewById(R.id.ad_back_btn);
        screenSwitchButton = (ImageView) findViewById(R.id.ad_screen_switch);
        voiceButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A tap before any ad is loaded finds no vastAds and is ignored.
                if(MiddleRollVastAdView.this.vastAds == null) {
                    return;
                }
                VastAdInfo vastAdInfo = MiddleRollVastAdView.this.vastAds.getCurrentAd();
                if (vastAdInfo != null) {
                    vastAdInfo.mute = !vastAdInfo.mute;

                    // The flag flips for every play mode, but only a video ad copies it into
                    // muteEnabled. Because setAdMute then ANDs mute with that same value, the
                    // stream follows the tap.
                    if (vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
                        muteEnabled = vastAdInfo.mute;
                        LogUtils.info("adinfo: setadmute to " + vastAdInfo.mute);
                        setAdMute(vastAdInfo);
                    }
                }
            }
        });

        screenSwitchButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MiddleRollVastAdView.this.handler.sendEmptyMessage(11);
                // Besides sending message 11, the detail button visibility is toggled here so it
                // matches the half/full switch.
                if(detailButton.getVisibility() ==  View.VISIBLE) {
                    detailButton.setVisibility(View.GONE);
                } else {
                    detailButton.setVisibility(View.VISIBLE);
                }
            }
        });

        detailButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Sends the same message as a tap on contentContainer, tagged with the current
                // requestCount in arg1.
                eventHandler.sendMessage(eventHandler.obtainMessage(11, requestCount, 0, null));
            }
        });

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MiddleRollVastAdView.this.handler.sendEmptyMessage(10);
            }
        });

        contentContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                eventHandler.sendMessage(eventHandler.obtainMessage(11, requestCount, 0, null));
            }
        });

        videoPlayer = (AdVideoPlayerView) findViewById(R.id.ad_video_player);
    }

    /**
     * Nothing is hidden at this point; the first counted countdown tick is what hides
     * contentContainer.
     */
    private void hideAdContent() {
        LogUtils.info("adlog midRoll: goneAdContent");
        startCountdown();
    }

    /**
     * Makes the container and player visible, then picks a path by playMode. It returns false
     * after posting message 10 when there is no current ad, the image bitmap is missing, or the
     * mode is neither IMAGE nor VIDEO. Only the IMAGE and VIDEO paths reach setAndStartCountDown.
     */
    private boolean showAdContent() {
        LogUtils.info("adlog midRoll:midRoll showAdContent");
        VastAdInfo vastAdInfo = vastAds.getCurrentAd();
        boolean isValid = true;

        contentContainer.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.VISIBLE);

        if (vastAdInfo != null) {
            setAdViewsByUI(vastAdInfo.adUi);

            // setAdMute ignores IMAGE ads, so only video ads change the stream here.
            setAdMute (vastAdInfo);
            if (vastAdInfo.playMode == VastAdInfo.PlayMode.IMAGE) {
                videoPlayer.setVisibility(View.GONE);
                String imagePath = vastAdInfo.localPath;
                Bitmap bitmap = AdUtils.getBitmapByLocalPath(context, imagePath);
                if (bitmap == null) {
                    //图片没有下载
                    AdErrorLog errorLog = (AdErrorLog) createBipLog(true);
                    // The log carries IMAGE_NOT_DOWNLOAD and is sent as the message object
                    // together with requestCount.
                    errorLog.setErrorType(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
                    eventHandler.sendMessage(eventHandler.obtainMessage(10, requestCount, 0, errorLog));
                    return false;
                }
                adImage.setVisibility(View.VISIBLE);
                adImage.setImageBitmap(bitmap);
            } else if (vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
                adImage.setVisibility(View.GONE);
                // With the adapter installed in initAd, onEnd stops the embedded player before
                // message 12 is posted on handler.
                adListener.onEnd();

                handler.sendEmptyMessage(12);

            } else {
                // 非法playMode
                eventHandler.sendMessage(
                        eventHandler.obtainMessage(10, requestCount, 0, null));
                return false;
            }
            setAndStartCountDown(vastAdInfo);
        } else {
            LogUtils.error("adlog midRoll: midRoll never happen, show ad can not be null");
            eventHandler.sendEmptyMessage(10);
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onProgress(final int remaining, int arg1, final int total) {
        super.onProgress(remaining, arg1, total);
        // Progress text is shown only for ads with a skip offset, and activity must be set because
        // the update is posted to the UI thread. With remaining 3 and total 15, the text is
        // skip_ad_show(3, 15). At 0 or below it becomes skip_ad(15).
        if(vastAds != null && vastAds.hasSkipOffset() && activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String str = "";
                    if(remaining > 0) {
                        str = context.getString(R.string.skip_ad_show, remaining, total);
                    } else {
                        str = context.getString(R.string.skip_ad, total);
                    }
                    skipText.setText(str);
                    // Once remaining reaches 0 a tap calls skipAd. Every positive tick clears the
                    // listener again, so taps do nothing before the offset passes.
                    if(remaining <= 0) {
                        skipText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                skipAd();
                            }
                        });
                    } else {
                        skipText.setOnClickListener(null);
                    }
                }
            });
        }
    }

    public void onControllerModeChanged(MediaControllerBase.ControllerMode mode) {
        LogUtils.info("adlog midRoll notifyPlayModeChanged: " + mode.name());
        // FULL maps to showMode 0 (detail button visible, half-screen icon), and any other mode
        // maps to 1. Writing showMode keeps a later setAdViewsByUI call consistent with the
        // controller state.
        if (detailButton != null) {
            if (mode == MediaControllerBase.ControllerMode.FULL) {
                detailButton.setVisibility(View.VISIBLE);
                screenSwitchButton.setImageResource(R.drawable.ad_screen_switch_half_btn);

                adSlot.showMode = 0;

            } else {
                detailButton.setVisibility(View.GONE);
                screenSwitchButton.setImageResource(R.drawable.ad_screen_switch_full_btn);

                adSlot.showMode = 1;
            }
        }
    }

    @Override
    public boolean showAd() {
        boolean b = super.showAd();
        // Runs only when super.showAd succeeds. onRelease is called on the current adListener
        // before new content is shown. showAdContent reports its own failures through
        // eventHandler.
        if (b) {
            if (vastAds == null) {
                LogUtils.error("adlog midRoll: never happen, show ad can not be null");
                eventHandler.sendEmptyMessage(10);
            } else {
                // 先将前一个广告停止
                if (adListener != null) {
                    adListener.onRelease();
                }
                showAdContent();
            }
        }
        return false;
    }

    @Override
    public boolean stopAd(int topDP) {
        boolean b = super.stopAd(topDP);
        // The whole view is hidden only when the base class accepted the stop.
        if (b) {
            this.setVisibility(View.GONE);
        }
        return b;
    }

    @Override
    public boolean initAd(final AdSlot slot, Handler handler, PlayerEventAdapter listener) {
        boolean b = super.initAd(slot, handler, listener);
        // After the base setup succeeds, showMode is normalized to 0 or 1 (a value of 2 becomes
        // 1), and both adListener and playListener are replaced. The video path and the countdown
        // rely on these replacements.
        if (b) {
            if(slot.showMode == 0) {
                adSlot.showMode = 0;
            } else {
                adSlot.showMode = 1;
            }

            // Saved before the overwrite so that isPlaying below can still consult the earlier
            // listener.
            previousListener = adListener;
            // Sends player commands to the embedded videoPlayer: onStart pauses it,
            // onPositionChanged seeks to pos, onResult clears playerPrepared and starts
            // preparation, onEnd stops playback, and getStatus reports the current position.
            adListener = new PlayerEventAdapter() {

                @Override
                public void onStart() {
                    videoPlayer.pause();
                }

                @Override
                public void onPositionChanged(int pos) {
                    videoPlayer.seekTo(pos, false);
                }

                @Override
                public void onResult(String url, PlayerListenerAdapter listener) {
                    playerPrepared = false;
                    videoPlayer.prepareAd(url, listener);

                }

                @Override
                public void onEnd() {
                    videoPlayer.stopPlayback(false);
                }

                @Override
                public int getStatus() {
                    return videoPlayer.getCurrentPosition();
                }

                @Override
                public boolean isPlaying() {
                    if(previousListener != null) {
                        return previousListener.isPlaying();
                    } else {
                        return false;
                    }
                }
            };

            playListener = new PlayerListenerAdapter() {

                @Override
                public void onCompletion(BaseMediaPlayer mediaPlayer) {
                    // Completion is reported as message 9 with the current requestCount in arg1
                    // and 1 in arg2.
                    eventHandler.sendMessage(eventHandler.obtainMessage(9, requestCount, 1, null));
                }

                @Override
                public boolean onError(BaseMediaPlayer mediaPlayer, int what, int extra) {
                    LogUtils.info("adlog midRoll:ad player vast ad onError");
                    AdErrorLog errorLog = (AdErrorLog) createBipLog(true);
                    errorLog.setErrorType(AdErrorEnum.PLAY_FAIL.val());
                    errorLog.setPlayErrorMsg("what: " + what + " extra: " + extra);
                    eventHandler.sendMessage(eventHandler.obtainMessage(10, requestCount, 0, errorLog));

                    // Returns true so the player treats the error as handled. The failure is
                    // reported through eventHandler, together with the what and extra codes.
                    return true;
                }

                @Override
                public boolean onInfo(BaseMediaPlayer mediaPlayer, int what, int extra) {
                    if (timeoutManager != null) {
                        // Info codes 701 and 702 feed timeoutManager's buffering start and end
                        // calls, whose cost getLastBufferCost reports later. Every code returns
                        // false.
                        if (what == 701) {
                            timeoutManager.onBufferingStart();
                        } else if (what == 702) {
                            timeoutManager.onBufferingEnd();
                        }
                    }
                    return false;
                }

                @Override
                public void onPrepared(BaseMediaPlayer mediaPlayer) {
                    playerPrepared = true;
                    // A prepare callback arriving in any other status is only logged.
                    if (status == AdStatusEnums.PREPAREING) {
                        if (timeoutManager != null) {
                            timeoutManager.onPrepared();
                        }
                        // If the ad was paused while preparing, nothing further is done here.
                        if(playState == AdStatusEnums.PAUSE) {
                            LogUtils.info("adlog midroll ad has been pause");
                        } else {
                            handler.sendEmptyMessage(14);

                            // 倒计时尚未开始时先隐藏广告内容并开始倒计时
                            if(countdownFinished || countdownInProgress) {
                                if(countdownFinished) {
                                    LogUtils.info("adlog midRoll:ad player vast ad on prepared");
                                    eventHandler.sendMessage(eventHandler.obtainMessage(4, requestCount, 0, null));

                                    adListener.onPositionChanged(playPosition);

                                    VastAdInfo vastAdInfo = vastAds.getCurrentAd();
                                    if(vastAdInfo != null && timeoutManager != null && vastConfig != null) {
                                        long timeout = vastConfig.maxBlockedTimeMs;
                                        // For example, a 15 s ad with maxBlockedTimeMs 3000 and a
                                        // last buffer cost of 500 gives 15000 + 3000 - 500 = 17500
                                        // ms. Multiplying by 1000L keeps the arithmetic in long.
                                        long adTotalTime = vastAdInfo.duration*1000L + timeout - timeoutManager.getLastBufferCost();
                                        LogUtils.info("adlog midRoll: midRoll + maxBlockedTime: "
                                                + vastConfig.maxBlockedTimeMs + " adTotalTime: " + adTotalTime);
                                        setTotalTimeHandler(adTotalTime);
                                    }

                                }
                            } else {
                                hideAdContent();
                            }
                        }
                    } else {
                        LogUtils.info("adlog midRoll: vast ad on prepared fails, wrong adstatus: " + status.name());
                    }
                }
            };
        }
        return b;
    }

    @Override
    protected boolean startAd(boolean isRelease) {
        // A countdown that was paused (as pauseAd does) and has not finished is resumed instead of
        // starting the ad, and true is returned without calling the base class. Otherwise the base
        // class is called with false whatever isRelease is.
        if(countdownTask != null && countdownTask.isPaused() && !countdownFinished) {
            countdownTask.resume();
            return true;
        }
        return super.startAd(false);
    }

    //开始倒计时
    protected void startCountdown() {
        // Reuses one Timer but creates a new task every time, since a TimerTask can be scheduled
        // only once. The task runs immediately and then every 100 ms. Time is counted only on
        // ticks where the listener reports playing, so the wall-clock time can exceed 5 s.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        countdownTask = new CountdownTask();
        countdownTask.elapsedMillis = 0;
        countdownTask.paused = false;
        countdownTimer.schedule(countdownTask, 0, 100);
    }

    /**
     * Counts playing time in 100 ms steps up to 5000 ms. The timer thread only checks the paused
     * flag; counter and view updates are posted to the UI thread.
     */
    private class CountdownTask extends TimerTask {

        int elapsedMillis = 0;
        /**
         * Pausing makes ticks return early without cancelling the task, so resume continues from
         * the same elapsedMillis.
         */
        boolean paused = false;

        public void pause() {
            paused = true;
        }

        public void resume() {
            paused = false;
        }

        public boolean isPaused() {
            return paused;
        }

        @Override
        public void run() {
            // Runs on the timer thread on every tick, including paused ones, and reads
            // adListener.isPlaying() there.
            LogUtils.info("adlog midRoll: midRoll showCountDownTimer: " + elapsedMillis+ adListener.isPlaying());
            if (paused) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adListener.isPlaying()) {    /*控制器播放状态*/
                        elapsedMillis += 100;
                        // On the first counted tick of each countdown, the container is hidden,
                        // this view is made visible, and message 13 is sent on handler with arg1
                        // set to 1 when adSlot.loaded and 0 otherwise.
                        if(!countdownInProgress) {
                            contentContainer.setVisibility(View.GONE);
                            setVisibility(View.VISIBLE);
                            LogUtils.info("adlog midRoll: midRoll AD_PRE_COUNTDOWN event send");

                            Message msg = new Message();
                            msg.what = 13;
                            msg.arg1 = adSlot.loaded ? 1 : 0;
                            handler.sendMessage(msg);
                        }
                        LogUtils.info("adlog midRoll: midRoll showCountDown: " + adSlot.loaded);
                        // Reached on the 50th counted tick (50 × 100 ms).
                        if (elapsedMillis >= 5000) {
                            // Message 4 is sent only if the ad is still PREPAREING; otherwise the
                            // countdown end is only logged.
                            if (status == AdStatusEnums.PREPAREING) {
                                LogUtils.info("adlog midRoll: midRoll vast ad on prepared");
                                eventHandler.sendMessage(
                                        eventHandler.obtainMessage(4, requestCount, 0, null));
                                VastAdInfo vastAdInfo = vastAds.getCurrentAd();
                                if(vastAdInfo != null && timeoutManager != null && vastConfig != null) {
                                    long timeout = vastConfig.maxBlockedTimeMs;
                                    long adTotalTime = vastAdInfo.duration*1000L + timeout - timeoutManager.getLastBufferCost();
                                    LogUtils.info("adlog midRoll: midRoll getSingleBufferTime: " + timeoutManager.getLastBufferCost()
                                            + " maxBlockedTime: "
                                            + vastConfig.maxBlockedTimeMs + " adTotalTime: " + adTotalTime);
                                    setTotalTimeHandler(adTotalTime);
                                }
                            } else {
                                LogUtils.info("adlog midRoll: midRoll vast ad on prepared fails, wrong adstatus: " + status.name());
                            }
                            countdownText.setVisibility(View.GONE);

                            // The task is paused before it is cancelled, so isPaused stays true.
                            // pauseAd then falls through to the base class, and startAd skips
                            // resuming because countdownFinished is set.
                            elapsedMillis = 0;
                            countdownFinished = true;
                            countdownInProgress = false;
                            pause();
                            cancel();
                        } else {
                            countdownInProgress = true;
                            // When the slot is not loaded the countdown still runs, but its number
                            // stays hidden.
                            if (!adSlot.loaded) {
                                countdownText.setVisibility(View.GONE);
                            } else {
                                countdownText.setVisibility(View.VISIBLE);
                                LogUtils.info("adlog midRoll: midRoll countDown: "
                                        + Html.fromHtml(
                                                context.getResources().getString(
                                                        R.string.mid_ad_pre_count_down,
                                                        (5000 - elapsedMillis)/1000+1 )));
                                // The value shown is (5000 - elapsedMillis)/1000 + 1 with integer
                                // division: 100 ms elapsed gives 4 + 1 = 5, 1100 gives 3 + 1 = 4,
                                // and 4900 gives 0 + 1 = 1.
                                countdownText.setText(Html.fromHtml(
                                        context.getResources().getString(
                                                R.string.mid_ad_pre_count_down,
                                                (5000 - elapsedMillis)/1000+1)));
                            }
                        }
                    }
                }
            });
        }

    }

    // for skip VIP AD
    @Override
    protected void onErrorType(final int errorType) {
        // Applies only when there is no skip offset, so it does not overwrite the text set by
        // onProgress. errorType is padded to two digits (7 becomes "07", 12 stays "12"), and a tap
        // then opens the VIP page.
        if(vastAds == null || !vastAds.hasSkipOffset()) {
            if(activity != null) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String errorTypeStr = errorType < 10 ? "0" + errorType : "" + errorType;
                        skipText.setText(context.getString(R.string.jump_ad_for_vip) + " " + errorTypeStr);
                        skipText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                openVipPage();
                            }
                        });
                    }
                });
            }
        }

    }

    @Override
    protected void onAdEnded() {
        //noop
    }

    @Override
    protected void onAdFailed() {
        //noop
    }

    @Override
    protected void skipAd() {
        // The stream is unmuted before the base class skips, so a muted ad does not leave the
        // sound off.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        super.skipAd();
    }

    @Override
    protected int getAdTotalLoop() {
        // One loop per mid-roll ad.
        return 1;
    }

    @Override
    protected boolean pauseAd() {
        // While a countdown is running and not paused, this only freezes it and resets
        // timeoutManager, then returns true without calling the base class. Before any countdown
        // exists, or after one finishes (its task is left paused), the base class handles the
        // pause.
        if(countdownTask != null && !countdownTask.isPaused()) {
            countdownTask.pause();
            if (timeoutManager != null) {
                timeoutManager.reset();
            }
            return true;
        }
        return super.pauseAd();
    }

    @Override
    public boolean resetAd() {
        boolean result =  super.resetAd();
        // The flags are cleared only after a successful base reset. With both false, the next
        // onPrepared starts a fresh countdown.
        if (result) {
            muteEnabled = true;
            countdownFinished = false;
            countdownInProgress = false;
        }
        return result;
    }

    @Override
    protected void onAdClicked() {
        // Opens the click-through only when the first video click has a non-empty URL and the slot
        // is not a special ad. It then pauses, which freezes a running countdown or falls through
        // to the base pause.
        VastAdInfo vastAdInfo = vastAds.getCurrentAd();
        if (vastAdInfo != null) {
            List<VastAdInfo.InLine.Creative.Linear.ClickThrough> videoClicks = vastAdInfo.videoClicks;
            if (videoClicks != null && !videoClicks.isEmpty()) {
                String clickThroughUrl = videoClicks.get(0).getClickThroughUrl();
                if (!TextUtils.isEmpty(clickThroughUrl)) {
                    if (!adSlot.isSpecialAd()) {
                        openClickThrough();
                        pauseAd();
                    }
                }
            }
        }
    }

    @Override
    protected void releaseTimers() {

        // Pausing first makes any later run() call return early. Nulling the task and timer means
        // startCountdown builds a new Timer and startAd and pauseAd skip their countdown branches.
        if (countdownTask != null) {
            countdownTask.pause();
            countdownTask.cancel();
            countdownTask = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            // purge removes the cancelled tasks from the timer's queue.
            countdownTimer.purge();
            countdownTimer = null;
        }
        super.releaseTimers();
    }

    @Override
    protected void resetFinishCount() {
        // Does the same player teardown as onAdStopped and also hides this view. Both restore
        // muteEnabled and unmute the stream.
        this.setVisibility(View.GONE);
        videoPlayer.stopPlay();
        videoPlayer.setVisibility(View.GONE);
        muteEnabled = true;
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    @Override
    protected void onAdStopped() {
        videoPlayer.stopPlay();
        videoPlayer.setVisibility(View.GONE);
        muteEnabled = true;
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        LogUtils.info("adlog midRoll: set ad mute:getMode " + audioManager.getMode()
                + " MUTE: " + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    protected boolean hasTotalTimeout() {
        // The total-time limit set through setTotalTimeHandler applies only when a VAST config
        // exists and is enabled.
        boolean result = (vastConfig != null && vastConfig.enabled);
        return result;
    }
}
