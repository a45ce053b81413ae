/*
 * One cloud-sync record for a played video: ids, names, position and duration in seconds, modify
 * time, flags and sync state, as public fields. toJson turns a subset into the upload JSON, and
 * toString dumps nearly every field for logs.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.data.sync.RemoteSyncHelper;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class SyncItem {

	public String localId;// 本地7位id
	public String uuid;
	/** 机器标识 */
	public String device;
	/** 网络播放器专用，存储历史上播放的设备标识 ",ABC,CDE" 格式 */
	public String deviceHistory;
	/** 集的id 为0表示独播 */
	public String id;
	/** 单集的id */
	public String subId;
	public String videoClassify;
	/** 剧集名称或者独播剧名称 */
	public String name;
	/** 单集名称 */
	public String subName;

	/** 起播的位置 秒 */
	public long pos;
	/** 视频的总时长 向上取整 秒 */
	public long duration;
	/** 最后一次修改时间，服务器端记录的云同步数据最后一次修改时间，服务器会根据此字段排序 */
	public long modifyTime;

	/**
	 * bit0: 断点续播 <br/>
	 * byte1: 是否屏蔽设备 用在H5 播放器防止 桌面播放器设置不播放后 H5播放器还要继续播放问题上
	 * 
	 * <br/>
	 * byte2:是否是共享用户记录 <br/>
	 * byte3：记录是否已经上传bpp byte4：记录是否已经上传星影
	 */
	public int property;
	/** 视频的类型 3 电视剧, 6 电影 */
	public String videoType = "3";
	/** mode 1自动播放 2跳转显示 4提示显示 */
	public String mode = "1";
	/** 1表示flag修改 */
	@Deprecated
	public int dirty;
	/** true表示已手动删除 */
	@Deprecated
	public int deleted;

	public String user;

	public String type;

	public String picInfo;

	public boolean isFilePlay = false;

	public String videoUrl;
	/** 是否添加到删除集合中 true 表示添加过了 */
	public boolean isAddToDelList;
	/**
	 * 是否允许下载0: 表示提取一个 1表示下载2获得所有集操作
	 */
	public int disableDownload;
	/** 免流量播放 和下载 ft字段是1表示免流 */
	public int ft;

	public String version;

	public int syncStatus = 0; // 标识是否已同步

	public String vId;

	public int vt;

	public String vsValue;

	public String vsTitle;

	public String act;

	public String catalog; // 用于播放记录

	public int updated; // 云端发送的，用于标识是否有更新
	
	/**
	 *   state是否有 
	 *   0：表示有，从大客户云端过来，就是有，在本地记录为有
	 *   1： 从本地点播列表添加到同步列表中来的，肯定有 
	 *   2：是pp点播点的从电视云端回来的，本地肯定存了，所以表示有 同步行为
	 *   99：本地设置的同时标识可删除
	 */
	public int state;

	public int totalState; // 剧集的更新状态（完结与否）

	public boolean bt;

	public boolean isVirtual; // 虚拟专辑

	public int retryCount;

	public int subState;// 用于记录同步状态,

	/** 标识运营 */
	public String mark;

	/** bpp频道id */
	public String bppChannelId;
	/** 用于播放记录的 ，用于记录用户播放次数 */
	public int playCount;
	/** 发布时间 */
	public String publishTime;
	/** 流量监控的标识符 */
	public int flags;
	/** 评论条数 */
	public int commentCount;
	
	/**
	 * Selects which branch toJson takes for the id, site, position and duration keys.
	 */
	public boolean isVideoItem = false;
	public String fixUpdate = "";

	/**
	 * Every value except siteid is written as a string or left as a possibly-null field. A null
	 * id, subId or videoClassify leaves its key out, because JSONObject.put removes a key given a
	 * null value.
	 */
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			// modifyTime is converted by RemoteSyncHelper.toServerTime before sending, then made a
			// string.
			jsonObject.put("_mt", "" + RemoteSyncHelper.toServerTime(modifyTime));
			
			jsonObject.put("Id", id);
			// Video items send subId as VId with siteid "1" and send position and duration as
			// fixed "0" strings, ignoring pos and duration.
			if (isVideoItem) {
				jsonObject.put("VId", subId);// 0:独播和剧集 单集的id
				jsonObject.put("siteid", "1");
				jsonObject.put("Pos", "0");
				jsonObject.put("Duration", "0");
			} else {
				// Uses subId only when ParseUtil.parseLong(subId, 0) gives a value above zero.
				// Otherwise the series id fills SubId, so SubId is always set in this branch.
				if(ParseUtil.parseLong(subId, 0)>0){
					jsonObject.put("SubId", subId);
				}else{
					jsonObject.put("SubId", id);
				}
				// Here siteid is the number 0, while the other branch writes the string "1".
				jsonObject.put("siteid", 0);
				// pos and duration go out as decimal strings, e.g. pos 125 becomes "125".
				jsonObject.put("Pos", pos + "");
				jsonObject.put("Duration", duration + "");
			}
			jsonObject.put("channelType", videoClassify);
			jsonObject.put("VideoType", videoType);//3:剧集  6:电影
		} catch (Exception e) {
			LogUtils.error("bob SyncItem convert to json error",e);
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		// localId is printed under the label _id.
		return "SyncItem [_id=" + localId + ", uuid=" + uuid
				+ ", device=" + device + ", deviceHistory=" + deviceHistory
				+ ", id=" + id + ", videoClassify=" + videoClassify + ", name="
				+ name + ", subName=" + subName + ", subId=" + subId + ", pos="
				+ pos + ", duration=" + duration + ", modifyTime=" + modifyTime
				+ ", property=" + property + ", videoType=" + videoType
				+ ", mode=" + mode + ", dirty=" + dirty + ", deleted="
				+ deleted + ", user=" + user + ", type=" + type + ", picInfo="
				+ picInfo + ", isFilePlay=" + isFilePlay + ", videoURL="
				+ videoUrl + ", isAddToDelList=" + isAddToDelList
				+ ", disableDownload=" + disableDownload + ", ft=" + ft
				+ ", version=" + version + ", vId=" + vId + ", vt=" + vt
				+ ", vsValue=" + vsValue+ ", vsTitle=" + vsTitle
				+ ", act=" + act + ", catalog=" + catalog + ", updated="
				+ updated + ", mark=" + mark + ", state=" + state
				+ ", syncStatus=" + syncStatus + ", fixUpdate=" + fixUpdate
				+ ", bppChannelId=" + bppChannelId + ", publishTime="+ publishTime
				+", commentCount=" + commentCount+ ", playCount=" + playCount+"]";
	}

}
