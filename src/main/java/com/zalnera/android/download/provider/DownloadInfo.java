/*
 * Holds one download's state (source, byte counts, control status, and the video, channel, app and
 * virtual-site fields tied to it) and converts it between several forms. buildInfo fills it from a
 * download-table cursor row. toLocalString and parseDownloadInfo write and read a compact JSON
 * form. toChannelDetailInfo and detailInfoToDownloadInfo map it to and from the ChannelDetailInfo
 * and VideoEx models, and toInfoJsonObject gives a status snapshot. All fields are public and
 * mutable, and DownloadNotification reads them directly.
 */
package com.zalnera.android.download.provider;

import android.database.Cursor;
import android.text.TextUtils;

import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @description Information for a given download, as well as methods	
 * 				to operate on it.
 */
public class DownloadInfo implements Serializable {

	private static final long serialVersionUID = 3511688327875248959L;

	public int mId; // this download's unique id;

	public String mUri; // source url

	public String mMimeType; // destination type

	/**
	 * Ratio of current to total bytes computed in buildInfo, so 50 of 200 bytes gives 0.25 rather
	 * than 25.
	 */
	public float mProgress; // 下载进度

	public String mTitle;

	/**
	 * Full path of the downloaded file, loaded from the _data column. getDir derives the folder
	 * from it, and the JSON form stores it under the hint key.
	 */
	public String mFileName;
	
	/**
	 * Loaded from the hint column by buildInfo only; the JSON form neither writes nor reads it.
	 */
	public String mHint;

	public String mReferer;
	
	public String mEtag;
	
	public String mCookies;

	public String mUserAgent;

	public String mPackage;

	/**
	 * Status code of the download. toInfoJsonObject reports it as status, updateControl replaces
	 * it, and notifyComplete only acts on rows whose control column equals 3.
	 */
	public int mControl;

	public long mTotalBytes; // total size

	public long mCurrentBytes; // have download size, maybe less than total

	public long mSpeedBytes; // bytes/second

	public long mTotalTime;

	public long channelVid; // video id

	public String channelPlaycode;

	public int channelDuration; // video duration

	public String channelImgurl; // image url

	public String channelType;

	public String channelVt;

	public String channelAct;

	public double channelMark; // score

	public String channelName;

	public long videoId; // playlink id

	public int ft;

	public String bitrate;

	public String videoTitle;

	public String videoSolturl;

	public int videoCount;
	
	public Thread downloadThread;
	
	/**
	 * Stored from the app_sid column; notifyInstall uses the row's sid to look the download up
	 * again through AppInstaller.queryDownloadInfoBySid.
	 */
	public String appSid;  //唯一码
	
	public String appIcon;   //图标
	
	public String appLink;
	
	public String appFinishReport; //app下载完成
	
	public String appPackage;  //包名
	
	public String tjInstall;//上报统计地址
	
	/**
	 * Sent through DataService.appRecomDataSendBip when notifyInstall handles a row whose
	 * channel_type is game.
	 */
	public String tjInstallsuc; //下载完成后打开上报的地址
	
	public long dateModified;

	public boolean isPlayed;

	public boolean pausedMnual = false;

	/**
	 * Set to true only when parseDownloadInfo gets through every key without an exception.
	 */
	public boolean isRead = false;

	public int readCount = 0;
	
	/**
	 * Kept as a string and parsed back with ParseUtil.parseInt in toChannelDetailInfo;
	 * detailInfoToDownloadInfo builds it by string concatenation, so site id 12 becomes "12" and
	 * then 12 again.
	 */
	public String virtualSiteid;
	
	public String virtualWeburl;
	
	public String virtualExtid;
	
	public String virtualContenttype;
	
	public IDownloadListener.IAllPausedListener mIAllPausedListener;
	
	public String uuid;
	
	public String mLocationCode;

	/**
	 * Each key is copied only when present, so missing keys keep the field defaults; for example,
	 * ftAll stays -1 and videoDate stays empty. A malformed string or a value of the wrong type
	 * stops parsing at that key and is logged. The partly filled object is then returned with
	 * isRead still false, never null.
	 */
	public static DownloadInfo parseDownloadInfo(String json) {
		DownloadInfo info = new DownloadInfo();
		try {
			JSONObject o = new JSONObject(json);

			if (o.has("mimetype")) {
				info.mMimeType = o.getString("mimetype");
			}

			if (o.has("channel_vid")) {
				info.channelVid = o.getLong("channel_vid");
			}

			if (o.has("playlink_id")) {
				info.videoId = o.getLong("playlink_id");
			}

			if (o.has("title")) {
				info.mTitle = o.getString("title");
			}

			if (o.has("video_title")) {
				info.videoTitle = o.getString("video_title");
			}

			if (o.has("ft")) {
				info.ft = o.getInt("ft");
			}

			if (o.has("control")) {
				info.mControl = o.getInt("control");
			}

			if (o.has("channel_duration")) {
				info.channelDuration = o.getInt("channel_duration");
			}

			if (o.has("total_bytes")) {
				info.mTotalBytes = o.getLong("total_bytes");
			}

			// The hint key carries the file path, matching toLocalString, which writes mFileName
			// under the same key.
			if (o.has("hint")) {
				info.mFileName = o.getString("hint");
			}

			if (o.has("video_sloturl")) {
				info.videoSolturl = o.getString("video_sloturl");
			}

			if (o.has("channel_type")) {
				info.channelType = o.getString("channel_type");
			}

			if (o.has("lastmod")) {
				info.dateModified = o.getLong("lastmod");
			}

			if (o.has("channel_name")) {
				info.channelName = o.getString("channel_name");
			}
			
			if (o.has("app_icon")) {
				info.appIcon = o.getString("app_icon");
			}
			if (o.has("app_link")) {
				info.appLink = o.getString("app_link");
			}
			if (o.has("app_package")) {
				info.appPackage = o.getString("app_package");
			}
			if (o.has("app_install")) {
				info.tjInstall = o.getString("app_install");
			}
			if (o.has("app_installsuc")) {
				info.tjInstallsuc = o.getString("app_installsuc");
			}
			if (o.has("app_downsuc")) {
				info.appFinishReport = o.getString("app_downsuc");
			}
			if (o.has("app_sid")) {
				info.appSid = o.getString("app_sid");
			}
			// This key and the app_* keys are read when present, but toLocalString does not write
			// them, so a string produced by toLocalString leaves them unset.
			if (o.has("uri")) {
				info.mUri = o.getString("uri");
			}
			if (o.has("video_date")) {
				info.videoDate = o.getString("video_date");
			}
			if (o.has("ft_all")) {
				info.ftAll = o.getInt("ft_all");
			}
			info.isRead = true;
		} catch (Exception e) {
			LogUtils.error("to local string " + e);
		}

		return info;
	}

	/**
	 * Copies the row at the cursor's current position, so the caller must already have moved the
	 * cursor onto a row. Columns looked up with getColumnIndexOrThrow must be in the projection,
	 * or an IllegalArgumentException is thrown; getColumnIndex returns -1 for a missing column
	 * instead. A null cursor leaves the object unchanged.
	 */
	public void buildInfo(Cursor cursor) {
		if (cursor != null) {
			mId = cursor.getInt(cursor.getColumnIndex("_id"));
			mUri = cursor.getString(cursor.getColumnIndex("uri"));
			mHint = cursor.getString(cursor.getColumnIndexOrThrow("hint"));
			mFileName = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			mMimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
			mControl = cursor.getInt(cursor.getColumnIndex("control"));
			mTotalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
			mCurrentBytes = cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes"));
			mTitle = cursor.getString(cursor.getColumnIndex("title"));
			channelVid = cursor.getLong(cursor.getColumnIndex("channel_vid"));
			channelPlaycode = cursor.getString(cursor.getColumnIndex("channel_playcode"));
			channelImgurl = cursor.getString(cursor.getColumnIndex("channel_imgurl"));
			channelAct = cursor.getString(cursor.getColumnIndex("channel_act"));
			channelMark = cursor.getDouble(cursor.getColumnIndex("channel_mark"));
			channelDuration = cursor.getInt(cursor.getColumnIndex("channel_duration"));
			mTotalTime = cursor.getLong(cursor.getColumnIndex("total_time"));
			channelType = cursor.getString(cursor.getColumnIndex("channel_type"));
			channelName = cursor.getString(cursor.getColumnIndex("channel_name"));
			videoId = cursor.getLong(cursor.getColumnIndex("playlink_id"));
			ft = cursor.getInt(cursor.getColumnIndex("ft"));
			bitrate = cursor.getString(cursor.getColumnIndexOrThrow("video_bitrate"));
			videoTitle = cursor.getString(cursor.getColumnIndex("video_title"));
			videoSolturl = cursor.getString(cursor.getColumnIndex("video_sloturl"));
			mCookies = cursor.getString(cursor.getColumnIndexOrThrow("cookiedata"));
			mUserAgent = cursor.getString(cursor.getColumnIndexOrThrow("useragent"));
			mReferer = cursor.getString(cursor.getColumnIndexOrThrow("referer"));
			mEtag = cursor.getString(cursor.getColumnIndexOrThrow("etag"));
			appSid = cursor.getString(cursor.getColumnIndex("app_sid"));
			appIcon = cursor.getString(cursor.getColumnIndex("app_icon"));
			appLink = cursor.getString(cursor.getColumnIndex("app_link"));
			appFinishReport = cursor.getString(cursor.getColumnIndex("app_finish_report"));
			appPackage = cursor.getString(cursor.getColumnIndex("app_package"));
			tjInstall = cursor.getString(cursor.getColumnIndex("app_install"));
			tjInstallsuc = cursor.getString(cursor.getColumnIndex("app_installsuc"));
			lastControl = cursor.getInt(cursor.getColumnIndex("last_control"));
			
			virtualWeburl = cursor.getString(cursor.getColumnIndex("virtual_weburl"));
			virtualSiteid = cursor.getString(cursor.getColumnIndex("virtual_siteid"));
			virtualExtid = cursor.getString(cursor.getColumnIndex("virtual_extid"));
			virtualContenttype = cursor.getString(cursor.getColumnIndex("virtual_contenttype"));
			uuid = cursor.getString(cursor.getColumnIndex("uuid"));
			mLocationCode = cursor.getString(cursor.getColumnIndexOrThrow("location_code"));
			mSpeedBytes = cursor.getLong(cursor.getColumnIndexOrThrow("download_speed"));;
			
			// Float division gives a fraction, not a percent: 50 current and 200 total bytes give
			// 0.25.
			mProgress = (float) mCurrentBytes / (float) mTotalBytes;
			
			videoDate = cursor.getString(cursor.getColumnIndex("video_date"));
			ftAll = cursor.getInt(cursor.getColumnIndex("ft_all"));
		}
	}

	/**
	 * These initializers run at construction even though they are declared after buildInfo. The -1
	 * and empty-string values remain when neither a cursor nor the JSON form supplies a value.
	 */
	public int lastControl = -1 ;
	
	public String videoDate = "";
	public int ftAll = -1 ;

	/**
	 * Returns the directory part of mFileName, so /sdcard/dl/a.mp4 gives /sdcard/dl; a null or
	 * empty mFileName returns null.
	 */
	public String getDir() {
		if (!TextUtils.isEmpty(mFileName)) {
			return new File(mFileName).getParent().toString();
		}
		return null;
	}
	
	/**
	 * Rebuilds a channel holding exactly one VideoEx for this download's videoId and copies the
	 * saved channel and video fields back onto them. Only for the video/virtual MIME type does it
	 * add a VirtualSite and fill the video's web url, extid and site id from the stored virtual
	 * fields.
	 */
	public ChannelDetailInfo toChannelDetailInfo() {
		ChannelDetailInfo channel = new ChannelDetailInfo();
		channel.setVid(channelVid);
		channel.setTitle(channelName);

		channel.setVideoList(new ArrayList<Video>());
		VideoEx v = new VideoEx(videoId);
		channel.getVideoList().add(v);
		channel.setImgurl(channelImgurl);
		channel.setAct(channelAct);
		channel.setMark(channelMark);
		channel.setDuration(channelDuration);
		v.duration = channelDuration;
		v.setTitle(videoTitle);
		v.sloturl  = videoSolturl  ;
		channel.vt = channelVt ;
		// An empty videoDate leaves the video's date as the VideoEx constructor set it.
		if(!TextUtils.isEmpty(videoDate)){
			v.date = videoDate ;
		}
		channel.setType(channelType);
		if("video/virtual".equals(mMimeType)){
			VirtualSite virtual = new VirtualSite();
			virtual.siteid = ParseUtil.parseInt(virtualSiteid) ;
			channel.getVirtualSiteList().add(virtual) ;
			v.url = virtualWeburl ;
			v.extid = virtualExtid ;
			v.siteId = ParseUtil.parseInt(virtualSiteid) ;
		}
		return channel;
	}

	/**
	 * Builds a new, not yet stored download from a channel and one of its videos, and returns null
	 * when either argument is null. The MIME type becomes video/virtual for virtual channels and
	 * video/mp4 otherwise; toChannelDetailInfo and DownloadNotification later branch on that
	 * value.
	 */
	public static DownloadInfo detailInfoToDownloadInfo(ChannelDetailInfo channel, VideoEx video) {
		if (channel == null || video == null) {
			return null;
		}
		
		DownloadInfo di = new DownloadInfo();
		di.channelVid = channel.getVid();
		di.channelName = channel.getTitle();

		di.videoId = video.getVid();
		// The display title comes from SyncDao using both the channel and the video, not from
		// either title alone.
		di.mTitle = SyncDao.getDisplayTitle(channel, video);
		
		di.channelImgurl = channel.getImgurl();
		di.channelAct = channel.getAct();
		di.channelMark = channel.getMark();
		di.channelDuration = (int) video.duration;
		di.videoTitle = video.getTitle();
		di.videoSolturl = video.sloturl ;
		
		di.channelVt = channel.vt ;
		// The literal text null is filtered out as well as an empty date. In either case videoDate
		// keeps its empty default, and toLocalString then skips the video_date key.
		if(!TextUtils.isEmpty(video.date) && !"null".equalsIgnoreCase(video.date)){
			di.videoDate = video.date ;
		}
		di.ftAll = channel.ftAll ;
		
		if(channel.isVirturl()) {
			di.mMimeType = "video/virtual";
			di.virtualWeburl = video.url ;
			di.virtualExtid = video.extid ;
			di.virtualSiteid = "" + video.siteId ;
			di.channelType = channel.getType();
		} else {
			di.mMimeType = "video/mp4";
			di.channelType = channel.getType();
		}
		
		return di;
	}

	/**
	 * Serializes the fields needed to restore this download into a JSON string.
	 */
	public String toLocalString() {
		// JSONObject.put with a null value removes the key instead of storing it, so null string
		// fields do not appear and parseDownloadInfo's has checks skip them.
		JSONObject o = new JSONObject();
		try {
			o.put("mimetype", mMimeType);
			o.put("channel_vid", channelVid);
			o.put("playlink_id", videoId);
			o.put("title", mTitle);
			o.put("video_title", videoTitle);
			o.put("ft", ft);
			o.put("control", mControl);
			o.put("channel_duration", channelDuration);
			o.put("total_bytes", mTotalBytes);
			o.put("hint", mFileName);
			o.put("video_sloturl", videoSolturl);
			o.put("channel_type", channelType);
			o.put("lastmod", dateModified);
			o.put("channel_name", channelName);
			o.put("ft_all", ftAll);
			// An empty date is left out, so parsing the string keeps the empty default.
			if(!TextUtils.isEmpty(videoDate)){
				o.put("video_date", videoDate);
			}
		} catch (Exception e) {
			LogUtils.error("to local string " + e);
		}

		return o.toString();
	}
	
	/**
	 * Status snapshot keyed by the row id. It exposes mControl as status and reports raw byte
	 * counts and speed rather than a ratio. Unlike toLocalString, it always writes video_date, and
	 * its id and status keys are not ones parseDownloadInfo reads.
	 */
	public JSONObject toInfoJsonObject() {
		JSONObject o = new JSONObject();
		try {
			o.put("id", mId);
			o.put("app_sid", appSid);
			o.put("app_icon", appIcon);
			o.put("app_link", appLink);
			o.put("app_package", appPackage);
			o.put("title", mTitle);
			o.put("status", mControl);
			o.put("total_bytes", mTotalBytes);
			o.put("current_bytes", mCurrentBytes);
			o.put("download_speed", mSpeedBytes);
			o.put("video_date", videoDate);
		} catch (Exception e) {
			LogUtils.error("jdoe download from js ,error" + e);
		}

		return o;
	}

	public void updateControl(int newControl) {
		mControl = newControl ;
	}
}
