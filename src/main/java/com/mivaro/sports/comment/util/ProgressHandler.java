/*
 * Turns progress messages posted to the main looper into a percentage on a loading circle, and
 * hides the circle when it reaches 100. The activity is held weakly, and messages are dropped once
 * it has been collected.
 */
package com.mivaro.sports.comment.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.mivaro.sports.modulepublic.widget.LodingCircleView;

import java.lang.ref.WeakReference;

public class ProgressHandler extends Handler {
    private final LodingCircleView loadingView;
    private final WeakReference<Activity> activityRef;

    public ProgressHandler(Activity activity, LodingCircleView loadingView) {
        // Tied to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<Activity>(activity);
        this.loadingView = loadingView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity context = activityRef.get();
        if (context == null) {
            return;
        }
        switch (msg.what) {
            case 0x1:
                // arg1 is the amount done and arg2 the total, which must be nonzero. For example,
                // 30 of 120 gives 3000 / 120 = 25. Integer division truncates, so the circle hides
                // only when the result is exactly 100.
                int progress = msg.arg1 * 100 / msg.arg2;
                if (loadingView != null) {
                    loadingView.setProgress(progress, true);
                    if (100 == progress) {
                        loadingView.setVisibility(View.GONE);//圆圈进度满了，也隐藏
                    }
                }
                break;
        }
    }
}
