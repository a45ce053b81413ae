/*
 * Turns a bitrate code from 0 to 3 into its display name from string resources; any other code
 * gives an empty string.
 */
package com.mivaro.sport.player.controller.util;

import android.content.Context;

import com.mivaro.sports.hw.player.R;

/**
 * 清晰度转换工具类
 */
public class BitrateNameProvider {

	/**
	 * 根据数字码流值 和 context 从string.xml里面获取清晰度汉字
	 */
	public static String getBitrateName(Context context, Integer bitrate) {

		String name = "";

		// Switching on the Integer unboxes it, so a null bitrate throws NullPointerException here.
		switch (bitrate) {
		    case 0:
				name = context.getString(R.string.ft_low);
				break;
		    case 1:
				name = context.getString(R.string.ft_dvd);
				break;
		    case 2:
				name = context.getString(R.string.ft_hd);
				break;
		    case 3:
				name = context.getString(R.string.ft_bd);
				break;
		}
		return name;
	}
}
