/*
 * Shows a countdown as zero-padded days, hours, minutes and seconds. setTime stores the remaining
 * milliseconds, shows the days section only when more than a day is left, replaces the timer and
 * draws the starting value. startCountDown must follow for the countdown to run. The timer holds
 * this view weakly and calls updateRemaining on each one-second tick and at the end.
 * updateRemaining redraws the fields and notifies ShowTimeListener, while TimerListener receives
 * the raw ticks and the finish.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.lang.ref.WeakReference;

public class DetailCountDownView extends LinearLayout {

    private TextView daysText;
    private TextView hoursText;
    private TextView minsText;
    private TextView secsText;
    private View daysLayout;
    private View divider;

    private long days = 0;
    private long hours = 0;
    private long minutes = 0;
    private long seconds = 0;

    private TickTimer countDownTimer;
    /**
     * Set only by setTime and not reduced by ticks, so isMoreThanOneDay and createTimer always see
     * the starting value.
     */
    private long remainingMillis = 0L;//毫秒
    /**
     * Becomes true in startCountDown and false in stopCountDown or when the timer finishes.
     */
    private boolean running = false;
    private Context context;

    public DetailCountDownView(Context context) {
        this(context, null);
    }

    public DetailCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        // An empty listener still makes the view clickable, so taps on the countdown are consumed
        // here.
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {

            }
        });
    }

    /**
     * 刷新各个字段
     * @param times 毫秒
     */
    private void updateRemaining(long times) {
        // Splits the milliseconds by successive division and remainder. For example, 90061000 ms
        // gives 90061 s, which is 1501 min and 1 s, then 25 h and 1 min, then 1 day and 1 h.
        seconds = times / 1000;
        minutes = seconds / 60;
        seconds = seconds % 60;
        hours = minutes / 60;
        minutes = minutes % 60;
        days = hours / 24;
        hours = hours % 24;
        refreshViews();

        if (showTimeListener != null) {
            showTimeListener.onTimeShown(days, hours, minutes, seconds);
        }
    }

    /**
     * Values 0 to 9 get a leading zero, so 7 shows "07". Larger or negative values are shown
     * unchanged, so 123 days shows "123".
     */
    private String padTwoDigits(long total) {
        return (total >= 0 && total < 10 ? "0" + total : String.valueOf(total));
    }

    private void initViews() {
        inflate(context, R.layout.layout_detail_count_down, this);
        daysText = (TextView) findViewById(R.id.timer_days);
        hoursText = (TextView) findViewById(R.id.timer_hours);
        minsText = (TextView) findViewById(R.id.timer_mins);
        secsText = (TextView) findViewById(R.id.timer_secs);
        daysLayout = findViewById(R.id.days_layout);
        divider = findViewById(R.id.divider1);
    }

    private void createTimer() {
        // Each call makes a new timer; an older timer is cancelled first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The total is remainingMillis and the tick interval is 1000 ms. The new timer is not
        // started here.
        countDownTimer = new TickTimer(remainingMillis, 1000);//第一个参数单位是毫秒
        countDownTimer.bindView(this);
    }

    private void refreshViews() {

        daysText.setText(padTwoDigits(days));
        hoursText.setText(padTwoDigits(hours));
        minsText.setText(padTwoDigits(minutes));
        secsText.setText(padTwoDigits(seconds));
    }

    private boolean isMoreThanOneDay() {
        // Strictly greater than 86,400,000 ms, so exactly one day left hides the days section. The
        // product fits in an int.
        return remainingMillis > 24 * 60 * 60 * 1000;
    }

    /**
     * Does nothing before the first setTime, because no timer exists yet.
     */
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.start();
            running = true;
        }
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        running = false;
    }

    public void setOnTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }

    public void setShowTimeListener(ShowTimeListener showTimeListener) {
        this.showTimeListener = showTimeListener;
    }

    private TimerListener timerListener;
    private ShowTimeListener showTimeListener;

    /**
     * remainingMillis must be set first, because isMoreThanOneDay and createTimer read it. A call
     * during a running countdown cancels the old timer, and the new one waits for startCountDown.
     */
    public void setTime(long timeMillis) {
        this.remainingMillis = timeMillis;
        if (isMoreThanOneDay()) {
            daysLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            daysLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        createTimer();
        updateRemaining(timeMillis);

    }


    /**
     * Static and holding only a WeakReference, so pending callbacks do not keep the view alive.
     * Callbacks are skipped before bindView or after the view has been collected.
     */
    private static class TickTimer extends CountDownTimer {

        private WeakReference<DetailCountDownView> viewRef = null;

        public TickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void bindView(DetailCountDownView timerView) {
            viewRef = new WeakReference<>(timerView);
        }

        @Override
        public void onFinish() {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateRemaining(0);
                if (viewRef.get().timerListener != null) {
                    viewRef.get().timerListener.onFinish();
                }
                viewRef.get().running = false;
            }
        }

        @Override
        public void onTick(long l) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateRemaining(l);
                if (viewRef.get().timerListener != null) {
                    viewRef.get().timerListener.onTick(l);
                }
            }
        }
    }

    public interface TimerListener {
        void onFinish();
        void onTick(long millisUntilFinished);
    }

    public interface ShowTimeListener {
        void onTimeShown(long days, long hours, long minutes, long secs);
    }

}
