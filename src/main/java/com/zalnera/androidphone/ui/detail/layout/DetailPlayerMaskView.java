/*
 * Overlays the player before a scheduled start with a cover image, a back button and a countdown.
 * setData takes the start time in seconds and counts down against the synced server time. When the
 * countdown finishes, the overlay hides itself and tells the StatusListener. The back button calls
 * onBackPressed on the context, so this view must be created with an Activity context.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

public class DetailPlayerMaskView extends RelativeLayout {
    private Context context;
    private AsyncImageView coverImage;
    private DetailCountDownView countDownView;

    public DetailPlayerMaskView(Context context) {
        this(context, null);
    }

    public DetailPlayerMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private View backView;

    private void initViews() {
        inflate(context, R.layout.detail_player_mask, this);
        backView = findViewById(R.id.player_back);
        countDownView = (DetailCountDownView) findViewById(R.id.count_down_timer);
        coverImage = (AsyncImageView) findViewById(R.id.cover);

        backView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
    }

    /**
     * Safe to call at any time. It only cancels the countdown and leaves the overlay visible.
     */
    public void stopCountDown() {
        if (countDownView != null) {
            countDownView.stopCountDown();
        }
    }

    public void setData(long startTime) {
        // A start time of zero or less leaves the overlay and countdown unchanged.
        if (startTime > 0) {
            setVisibility(View.VISIBLE);

            // The gap in seconds plus 5 seconds, converted to milliseconds. With a start of 1000
            // and a server time of 940 this gives 65000 ms, shown as 00:01:05.
            countDownView.setTime((startTime - ServerTimeSync.getServerTimeSeconds() + 5) * 1000);
            countDownView.startCountDown();
            countDownView.setOnTimerListener(new DetailCountDownView.TimerListener() {
                @Override public void onFinish() {
                    // Hiding happens only when a StatusListener is set. Without one, the overlay
                    // stays visible showing zeros.
                    if (statusListener != null) {
                        setVisibility(View.GONE);
                        countDownView.stopCountDown();
                        statusListener.onCountDownFinished();
                    }
                }

                @Override public void onTick(long millisUntilFinished) {

                }
            });
            countDownView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set through setStatusListener and read when the countdown finishes.
     */
    private StatusListener statusListener;

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public interface StatusListener {
        void onCountDownFinished();
    }
}
