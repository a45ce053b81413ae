package com.selterel.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Button text that counts down the seconds until a new verification code may be asked for; it
 * can't be clicked meanwhile and shows its own text again at the end.
 */
public class CountDownTextView extends TextView {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private CharSequence normalText;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // A restart keeps the text saved by the first start. Saving again would store the
        // countdown text.
        if (timer != null) {
            timer.cancel();
        } else {
            normalText = getText();
        }
        setEnabled(false);
        // Runs for 60 s and ticks every second.
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so a tick with 59.5 s left still shows 60s and the last ticks show 1s
                // rather than 0s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Finishing goes through stop, so the text is restored and the view enabled again.
                stop();
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // The text is restored only when a timer was running. On an idle view, stop just
            // enables it.
            setText(normalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // The timer is cancelled but kept, so a later start cancels it again and keeps the
            // saved text.
            timer.cancel();
        }
    }
}
