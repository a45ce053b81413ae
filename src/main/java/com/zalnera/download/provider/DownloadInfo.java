/*
 * Carries every field of one stored download record, used for both videos and application
 * packages. `buildInfo` fills the fields from the current row of a database cursor, and
 * `toLocalString` writes a subset back out as JSON under the same column names. `typeEquals`
 * decides whether two downloads fall in the same mutually exclusive type group. `getDir` derives
 * the folder from the stored file path. The remaining methods read or set single fields.
 */
package com.zalnera.download.provider;

import android.database.Cursor;
import android.text.TextUtils;

import com.zalnera.download.extend.IAllPausedListener;
import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

public class DownloadInfo implements Serializable {
    
	public String uuid;
	public int readCount = 0;
	public boolean isRead = false;
	public int videoCount;
	public String videoSolturl;
	public String videoTitle;
	
	public boolean pausedMnual = false;

	/**
	 * Download state codes 0 to 5; `mControl` and `lastControl` are separate int fields.
	 */
	public static final int STATE_PAUSE = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_WAIT = 2;
	public static final int STATE_DOWNLOAD_FALI = 3;
	public static final int STATE_DOWNLOAD_SUCCESS = 4;
	public static final int STATE_HAS_DOWNLOAD = 5;
    
	public int mId;
	public String mPackage;
	public String mUri;
	public String mHint;
	public String mFileName;
	/**
	 * Starts at 1, the value the notification query treats as an active download. `buildInfo`
	 * overwrites it with the stored "control" column.
	 */
	public int mControl = 1;
	/**
	 * Stays -1 until `buildInfo` reads the "last_control" column.
	 */
	public int lastControl = -1;

	public String mMimeType;
	public String ppType;
	public String virtualWeburl; //点阅网址
	public String virtualSiteid;
	public String virtualExtid;
	public String virtualContenttype;//视频类型
	
	public long mTotalBytes;
	public long mCurrentBytes;
	public int mProgress;
	public String mTitle;
	public long channelVid;
	public String channelPlaycode;
	public String channelImgurl;
	public String channelAct;
	public double channelMark;
	public int channelDuration;
	public long mTotalTime;
	public String channelType;
	public String channelVt;
	public String channelName;
	public long videoId;
	public int ft;
	public String playInfo;
	public String bitrate;
	
	public String mCookies;
	public String mUserAgent;
	public String mReferer;
	public String mEtag;
	public long mSpeedBytes;
	public long dateModified;
	public Thread downloadThread;
	public String appSid;
	public String appIcon;
	public String appLink;
	public String appFinishReport;
	public String appPackage;
	public String tjInstall;
	public String tjInstallsuc;
	public boolean isPlayed;
	
	// 区域
	public String mLocationCode;
	
	public String cid;
	
	public IAllPausedListener mIAllPausedListener;
	
	/**
	 * Reads the row the cursor currently points at, so the caller must position the cursor first.
	 * A null cursor leaves every field unchanged. Columns read with `getColumnIndexOrThrow` must
	 * exist, or an `IllegalArgumentException` is thrown partway through and the fields set before
	 * it keep their new values.
	 */
	public void buildInfo(Cursor cursor) {
		
		if (cursor != null) {
			mId = cursor.getInt(cursor.getColumnIndex("_id"));
			mUri = cursor.getString(cursor.getColumnIndex("uri"));
			mHint = cursor.getString(cursor.getColumnIndexOrThrow("hint"));
			// The "_data" column holds the full local path; `getDir` and `toLocalString` both work
			// from it.
			mFileName = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			mMimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
			mControl = cursor.getInt(cursor.getColumnIndex("control"));
			// The byte counts are read with getLong, so stored values above Integer.MAX_VALUE
			// (about 2 GB) are kept intact.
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
			// The "playlink_id" column maps to `videoId`, and `toLocalString` writes it back under
			// the same key.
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
			// `appPackage` comes from the "notificationpackage" column, not an "app_package"
			// column.
			appPackage = cursor.getString(cursor.getColumnIndex("notificationpackage"));
			tjInstall = cursor.getString(cursor.getColumnIndex("app_install"));
			tjInstallsuc = cursor.getString(cursor.getColumnIndex("app_installsuc"));
			lastControl = cursor.getInt(cursor.getColumnIndex("last_control"));
			virtualWeburl = cursor.getString(cursor.getColumnIndex("virtual_weburl"));
			virtualSiteid = cursor.getString(cursor.getColumnIndex("virtual_siteid"));
			virtualExtid = cursor.getString(cursor.getColumnIndex("virtual_extid"));
			virtualContenttype = cursor.getString(cursor.getColumnIndex("virtual_contenttype"));
			uuid = cursor.getString(cursor.getColumnIndex("uuid"));
			mLocationCode = cursor.getString(cursor.getColumnIndexOrThrow("location_code"));
			cid = cursor.getString(cursor.getColumnIndexOrThrow("cid"));
			ppType = cursor.getString(cursor.getColumnIndexOrThrow("ppType"));
			// Speed is also read with getLong.
			mSpeedBytes = cursor.getLong(cursor.getColumnIndexOrThrow("download_speed"));
		}
	}
    
    /**
     * Returns whether this download can use the network.
     */
	public boolean canUseNetwork(boolean mobileAllow, boolean wifiConnected) {
        // True when either flag is set. For example, mobile not allowed and Wi-Fi not connected
        // gives false, while mobile not allowed and Wi-Fi connected gives true.
        return mobileAllow || wifiConnected;
    }
	
	/**
	 * 判断同一种文件类型互斥
	 */
	public boolean typeEquals(DownloadInfo downloadInfo) {
		// Returns true in three cases, checked in order. For the first case only this object's
		// MIME type is tested: if this is an APK and the other has the same non-null
		// `channelType`, the result is true whatever the other's type.
		if (downloadInfo!= null ) {
			if ("application/vnd.android.package-archive".equals(mMimeType) && downloadInfo.channelType != null && downloadInfo.channelType.equals(channelType)) {
				return true;
			} else if (("video/mp4".equals(downloadInfo.mMimeType) || "video/virtual".equals(downloadInfo.mMimeType))
					&& ("video/mp4".equals(mMimeType) || "video/virtual".equals(mMimeType))) {
				return true;
			} else if ("application/vnd.android.package-archive".equals(mMimeType)
					&& "application/vnd.android.package-archive".equals(downloadInfo.mMimeType)) {
				// Two APKs match even when their `channelType` values differ or are null.
				return true;
			}
		}
		
		// Reached for a null argument and for every other pairing, e.g. "video/dmp" against
		// "video/dmp" gives false.
		return false;
	}
	
	public boolean reachMaxNumber() {
	    // Always false, so no caller ever sees a limit reached.
	    return false;
    }
	
	/**
	 * Returns the parent folder of `mFileName`, e.g. "/sdcard/dl/a.mp4" gives "/sdcard/dl". Null
	 * or empty `mFileName` gives null.
	 */
	public String getDir() {
		if (!TextUtils.isEmpty(mFileName)) {
			File temFile = new File(mFileName);
			String fileDir = temFile.getParent().toString();
			return fileDir;
		}
		return null;
	}
	
	public String toString() {
		// Includes only identification and playback fields, not byte counts or progress.
		return "DownloadInfo [mId=" + mId + ", mUri=" + mUri + ", mHint="
				+ mHint + ", mFileName=" + mFileName + ", mControl=" + mControl
				+ ", channelVid=" + channelVid + ", channelPlaycode="
				+ channelPlaycode + ", videoId=" + videoId + ", ft=" + ft
				+ ", playInfo=" + playInfo + ", cid=" + cid + ", ppType="
				+ ppType + "]";
	}
	
	/**
	 * Changes only the in-memory field; nothing is written to the database here.
	 */
	public void updateControl(int control) {
		mControl = control;
	}
    
    /**
     * Keys follow the database column names, but "hint" is filled from `mFileName` and "lastmod"
     * from `dateModified`, which `buildInfo` never sets. With org.json, putting a null value
     * removes the key, so null strings are simply absent.
     */
    public String toLocalString() {
    	JSONObject jsonObject = new JSONObject();
    	
    	try {
			jsonObject.put("mimetype", mMimeType);
			jsonObject.put("channel_vid", channelVid);
			jsonObject.put("playlink_id", videoId);
			jsonObject.put("title", mTitle);
			jsonObject.put("video_title", videoTitle);
			jsonObject.put("ft", ft);
			jsonObject.put("control", mControl);
			jsonObject.put("channel_duration", channelDuration);
			jsonObject.put("total_bytes", mTotalBytes);
			jsonObject.put("hint", mFileName);
			jsonObject.put("video_sloturl", videoSolturl);
			jsonObject.put("channel_type", channelType);
			jsonObject.put("lastmod", dateModified);
			jsonObject.put("channel_name", channelName);
			jsonObject.put("cid", cid);
			jsonObject.put("ppType", ppType);
		} catch (Exception e) {
			// Errors are only logged. The keys put before the failure remain and are still
			// returned.
			LogUtils.error("to local string " + e);
		}
		
    	return jsonObject.toString();
    }
}
