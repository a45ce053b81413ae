/*
 * Shows a VAST image ad as a logo stretched over the whole view. showAd draws image-mode ads from
 * their local bitmap and starts the countdown. A missing bitmap sends message 10 with an
 * IMAGE_NOT_DOWNLOAD error log in obj, and other play modes send 10 with no log. It plays one
 * loop, and onAdEnded hides the view.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.videoplayer.Vast.VastAdInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;

public class PlayLogoVastAdView extends VastAdView {
	
	private ImageView logoImage = null;

	public PlayLogoVastAdView(Context context) {
		super(context);
		logoImage = new ImageView(this.context);
		// FIT_XY stretches the bitmap to fill the view without keeping its aspect ratio.
		logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(logoImage, rp);
	}

	@Override
	protected boolean showAd() {
		if (super.showAd()) {
			// A null ad list and a null current ad both send a bare message 10 and return false.
			if (vastAds == null) {
				LogUtils.error("adLogo , never happen, show ad can not be null");
				eventHandler.sendEmptyMessage(10);
				return false;
			} else {
				VastAdInfo showAd = vastAds.getCurrentAd();
				if (showAd != null) {
					if (showAd.playMode == VastAdInfo.PlayMode.IMAGE) {
						String localPath = showAd.localPath;
						Bitmap adBmp = AdUtils.getBitmapByLocalPath(context, localPath);
						if (adBmp != null) {
							logoImage.setImageBitmap(adBmp);
							setVisibility(VISIBLE);
							LogUtils.error(showAd.duration + "");
							setAndStartCountDown(showAd);
							return true;
						} else {
							// The error log travels in msg.obj, with requestCount in arg1.
							AdErrorLog log = (AdErrorLog) createBipLog(true);
							log.setErrorType(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
							log.setPlayErrorMsg("image ad not download");
							eventHandler.sendMessage(eventHandler.obtainMessage(10,
									requestCount, 0, log));
						}
					} else {
						// Non-image ads fail without a log and fall through to return false.
						eventHandler.sendMessage(eventHandler.obtainMessage(10, requestCount, 0, null));
					}
						
				} else {
					LogUtils.error("adLogo , never happen, show ad can not be null");
					eventHandler.sendEmptyMessage(10);
					return false;
				}
			}
		}
		return false;
	}
	
	@Override 
	public boolean stopAd(int errorType) {
		return super.stopAd(errorType);
	}
	
	@Override
	protected void onErrorType(int arg2) {
	}

	@Override
	protected void onAdEnded() {
		// GONE also frees the layout space once the ad has ended.
		setVisibility(GONE);
	}

	@Override
	protected void onAdFailed() {
	}

	@Override
	protected int getAdTotalLoop() { // 只循环1次
		// A single loop.
		return 1;
	}

	@Override
	protected void resetFinishCount() {
	}

	@Override
	protected void onAdStopped() {
	}

	@Override
	protected void onAdClicked() {
		
	}
}
