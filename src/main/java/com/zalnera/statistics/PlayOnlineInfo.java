/*
 * Builds the periodic online playback report. fill() sums paired QoS counters into buffering
 * figures and merges the two CDN addresses into one field. It copies the rest from the statistics
 * view manager and adds the maximum-buffer keys for live playback. It then logs the pairs and
 * returns the map; PlayOnlineTask makes a new instance for each report.
 */
package com.zalnera.statistics;

import android.text.TextUtils;

import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.HashMap;
import java.util.Map;

public class PlayOnlineInfo {
	/*频道ID */
	public String channel_id;
	/*栏目ID */
	public String video_road_id;
	/*播放ID */
	public String play_video_id;
	/*播放状态 */
	public String play_status;
	/*卡顿次数*/
	public String buffering_count;
	/*卡顿时间*/
	public String buffering_time;
	/*cdn ip */
	public String cdnip;
	/*播放码率*/
	public String bit_ratio;
	/*播放网络类型*/
	public String bwtype;
	/*收费*/
	public String chanrges;
	/*播放内容属性*/
	public String program_nature;
	/*用户流量计划*/
	public String carris_traffic_plan;
	/*快进快退次数*/
	public String dragging_count;
	/*快进快退缓冲时间*/
	public String dragging_time;
	/*直播 1 or 点播 2*/
	public String is_live;
	/*播放延迟*/
	public String playing_delay;

	public Map<String, String> fill(Statistics statistics) {
		// Buffering totals include the 11000 and 11001 counters, which are also sent alone as dgbc
		// and dgbt: 3 and 2 give a buffering count of 5.
		int bufferingCount = ParseUtil.parseInt(statistics.getQosManager().getCurrent(12000)) +  ParseUtil.parseInt(statistics.getQosManager().getCurrent(11000));
		int bufferingTime = ParseUtil.parseInt(statistics.getQosManager().getCurrent(12001)) + ParseUtil.parseInt(statistics.getQosManager().getCurrent(11001));
		int draggingCount = ParseUtil.parseInt(statistics.getQosManager().getCurrent(11000));
		int draggingTime = ParseUtil.parseInt(statistics.getQosManager().getCurrent(11001));
		channel_id = statistics.getPptvVideoViewManager().s_cid;
		video_road_id = statistics.getPptvVideoViewManager().s_cataId;
		play_video_id = statistics.getPptvVideoViewManager().s_vvid;
		play_status = statistics.getPptvVideoViewManager().s_play_status + "";
		buffering_count  = bufferingCount + "";
		buffering_time = bufferingTime + "";

		// cdnip stays null when both addresses are empty.
		if (!TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_cdnip) || !TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_realcdnip)) {
			// If only the real address is set, it is sent alone. If both are set and cdnip does
			// not contain the real one as a substring, both are joined by a bar, so a and b give
			// a|b. Otherwise cdnip alone is sent.
			if (TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_cdnip)) {
				cdnip = statistics.getPptvVideoViewManager().s_realcdnip;
			} else if (!TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_realcdnip) && !statistics.getPptvVideoViewManager().s_cdnip.contains(statistics.getPptvVideoViewManager().s_realcdnip)) {
				cdnip = statistics.getPptvVideoViewManager().s_cdnip + "|" + statistics.getPptvVideoViewManager().s_realcdnip;
			} else {
				cdnip = statistics.getPptvVideoViewManager().s_cdnip;
			}
		}
		bit_ratio = statistics.getPptvVideoViewManager().s_bitrate;
		bwtype = statistics.getPptvVideoViewManager().s_bwtype;
		chanrges = statistics.getPptvVideoViewManager().s_need_pay;
		program_nature = statistics.getPptvVideoViewManager().s_program_nature;
		carris_traffic_plan = statistics.getPptvVideoViewManager().s_carris_traffic_plan;
		dragging_count = draggingCount + "";
		dragging_time = draggingTime + "";
		// LIVE maps to 1 and other types to 2.
		is_live = statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE ? "1" : "2";
		playing_delay = statistics.getPptvVideoViewManager().s_play_delay + "";

		Map<String, String> mp = new HashMap<String, String>();
		mp.put("vdid", channel_id);
		mp.put("cate", video_road_id);
		mp.put("plid", play_video_id);
		mp.put("psts", play_status);
		mp.put("pbc", buffering_count);
		mp.put("pbt", buffering_time);
		mp.put("cdnip", cdnip);
		mp.put("br", bit_ratio);
		mp.put("bwtp", bwtype);
		mp.put("chge", chanrges);
		mp.put("pgnt", program_nature);
		mp.put("ctp", carris_traffic_plan);
		mp.put("dgbc", dragging_count);
		mp.put("dgbt", dragging_time);
		mp.put("ptp", is_live);
		mp.put("pdl", playing_delay);
        // Only live playback sends the maximum-buffer values, which
        // BufferTimeHelper.resetMaxDuration zeroes.
        if(statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE) {
            mp.put("maxbuftm", statistics.getPptvVideoViewManager().s_max_buffer_time + "");
            mp.put("ctnbufcnt", statistics.getPptvVideoViewManager().s_max_buffer_count + "");

        }

		// At least 16 entries are always present, so cutting the final ampersand never meets an
		// empty string.
		String vlues = "";
		for (Map.Entry<String, String> entry : mp.entrySet()) {
			vlues += entry.getKey() + "=" + entry.getValue() + "&";
		}
		LogUtils.error("PlayOnlineInfo: "+vlues.substring(0, vlues.length() - 1));
		// Also logs the two raw QoS values behind the non-dragging part of the buffering totals.
		LogUtils.error("埋点在线日志        卡顿次数:" + statistics.getQosManager().getCurrent(12000) +",卡顿时间:" + statistics.getQosManager().getCurrent(12001));
		return mp;
	}
}
