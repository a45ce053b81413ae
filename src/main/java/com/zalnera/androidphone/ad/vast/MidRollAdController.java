/*
 * Schedules a mid-roll ad inside a content video, using a slot policy that loads asynchronously
 * when the controller is built. The player calls play() with the current second, and
 * shouldPlayMidRoll() picks the nearest upcoming slot and fires exactly 10 seconds before it. Once
 * an ad starts, a 100 ms watchdog stops it if no prepared callback arrives within 5 s of unpaused
 * time. Ad callbacks pass through wrapperListener, which forwards them to the caller's listener,
 * tracks the playing flag and stops the watchdog.
 */
package com.zalnera.androidphone.ad.vast;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.AdLogCallback;
import com.zalnera.android.ad.callback.PlayerEventAdapter;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.model.MidrollPolicy;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.layout.MediaControllerBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MidRollAdController {

    private final PlayerEventAdapter controllerCallback;
    // 中插策略
    public MidrollPolicy policy;
    private Activity activity;
    private CommonAdWrapper adWrapper;
    private String adId;
    private AdLogCallback adListener;
    private AdSlot adParam;
    private boolean playing;
    private boolean hasPlayed;

    // 用于记录广告从加载到播放这个过程
    private Timer timer;
    private LoadTimerTask loadTimer;

    /**
     * Sits between the ad wrapper and the caller's listener; besides forwarding each event, it is
     * how an ad that stops, is closed by back, or reports prepared cancels the 5 s load watchdog.
     */
    private AdLogCallback wrapperListener = new AdLogCallback() {
        @Override
        public void onStop() {
            super.onStop();
            playing = false;
            if (adListener != null) {
                adListener.onStop();
            }
            stopTimer();
        }

        @Override
        public void onAdShowCountDown(boolean countDownStarted) {
            super.onAdShowCountDown(countDownStarted);
            if (adListener != null) {
                adListener.onAdShowCountDown(countDownStarted);
            }
            playing = true;

        }

        @Override
        public void onBackBtnClicked() {
            super.onBackBtnClicked();
            if (adListener != null) {
                adListener.onBackBtnClicked();
            }
            playing = false;
            stopTimer();
        }

        @Override
        public void onSwitchScreenMode() {
            super.onSwitchScreenMode();
            if (adListener != null) {
                adListener.onSwitchScreenMode();
            }
        }

        @Override
        public void onShowAdView() {
            super.onShowAdView();
            if (adListener != null) {
                adListener.onShowAdView();
            }
        }

        @Override
        public void onDismissAdWebView() {
            super.onDismissAdWebView();
            if (adListener != null) {
                adListener.onDismissAdWebView();
            }
        }

        @Override
        public void onShowAdWebView() {
            super.onShowAdWebView();
            if (adListener != null) {
                adListener.onShowAdWebView();
            }
        }

        @Override
        public void onAdPlayerStart() {
            super.onAdPlayerStart();
            if (adListener != null) {
                adListener.onAdPlayerStart();
            }
            playing = false;
        }

        @Override
        public void onAdPlayerPrepared() {
            super.onAdPlayerPrepared();
            if (adListener != null) {
                adListener.onAdPlayerPrepared();
            }
            stopTimer();
        }
    };

    /**
     * Stops whatever ad the shared wrapper is showing, then starts the policy load; policy stays
     * null until PolicyLoadTask finishes, so play() does nothing before that.
     */
    public MidRollAdController(Activity activity, CommonAdWrapper adWrapper, String adId,
                               AdLogCallback adListener, PlayerEventAdapter controllerCallback) {
        this.activity = activity;
        this.adWrapper = adWrapper;
        this.adId = adId;
        this.adListener = adListener;
        this.controllerCallback = controllerCallback;
        if (this.adWrapper != null) {
            this.adWrapper.stopAd(AdErrorEnum.VAST_REQ_IGNORE.val());
        }
        loadPolicy();
        LogUtils.info("adlog midRoll adParam: " + adParam);

    }

    /**
     * The candidate is the upcoming slot with the smallest position, skipping slots that were
     * started but not completed. Example: slots at 300 and 600 with currentSec 290 give candidate
     * 300, and 300 - 290 == 10 triggers it. A slot already played fires again only after
     * setHasPlayed(true), and never while another ad is active. On success it marks the slot
     * played and copies its priority and availability into adParam.
     */
    private boolean shouldPlayMidRoll(int currentSec) {

        if (policy == null || policy.getSlotCount() == 0)
            return false;

        MidrollPolicy.MidrollSlot candidateSlot = null;
        ArrayList<MidrollPolicy.MidrollSlot> policySlots = policy.getSlots();
        for (int i = 0; i < policy.getSlotCount(); i++) {
            // If the slot list is null, the loop stops and no slot can be chosen.
            if (policySlots == null) break;
            final MidrollPolicy.MidrollSlot slot = policySlots.get(i);
            if (slot == null) continue;
            if (candidateSlot == null || candidateSlot.getPosition() > slot.getPosition()) {
                if (slot.getPosition() > currentSec && !(slot.isPlayed() && !slot.isCompleted())) {
                    candidateSlot = slot;
                }
            }
        }
        // 距广告位正好10s时准备投放
        if (candidateSlot != null && candidateSlot.getPosition() - currentSec == 10) {
            LogUtils.info("adlog midRoll: hasplayed---seekToByUser： " + candidateSlot.isPlayed() + hasPlayed);
            if ((candidateSlot.isPlayed() && hasPlayed) || !candidateSlot.isPlayed()) {
                if (!adWrapper.isAdActive()) {// 等播放结束后再重置状态
                    candidateSlot.setPlayed(true);
                    adParam.priority = candidateSlot.getPriority();
                    adParam.loaded = candidateSlot.isAvailable();
                    // Each setHasPlayed(true) allows only one replay, because it is cleared here.
                    hasPlayed = false;
                    return true;
                }
            }
        }
        if (candidateSlot != null && currentSec > candidateSlot.getPosition() && hasPlayed) {
            hasPlayed = false;
        }
        return false;
    }

    /**
     * Pausing keeps the watchdog task scheduled, but its elapsed time stops growing, so time spent
     * in the background does not count toward the 5 s limit.
     */
    private void pauseTimer() {
        if (loadTimer != null) loadTimer.paused = true;
    }

    private void resumeTimer() {
        if (loadTimer != null) loadTimer.paused = false;
    }

    /**
     * Both fields are set to null because a cancelled Timer or TimerTask cannot be scheduled
     * again, so startTimer() must build new ones.
     */
    private void stopTimer() {
        LogUtils.info("adlog midRoll midRoll stopTimer");
        if (loadTimer != null) {
            loadTimer.paused = true;
            loadTimer.cancel();
            loadTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Any earlier task is cancelled first so only one watchdog runs. The new task ticks every 100
     * ms, starting at once.
     */
    private void startTimer() {
        LogUtils.info("adlog midRoll startTimer");
        if (timer == null) timer = new Timer();
        if (loadTimer != null) loadTimer.cancel();

        loadTimer = new LoadTimerTask(new WeakReference<>(this));
        loadTimer.paused = false;
        loadTimer.elapsedMs = 0;
        timer.schedule(loadTimer, 0, 100);
    }

    private boolean isParamsValid() {
        return adWrapper != null
                && !TextUtils.isEmpty(adId)
                && adParam != null && activity != null && !activity.isFinishing();
    }

    /**
     * The task keeps only a weak reference, so a pending load does not keep the controller alive.
     */
    public void loadPolicy() {
        PolicyLoadTask loadTask = new PolicyLoadTask(new WeakReference<>(this));
        loadTask.execute(adParam);
    }

    /**
     * The flags are reset only when an ad was actually active.
     */
    public void destroy(int reason) {
        LogUtils.info("adlog midRoll destroy: " + reason);
        stopTimer();
        if (adWrapper != null && adWrapper.isAdActive()) {
            adWrapper.stopAd(reason);
            hasPlayed = false;
            playing = false;
        }
    }

    /**
     * adParam is replaced on every call, before validation, so shouldPlayMidRoll() writes the
     * slot's priority and loaded state into the caller's AdSlot.
     */
    public void play(int currentSec, MediaControllerBase.ControllerMode landScape, AdSlot adSlot) {

        this.adParam = adSlot;
        if (!isParamsValid()) {
            LogUtils.error("adlog midRoll param error");
            return;
        }

        if (!shouldPlayMidRoll(currentSec)) return;

        adWrapper.resetAd();
        adWrapper.initAd(activity, adParam, wrapperListener, controllerCallback);
        adWrapper.setControllerMode(landScape);
        adWrapper.startAd();
        // Starts the watchdog after startAd(), so the 5 s window covers loading the ad.
        startTimer();

    }

    public void setControllerMode(MediaControllerBase.ControllerMode landScape) {
        if (adWrapper != null) adWrapper.setControllerMode(landScape);
    }

    public void setHasPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }

    public boolean matchesAdId(String adId) {
        return this.adId.equals(adId);
    }

    public boolean isAdShowing() {
        return adWrapper != null && adWrapper.isAdActive();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * On a mobile network with mobile autoplay disabled, the ad is stopped instead of resumed.
     */
    public void onHomePressed() {
        if (NetworkUtils.isMobileNetwork(activity) && !ConfigUtil.isMobileAutoplayEnabled(activity)) {
            stopTimer();
            adWrapper.stopAd(AdErrorEnum.HOMEBTN_PRESS_IN_3G.val());
        } else {
            resumeTimer();
            adWrapper.resumeAd();
        }
    }

    public void onPause() {
        pauseTimer();
        adWrapper.pauseAd();
    }

    /**
     * Runs on the Timer thread and moves to the UI thread only to stop the ad.
     */
    private static class LoadTimerTask extends TimerTask {
        public int elapsedMs;
        public boolean paused;
        private WeakReference<MidRollAdController> controllerRef;

        public LoadTimerTask(WeakReference<MidRollAdController> controllerRef) {
            this.controllerRef = controllerRef;
        }

        /**
         * 计时5s后仍未收到广告准备好的回调，则停止该中插广告
         */
        @Override
        public void run() {

            // A paused tick also skips the increment below, so elapsedMs counts unpaused time
            // only.
            if (paused) return;
            try {
                // Reached after 50 unpaused ticks of 100 ms.
                if (elapsedMs >= 5000) {
                    controllerRef.get().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.info("adlog midRoll 没拿到广告加载成功状态，5s停掉广告");
                            if (controllerRef.get().isAdShowing()) {
                                controllerRef.get().adWrapper.stopAd(AdErrorEnum.MID_AD_PRE_COUNT_DOWN_BLOCK.val());
                            }
                            controllerRef.get().stopTimer();
                        }
                    });
                }
            } catch (Exception e) {
                // This also catches the exception thrown when the controller has already been
                // collected and get() returns null.
                LogUtils.error("adlog midRoll LoadTimerTask error");
            }

            elapsedMs += 100;
        }
    }

    /**
     * 策略加载task
     */
    private static class PolicyLoadTask extends AsyncTask<AdSlot, Void, MidrollPolicy> {

        WeakReference<MidRollAdController> controllerRef;

        public PolicyLoadTask(WeakReference<MidRollAdController> controllerRef) {
            this.controllerRef = controllerRef;
        }

        /**
         * Runs on the background thread and returns null when the controller or its activity is
         * gone or finishing.
         */
        protected MidrollPolicy fetchPolicy(AdSlot... slots) {
            if (controllerRef == null || controllerRef.get() == null || controllerRef.get().activity == null || controllerRef.get().activity.isFinishing())
                return null;
            AdRequester single = AdRequester.create(controllerRef.get().activity.getApplicationContext(), null);
            return single.requestMidrollPolicy(controllerRef.get().adId);
        }

        /**
         * Runs on the UI thread; a null result leaves any earlier policy in place.
         */
        protected void onPolicyLoaded(MidrollPolicy policy) {
            super.onPostExecute(policy);
            if (policy != null && controllerRef != null && controllerRef.get() != null) {
                controllerRef.get().policy = policy;
                LogUtils.info("adlog midRoll policy count: " + controllerRef.get().policy.getSlotCount());
            }
        }

        @Override
        protected MidrollPolicy doInBackground(AdSlot[] params) {
            return fetchPolicy(params);
        }

        @Override
        protected void onPostExecute(MidrollPolicy midrollPolicy) {
            onPolicyLoaded(midrollPolicy);
        }
    }
}
