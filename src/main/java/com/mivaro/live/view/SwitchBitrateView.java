/*
 * Player overlay that offers a stutter-feedback button, driven by lag and fluency callbacks on an
 * internal VideoLagManager.VideoLagListener. The listener tracks a status of 0 initial, 1 shown
 * and 2 hidden. onLag shows the overlay only while status is still 0, once a lag run passes five
 * seconds or more than five runs fall within a minute, and hides it after eight seconds shown.
 * onFluent hides it after two seconds of smooth playback and resets the lag run. Pressing the
 * feedback button swaps in a toast, hides the overlay after a second and submits playback
 * feedback; success records the upload time and sets rate to -1.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;
import com.zalnera.feedback.FeedBackListener;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.live.lag.VideoLagManager;
import com.mivaro.live.service.UploadUserFeedbackService;
import com.mivaro.sports.modulepublic.utils.FeedbackHelper;
import com.mivaro.sports.modulepublic.utils.LogUtil2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description 流畅清晰选择视图
 */

public class SwitchBitrateView extends RelativeLayout {
    private VideoModel videoModel;
    private TextView feedbackButton;
    /**
     * When true, onLag returns at once, and setHideBitrate unregisters the listener from
     * VideoLagManager.
     */
    private boolean hideBitrate = false;

    public SwitchBitrateView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SwitchBitrateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchBitrateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        final View root = LayoutInflater.from(context).inflate(R.layout.player_view_switch_bitrate, this, true);
        // A tap on the overlay background hides it through the listener, so status becomes 2 as
        // well.
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        topView = findViewById(R.id.switch_bitrate_top);
        toastView = findViewById(R.id.tv_toast);
        feedbackButton = (TextView) root.findViewById(R.id.switch_bitrate_feedback);
        feedbackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.logFile("SwitchBitrateView_Player", "点击了直播卡顿反馈按钮");
                Log.e("SwitchBitrateView", "点击了直播卡顿反馈按钮");
                // The prompt is swapped for the toast at once; after 1000 ms both the toast and
                // the root are hidden, and root is this view because inflate attached with true.
                topView.setVisibility(GONE);
                toastView.setVisibility(VISIBLE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toastView.setVisibility(GONE);
                        root.setVisibility(GONE);
                    }
                }, 1000);
                LogUtils2.logError("SwitchBitrateView_Player", "直播卡顿反馈开始");

                // Feedback is submitted immediately, without waiting for the toast; its outcome
                // only reaches the callbacks below.
                FeedbackHelper.getInstance(getContext()).submitPlaybackFeedback(new FeedBackListener() {
                    @Override
                    public void onFail(String msg) {
                        LogUtils2.logError("SwitchBitrateView_Player", "直播反馈回调-失败:" + msg);
                    }

                    @Override
                    public void onSuccess(int arg0) {
                        // Saving the upload time feeds the 24-hour check that sets rate in
                        // listeners created later; this listener's rate becomes -1, the value it
                        // would get after a recent upload.
                        UploadUserFeedbackService.UploadPrefs.saveUploadTime(context);
                        if (videoLagListener != null) {
                            videoLagListener.setRate(-1);
                        }
                        LogUtils2.logError("SwitchBitrateView_Player", "直播反馈回调-成功:" + arg0);
                    }
                });
            }
        });
    }

    /**
     * Hides through the listener's changeStatus rather than setVisibility, so status becomes 2 and
     * onLag cannot show the overlay again.
     */
    public void dismiss() {
        videoLagListener.changeStatus(2);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    private View topView;
    private View toastView;

    /**
     * 实例化卡顿监听事件
     */

    private VideoLagManager.VideoLagListener videoLagListener = new VideoLagManager.VideoLagListener() {
        // 0 初始, 1 已显示, 2 已隐藏
        private int status = 0;
        // Rate starts at 3 when more than 86,400,000 ms (24 hours) have passed since the saved
        // upload time, else -1; for example, an upload 30 hours ago gives 3. The initializer runs
        // after the View constructor, so getContext() is already set.
        private int rate = ((System.currentTimeMillis() - UploadUserFeedbackService.UploadPrefs.getUploadTime(getContext().getApplicationContext()) > 24 * 3600 * 1000)) ? 3 : -1;
        // Start times of lag runs, pruned in countRecentLags to the last minute.
        private List<Long> lagTimes = new LinkedList<>();
        // Zero means no lag run for lagStartTime, no fluent streak for fluencyStartTime, and not
        // shown for showStartTime.
        private long lagStartTime, showStartTime, fluencyStartTime;
        private long currentTime;


        public int getRate() {
            return rate;
        }

        @Override
        public void onLag() {
            //卡顿持续超过五秒或一分钟内卡顿超过五次时显示视图,显示八秒后自动隐藏
            LogUtil2.logInfo("SwitchBitrateView", "lag() status= " + status + " hideBitrate = " + hideBitrate);
            if (hideBitrate) {
                return;
            }
            // Counted before lagStartTime is set, so a timestamp is recorded only on the first
            // onLag of a run. For example, five earlier runs plus the start of a sixth within a
            // minute give 6, which triggers the show.
            int lagTotalTimes = countRecentLags(lagStartTime);
            // Any lag breaks the fluent streak, so the next onFluent starts its two-second timer
            // afresh.
            fluencyStartTime = 0;
            if (lagStartTime == 0) {
                lagStartTime = System.currentTimeMillis();
                currentTime = lagStartTime;
            } else {
                currentTime = System.currentTimeMillis();
            }

            // Length of the current lag run, which is 0 on the run's first call.
            long lagTime = currentTime - lagStartTime;
            LogUtil2.logDebug("SwitchBitrateView", "lag lasting time ：" + ((lagTime) / 1000) + "s");
            // Only the initial status can show the view; the shown code never sets status back to
            // 0.
            if (status == 0 && (lagTime > 5000 ||  (lagTotalTimes>5))) {
                show();
                status = 1;
                showStartTime = System.currentTimeMillis();
                currentTime = showStartTime;
                LogUtil2.logInfo("SwitchBitrateView", "lag() willShow");
            }
            // Right after showing, currentTime was set to showStartTime, so showTime starts at 0
            // and the eight-second limit is measured from the show.
            long showTime = currentTime - showStartTime;
            if (showStartTime > 0 && getVisibility() == View.VISIBLE) {
                LogUtil2.logDebug("SwitchBitrateView", "view lasting show time ：" + ((showTime) / 1000) + "s");
            }
            if (getVisibility() == View.VISIBLE) {
                // The limit is checked only when onLag runs; for example, a view shown at t that
                // still gets a lag report at t+8s is hidden then.
                if (showTime >= 8000) {
                    LogUtil2.logInfo("SwitchBitrateView", "lag() view auto gone");
                    setVisibility(GONE);
                    status = 2;
                    showStartTime = 0;
                }
            }

        }

        /**
         * @citation 页面消失后计入一分钟卡顿次数中
         * @param beginTime
         * @return 一分钟卡顿次数
         */
        private int countRecentLags(long beginTime) {
            long currentTime = System.currentTimeMillis();
            if (beginTime == 0) {
                //起始点卡顿时间点记入
                lagTimes.add(currentTime);
            }
            Iterator<Long> iterator = lagTimes.iterator();
            while (iterator.hasNext()) {
                // Entries older than 60 seconds are dropped on every call, so the returned size is
                // the number of lag runs begun within the last minute.
                if (currentTime - iterator.next() > 60 * 1000) {
                    iterator.remove();
                }
            }
            return lagTimes.size();
        }

        @Override
        public void changeStatus(int status) {
            // Only 2 is handled; any other value leaves visibility and status untouched.
            if (status == 2) {
                setVisibility(GONE);
                this.status = 2;
            }
        }

        @Override
        public void onFluent() {
            //流畅大于两秒页面消失并重置卡顿时间
            currentTime = System.currentTimeMillis();
            // Marks the start of a fluent streak; onLag resets it to 0.
            if (fluencyStartTime == 0) {
                fluencyStartTime = currentTime;
            }
            long fluencyTime = currentTime - fluencyStartTime;
            LogUtil2.logInfo("SwitchBitrateView", "fluency() lasting time ：" + ((fluencyTime) / 1000) + "s status = " + status);
            // Hides only while visible; otherwise the fluency time keeps growing and nothing
            // changes.
            if (fluencyTime >= 2000 && getVisibility() == View.VISIBLE) {
                LogUtil2.logInfo("SwitchBitrateView", "fluency() lasting 2s -> set view gone");
                setVisibility(GONE);
                status = 2;
                showStartTime = 0;
            }
            // Every fluent report ends the lag run, so the next onLag starts a new run and records
            // a new timestamp.
            lagStartTime = 0;
        }

        @Override
        public void setRate(int rate) {
            this.rate = rate;
        }

        @Override
        public int getStatus() {
            return status;
        }
    };

    public VideoLagManager.VideoLagListener getVideoLagListener() {
        return videoLagListener;
    }

    /**
     * Unregistering stops further callbacks; passing false later neither registers the listener
     * again nor otherwise undoes it.
     */
    public void setHideBitrate(boolean hideBitrate) {
        this.hideBitrate = hideBitrate;
        if (hideBitrate) {
            VideoLagManager.unregisterListener(videoLagListener);
        }
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }
}
