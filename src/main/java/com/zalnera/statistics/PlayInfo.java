/*
 * Builds the offline playback report. fill() copies current values from the statistics view
 * manager and the QoS manager into the public fields as strings. It maps them to short report keys
 * and adds the two maximum-buffer keys for live playback only. It then logs the pairs as a query
 * string and returns the map.
 */
package com.zalnera.statistics;

import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.HashMap;
import java.util.Map;

public class PlayInfo {
	/* 频道ID */
	public String channel_id;
	/* 栏目ID */
	public String video_road_id;
	/* 播放ID */
	public String play_video_id;
	/* 播放总时长	单位：毫秒 */
	public String watch_time;
	/*播放有效时长	单位：毫秒	*/
	public String effective_watch_time;
	/* 播放来源 */
	public String source;
	/* 缓冲时间总时长	含拖动和播放中的缓冲*/
	public String playing_buffer_time;
	/* 缓冲次数	含拖动和播放中的缓冲	*/
	public String playing_buffer_count;
	/* 播放延迟 */
	public String playing_delay;
	/* 拖动次数 */
	public String dragging_count;
	/* 拖动缓冲时间 */
	public String dragging_buffer_time;
	/* 播放过程中下载平均速度 */
	public String avg_download_speed;
	/* 播放请求是否可播 */
	public String is_can_play;
	/* 推送id */
	public String push_id;
	/* 播放令牌 */
	public String token_id;
	/* 点播，直播	1：直播2：点播	*/
	public String is_live;
	/* 码率 */
	public String bit_ratio;
	/* 是否收费 */
	public String whether_chanrges;
	/* 播放内容属性*/
	public String program_nature;
	/*用户流量计划*/
	public String carris_traffic_plan;
	/*用户计费模式*/
	public String user_mode;
	
	/**
	 * Copied from s_play_status; PlayOnlineTask switches status 1 to 4 after its first online
	 * report.
	 */
	public String play_status;

	public Map<String, String> fill(Statistics statistics) {
		channel_id = statistics.getPptvVideoViewManager().s_cid;
		video_road_id = statistics.getPptvVideoViewManager().s_cataId;
		play_video_id = statistics.getPptvVideoViewManager().s_vvid;
		// Ad play time is scaled by 1000 before the watch time is added: 15 and 60000 give 75000.
		watch_time = (statistics.getPptvVideoViewManager().s_ad_playtime * 1000 + statistics.getPptvVideoViewManager().s_watch_time) + "";
		effective_watch_time = statistics.getPptvVideoViewManager().s_watch_time + "";
		source = statistics.getPptvVideoViewManager().s_source;
		// These totals each combine two QoS counters, while the dragging fields below report only
		// the 11003 and 11002 values on their own.
		playing_buffer_time = (ParseUtil.parseInt(statistics.getQosManager().getCurrent(11003)) + ParseUtil.parseInt(statistics.getQosManager().getCurrent(12005))) + "";
		playing_buffer_count = (ParseUtil.parseInt(statistics.getQosManager().getCurrent(11002)) + ParseUtil.parseInt(statistics.getQosManager().getCurrent(12004))) + "";
		playing_delay = statistics.getPptvVideoViewManager().s_play_delay + "";
		dragging_count = statistics.getQosManager().getCurrent(11002);
		dragging_buffer_time  = statistics.getQosManager().getCurrent(11003);
		// Always reported as 0.
		avg_download_speed = 0 + "";
		is_can_play = statistics.getPptvVideoViewManager().s_play_success + "";
		push_id = statistics.getPptvVideoViewManager().s_pushid;
		token_id = statistics.getPptvVideoViewManager().s_tokenid;
		// Any play type other than LIVE is reported as 2.
		is_live = statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE ? "1" : "2";
		bit_ratio = statistics.getPptvVideoViewManager().s_bitrate;
		whether_chanrges = statistics.getPptvVideoViewManager().s_need_pay;
		program_nature = statistics.getPptvVideoViewManager().s_program_nature;
		carris_traffic_plan = statistics.getPptvVideoViewManager().s_carris_traffic_plan;
		user_mode = statistics.getPptvVideoViewManager().s_userMode;
		play_status = statistics.getPptvVideoViewManager().s_play_status + "";
		// HashMap keeps null values and gives no fixed key order, so the order of the logged
		// string varies.
		Map<String, String> mp = new HashMap<String, String>();
		mp.put("vdid", channel_id);
		mp.put("cate", video_road_id);
		mp.put("plid", play_video_id);
		mp.put("pt", watch_time);
		mp.put("pte", effective_watch_time);
		mp.put("psr", source);
		mp.put("pbt", playing_buffer_time);
		mp.put("pbc", playing_buffer_count);
		mp.put("pdl", playing_delay);
		mp.put("dgc", dragging_count);
		mp.put("dgbt", dragging_buffer_time);
		mp.put("adls", avg_download_speed);
		mp.put("isps", is_can_play);
		mp.put("puid", push_id);
		mp.put("tknid", token_id);
		mp.put("ptp", is_live);
		mp.put("br", bit_ratio);
		mp.put("chge", whether_chanrges);
		mp.put("pgnt", program_nature);
		mp.put("ctp", carris_traffic_plan);
		mp.put("psts", play_status);
        // Read from the fields that BufferTimeHelper.resetMaxDuration zeroes.
        if(statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE){
            mp.put("maxbuftm", statistics.getPptvVideoViewManager().s_max_buffer_time + "");
            mp.put("ctnbufcnt", statistics.getPptvVideoViewManager().s_max_buffer_count + "");

        }
		// The map always holds at least 21 entries here, so cutting the trailing ampersand never
		// meets an empty string.
		String vlues = "";
		for (Map.Entry<String, String> entry : mp.entrySet()) {
			vlues += entry.getKey() + "=" + entry.getValue() + "&";
		}
		LogUtils.error("PlayInfo: "+vlues.substring(0, vlues.length() - 1));
		// Also logs the two QoS values that feed the non-dragging part of the playing-buffer
		// totals.
		LogUtils.error("埋点离线日志        卡顿次数:" + statistics.getQosManager().getCurrent(12004) +",卡顿时间:" +  statistics.getQosManager().getCurrent(12005));
		return mp;
	}
}
