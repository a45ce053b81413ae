/*
 * Shows the first material of a downloaded image ad stretched over a full-size image view, decoded
 * at a 300:20 dp shape. showAd posts message 10 when the ad is missing, is not an image or has no
 * path, and posts message 5 once the bitmap is shown. Clicks open the ad link, and stopping the ad
 * records an "end" tracking event.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;

public class QualitySelectAdView extends PageAdView {

    ImageView adImage;

    public QualitySelectAdView(Context context) {
        super(context);
        adImage = new ImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(adImage, lp);
    }

    @Override
    protected int getAdTotalLoop() {
        // Zero loops, the same as the other page ad views.
        return 0;
    }

    @Override
    protected boolean showAd() {

        boolean result = super.showAd();
        if (!result) {
            return false;
        }

        adImage.setVisibility(View.GONE);

        AdInfo adInfo = adData.getDownloadedAd();
        if (adInfo == null) {
            handler2.sendMessage(handler2.obtainMessage(10, requestCount, 0, null));
            // The base result, which is true here, is returned on failure; message 10 alone
            // reports it.
            return result;
        }

        AdMaterial adMaterial = adInfo.getMaterialList().get(0);
        String mtrSrc = adMaterial.localPath;
        int mtrTyp = adMaterial.mtrMode;

        LogUtils.info("adlog mtrSrc: " + mtrSrc + " mtrType: " + mtrTyp);

        if (mtrTyp != AdMaterial.MaterialMode.modeImage || TextUtils.isEmpty(mtrSrc)) {
            handler2.sendMessage(handler2.obtainMessage(10, requestCount, 0, null));
            return result;
        }

        int height = DisplayUtil.dip2px(context, 20.0);
        int width = DisplayUtil.dip2px(context, 300.0);

        // The decode shape is 300 dp / 20 dp = 15, whatever the density.
        float wr = (1.0f) * width / height;

        Bitmap bitmap = AdUtils.getBitmapByLocalPath(context, mtrSrc, wr);
        LogUtils.info("adlog mtrSrc: " + mtrSrc + " bitmap: " + bitmap);
        if (bitmap == null) {
            // A bitmap that fails to decode posts no message and leaves the image hidden.
            return result;
        }

        adImage.setImageBitmap(bitmap);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage.setVisibility(View.VISIBLE);
        handler2.sendMessage(handler2.obtainMessage(5, requestCount, 0, null));
        return result;
    }

    @Override
    protected void onAdClick() {
        openAdLink(true);
    }

    @Override
    protected void onAdFinished() {

    }

    @Override
    protected void onAdShown() {

    }

    @Override
    protected void onAdStopped() {
        // Stopping the ad records the "end" tracking event.
        trackEvent("end");
    }
}
