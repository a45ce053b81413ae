/*
 * Holds string fields keyed by position, with named setters for positions 1, 3 and 4, and
 * toLogString renders them as one hyphen-joined line.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;
import android.util.SparseArray;

public class TrackingFields extends SparseArray<String> {
	private String source;
	private String cachedLine;

	public String getSource() {
		// A null or empty source reads as an empty string.
		return TextUtils.isEmpty(source) ? "" : source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getField(int position) {
		return get(position);
	}

	public void putField(int position, String content) {
		put(position, content);
	}

	public void setFirstField(String flag) {
		putField(1, flag);
	}

	public void setNetworkInfo(String networkInfo) {
		putField(4, networkInfo);
	}

	public void setDeviceInfo(String deviceInfo) {
		putField(3, deviceInfo);
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * 将字段1到7以"-"连接，字段中的制表符和"|"替换为"/"
	 */
	public String toLogString() {
		if (!TextUtils.isEmpty(cachedLine)) {
			cachedLine = cachedLine.replaceAll("\t", "/");
			cachedLine = cachedLine.replaceAll("\\|", "/");
			return cachedLine;
		}

		StringBuffer sb = new StringBuffer(32);
		// Missing fields print "null", or "null/null" at position 3, and only positions 3 and 4
		// are cleaned; position 4 also turns hyphens into "/" so they cannot pass for separators,
		// as in "A-null-null/null-wifi/x-null-null-null".
		for (int i = 1; i < 8; i++) {
			String tmp = getField(i);
			if (TextUtils.isEmpty(tmp)) {
				tmp = "null";
				if (i == 3) {
					tmp = "null/null";
				}
			}
			if (i == 4) {
				tmp = tmp.replaceAll("-", "/");
			}
			if (i == 3 || i == 4) {
				tmp = tmp.replaceAll("\t", "/").replaceAll("\\|", "/");
			}
			sb.append(tmp);
			if (i < 7) {
				sb.append("-");
			}
		}
		return sb.toString();
	}
}
