/*
 * Shows a pre-roll VAST ad, either an image or a video, over the player, with back, mute, skip,
 * detail and screen-switch controls inflated from a layout. The constructor builds the views
 * hidden and wires their clicks to messages on the base class handlers. showAd takes the current
 * ad from vastAds, sets which controls are visible and the mute state, then shows the view and
 * calls setAndStartCountDown. onProgress and onErrorType rewrite the skip text on the UI thread.
 * The adMuteEnabled flag and the music-stream mute are shared by the voice button, setAdMute and
 * the stop and reset methods, which set the stream back to unmuted.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.PlayerEventAdapter;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.videoplayer.Vast.VastAdInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.MediaControllerBase;

public class PreRollVastAdView extends VastAdView {

    private ImageView adImage;
    private View backBtn;
    private ImageView voiceBtn;
    private AudioManager audioManager;
    private TextView skipText;
    private View skipBtn;
    private View detailBtn;
    private ImageView screenSwitchBtn;
    /**
     * Context from the constructor, used later for inflation and for string lookups in the
     * countdown text.
     */
    private Context viewContext;
    /**
     * Holds the user's last mute choice for a video ad. setAdMute ANDs it into adInfo.mute, so
     * once the user turns sound on, an ad that asks to start muted still plays with sound.
     * resetFinishCount, resetAudio and resetMute set it back to true.
     */
    private boolean adMuteEnabled = true;

    public PreRollVastAdView(Context context) {
        super(context);
        viewContext = context;
        // Every view field and click listener is set up here, and the later methods use these
        // fields without checking for null.
        requestPlayback();
    }

    private void requestPlayback() {

        LayoutInflater mInflater = (LayoutInflater) viewContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.vastad_preroll_layout, this);
        // Starts hidden. showAd makes it visible, and stopAd and resetFinishCount hide it again.
        setVisibility(View.GONE);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        adImage = (ImageView) findViewById(R.id.image_ad);

        backBtn = findViewById(R.id.ad_back_btn);
        voiceBtn = (ImageView) findViewById(R.id.ad_voice_btn);
        skipText = (TextView) findViewById(R.id.ad_skip_text);
        skipBtn = findViewById(R.id.ad_skip_btn);
        detailBtn = findViewById(R.id.ad_detail_btn);
        screenSwitchBtn = (ImageView) findViewById(R.id.ad_screen_switch);

        voiceBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (vastAds == null) {
                    return;
                }
                final VastAdInfo adInfo = vastAds.getCurrentAd();
                if (adInfo == null) {
                    return;
                }

                // The ad's mute flag is toggled for any play mode, but only a video ad updates
                // adMuteEnabled, the stream and the icon.
                adInfo.mute = !adInfo.mute;
                if (adInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
                    // The new value is copied into adMuteEnabled first, so the AND in setAdMute
                    // keeps it. For example, going from muted to unmuted sets adMuteEnabled to
                    // false, and true && false gives false. Going from unmuted to muted sets it to
                    // true, and true && true gives true.
                    adMuteEnabled = adInfo.mute;
                    LogUtils.info("adinfo: setadmute to " + adInfo.mute);
                    setAdMute(adInfo);
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                handler.sendEmptyMessage(10);
            }
        });

        screenSwitchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                handler.sendEmptyMessage(11);
                // The detail button is toggled here alongside message 11. This happens separately
                // from adSlot.showMode, which only initAd and setControllerMode change.
                detailBtn.setVisibility(detailBtn.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
            }
        });

        detailBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The detail button and a tap anywhere on the view post the same message 11,
                // tagged with the current requestCount as arg1.
                eventHandler.sendMessage(eventHandler.obtainMessage(11,
                        requestCount, 0, null));
            }
        });

        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                eventHandler.sendMessage(eventHandler.obtainMessage(11,
                        requestCount, 0, null));
            }
        });

    }

    private void setAdMute(final VastAdInfo adInfo) {

        if (adInfo == null) {
            return;
        }
        if (adInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
            // The ad ends muted only when both the ad asks for it and the user has not turned
            // sound on. For example, with mute true and adMuteEnabled false, the result is false.
            adInfo.mute = adInfo.mute && adMuteEnabled;
            LogUtils.info("adlog: set ad mute: " + adInfo.mute);
            // Unmutes first, then applies the final state. The stream therefore ends muted exactly
            // when adInfo.mute is true.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, adInfo.mute);
            voiceBtn.setImageResource(adInfo.mute ? R.drawable.soundmax : R.drawable.soundless);
        }
    }

    /**
     * With AdUIMode.HIDEALL every control is hidden. Otherwise showMode 0 shows the detail button and
     * the "half" switch icon, any other value hides it and uses the "full" icon. The switch itself
     * appears only when the slot is enabled.
     */
    private void setAdViewsByUI(int adUi) {

        if (adUi == VastAdInfo.AdUIMode.HIDEALL) {

            backBtn.setVisibility(View.GONE);
            voiceBtn.setVisibility(View.GONE);
            skipText.setVisibility(View.GONE);
            skipBtn.setVisibility(View.GONE);
            detailBtn.setVisibility(View.GONE);
            screenSwitchBtn.setVisibility(View.GONE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
            voiceBtn.setVisibility(View.VISIBLE);
            skipBtn.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.VISIBLE);
            // showMode only ever holds 0 or 1 after initAd or setControllerMode.
            if (adSlot.showMode == 0) {
                detailBtn.setVisibility(View.VISIBLE);

                screenSwitchBtn.setImageResource(R.drawable.ad_screen_switch_half_btn);
            } else {
                detailBtn.setVisibility(View.GONE);

                screenSwitchBtn.setImageResource(R.drawable.ad_screen_switch_full_btn);
            }
            if (adSlot.enabled) {
                screenSwitchBtn.setVisibility(View.VISIBLE);
            } else {
                screenSwitchBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onProgress(final int remaining, final int played, final int total) {

        super.onProgress(remaining, played, total);

        // The countdown text is only driven from here when the ad has a skip offset; otherwise
        // onErrorType fills skipText. Views are touched only through runOnUiThread.
        if (vastAds != null && vastAds.hasSkipOffset() && activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // For example, remaining 5 with total 15 formats skip_ad_show with (5, 15).
                    // Once remaining reaches 0 or less, skip_ad is formatted with the total, and a
                    // tap on the text stops the ad through onAdStopped.
                    String countDownStr =
                            remaining > 0 ? viewContext.getString(R.string.skip_ad_show, remaining, total)
                                    : viewContext.getString(R.string.skip_ad, total);
                    skipText.setText(countDownStr);
                    if (remaining <= 0) {
                        skipText.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                onAdStopped();
                            }
                        });
                    } else {
                        // The listener is cleared while time remains, so a tap cannot skip before
                        // the offset is reached.
                        skipText.setOnClickListener(null);
                    }
                }
            });
        }
    }

    /**
     * FULL mode shows the detail button and the half-switch icon and sets showMode to 0. Any other
     * mode hides the detail button, uses the full icon and sets showMode to 1. Only FULL touches
     * the back button. The method writes to adSlot, so initAd must have run before it is called.
     */
    public void setControllerMode(MediaControllerBase.ControllerMode mode) {

        if (detailBtn != null) {
            if (mode == MediaControllerBase.ControllerMode.FULL) {
                detailBtn.setVisibility(View.VISIBLE);
                screenSwitchBtn.setImageResource(R.drawable.ad_screen_switch_half_btn);
                adSlot.showMode = 0;
                backBtn.setVisibility(View.VISIBLE);
            } else {
                detailBtn.setVisibility(View.GONE);
                screenSwitchBtn.setImageResource(R.drawable.ad_screen_switch_full_btn);
                adSlot.showMode = 1;
            }
        }
    }

    @Override
    protected boolean hasTotalTimeout() {
        // The total timeout applies only when a vastConfig exists and its enabled flag is set.
        return vastConfig != null && vastConfig.enabled;
    }

    @Override
    protected void onErrorType(final int type) {

        // the countdown for VIP users is only shown while the ad cannot be skipped
        if (vastAds != null && vastAds.hasSkipOffset()) {
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Pads the value to two digits, so 7 becomes "07" and 12 stays "12". After
                    // that, a tap on the text opens the VIP page instead of skipping.
                    String countDownStr = type < 10 ? "0" + type : "" + type;
                    skipText.setText(viewContext.getString(R.string.jump_ad_for_vip) + " "
                            + countDownStr);
                    skipText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            openVipPage();
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean showAd() {

        // The base class checks run first; a false result there ends the method before any view is
        // touched.
        if (!super.showAd()) {
            return false;
        }
        if (vastAds == null) {
            LogUtils.error("adlog: never happen, show ad can not be null");
            eventHandler.sendEmptyMessage(10);
            return false;
        }
        if (adListener != null) {
            // onPrepareShowAd fires before the current ad is checked, so it can be called even
            // when showAd then returns false.
            adListener.onPrepareShowAd();
        }
        final VastAdInfo adInfo = vastAds.getCurrentAd();
        if (adInfo == null) {
            LogUtils.error("adlog: never happen, show ad can not be null");
            eventHandler.sendEmptyMessage(10);
            return false;
        }

        // Controls and mute are applied before the play mode is checked. This means the other-mode
        // branch below returns false with these changes already made.
        setAdViewsByUI(adInfo.adUi);
        setAdMute(adInfo);
        if (adInfo.playMode == VastAdInfo.PlayMode.IMAGE) {
            String mtrSrc = adInfo.localPath;
            Bitmap bitmap = AdUtils.getBitmapByLocalPath(viewContext, mtrSrc);
            if (bitmap == null) {
                // A missing image file is reported as IMAGE_NOT_DOWNLOAD, in an error log attached
                // to message 10 together with requestCount.
                AdErrorLog bipLog = (AdErrorLog) createBipLog(true);
                bipLog.setErrorType(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());

                eventHandler.sendMessage(eventHandler.obtainMessage(10,
                        requestCount, 0, bipLog));
                return false;
            }
            adImage.setVisibility(View.VISIBLE);
            adImage.setImageBitmap(bitmap);
        } else if (adInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
            adImage.setVisibility(View.GONE);
            // adListener is null-checked here, as the check at the top of this method
            // allows it to be null.
            if (adListener != null) {
                adListener.onStartAdVideo();
            }
        } else {
            // Any play mode other than IMAGE or VIDEO fails with message 10 and no error log.
            eventHandler.sendMessage(eventHandler.obtainMessage(10,
                    requestCount, 0, null));
            return false;
        }

        // The view becomes visible only once the image or video branch has succeeded, and the
        // countdown starts after that.
        setVisibility(View.VISIBLE);
        setAndStartCountDown(adInfo);

        return true;
    }

    @Override
    protected void onAdShown() {

    }

    @Override
    protected void onAdFinished() {

    }

    @Override
    protected void onAdStopped() {

        // The stream is unmuted before the base stop runs, so audio muted for the ad is not left
        // muted afterwards.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        super.onAdStopped();
    }

    @Override
    protected void resetFinishCount() {

        // Does what resetAudio does and also hides the view.
        setVisibility(View.GONE);
        adMuteEnabled = true;
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    @Override
    protected void resetAudio() {
        adMuteEnabled = true;
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    @Override
    public boolean stopAd(int source) {
        // The view is hidden only when the base class reports that it actually stopped.
        if (super.stopAd(source) == true) {
            setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public boolean initAd(AdSlot adSlot, Handler eventHandler, PlayerEventAdapter adListener) {
        if (super.initAd(adSlot, eventHandler, adListener) == false) {
            return false;
        }
        // The parameter shadows the field, which the base initAd is expected to have set. The
        // caller's showMode is narrowed to 0 or 1: 0 stays 0, and any other value, such as 2 or
        // -1, becomes 1.
        if (adSlot.showMode == 0) {
            this.adSlot.showMode = 0;
        } else {
            this.adSlot.showMode = 1;
        }
        return true;
    }

    @Override
    public boolean resetMute() {
        if (super.resetMute() == true) {
            adMuteEnabled = true;
            return true;
        }
        return false;
    }

    @Override
    protected void onAdClicked() {

        VastAdInfo vastAdInfo = vastAds.getCurrentAd();
        // The click-through opens only when the first video click has a non-empty URL and the slot
        // is not a special ad. The ad is then paused while the link is open.
        if (vastAdInfo != null
                && vastAdInfo.videoClicks != null
                && !vastAdInfo.videoClicks.isEmpty()
                && !TextUtils.isEmpty(vastAdInfo.videoClicks.get(0).getClickThroughUrl())) {
            if (!adSlot.isSpecialAd()) {
                openClickThrough();
                pauseAd();
            }
        }
    }

    @Override
    protected int getAdTotalLoop() {
        // The pre-roll ad plays a single loop.
        return 1;
    }
}
