/*
 * Shows an image VAST ad as an overlay strip near the bottom of the view, with a countdown and
 * close button, plus an optional companion image window. showAd accepts the ad only when it is an
 * image with a loadable local bitmap and one of two known media file ids, which picks one of two
 * strip sizes; otherwise it posts message 10 to eventHandler. A click handled by onAdClicked
 * either shows the companion window, with its own creativeView and click tracking, or opens the
 * click-through. Error codes from the base class are written into the visible countdown texts with
 * the code highlighted.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.ad.vast.AdMonitorSender;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.videoplayer.Vast.VastAdInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.androidphone.R;

import java.util.List;

/**
 * A separate vast ad playView
 *
 */
public class OverlayVastAdView extends VastAdView {
    /**
     * Countdown text of the main strip; onErrorType writes to it only while it is visible.
     */
    private TextView countDownText;
    /**
     * A single span, created once and reused for every error highlight.
     */
    private ForegroundColorSpan hintSpan;
    private View overlayView2;
    private ImageView overlayImage;

    /**
     * The companion window and its two views stay null until the first syncProgressInfo call
     * creates them.
     */
    private View smallOverlayView;
    private ImageView smallImage;
    private TextView smallCountDown;

    /**
     * Adds the main strip with a 0 x 0 size at the bottom, 60 dp up (120 px at density 2); showAd
     * later gives it a real size through requestPlayback or dispatchDownloadResult before making
     * it visible.
     */
    public OverlayVastAdView(Context context) {
        super(context);
        overlayView2 = inflate(context, R.layout.vastad_overlay_layout, null);
        overlayImage = (ImageView)overlayView2.findViewById(R.id.image);
        countDownText = (TextView)overlayView2.findViewById(R.id.count_down);

        View closeView = overlayView2.findViewById(R.id.close);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = (int)(60 * getResources().getDisplayMetrics()
            .density);
        addView(overlayView2, lp);

        overlayImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message 11 carries the current requestCount.
                eventHandler.sendMessage(eventHandler.obtainMessage(
                    11, requestCount, 0, null));
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through stopWithError with the user-close code.
                stopWithError(AdErrorEnum.OTHER_USER_CLOSE.val());
            }
        });

        hintSpan = new ForegroundColorSpan(getResources().getColor(
            R.color.default_orange_color));
    }

    /**
     * Creates the companion window once, then tries the companion image from its local path. When
     * the bitmap loads, the window is shown and a creativeView event is tracked; a click on it
     * with a non-empty first click-through URL hides the window, opens that URL and tracks the
     * click. When no bitmap loads, the window stays as it is and the first video click-through, if
     * any, opens directly.
     */
    private void syncProgressInfo(final VastAdInfo videoAd) {
        final VastAdInfo.InLine.Creative.Companion companion = videoAd.getCompanion();
        if (smallOverlayView == null) {
            smallOverlayView = inflate(context, R.layout.vastad_overlay_layout,
                null);
            smallImage = (ImageView)smallOverlayView
                .findViewById(R.id.image);
            smallCountDown = (TextView)smallOverlayView
                .findViewById(R.id.count_down);

            View close = smallOverlayView.findViewById(R.id.close);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopWithError(AdErrorEnum.OTHER_USER_CLOSE.val());
                }
            });

            // The window is 135 x 180 dp, 70 dp from the left and 98 dp above the bottom; at
            // density 2 that is 270 x 360 px with margins of 140 and 196.
            float density = getResources()
                .getDisplayMetrics().density;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int)(135 * density), (int)(180 * density));
            lp.leftMargin = (int)(70 * density);
            lp.bottomMargin = (int)(98 * density);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(smallOverlayView, lp);
            // It starts hidden, so only a loaded companion bitmap shows it.
            smallOverlayView.setVisibility(View.GONE);
        }

        String url = companion.mediaFile.getUrl();
        Bitmap b = AdUtils.getBitmapByLocalPath(context, url);
        if (b != null) {
            smallOverlayView.setVisibility(View.VISIBLE);
            smallImage.setImageBitmap(b);
            trackCreativeView(videoAd);
            smallImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(companion.clickThroughs != null && !companion.clickThroughs.isEmpty()) {
                        String url = companion.clickThroughs.get(0).getClickThroughUrl();
                        
                        if(!TextUtils.isEmpty(url)) {
                            smallOverlayView.setVisibility(View.GONE);
                            showOverlay(null, url);
                            trackClick(videoAd);
                        }
                    }
                }
            });
        } else {
            List<VastAdInfo.InLine.Creative.Linear.ClickThrough> videoClicks = videoAd.videoClicks;
            if(videoClicks != null && !videoClicks.isEmpty()) {
                url = videoClicks.get(0).getClickThroughUrl();
                if(!TextUtils.isEmpty(url)) {
                    showOverlay(null, url);
                }
            }
            
        }
    }

    /**
     * Left-aligned strip layout. Passing 0 clears the CENTER_HORIZONTAL rule that
     * dispatchDownloadResult sets, then a 20 dp margin and a 120 x 40 dp size apply. Both methods
     * edit the same params, so the last call wins.
     */
    private void requestPlayback() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)overlayView2
            .getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        float density = getResources().getDisplayMetrics().density;
        lp.leftMargin = (int)(20 * density);
        lp.width = (int)(120 * density);
        lp.height = (int)(40 * density);
        overlayView2.setLayoutParams(lp);
    }

    /**
     * Sends each tracking URL whose event is creativeView; a null event list sends nothing.
     */
    private void trackCreativeView(final VastAdInfo videoAd) {
        VastAdInfo.InLine.Creative.Companion companion = videoAd.getCompanion();
        if(companion.trackingEvents != null) {
            for(VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent : companion.trackingEvents) {
                if("creativeView".equals(trackingEvent.getEvent())) {
                    AdMonitorSender.sendMonitors(context, null, trackingEvent.getTracking(), videoAd.sdkMonitor, false);
                }
            }
        }
    }

    /**
     * Sends the companion's "click" tracking events and then every click-tracking URL, skipping
     * either list when it is null.
     */
    private void trackClick(final VastAdInfo videoAd) {
        VastAdInfo.InLine.Creative.Companion companion = videoAd.getCompanion();
        if(companion.trackingEvents != null) {
            for(VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent : companion.trackingEvents) {
                if("click".equals(trackingEvent.getEvent())) {
                    AdMonitorSender.sendMonitors(context, null, trackingEvent.getTracking(), videoAd.sdkMonitor, false);
                }
            }
        }
        if(companion.clickTrackings != null) {
            for(VastAdInfo.InLine.Creative.Linear.ClickTracking trackingEvent : companion.clickTrackings) {
                AdMonitorSender.sendMonitors(context, null, trackingEvent.getClickTrackingUrl(), videoAd.sdkMonitor, false);
            }
        }
    }

    /**
     * Centered strip layout: 204 x 34 dp with no left margin, for example 408 x 68 px at density
     * 2.
     */
    private void dispatchDownloadResult() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)overlayView2
            .getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL,
            RelativeLayout.TRUE);
        lp.leftMargin = 0;
        float density = getResources().getDisplayMetrics().density;
        lp.width = (int)(204 * density);
        lp.height = (int)(34 * density);
        overlayView2.setLayoutParams(lp);
    }

    /**
     * Acts only when the base class added the ad. The ad is shown only if it is in IMAGE play mode
     * with a media file, its local bitmap loads, and the media file id equals one of the two known
     * ids. Any other case sends message 10 with requestCount, carrying an error log only when the
     * bitmap failed to load. The base result is returned either way.
     */
    @Override
    protected boolean showAd() {
        boolean added = super.showAd();
        if (added) {
            final VastAdInfo videoAd = vastAds.getCurrentAd();
            boolean isCached = false;
            AdErrorLog adLog = null;
            if (videoAd != null && videoAd.currentMediaFile != null) {
                if(videoAd.playMode == VastAdInfo.PlayMode.IMAGE){
                    isCached = true;
                }
            }
            if (isCached) {
                final String link = videoAd.localPath;
                final Bitmap b = AdUtils.getBitmapByLocalPath(context, link);
                if(b != null) {
                    overlayImage.setImageBitmap(b);
                    String adId = videoAd.currentMediaFile.getId();
                    if ("APH-Y-DEFAULT-2344".equals(adId)) {
                        requestPlayback();
                    } else if ("APH-Y-DEFAULT-2345".equals(adId)) {
                        dispatchDownloadResult();
                    } else {
                        isCached = false;
                    }
                } else {
                    // The log records that the image was not downloaded and travels as the message
                    // object.
                    adLog = (AdErrorLog) createBipLog(true);
                    adLog.setErrorType(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
                    isCached = false;
                }
            }
            if (!isCached) {
                eventHandler.sendMessage(eventHandler.obtainMessage(
                    10,
                    requestCount, 0, adLog));
            } else {
                setVisibility(View.VISIBLE);
                overlayView2.setVisibility(View.VISIBLE);
                // The companion window, created by an earlier click, is hidden so only the main
                // strip shows during the countdown.
                if (smallOverlayView != null) {
                    smallOverlayView.setVisibility(View.GONE);
                }
                setAndStartCountDown(videoAd);
            }
        }
        return added;
    }

    /**
     * Posts to the view's UI thread, formats the hint with the code and colors the first
     * occurrence of its digits; for example, code 3 colors the first "3" in the message. Each text
     * is updated only while its window is visible, and the small one only once it exists.
     */
    @Override
    protected void onErrorType(final int errorType) {
        post(new Runnable() {
            @Override
            public void run() {
                String msg = context.getString(
                    R.string.overlay_ad_hint, errorType);
                SpannableString ss = new SpannableString(msg);
                int start = msg.indexOf(String.valueOf(errorType));
                int end = start + String.valueOf(errorType).length();
                ss.setSpan(hintSpan, start, end,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (countDownText.getVisibility() == View.VISIBLE) {
                    countDownText.setText(ss);
                }
                if (smallCountDown != null
                    && smallOverlayView.getVisibility() == View.VISIBLE) {
                    smallCountDown.setText(ss);
                }
            }
        });
    }

    @Override
    protected int getAdTotalLoop() {
        return 1;
    }

    @Override
    protected void onAdFailed() {
    }

    /**
     * Ending and stopping both hide the whole view.
     */
    @Override
    protected void onAdEnded() {
        setVisibility(View.GONE);
    }

    /**
     * With no current ad nothing happens; otherwise the companion window or the click-through
     * opens, and the main strip is hidden in both cases.
     */
    @Override
    protected void onAdClicked() {
        VastAdInfo videoAd = vastAds.getCurrentAd();
        if(videoAd != null) {
            if(videoAd.hasCompanion()) {
                syncProgressInfo(videoAd);
            } else {
                openClickThrough();
            }
            overlayView2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAdStopped() {
        setVisibility(View.GONE);
    }
}
