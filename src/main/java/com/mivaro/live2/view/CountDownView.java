/*
 * Shows a countdown as two-digit hours, minutes and seconds with colon views between them, and
 * reports when it reaches zero. setTime stores the remaining time in milliseconds and starts a
 * CountDownTimer that ticks every 1000 ms. Each tick subtracts 1000 from the stored value and
 * passes whole seconds to setTimeShow. At zero, setTimeShow shows 00:00:00, cancels the timer and
 * notifies the FinishListener. The timer's own onFinish is empty, so only the stored value ends
 * the countdown.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;

public class CountDownView extends LinearLayout {

    private Context context;

    private TextView hourView;

    private TextView colon1;

    private TextView minuteView;

    private TextView colon2;

    private TextView secondView;

    /**
     * countDown计时器
     */
    private CountDownTimer timer;

    /**
     * 倒计时时间
     */
    private long countDownTime;

    /**
     * Called from setTimeShow when the remaining seconds reach zero or below.
     */
    public interface FinishListener {
        void onCountdownFinished();
    }

    private FinishListener finishListener;

    public CountDownView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.countdown_view, this, true);
        hourView = (TextView) findViewById(R.id.hour);
        minuteView = (TextView) findViewById(R.id.minute);
        secondView = (TextView) findViewById(R.id.second);
        colon1 = (TextView) findViewById(R.id.maohao_1);
        colon2 = (TextView) findViewById(R.id.maohao_2);
    }

    /**
     * Takes whole seconds. For example, 3724 gives hour 3724/60/60 = 1, minute 62 % 60 = 2 and
     * second 3724 % 60 = 4, shown as 01, 02, 04.
     */
    private void setTimeShow(long timeSecond) {
        // "0" + 0 concatenates to "00". Zero or negative input stops the timer and fires the
        // listener, so a later tick cannot run this branch again.
        if (timeSecond <= 0) {
            hourView.setText("0" + 0);
            minuteView.setText("0" + 0);
            secondView.setText("0" + 0);
            //取消计时器
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (finishListener != null) {
                finishListener.onCountdownFinished();
            }
        } else {
            long hour = (timeSecond / 60) / 60;
            long minute = (timeSecond / 60) % 60;
            long second = timeSecond % 60;
            // 如果时间小于10往前加0
            if (hour < 10) {
                hourView.setText("0" + hour);
            } else {
                hourView.setText(hour + "");
            }

            if (minute < 10) {
                minuteView.setText("0" + minute);
            } else {
                minuteView.setText(minute + "");
            }

            if (second < 10) {
                secondView.setText("0" + second);
            } else {
                secondView.setText(second + "");
            }
        }
    }

    /**
     * Safe to call when no timer is running.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setTextSize(float timeSize, float colonSize) {
        hourView.setTextSize(timeSize);
        minuteView.setTextSize(timeSize);
        secondView.setTextSize(timeSize);
        colon1.setTextSize(colonSize);
        colon2.setTextSize(colonSize);
    }

    /**
     * The three digit fields share one colour. The colons are coloured separately by
     * setColonColor.
     */
    public void setTimeColor(int r, int g, int b) {
        hourView.setTextColor(Color.rgb(r, g, b));
        minuteView.setTextColor(Color.rgb(r, g, b));
        secondView.setTextColor(Color.rgb(r, g, b));
    }

    public void setColonColor(int r, int g, int b) {
        colon1.setTextColor(Color.rgb(r, g, b));
        colon2.setTextColor(Color.rgb(r, g, b));
    }

    /**
     * Returns milliseconds remaining, which drops by 1000 on each tick.
     */
    public long getCountDownTime() {
        return countDownTime;
    }

    public void setOnFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Any earlier timer is cancelled first, so two timers never decrement the same value.
     */
    public void setTime(long countDownTime) {
        this.countDownTime = countDownTime;
        cancelTimer();
        // Ticks come every 1000 ms. The fixed total length is not used to end the countdown; the
        // stored value is.
        timer = new CountDownTimer(1471228928L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The 1000 is subtracted before rendering, so the first value shown is one second
                // below what was passed in. For example, setTime(5000) first shows 00:00:04.
                CountDownView.this.countDownTime = CountDownView.this.countDownTime - 1000;
                //实时更新时间
                CountDownView.this.setTimeShow(CountDownView.this.countDownTime / 1000);
            }

            @Override
            public void onFinish() {

            }
        };

        timer.start();
    }
}
