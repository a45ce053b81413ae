/*
 * Shows a VAST image ad as an overlay with a close button, on top of the VastAdView base. The
 * constructor inflates the layout and wires the clicks: a tap on the image posts message 11 with
 * requestCount to eventHandler, and the close button posts 9 to handler. showAd displays only
 * image-mode ads whose local bitmap loads, then starts the countdown; every other case sends
 * message 10. A click opens the click-through and pauses the ad when the first click-through URL
 * is not empty.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.videoplayer.Vast.VastAdInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

import java.util.List;

public class PauseVastAdView extends VastAdView {

    private ImageView adImage;
    private View closeButton;

    public PauseVastAdView(Context context) {
        super(context);
        // Inflation happens in the constructor, so the image and close views exist before any
        // showAd.
        requestPlayback();
    }

    private void requestPlayback() {
        LayoutInflater localLayoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        localLayoutInflater.inflate(R.layout.vastad_pause_layout, this);
        this.adImage = (ImageView) findViewById(R.id.image_ad);
        this.closeButton = findViewById(R.id.ad_close_btn);

        this.adImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // requestCount goes in arg1, the same way the other ad messages are tagged.
                PauseVastAdView.this.eventHandler.sendMessage(PauseVastAdView.this.eventHandler.obtainMessage(
                        11, PauseVastAdView.this.requestCount, 0, null));
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                PauseVastAdView.this.handler.sendEmptyMessage(9);
            }
        });
    }

    @Override
    public boolean showAd() {
        // Returns true only after the bitmap is on screen; every other path returns false,
        // including when the base refuses.
        if (super.showAd()) {
            VastAdInfo showAd = vastAds.getCurrentAd();
            if (showAd != null) {
                if (showAd.playMode == VastAdInfo.PlayMode.IMAGE) {
                    String localPath = showAd.localPath;
                    Bitmap adBmp = AdUtils.getBitmapByLocalPath(context, localPath);
                    if (adBmp != null) {
                        this.adImage.setVisibility(VISIBLE);
                        this.closeButton.setVisibility(VISIBLE);
                        this.adImage.setImageBitmap(adBmp);
                        setVisibility(VISIBLE);
                        setAndStartCountDown(showAd);
                        return true;
                    } else {
                        // A bitmap that fails to load is reported as message 10 with requestCount,
                        // the same as a non-image ad.
                        eventHandler.sendMessage(eventHandler.obtainMessage(10,
                                requestCount, 0, null));
                    }
                } else {
                    eventHandler.sendMessage(eventHandler.obtainMessage(10, requestCount, 0, null));
                }
            } else {
                LogUtils.error("adlog: never happen, show ad can not be null");
                // A null current ad sends a bare message 10, so arg1 is 0 rather than
                // requestCount.
                eventHandler.sendEmptyMessage(10);
            }
        }
        return false;
    }

    @Override
    protected int getAdTotalLoop() {
        // The pause ad allows 20 loops.
        return 20;
    }

    @Override
    protected void onAdStopped() {
    }

    @Override
    protected void onAdClicked() {
        openClickThrough();
        VastAdInfo clickAd = vastAds.getCurrentAd();
        if (clickAd != null) {
            List<VastAdInfo.InLine.Creative.Linear.ClickThrough> clickItems = clickAd.videoClicks;
            // Pauses only when the first click-through entry has a non-empty URL; an ad without
            // one keeps running after openClickThrough.
            if (clickItems != null && !clickItems.isEmpty() && !TextUtils.isEmpty(clickItems.get(0).getClickThroughUrl())) {
                pauseAd();
            }
        }
    }

    @Override
    protected void resetFinishCount() {
        super.resetFinishCount();
    }

    @Override
    protected void onAdEnded() {

    }

    @Override
    protected void onAdFailed() {
    }

    @Override
    protected void onErrorType(int arg2) {
    }
}
