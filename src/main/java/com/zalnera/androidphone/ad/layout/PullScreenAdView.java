/*
 * Shows one downloaded image ad with a countdown text and a close button, sized from the screen
 * when the view is built. showAd loads the bitmap of the first material and posts message 10 if
 * the ad is missing, is not an image or cannot be decoded. Otherwise it posts message 5 and starts
 * a Timer that ticks once per second. CountdownTask runs on the timer thread, updates the text
 * through runOnUiThread and posts message 9 once its elapsed count reaches the total. pauseTimer
 * and resumeTimer flip the task's volatile flag, while stopTimer cancels both the task and the
 * timer.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

import java.util.Timer;
import java.util.TimerTask;

public class PullScreenAdView extends PageAdView {

    private ImageView materialImage;
    private TextView countDownText;
    private ImageView closeBtn;

    private Timer timer;
    private CountdownTask timerTask;

    private final int defaultLoop = 1;
    /**
     * Fallback show time in seconds, used when the ad's time string does not parse.
     */
    private final int defaultShowTime = 15;
    /**
     * Image height as a fraction of its width. For example, a width of 1080 px gives (int)(1080 *
     * 0.4667) = 504 px.
     */
    private final float heightRatio = 0.4667f;

    public PullScreenAdView(Context context) {
        super(context);
        startDownloadIfAvailable();
    }

    @Override
    protected int getAdTotalLoop() {
        return 0;
    }

    private class CountdownTask extends TimerTask {

        /**
         * Volatile because it is written from the UI thread and read on the timer thread.
         */
        private volatile boolean paused = false;
        int elapsedSeconds = 0;
        /**
         * Read when the task is created in startTimer, so adData must already hold a downloaded ad
         * at that point.
         */
        int totalSeconds = ParseUtil.parseInt(adData.getDownloadedAd().getTime(), defaultShowTime);

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        @Override
        public void run() {

            if (paused) {
                return;
            }
            // The task does not stop itself: message 9 is posted on this tick and on every later
            // one until stopTimer runs, and the shown count goes to 0 and then below 0.
            if (elapsedSeconds >= totalSeconds) {
                handler2.sendMessage(handler2.obtainMessage(9,
                        requestCount, 0, null));
            }

            // With a total of 15, the first tick shows 15, and the sixteenth tick has elapsed at
            // 15, so it shows 0 and posts message 9.
            final int remainingSeconds = totalSeconds - elapsedSeconds;
            updateCountText(remainingSeconds);
            elapsedSeconds++;
        }
    }

    private void updateCountText(final int s) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                countDownText.setText(Html.fromHtml(context.getResources().getString(
                        R.string.pull_ad_count_str, s)));
            }
        });
    }

    /**
     * Only inflates the layout and sizes the image; the constructor calls it before any ad data is
     * used.
     */
    private void startDownloadIfAvailable() {

        int screenWidth = DisplayUtil.screenHeightPx(context);

        LayoutInflater.from(context).inflate(R.layout.pull_screen_ad, this, true);
        materialImage = (ImageView) findViewById(R.id.material);
        materialImage.getLayoutParams().width = screenWidth;
        // Height follows from the width via heightRatio, keeping the image's shape fixed for any
        // screen size.
        materialImage.getLayoutParams().height = (int) (screenWidth * heightRatio);
        countDownText = (TextView) findViewById(R.id.count_down_txt);
        closeBtn = (ImageView) findViewById(R.id.ad_close);
    }

    private void startTimer() {

        timer = new Timer();
        timerTask = new CountdownTask();
        // The first run happens at once, because the delay is 0, and later runs follow every 1000
        // ms.
        timer.schedule(timerTask, 0, 1000);
    }

    private void pauseTimer() {
        if (timerTask != null) {
            timerTask.setPaused(true);
        }
    }

    private void resumeTimer() {
        if (timerTask != null) {
            timerTask.setPaused(false);
        }
    }

    private void stopTimer() {
        if (timerTask != null) {
            // Pausing before dropping the reference makes a run that is already queued return
            // early. Because both fields are nulled, a second call does nothing.
            timerTask.setPaused(true);
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    protected boolean showAd() {

        if (!super.showAd()) {
            return false;
        }
        if (adData == null) {
            return false;
        }

        AdInfo adInfo = adData.getDownloadedAd();
        if (adInfo == null) {
            handler2.sendMessage(handler2.obtainMessage(10,
                    requestCount, 0, null));
            return false;
        }
        // Assumes the material list holds at least one entry.
        AdMaterial adMaterial = adInfo.getMaterialList().get(0);
        String mtrSrc = adMaterial.localPath;
        int mtrTyp = adMaterial.mtrMode;
        if (mtrTyp != AdMaterial.MaterialMode.modeImage) {
            handler2.sendMessage(handler2.obtainMessage(10,
                    requestCount, 0, null));
            return false;
        }
        Bitmap bitmap = AdUtils.getBitmapByLocalPath(context, mtrSrc);
        if (bitmap == null) {
            handler2.sendMessage(handler2.obtainMessage(10,
                    requestCount, 0, null));
            return false;
        }
        materialImage.setImageBitmap(bitmap);
        materialImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handler2.sendMessage(handler2.obtainMessage(11,
                        requestCount, 0, null));
            }
        });

        // The first text uses the raw time string, whereas the timer task uses the parsed number
        // with a fallback of 15.
        countDownText.setText(Html.fromHtml(context.getResources().getString(
                R.string.pull_ad_count_str, adInfo.getTime())));
        handler2.sendMessage(handler2.obtainMessage(5, requestCount, 0,
                null));

        startTimer();

        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(9);
            }
        });
        // Returns false even after the ad is shown; success is signalled only by message 5.
        return false;
    }

    @Override
    protected void onAdClick() {

        openAdLink(true);
        AdInfo adInfo = adData.getDownloadedAd();
        AdMaterial adMaterial = adInfo.getMaterialList().get(0);
        // The link is opened on every click, but the countdown pauses only when the link is
        // non-empty and canSkip allows it. onAdShown resumes it.
        if (!TextUtils.isEmpty(adMaterial.getLink()) && canSkip()) {
            pauseTimer();
        }
    }

    @Override
    protected void onAdFinished() {

    }

    @Override
    protected void onAdShown() {

        resumeTimer();
    }

    @Override
    protected void onAdStopped() {

        stopTimer();
    }
}
