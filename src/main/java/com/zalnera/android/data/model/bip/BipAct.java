/*
 * Carries one user-action event as public fields and turns it into a single text record through
 * serilEvent. Callers fill whichever fields apply and leave the rest null, or at -1 for the int
 * fields. serilEvent then appends only the set ones in a fixed order, URL-decoding the three page
 * fields and URL-encoding uuid, and ends the record with a semicolon. The class is Serializable,
 * so instances can be passed or stored as a whole.
 */
package com.zalnera.android.data.model.bip;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class BipAct implements Serializable {

	public String eventPage;// 事件发生主页面；例如播放器pptv://page/player
	public String location;// 具体的事件发生地，页面或模块
	public String operate;// 枚举量，区分主次事件。	
	public String clickEvent;// 对事件location的操作,非枚举量
	public String fromPage;// 进入当前页面的上级页面	
	public String endPage;// 离开当前页面后的下级页面	
	public String position;// 界面的局部，例如播放下载的item位置 	
	public String pageName;// 点击跳转到的页面名称	
	public String uuid;// 唯一标示	
	public String event;
	
	public String id;
	public String sessionid;

	public String sectionName;// 版块名	
	/**
	 * -1 means unset here and for row, column, duration and both quality fields; serilEvent writes
	 * any value of 0 or more, so 0 counts as set.
	 */
	public int columnNum = -1;// 栏目编号	
	public int row = -1;// 频道栏目行	
	public int column = -1;// 频道节目列 	
	public String channelName;// 频道标题	
	public String channelDesc;// 频道描述	
	public String direction;// 播放器中的横竖屏	
	public int duration = -1;// 分享/缓冲等的时长	
	public int qualitybefore = -1;// 播放前画质	
	public int qualityafter = -1;// 播放后画质	
	public String sns;// 分享渠道类型	
	public String searchKey;// 搜索内容	
	public String messageNum;// APP消息推送接口返回字段	
	public String contendId;// APP消息推送接口返回字段；节目id	
	public String gid;// APP消息推送接口返回字段；gid	
	public String cid;// 节目cid	
	public String vvid;// 节目视频ID	
	public String phoneType;// 机型编号	
	public String ver;// 使用的播放器版本	
	public String epsdid;// 合集中的分集节目ID	
	public String adid;// 广告ID	
	public long t;// 时间戳	
	public String recStats;// 情景推荐场景推荐分类的分类名
	public String utm;// UTM
	
	/**
	 * Appends fields in a fixed order to a fresh buffer; start and now only decide whether timing
	 * values lead the record.
	 */
	public StringBuffer serilEvent(long start, long now) {
		StringBuffer sb = new StringBuffer();
			// now is only a switch: when it is positive, the stored t is written, not now itself.
			if (now > 0) {
				sb.append("").append(t);
			}
			if (start > 0) {
			// Elapsed milliseconds since start; for example, start 1000 with the clock at 1500
			// writes 500.
			sb.append("").append(System.currentTimeMillis() - start);
			}
		if (eventPage != null) {
			String decoder = "";
			try {
				// If decoding throws, such as on a malformed percent escape, the empty default is
				// appended instead of the raw value.
				decoder = URLDecoder.decode(eventPage, "utf-8");
			} catch (Exception ex) {
			}
			sb.append("").append(decoder);
		}
		if (event != null) {
			sb.append("").append(event);
		}
		if(endPage != null){
			String decoder = "";
			try {
				decoder = URLDecoder.decode(endPage, "utf-8");
			} catch (Exception ex) {
			}
			sb.append("").append(decoder);
		}
		if (fromPage != null) {
			String decoder = "";
			try {
				decoder = URLDecoder.decode(fromPage, "utf-8");
			} catch (Exception ex) {
			}
			sb.append("").append(decoder);
		}
		if (uuid != null) {
			String encode = "";
			try {
				// uuid is the only field that is URL-encoded rather than decoded.
				encode = URLEncoder.encode(uuid, "utf-8");
			} catch (Exception ex) {
			}
			sb.append(",uuid:").append(encode);
		}
		if (location != null) {
			sb.append("").append(location);
		}
		if (operate != null) {
			sb.append("").append(operate);
		}
		if (direction != null && "".equals(operate)) {
			sb.append("").append(direction);
		}
		if (clickEvent != null) {
			sb.append("").append(clickEvent);
		}
		if (position != null) {
			sb.append("").append(position);
		}
		if (pageName != null) {
			sb.append("").append(pageName);
		}
		if (sectionName != null) {
			sb.append("").append(sectionName);
		}
		if (channelName != null) {
			sb.append("").append(channelName);
		}
		if (channelDesc != null) {
			sb.append(",desc:").append(channelDesc);
		}
		if (cid != null) {
			sb.append("").append(cid);
		}
		if (vvid != null) {
			sb.append("").append(vvid);
		}
		if (adid != null) {
			sb.append(",adid:").append(adid);
		}
		if (searchKey != null) {
			sb.append("").append(searchKey);
		}
		if (epsdid != null) {
			sb.append(",epsd:").append(epsdid);
		}
		if (columnNum >= 0) {
			sb.append("").append(columnNum);
		}
		if (row >= 0) {
			sb.append("").append(row);
		}
		if (column >= 0) {
			sb.append("").append(column);
		}
		if (duration >= 0) {
			sb.append("").append(duration);
		}
		if (qualitybefore >= 0) {
			sb.append("").append(qualitybefore);
		}
		if (qualityafter >= 0) {
			sb.append("").append(qualityafter);
		}
		if (sns != null) {
			sb.append("").append(sns);
		}
		if (messageNum != null) {
			sb.append("").append(messageNum);
		}
		if (contendId != null) {
			sb.append("").append(contendId);
		}
		if (gid != null) {
			sb.append("").append(gid);
		}
		if (phoneType != null) {
			sb.append("").append(phoneType);
		}
		if (ver != null) {
			sb.append("").append(ver);
		}
		if (id != null) {
			sb.append("").append(id);
		}
		// Written even when sessionid is null, in which case StringBuffer appends the text null.
		sb.append(",sessionid:").append(sessionid);
		// Unlike the fields above, utm and recStats are skipped when empty as well as when null.
		if(!TextUtils.isEmpty(utm)){
			sb.append("").append(utm);
		}
      if(!TextUtils.isEmpty(recStats)){
			sb.append("").append(recStats);
		}
      
		sb.append(";");
		return sb;
	}
}
