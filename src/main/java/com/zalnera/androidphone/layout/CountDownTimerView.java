package com.zalnera.androidphone.layout;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to a start time, showing what is left as HH:MM:SS, and tells its listener each second
 * and at the end.
 */
public class CountDownTimerView extends TextView {

    public interface TimerListener {
        void onTick(long time);

        void onFinish();
    }

    private long time;
    private CountDownTimer timer;
    private TimerListener listener;
    private String prefixText = "";

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time left, in milliseconds. */
    public void setTime(long millis) {
        // A negative time counts as 0.
        time = Math.max(0, millis);
        showTime(time);
    }

    /** Text shown before the time left. */
    public void setPrefixText(String prefixText) {
        this.prefixText = prefixText == null ? "" : prefixText;
    }

    public boolean isRunning() {
        // True from start() until onFinish or stop().
        return timer != null;
    }

    public void setOnTimerListener(TimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        // At most one timer runs. It starts from the current time, so a start() after stop() goes
        // on from the last tick rather than from the first setTime.
        stop();
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Kept at each tick so that a restart goes on from here.
                time = millisUntilFinished;
                showTime(millisUntilFinished);
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                time = 0;
                showTime(0);
                timer = null;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showTime(long millis) {
        // Rounds up to whole seconds, so 00:00:00 shows only at the end. 1001 ms shows 00:00:02,
        // and 3,661,000 ms shows 01:01:01. Hours are not capped: 90,000,000 ms shows 25:00:00.
        long seconds = (millis + 999) / 1000;
        setText(prefixText + String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The ticks end when the view leaves the window. After it is attached again, start() must
        // be called again.
        stop();
    }
}
