/*
 * Builds the smaller key playback report. It holds the same identity, source, playability,
 * live-flag, charge and status values as PlayInfo, under the same keys, without the timing and
 * buffering figures.
 */
package com.zalnera.statistics;

import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class PlayInfoKey {
	/*频道ID */
	public String channel_id;
	/*栏目ID */
	public String video_road_id;
	/*播放ID */
	public String play_video_id;
	/*播放来源 */
	public String source;
	/*播放请求是否可播*/
	public String is_can_play;
	/*点播，直播	1：直播2：点播*/
	public String is_live;
	/*是否收费*/
	public String whether_chanrges;
	public String play_status;

	public Map<String, String> fill(Statistics statistics) {
		channel_id = statistics.getPptvVideoViewManager().s_cid;
		play_video_id = statistics.getPptvVideoViewManager().s_vvid;
		source = statistics.getPptvVideoViewManager().s_source;
		is_can_play = statistics.getPptvVideoViewManager().s_play_success + "";
		// LIVE maps to 1 and every other play type to 2.
		is_live = statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE ? "1" : "2";
		whether_chanrges = statistics.getPptvVideoViewManager().s_need_pay;
		play_status = statistics.getPptvVideoViewManager().s_play_status + "";
		// HashMap order varies, so the logged pairs come out in no fixed order.
		Map<String, String> mp = new HashMap<String, String>();
		mp.put("vdid", channel_id);
		mp.put("plid", play_video_id);
		mp.put("psr", source);
		mp.put("isps", is_can_play);
		mp.put("ptp", is_live);
		mp.put("chge", whether_chanrges);
		mp.put("psts", play_status);
		String vlues = "";
		for (Map.Entry<String, String> entry : mp.entrySet()) {
			vlues += entry.getKey() + "=" + entry.getValue() + "&";
		}
		// Seven entries are always present, so the string is never empty when the final ampersand
		// is cut.
		LogUtils.error("PlayInfoKey: "+vlues.substring(0, vlues.length() - 1));

		return mp;
	}
}
