/*
 * Process-wide cache of on/off flags and last-request times, kept in static concurrent maps keyed
 * by a string so any thread can read and write them. Of these maps, this class reads only flags
 * and writes only times.
 */
package com.zalnera.android.data.model.cloudplay.cache;

import com.zalnera.android.util.Maps;

import java.util.Map;

public class CloudPlayCache {

	/** 电视云开关 */
	private static final Map<String, Boolean> flags = Maps.newConcurrentHashMap();
	/** 上一次请求时间——电视云开关 */
	private static final Map<String, Long> times = Maps.newConcurrentHashMap();

	/** 个人电视云开关 */
	private static final Map<String, Boolean> pendingFlags = Maps.newConcurrentHashMap();
	/** 上一次请求时间——个人电视云开关 */
	private static final Map<String, Long> pendingTimes = Maps.newConcurrentHashMap();

	/**
	 * Returns null, not false, when no flag was stored for the key.
	 */
	public static Boolean getFlag(String pptvNum) {
		return flags.get(pptvNum);
	}

	public static void putTime(String pptvNum, long time) {
		times.put(pptvNum, time);
	}
}
