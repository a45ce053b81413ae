package com.selviren.liveroom.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down in the given view as "mm:ss"; the view is hidden when the time is up.
 */
public class TimeCountUtils extends CountDownTimer {
    private final TextView mView;

    public TimeCountUtils(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        mView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up so the view does not show 00:00 while time is left: 1200 ms left shows
        // "00:02".
        long seconds = (millisUntilFinished + 999) / 1000;
        // Made visible on each tick, so the view may start out hidden.
        mView.setVisibility(View.VISIBLE);
        mView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        mView.setText("");
        mView.setVisibility(View.GONE);
    }
}
