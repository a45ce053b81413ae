/*
 * Shows a small image ad centred vertically and hides it automatically after its configured time
 * when that time is 5 seconds or less. showAd hides the image, checks the downloaded ad and its
 * first material, and decodes the bitmap at a 100:14 dp shape. It then shows the image, posts
 * message 5 and schedules the hide. onAdStopped removes the pending hide.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;

public class QualityLoadingAdView extends PageAdView {

    private ImageView adImage;
    /**
     * Created with no arguments, so it posts to the looper of the thread that built the view.
     */
    private Handler delayHandler;

    private Runnable hideRunnable;

    public QualityLoadingAdView(Context context) {
        super(context);
        adImage = new ImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(adImage, lp);
        delayHandler = new Handler();
    }

    @Override
    protected int getAdTotalLoop() {
        return 0;
    }

    private void startDownloadIfAvailable() {
        if (adData.getDownloadedAd() != null) {
            int seconds = ParseUtil.parseInt(adData.getDownloadedAd().getTime(), 5);
            // For example, "3" hides after 3000 ms, "0" hides at once and an unparseable value
            // falls back to 5 and hides after 5000 ms. A value such as "8" schedules nothing, and
            // the ad stays until it is stopped from outside.
            if (seconds <= 5) {
                hideRunnable = new Runnable() {

                    @Override
                    public void run() {

                        handler2.sendMessage(handler2.obtainMessage(9,
                                requestCount, 0, null));
                    }
                };
                delayHandler.postDelayed(hideRunnable, (seconds) * 1000);
            }
        }
    }

    @Override
    public int getAdShowTime() {
        AdInfo adInfo = adData.getDownloadedAd();
        if (adInfo != null) {
            // Returns -1 when a time is present but not a number; the base value is used only when
            // there is no downloaded ad.
            return ParseUtil.parseInt(adInfo.getTime(), -1);
        }
        return super.getAdShowTime();
    }

    @Override
    protected boolean showAd() {

        boolean result = super.showAd();
        if (!result) {
            return false;
        }

        // Hidden first, so every early return leaves no image showing.
        adImage.setVisibility(View.GONE);

        AdInfo adInfo = adData.getDownloadedAd();
        if (adInfo == null) {
            handler2.sendMessage(handler2.obtainMessage(10,
                    requestCount, 0, null));
            // Returns the base result, which is true here, so a failure is reported only through
            // message 10.
            return result;
        }

        AdMaterial adMaterial = adInfo.getMaterialList().get(0);
        String mtrSrc = adMaterial.localPath;
        int mtrTyp = adMaterial.mtrMode;

        LogUtils.error("adlog mtrSrc: " + mtrSrc + " mtrType: " + mtrTyp);

        if (mtrTyp != AdMaterial.MaterialMode.modeImage || TextUtils.isEmpty(mtrSrc)) {
            handler2.sendMessage(handler2.obtainMessage(10,
                    requestCount, 0, null));
            return result;
        }

        int height = DisplayUtil.dip2px(context, 14.0);
        int width = DisplayUtil.dip2px(context, 100.0);

        // The decode shape is 100 dp / 14 dp, about 7.14, and it stays close to that on any
        // density because both sides scale by the same factor.
        float wr = (1.0f) * width / height;

        Bitmap bitmap = AdUtils.getBitmapByLocalPath(context, mtrSrc, wr);
        LogUtils.error("adlog mtrSrc: " + mtrSrc + " bitmap: " + bitmap);
        if (bitmap == null) {
            // A bitmap that fails to decode posts no message; the image stays hidden and true is
            // returned.
            return result;
        }

        adImage.setImageBitmap(bitmap);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage.setVisibility(View.VISIBLE);
        handler2.sendMessage(handler2.obtainMessage(5, requestCount, 0,
                null));

        // The hide is scheduled only after the image is visible and message 5 has been posted.
        startDownloadIfAvailable();

        return result;
    }

    @Override
    protected void onAdClick() {

    }

    @Override
    protected void onAdFinished() {

    }

    @Override
    protected void onAdShown() {

    }

    @Override
    protected void onAdStopped() {
        // hideRunnable holds the runnable from the most recent schedule, and only that one is
        // removed here.
        if (hideRunnable != null) {
            delayHandler.removeCallbacks(hideRunnable);
        }
    }
}
