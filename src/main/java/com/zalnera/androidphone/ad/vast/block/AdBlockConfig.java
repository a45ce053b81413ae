/*
 * Holds the stuck-ad blocking settings read from ConfigUtil, with the second values converted to
 * milliseconds. The count limit of 3 is a fixed default that is not read from config.
 */
package com.zalnera.androidphone.ad.vast.block;

import android.content.Context;

import com.zalnera.android.util.ConfigUtil;

public class AdBlockConfig {


	/**
	 * 是否屏蔽卡顿广告
	 */
	public boolean enabled = false;

	/**
	 * 最大卡顿时间。单位(ms)
	 */
	public long maxBlockedTimeMs = 0;

	/**
	 * 卡顿时间。单位(ms)
	 */
	public long blockedTimeMs = 0;

	public int maxBlockCount = 3;

	public AdBlockConfig(Context context) {
		enabled = ConfigUtil.isADBlockEnabled(context);
		// The 1000L factor makes the product a long, so large second values do not overflow int.
		maxBlockedTimeMs = ConfigUtil.getADMaxBlockedTimeSec(context) * 1000L;
		blockedTimeMs = ConfigUtil.getADBlockedTimeSec(context) * 1000L;
	}
}
