/*
 * Wraps a list of ads but judges only the first ad, and only by that ad's first material.
 * getPlayableAd and getDownloadedAd return that first ad or null. getTrackingUrls builds on the
 * downloaded check, and needsFallback builds on the playable check.
 */
package com.zalnera.android.ad.vast;

import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;

import java.util.ArrayList;
import java.util.List;

public class AdInfoList {
	
	private List<AdInfo> ads;

	public AdInfoList(List<AdInfo> ads) {
		this.ads = ads;
	}

	/**
	 * A material is playable when it is in native mode, or when it has a non-empty source and its
	 * mode is not the default mode. A null or empty material list, or a null first material, gives
	 * false.
	 */
	private static boolean hasPlayableMaterial(AdInfo ai) {
		boolean flag = false;
		
		if (ai.getMaterialList() == null || ai.getMaterialList().isEmpty()) {
			return flag;
		}
		
		AdMaterial mtr = ai.getMaterialList().get(0);
		
		if (mtr == null) {
			return flag;
		} else if (mtr.mtrMode == AdMaterial.MaterialMode.modeNative) {
			flag = true;
		} else {
			flag = !TextUtils.isEmpty(mtr.getSrc()) && mtr.mtrMode != AdMaterial.MaterialMode.modeDefault;
		}
		
		return flag;
	}
	
	/**
	 * Uses the same rule as hasPlayableMaterial, but a non-native material must also have finished
	 * downloading. Native materials pass whatever their download state.
	 */
	private static boolean hasDownloadedMaterial(AdInfo ai) {
		boolean flag = false;
		
		if (ai.getMaterialList() == null || ai.getMaterialList().isEmpty()) {
			return flag;
		}
		
		AdMaterial mtr = ai.getMaterialList().get(0);
		
		if (mtr != null && mtr.mtrMode == AdMaterial.MaterialMode.modeNative) {
			flag = true;
		} else {
			flag = mtr != null
				&& !TextUtils.isEmpty(mtr.getSrc()) 
				&& mtr.mtrMode != AdMaterial.MaterialMode.modeDefault
				&& mtr.isFileDownSuc;
		}
		
		return flag;
	}

	/**
	 * 取第一个可播广告素材：<br>
	 * <ul>
	 * <li>无论广告是否有效，只取第一个广告作比较</li>
	 * <li>对广告素材有协议要求</li>
	 * </ul>
	 */
	public AdInfo getPlayableAd() {
		return (ads != null && !ads.isEmpty() && hasPlayableMaterial(ads.get(0))) ? ads.get(0) : null;
	}
	
	/**
	 * 取第一个广告的trackings：<br>
	 * <ul>
	 * <li>只取素材已下载的广告</li>
	 * <li>否则返回空列表</li>
	 * </ul>
	 */
	public List<String> getTrackingUrls(String trackingType) {
		// When the first ad is not downloaded, this empty list is what gets returned.
		List<String> trackingUrls = new ArrayList<String>();
		AdInfo downloadedAd = getDownloadedAd();
		if (downloadedAd != null) {
			trackingUrls = downloadedAd.getCurrentAdTrackingList(trackingType);
		}
		
		return trackingUrls;
	}

	/**
	 * True when no playable first ad exists or its material is not native, so a downloadable,
	 * non-default material still needs fallback. The get(0) call cannot fail here, since
	 * getPlayableAd only returns an ad whose material list is non-empty.
	 */
	public boolean needsFallback() {
		AdInfo firstPlayableAd = getPlayableAd();
		return firstPlayableAd == null
			|| AdMaterial.MaterialMode.modeNative != firstPlayableAd.getMaterialList().get(0).mtrMode;
	}

	public AdInfo getDownloadedAd() {
		return (ads != null && !ads.isEmpty() && hasDownloadedMaterial(ads.get(0))) ? ads.get(0) : null;
	}

}
