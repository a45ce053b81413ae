/*
 * Shows a countdown as days, hours, minutes and seconds, each as two digit images inside an
 * inflated layout. setCountdown draws the starting value and builds a fresh timer without starting
 * it, so startCountdown must follow; stopCountdown cancels it. Every tick and the final zero
 * rewrite all eight digits, then the finish listener, if registered, is told.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.androidphone.R;

/**
 * 倒计时控件
 */
public class CountdownTimerViewNew extends LinearLayout {

    private ImageView dayTens;
    private ImageView dayUnits;
    private ImageView hourTens;
    private ImageView hourUnits;
    private ImageView minuteTens;
    private ImageView minuteUnits;
    private ImageView secondTens;
    private ImageView secondUnits;

    private long countdownSeconds;
    private CountDownTimer timer;

    private CountdownFinishedListener finishListener;

    public CountdownTimerViewNew(Context context) {
        this(context, null);
    }

    public CountdownTimerViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);

        // The layout is inflated with this view as parent, and each lookup below stays null if the
        // id is absent; the digit setters skip null views.
        inflate(context, R.layout.live_countdown, this);
        dayTens = (ImageView) findViewById(R.id.day_decade);
        dayUnits = (ImageView) findViewById(R.id.day_unit);
        hourTens = (ImageView) findViewById(R.id.hour_decade);
        hourUnits = (ImageView) findViewById(R.id.hour_unit);
        minuteTens = (ImageView) findViewById(R.id.min_decade);
        minuteUnits = (ImageView) findViewById(R.id.min_unit);
        secondTens = (ImageView) findViewById(R.id.sec_decade);
        secondUnits = (ImageView) findViewById(R.id.sec_unit);
    }

    private void updateDisplay(long seconds) {
        // Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second. Days of 100 or more
        // show only their last two digits.
        int day = (int) (seconds / (60 * 60 * 24));
        int hour = (int) (seconds / (60l * 60) % 24l);
        int minute = (int) (seconds / 60l % 60l);
        int second = (int) (seconds % 60l);

        setTensDigit(dayTens, day);
        setUnitsDigit(dayUnits, day);
        setTensDigit(hourTens, hour);
        setUnitsDigit(hourUnits, hour);
        setTensDigit(minuteTens, minute);
        setUnitsDigit(minuteUnits, minute);
        setTensDigit(secondTens, second);
        setUnitsDigit(secondUnits, second);
    }

    private void setTensDigit(ImageView view, int number) {
        int digit = number % 100 / 10;
        if (view != null) {
            setDigitImage(view, digit);
        }
    }

    private void setUnitsDigit(ImageView view, int number) {
        int digit = number % 10;
        if (view != null) {
            setDigitImage(view, digit);
        }
    }

    /**
     * Only 0 to 9 match a case; a negative digit, from a negative count, leaves the image
     * unchanged.
     */
    private void setDigitImage(ImageView view, int digit) {
        switch (digit) {
            case 0:
                view.setImageResource(R.drawable.digit0);
                break;
            case 1:
                view.setImageResource(R.drawable.digit1);
                break;
            case 2:
                view.setImageResource(R.drawable.digit2);
                break;
            case 3:
                view.setImageResource(R.drawable.digit3);
                break;
            case 4:
                view.setImageResource(R.drawable.digit4);
                break;
            case 5:
                view.setImageResource(R.drawable.digit5);
                break;
            case 6:
                view.setImageResource(R.drawable.digit6);
                break;
            case 7:
                view.setImageResource(R.drawable.digit7);
                break;
            case 8:
                view.setImageResource(R.drawable.digit8);
                break;
            case 9:
                view.setImageResource(R.drawable.digit9);
                break;
        }
    }

    /**
     * Does nothing before setCountdown has created a timer.
     */
    public void startCountdown() {
        if (timer != null)
            timer.start();
    }

    public void stopCountdown() {
        if (timer != null)
            timer.cancel();
    }

    /**
     *
     * @param duration 秒
     */
    public void setCountdown(long duration) {
        // No range check: any duration is accepted, and the caller starts the timer separately.
        countdownSeconds = duration;
        updateDisplay(countdownSeconds);

        // The earlier timer is cancelled so two timers never update the digits at once.
        if (timer != null) {
            timer.cancel();
        }

        // The timer covers the duration in milliseconds and ticks once a second.
        timer = new CountDownTimer(countdownSeconds * 1000L, 1000L) {
            @Override
            public void onFinish() {
                // Ticks show truncated whole seconds remaining; here the display is forced to all
                // zeros before the listener runs.
                updateDisplay(0);
                if (finishListener != null) {
                    finishListener.onFinished();
                }
            }

            @Override
            public void onTick(long milliseconds) {
                updateDisplay(milliseconds / 1000L);
            }
        };
    }

    /**
     * A null listener turns the callback off.
     */
    public void setOnFinishedListener(CountdownFinishedListener listener) {
        finishListener = listener;
    }

    public static interface CountdownFinishedListener {
        public void onFinished();
    }
}
