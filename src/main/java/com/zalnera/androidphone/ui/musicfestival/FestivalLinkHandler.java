/*
 * Reads a jump link's "activity" query parameter; for the music festival value it logs the link
 * and shows a not-supported toast. Every path returns false, so callers never see the link as
 * handled.
 */
package com.zalnera.androidphone.ui.musicfestival;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.utils.UrlParamUtils;

public class FestivalLinkHandler {

	public static boolean handleJumpLink(Context context, String link, int type) {
		if (TextUtils.isEmpty(link)) {
			LogUtils.error("jump link is empty");
			return false;
		}

		String activityName = UrlParamUtils.getQueryParamValue(link, "activity");
		if ("musicfestival".equals(activityName)) {
			LogUtils.error("jump to festival link->" + link);
			ToastUtil.showShortMsg(context, "不支持此活动");
		}
		return false;
	}

}
