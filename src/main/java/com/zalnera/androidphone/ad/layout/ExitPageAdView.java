/*
 * Shows a single image ad on the exit page and tells an optional listener about it. showAd loads
 * the first material of the downloaded ad and displays it only when it is an image whose bitmap
 * decodes. It posts message 5 on success or 10 otherwise. On success it also tells the listener
 * the ad is shown, along with a type derived from the link. Tapping the image posts message 11.
 * onAdClick opens the link and reports the ad as hidden, and onAdShown forwards to the listener's
 * onClosed.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.util.AdUtils;
import com.zalnera.androidphone.R;

/**
 * 
 * 退出页面广告
 * 
 */
public class ExitPageAdView extends PageAdView {

	private ImageView adImage;
	
	public ExitPageAdView(Context context) {
		super(context);
		startDownloadIfAvailable();
	}
	
	/**
	 * Null until setOnAdStatusListener is called; every notification is skipped while it is null.
	 */
	private IOnExitAdStatusListener statusListener = null;
	//回调方法
	public void setOnAdStatusListener(IOnExitAdStatusListener listener){
		this.statusListener = listener;
	}
	private void notifyListener(boolean isShown,String link){
		if(statusListener != null){
			IOnExitAdStatusListener.TYPE type = IOnExitAdStatusListener.TYPE.NONE;
			if(!TextUtils.isEmpty(link)){
				if(link.startsWith("http://") || link.startsWith("https://") || link.startsWith("aphone://openweb/")){
					type = IOnExitAdStatusListener.TYPE.HTML5;
				}else if(link.startsWith("aphone://game/")){
					type = IOnExitAdStatusListener.TYPE.GAME;
				}else if(link.startsWith("aphone://download/")){
					type = IOnExitAdStatusListener.TYPE.DOWNLOAD;
				}else{
					type = IOnExitAdStatusListener.TYPE.OTHER;
				}
			}
			if(isShown){
				statusListener.onAdShown(adImage, type);
			}else{
				statusListener.onAdHidden(adImage, type);
			}
		}
	}

	/**
	 * Shown and hidden callbacks receive the ad image view and the link type computed by
	 * notifyListener.
	 */
	public interface IOnExitAdStatusListener{
		public enum TYPE{
			GAME,HTML5,DOWNLOAD,OTHER,NONE
		}
		public void onAdShown(View ad,TYPE type);
		public void onAdHidden(View ad,TYPE type);
		public void onClosed();
	}
	
	private void startDownloadIfAvailable() {
		// Attaches the inflated layout to this view, so findViewById can find the image on the
		// next line.
		LayoutInflater.from(context).inflate(R.layout.exit_ad_view, this, true);
		adImage = (ImageView) findViewById(R.id.ad_image);
		
		adImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handler2.sendMessage(
						handler2.obtainMessage(11, requestCount, 0, null));
			}
		});
	}

	@Override
	protected int getAdTotalLoop() {
		return 1;
	}

	@Override
	protected boolean showAd() {
		boolean result = super.showAd();
		if(result) {
			AdInfo info = this.adData.getDownloadedAd();
			if(info == null) {
				handler2.sendMessage(
						handler2.obtainMessage(10, requestCount, 0, null));
			} else {
				// Only the first material is used, and any mode other than image is reported as
				// failure (10).
				AdMaterial ad = info.getMaterialList().get(0);
				String imageFile = ad.localPath;
				if(ad.mtrMode == AdMaterial.MaterialMode.modeImage){
					Bitmap bm = AdUtils.getBitmapByLocalPath(context, imageFile);
					if (bm != null) {
						adImage.setVisibility(View.VISIBLE);
						adImage.setImageBitmap(bm);
						handler2.sendMessage(
								handler2.obtainMessage(5, requestCount, 0, null));
						//通知上层广告已展示
						String link = ad.getLink();
						// The listener hears about the shown ad only after message 5 has been
						// posted.
						notifyListener(true,link);
					} else {
						handler2.sendMessage(
								handler2.obtainMessage(10, requestCount, 0, null));
					}
				}else{
					handler2.sendMessage(
							handler2.obtainMessage(10, requestCount, 0, null));
				}
				
			}
		}
		return result;
	}
	
	@Override
	protected void onAdClick() {
		openAdLink(true);
		// Re-reads the downloaded ad. The hidden notification is sent only when the first material
		// has a non-empty link, so the type is never NONE here.
		AdInfo info = this.adData.getDownloadedAd();
		AdMaterial ad = info.getMaterialList().get(0);
		String link = ad.getLink();
		if(!TextUtils.isEmpty(link)){
			notifyListener(false,link);
		}
	}

	@Override
	protected void onAdShown() {
		if(statusListener != null){
			statusListener.onClosed();
		}
	}

	@Override
	protected void onAdFinished() {
	}

	@Override
	protected void onAdStopped() {
		// Stopping records an "end" tracking event.
		trackEvent("end");
	}
	
}
