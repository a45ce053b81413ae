/*
 * Shows a floating image ad. The constructor inflates the layout and wires the image so a tap
 * posts message 11 to handler2. Once the base class agrees, showAd displays the first material of
 * the downloaded ad when it is an image whose bitmap decodes. It posts 5 on success and 10
 * otherwise. onAdClick passes false to openAdLink, unlike the exit and detail views, which pass
 * true.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.util.AdUtils;
import com.zalnera.androidphone.R;

/**
 * 漂浮广告
 */
public class FloatPageAdView extends PageAdView {
	
	private ImageView adImage;
	
	public FloatPageAdView(Context context) {
		super(context);
		startDownloadIfAvailable();
	}

	private void startDownloadIfAvailable() {
		LayoutInflater.from(context).inflate(R.layout.float_ad_view, this, true);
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
				// Only the first material is considered; any mode other than image fails straight
				// away with 10.
				AdMaterial ad = info.getMaterialList().get(0);
				String imageFile = ad.localPath;
				if(ad.mtrMode == AdMaterial.MaterialMode.modeImage){
					Bitmap bm = AdUtils.getBitmapByLocalPath(context, imageFile);
					if (bm != null) {
						adImage.setVisibility(View.VISIBLE);
						adImage.setImageBitmap(bm);
						handler2.sendMessage(
								handler2.obtainMessage(5, requestCount, 0, null));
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
		// The base result is returned even when display failed, so the outcome is known only from
		// the 5 or 10 message.
		return result;
	}
	
	@Override
	protected void onAdClick() {
		openAdLink(false);
	}

	@Override
	protected void onAdShown() {
	}

	@Override
	protected void onAdFinished() {
	}

	@Override
	protected void onAdStopped() {
	}

}
