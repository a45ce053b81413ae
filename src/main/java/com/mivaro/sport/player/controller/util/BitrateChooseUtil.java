/*
 * Picks a default bitrate code for playback and remembers the user's own choice for each network.
 * Both chooseBitrate and saveUserBitrate build the same storage key by joining the two strings
 * from NetworkTypeUtil.getNetworkState, so a choice saved on one network type and subtype is found
 * again only on that same pair. BitrateStore reads and writes that key in shared preferences, and
 * -1 means nothing was saved. When nothing is saved, the result falls back to a default chosen by
 * network type.
 */
package com.mivaro.sport.player.controller.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.videoplayer.utils.PreferencesUtils;
import com.mivaro.baseui.log.LogUtils2;
import com.zalnera.androidphone.sport.utils.Logs;

import java.util.Collections;
import java.util.List;

/**
 * 清晰度选择工具类
 * 1.选择优先级：历史记录 > 按网络类型（Wifi 为 1，移动网络为 0，其他网络为 -1）
 */
public class BitrateChooseUtil {

	/**
	 * 选择默认清晰度
	 */
	public static int chooseBitrate(Context context, List<Integer> bitrates) {

		int currentBitrate;
		String[] currentState = NetworkTypeUtil.getNetworkState(context);
		// Key example: on mobile with subtype "LTE" the key is "1LTE"; with no permission or no
		// connection it is "UnknownUnknown", so all such states share one saved value.
		String key = currentState[0] + currentState[1];
		currentBitrate = BitrateStore.getSavedBitrate(context, key);

		// -1 is the store's "not saved" value, so a saved code is returned as it is, without
		// checking it against bitrates.
		if (currentBitrate != -1) {
			return currentBitrate;
		} else {
			currentBitrate = 0;
			LogUtils2.info("BitrateChooseUtil", "getFtList() return List<Integer>");
			for (int i = 0; i < bitrates.size(); i++) {
				LogUtils2.info("BitrateChooseUtil", "getFtList() each value -------->" + bitrates.get(i));
			}
			//排序
			Collections.sort(bitrates);
			//按网络类型选择不同的默认清晰度
			if (NetworkTypeUtil.isWifi(context)) {
				// Wifi 下无论列表是否包含都取 1
				if (bitrates.contains(1)) {
					currentBitrate = 1;
				} else {
					currentBitrate = 1;
				}
			} else if (NetworkTypeUtil.isMobile(context)) {
				// On mobile the result is 0 whether or not the list contains 0, because 0 was
				// already set above; the check only decides whether the assignment runs again.
				if (bitrates.contains(0)) {
					currentBitrate = 0;
				}
			} else {
				// A network that is neither Wifi nor mobile gives -1, the same value the store
				// uses for "nothing saved".
				currentBitrate = -1;
			}
		}

		return currentBitrate;
	}

	/**
	 * Saves under the key of the network in use at call time, so a network change just before this
	 * call files the choice under the new network.
	 */
	public static void saveUserBitrate(Context context, int bitrate) {
		String[] currentState = NetworkTypeUtil.getNetworkState(context);

		String key = currentState[0] + currentState[1];
		LogUtils2.info("VideoPlayerView", "用户选择ft:" + bitrate);
		BitrateStore.saveBitrate(context, key, bitrate);
	}

	/**
	 * 本地存储默认清晰度，按网络类型区分
	 */
	public static class BitrateStore {
		private static final String NETWORK_BITRATE = "NETWORK_BITRATE";
		public static long timestamp = 0;

		public static int getSavedBitrate(Context context, String key) {

			try {
				SharedPreferences preferences = PreferencesUtils.getPreferences(context);
				// The NETWORK_BITRATE prefix keeps these keys apart from other entries in the same
				// preferences; a missing key or any exception gives -1.
				return preferences.getInt(NETWORK_BITRATE + key, -1);
			} catch (Exception e) {
				Logs.log(e);
			}
			return -1;
		}

		public static void saveBitrate(Context context, String key, int bitrate) {
			try {
				SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
				editor.putInt(NETWORK_BITRATE + key, bitrate);
				// commit writes synchronously; exceptions are logged and swallowed, so a failed
				// save leaves the earlier value in place.
				editor.commit();
			} catch (Exception e) {
				Logs.log(e);
			}
		}
		
	}
}
