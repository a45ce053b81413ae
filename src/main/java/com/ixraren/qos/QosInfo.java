/*
 * Holds one playback quality report and serializes it into an upload string. toString collects
 * non-empty fields into an insertion-ordered map under short keys, URL-encodes free-text values,
 * joins the pairs as key=value separated by '&', logs the result and returns it Base64-encoded.
 * The CDN entry merges this object's cdnip with the video view manager's s_realcdnip, and the two
 * extra stall fields are added only when liveondemand is "2".
 */
package com.ixraren.qos;

import android.text.TextUtils;

import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.ixraren.qos.utils.Base64;
import com.ixraren.qos.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class QosInfo implements Cloneable{
	
	/**
	 * userName, vvid, deviceid and bwt start as empty strings, so putIfNotEmpty skips them until
	 * set; the other strings start as null, which it skips too.
	 */
	public String userName = "";
	public String vvid = "";
	public String deviceid = "";
	
	//status(0,1,2,3,4,5)代表(播放状态,保留字段,缓冲状态开头,缓冲状态结尾,暂停状态,停止状态)
	public String status;
	/**
	 * Counters default to 0 and are always emitted, since their string form such as "0" is never
	 * empty.
	 */
	public long stuck_count = 0;
	public long stuck_duration_sum = 0;
	public long max_duration = 0;
	public long continuous_cardon_count = 0;
	public String bwt = "";
	
	public String tunnel;
	public String version;
	public String vst;
	public String plt;
	
	public String appid;
	// 代表盒子（设备）类型 
	public String devicetype;
	//终端类型Category
	public String terminalCategory;
	//起播耗时
	public long lt = 0;
	// 服务器返回的时间戳数据TIME
	public String timestamp;
	//服务器返回的CDN节点ip&sh
	public String cdnip;
	//拖动次数
	public long d_count = 0;
	//拖动时间(ms)
	public long d_s_time = 0;
	//区分点播还是直播(0.直播 2.点播)
	public String liveondemand;
	// 台网标识（CNC，TEL  ，OTT）
	public String network_type;
	public long ilt = 0;
	//用户ID
	public String userid;
	public String controlmode;

	//用户类型（--- SDK层没用处，预留字段-----）
	public String usertype;

	// 栏目id
	public String categoryid;
	// 频道id
	public String channelid;
	// 直播模块需要提供模块名 
	// 回看 录播 点播提供栏目名
	public String categoryname;
	// 直播栏目需要提供栏目名
	// 回看 录播 点播提供频道名
	public String channelname;
	//视频格式
	public String ft;
	public String livetime;
	//有效观看时长
	public String watchmillisec;
	//节目开始时间(----- 该字段针对回看服务的需求-----)
	public String sectiontime;
	//频道ID(----- 该字段针对回看服务的需求-----)
	public String sectionid;
	//升级包路线
	public String romchannel;
	// ROM版本号
	public String romver;
	//设备序列号
	public String serial;
	// 操作系统
	public String swtype;
	//串流SDK apk包名(----- SDK层预留字段 -----)
	public String apkname;
	//串流传过来的traceID
	public String traceid;
	
	private static String encodeUrl(String in) {
		// Null or empty input yields "", which putIfNotEmpty then drops.
		if(TextUtils.isEmpty(in))
			return "";
		
		String out = in;
		try {
			// Encodes as form data, so for example "a b" becomes "a+b" and "x|y" becomes "x%7Cy";
			// on failure the raw input is returned.
			out = URLEncoder.encode(in, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			LogUtil.e("URLEncode exception: " + in);
		}
		
		return out;
	}
	
	private static String encodeBase64(String in) {
		String out = in;
		try {
			// Any exception, including one from a null input, is caught and the input is returned
			// unchanged.
			byte[] tmp = Base64.encode(in.getBytes("UTF-8"));
			out = new String(tmp, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("Base64Encode exception: " + in);
		}
		
		return out;
	}
	
	private static void putIfNotEmpty(Map<String, String> map, String key, String value)
	{
		if(!TextUtils.isEmpty(value))
			map.put(key, value);
	}
	
	public String toString(PPTVVideoViewManager pvvManager) {
		String param = "";
		// LinkedHashMap keeps insertion order, so the pairs appear in the order of the calls
		// below.
		Map<String, String> map = new LinkedHashMap<String, String>();
		
		//liveondemand:直播0，回看1，点播2
		putIfNotEmpty(map, "A", liveondemand);
		//系统用户id
		putIfNotEmpty(map, "B", userid);
		putIfNotEmpty(map, "C", channelid);
		putIfNotEmpty(map, "D", encodeUrl(channelname));
		//栏目id
		putIfNotEmpty(map, "E", categoryid);
		putIfNotEmpty(map, "F", encodeUrl(categoryname));
		//服务器返回的时间戳
		putIfNotEmpty(map, "G", timestamp);
		//有效观看时长(应用播放器里的qop)
		putIfNotEmpty(map, "vt", watchmillisec);
		//每次播放行为唯一ID
		putIfNotEmpty(map, "vvid", vvid);
		//平台号
		putIfNotEmpty(map, "plt", plt);
		putIfNotEmpty(map, "vst", vst);
		//p:播放状态
		putIfNotEmpty(map, "p", status);
		//节目开始时间
		putIfNotEmpty(map, "st", encodeUrl(sectiontime));
		//盒子序列号
		putIfNotEmpty(map, "Y5", deviceid);//sn号
		//卡顿次数
		putIfNotEmpty(map, "sc", stuck_count+"");
		//卡顿时长
		putIfNotEmpty(map, "sds", stuck_duration_sum+"");
		putIfNotEmpty(map, "nt", network_type);
		putIfNotEmpty(map, "ver", version);
		
		//CDN真实下载节点ip
		//cdnip是本期接口协议返回的cdn节点ip
		//SDK.cdnip是实际网络请求的cdn节点ip
		if(TextUtils.isEmpty(cdnip) && TextUtils.isEmpty(pvvManager.s_realcdnip)) {
			
		}else {
			// At least one address is set here: only the real IP present uses it; both present
			// with cdnip not containing the real IP gives, for cdnip "x" and real "y", "x|y"
			// URL-encoded; otherwise cdnip alone is used.
			if(TextUtils.isEmpty(cdnip)) 
				putIfNotEmpty(map, "ci", encodeUrl(pvvManager.s_realcdnip));
			else if(!TextUtils.isEmpty(pvvManager.s_realcdnip) && !cdnip.contains(pvvManager.s_realcdnip)) 
				putIfNotEmpty(map, "ci", encodeUrl(cdnip+"|"+pvvManager.s_realcdnip));
			else 
				putIfNotEmpty(map, "ci", encodeUrl(cdnip));
		}
		
		putIfNotEmpty(map, "usr", userName);
		//设备终端
		putIfNotEmpty(map, "tec", terminalCategory);
		putIfNotEmpty(map, "ft", ft);
		putIfNotEmpty(map, "bwt", bwt);
		putIfNotEmpty(map, "romver", romver);
		putIfNotEmpty(map, "romchannel", romchannel);
		putIfNotEmpty(map, "controlmode", controlmode);
		putIfNotEmpty(map, "devicetype", devicetype);
		putIfNotEmpty(map, "apkname", apkname);
		putIfNotEmpty(map, "usertype", usertype);
		putIfNotEmpty(map, "appid", appid);
		//首屏加载时长
		putIfNotEmpty(map, "lt", lt+"");
		putIfNotEmpty(map, "ilt", ilt+"");
		putIfNotEmpty(map, "sectionid", sectionid);
		putIfNotEmpty(map, "dc", d_count+"");
		putIfNotEmpty(map, "dst", d_s_time+"");
		//标识不同pptv tunnel 服务器号
		putIfNotEmpty(map, "tunnel", tunnel);
		
		//SDK版本号
		String sdkver = "2.0.20180611.0";
		putIfNotEmpty(map, "sdkver", sdkver);
		
		//点播的数据
		if("2".equals(liveondemand)){
			//最大卡顿历时
			putIfNotEmpty(map, "maxbuftm", max_duration+"");
			//连播卡顿次数
			putIfNotEmpty(map, "ctnbufcnt", continuous_cardon_count+"");
		}
		
		for(Map.Entry<String, String> entry : map.entrySet()) {
			param += entry.getKey() + "=" + entry.getValue() + "&";
		}
		// The numeric fields and sdkver are never empty, so the map always has entries and this
		// strips exactly the trailing '&'; for example "A=2&B=7&" becomes "A=2&B=7".
		param = param.substring(0, param.length() - 1);
		// Logs the plain query string before encoding; it includes user and device identifiers.
		LogUtils.error("QosInfo: " + param);
		LogUtils.error("Qos日志       Qos卡顿次数="+stuck_count+",卡顿时长="+stuck_duration_sum);
		// Returns the joined string encoded by the utils Base64 class and turned back into text as
		// UTF-8.
		return encodeBase64(param);
	}
}
