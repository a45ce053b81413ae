package com.mivaro.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.mivaro.live.lag.VideoLagManager;

/**
 * The hint that the network is slow, shown over the player after the stream has stalled for
 * {@link #SHOW_AFTER_LAG_TICKS} seconds and hidden as soon as it plays again.
 */
public class LowSpeedHintView extends TextView {
    /**
     * Counted in the manager's one-second ticks, so 3 means about three seconds of stall.
     */
    static final int SHOW_AFTER_LAG_TICKS = 3;

    private final VideoLagManager.VideoLagListener videoLagListener = new VideoLagManager.VideoLagListener() {
        private int lagTicks;
        // 0 is fluent, 1 means a stall showed the hint, and 2 means the hint is not wanted; at 2
        // no stall shows it.
        private int status;
        private int rate = -1;

        @Override
        public void onLag() {
            lagTicks++;
            if (status != 2 && lagTicks >= SHOW_AFTER_LAG_TICKS) {
                setVisibility(VISIBLE);
                status = 1;
            }
        }

        @Override
        public void onFluent() {
            // Any fluent tick restarts the count, so the stall must last three ticks in a row.
            lagTicks = 0;
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            }
            // Only 1 falls back to 0; 2 stays until changeStatus changes it.
            if (status == 1) {
                status = 0;
            }
        }

        @Override
        public void changeStatus(int newStatus) {
            if (newStatus == 2) {
                setVisibility(GONE);
            }
            status = newStatus;
        }

        @Override
        public void setRate(int newRate) {
            rate = newRate;
        }

        @Override
        public int getRate() {
            return rate;
        }

        @Override
        public int getStatus() {
            return status;
        }
    };

    public LowSpeedHintView(Context context) {
        this(context, null);
    }

    public LowSpeedHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("当前网络较慢，建议切换清晰度");
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0x99000000);
        setGravity(Gravity.CENTER);
        // Starts hidden. It shows only once getVideoLagListener() is registered with
        // VideoLagManager.
        setVisibility(GONE);
    }

    public VideoLagManager.VideoLagListener getVideoLagListener() {
        return videoLagListener;
    }
}
