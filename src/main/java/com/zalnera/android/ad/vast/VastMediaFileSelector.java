/*
 * Picks the media file to play for a VAST ad: the video-typed entry whose bitrate is closest to a
 * target bitrate, which is derived from the player quality saved in shared preferences.
 */
package com.zalnera.android.ad.vast;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.videoplayer.Vast.VastAdInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;

import java.util.List;

public class VastMediaFileSelector {

	/**
	 * 获取本地保存的播放清晰度
	 *
	 * @param context
	 * @return
	 */
	private static int getPlayerQuality(Context context) {
		// When the key is absent, the quality defaults to 1.
		SharedPreferences systemPrefs = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		return systemPrefs.getInt("player_quality", 1);
	}

	/**
	 * 获取VAST广告播放片源
	 *
	 * @param mediaFiles
	 * @param context
	 * @return
	 */

	public static VastAdInfo.InLine.Creative.Linear.MediaFile chooseMediaFile(List<VastAdInfo.InLine.Creative.Linear.MediaFile> mediaFiles, Context context) {

		if (null == mediaFiles || mediaFiles.isEmpty()) {
			return null;
		}

		int requireBitRate = ConfigUtil.getADBitrateByFt(context, getPlayerQuality(context));
		VastAdInfo.InLine.Creative.Linear.MediaFile selectedMediaFile = null;
		// Starting at Integer.MAX_VALUE guarantees that the first video entry is taken.
		int minDif = Integer.MAX_VALUE;
		for (final VastAdInfo.InLine.Creative.Linear.MediaFile inmf : mediaFiles) {
			if (null != inmf && AdUtils.isVideoAd(inmf.getType())) {
				final int diff = Math.abs(inmf.getBitrate() - requireBitRate);
				if (diff < minDif) {
					minDif = diff;
					selectedMediaFile = inmf;
				} else if (diff == minDif && (null == selectedMediaFile || selectedMediaFile.getBitrate() >= inmf.getBitrate())) {
					selectedMediaFile = inmf;
				}
			}
		}

		if (null == selectedMediaFile) {
			// When no entry is a usable video, the first list element is returned as is, whatever
			// its type, even if it is null.
			selectedMediaFile = mediaFiles.get(0);
		}
		if (null != selectedMediaFile) {
			if (AdUtils.isVideoAd(selectedMediaFile.getType())) {
				LogUtils.info(String.format("adlog: choosing media file with %d bitrate.", selectedMediaFile.getBitrate()));
			}
		}
		return selectedMediaFile;

	}
}
