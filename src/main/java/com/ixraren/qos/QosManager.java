/*
 * Tracks playback quality for one player and hands reports to QosTask runs on background threads.
 * The caller must call init for the context, then setPlayXml to parse the play XML, then setParam
 * to fill the shared QosInfo from a query string; after that, onStatus, onBuffering and onSeeking
 * feed player events into two TimeHelper timers and the info fields. PREPARING creates a task
 * bound to info, sendOnlineQos sends interval deltas measured against the lastInfo baseline, and
 * STOPPED sends session totals with status "5". getCurrent reads the same counters without
 * changing them.
 */
package com.ixraren.qos;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.ixraren.qos.utils.LogUtil;
import com.ixraren.qos.xml.BoxPlay2;
import com.ixraren.qos.xml.BoxPlayHandler2;

import java.io.File;

public class QosManager {

	/**
	 * Evaluated once at class load from the external storage root.
	 */
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/pptv_video_sdk/";
	
	public static final String FT = "ft";
	public static final String USERID = "userid";
	public static final String APPID = "appid";
	public static final String	SERIAL = "serial"; 
	public static final String	SWTYPE = "swtype";
	public static final String	APKNAME = "apkname";
	public static final String	ROMVER = "romver";
	public static final String	DEVICEID = "deviceid";
	public static final String	CATEGORYNAME = "categoryname";
	public static final String	CATEGORYID = "categoryid";
	public static final String USERTYPE = "usertype";
	public static final String	TRACEID = "traceid";
	public static final String	ROMCHANNEL = "romchannel";
	public static final String	CONTROLMODE = "controlmode";
	public static final String	DEVICETYPE = "devicetype";
	public static final String	CDNIP = "cdnip";
	public static final String TERMINALCATEGORY = "terminalCategory";
	public static final String TUNNEL = "tunnel";
	public static final String VVID = "vvid";
	public static final String VST = "vst";
	public static final String PLT = "plt";
	
	public static final int BUFFER_START = 1600;
	public static final int BUFFER_END = 1700;
	
	public static final int SEEK_START = 1800;
	public static final int SEEK_END = 1900;
	
	public static final int START_DURATION = 10001;//起播耗时
	public static final int CURRENT_STATUS = 10000;//播放状态

	public static final int SEEK_COUNT = 11000;//拖动次数
	public static final int SEEK_DURATION = 11001;//拖动时长
	public static final int TOTAL_SEEK_COUNT = 11002;//总拖动次数
	public static final int TOTAL_SEEK_DURATION = 11003;//总拖动时长

	public static final int STUCK_COUNT = 12000;//卡顿次数
	public static final int STUCK_DURATION = 12001;//卡顿时长
	public static final int MAX_STUCK_COUNT = 12002;//最大连续卡顿次数
	public static final int MAX_STUCK_DURATION = 12003;//最大卡顿时长
	public static final int TOTAL_STUCK_COUNT = 12004;//总卡顿次数
	public static final int TOTAL_STUCK_DURATION = 12005;//总卡顿时长

	public static final int IDLE = 1000;
	public static final int ERROR = 1001;
	public static final int INITIALIZING = 1100;
	public static final int PREPARING = 1200;
	public static final int STARTED = 1300;
	public static final int PAUSED = 1400;
	public static final int STOPPED = 1500;
	
	/**
	 * Mark an open seek or buffering interval; an end event is ignored unless the matching flag is
	 * set.
	 */
	private boolean seeking = false;
	private boolean buffering = false;
	
	/**
	 * info is the report being built and sent; lastInfo holds only the timer totals at the last
	 * sendOnlineQos, used as the baseline for deltas.
	 */
	private QosInfo info = new QosInfo();
	private QosInfo lastInfo = new QosInfo();
	private QosTask task = null;
	private TimeHelper seekTimer = new TimeHelper();
	private TimeHelper stuckTimer = new TimeHelper();
	private BoxPlay2 boxPlay = null;
	private Context context = null;
	private String appKey = null;
	private PPTVVideoViewManager videoViewManager;
	
	public QosManager(PPTVVideoViewManager pvvManager) {
		videoViewManager = pvvManager;
	}
	
	/*********************** private *************************/
	private static String getQueryParam(Uri uri, String key, boolean optional) throws Exception {
		// getQueryParameter returns the decoded value, or null when the key is absent; a required
		// key that is absent or empty throws, an optional one becomes "".
		String value = uri.getQueryParameter(key);
		
		if (TextUtils.isEmpty(value)) {
			if (!optional) {
				throw new RuntimeException(key + " is null");
			} else {
				value = "";
			}
		}
		return value;
	}

	/*********************** public *************************/
	public String getCurrent(int key) {
		String value = null;
		long tmp = 0;
		switch (key) {
			case CURRENT_STATUS:
				if(task != null)
					value = task.getStatus();
				break;

			case STUCK_COUNT:
				// Interval values subtract the baseline from the timer total and clamp at 0; for
				// example, a total of 5 stalls with a baseline of 3 gives "2".
				tmp = stuckTimer.getCount() - lastInfo.stuck_count;
				if(tmp <= 0)
					tmp = 0;
				value = tmp + "";
				break;
				
			case STUCK_DURATION:
				tmp = stuckTimer.getDuration() - lastInfo.stuck_duration_sum;
				if(tmp <= 0)
					tmp = 0;
				value = tmp + "";
				break;

			case MAX_STUCK_COUNT:
				value = info.continuous_cardon_count + "";
				break;
				
			case MAX_STUCK_DURATION:
				value = info.max_duration + "";
				break;
				
			case TOTAL_STUCK_COUNT:
				value = stuckTimer.getCount() + "";
				break;
				
			case TOTAL_STUCK_DURATION:
				value = stuckTimer.getDuration() + "";
				break;

			case START_DURATION:
				value = info.lt + "";
				break;
				
			case SEEK_COUNT:
				tmp = seekTimer.getCount() -lastInfo.d_count;
				if(tmp <= 0)
					tmp = 0;
				value = tmp + "";
				break;

			case SEEK_DURATION:
				tmp = seekTimer.getDuration() - lastInfo.d_s_time;
				if(tmp <= 0)
					tmp = 0;
				value = tmp + "";
				break;
				
			case TOTAL_SEEK_COUNT:
				value = seekTimer.getCount() + "";
				break;
				
			case TOTAL_SEEK_DURATION:
				value = seekTimer.getDuration() + "";
				break;
		}
		// Unknown keys, and CURRENT_STATUS before any task exists, return null.
		return value;
	}
	
	public String getVersion() {
		return "1.0.20170906.0";
	}
	
	public void init(Context context, String key) {
		LogUtil.e("init: version=" + getVersion());
		this.context = context;
		this.appKey = key;
		
		String path = ROOT_DIR + ".local/";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdir();
		}
	}

	public void onBuffering(boolean start) {
		LogUtil.e("start=" + start);
		// Calls stuckTimer.start() and sets the flag on each start event, including repeats while
		// already buffering.
		if(start) {
			buffering = start;
			stuckTimer.start();
			if(task != null)
				task.setStatus("2");
		}
		
		// Only an open interval is closed; the timer totals are copied into info and status "4" is
		// set.
		if(buffering && !start) {
			buffering = false;
			stuckTimer.stop();
			info.stuck_count = stuckTimer.getCount();//本地累计卡顿次数
			info.stuck_duration_sum = stuckTimer.getDuration();//本地累计卡顿时间
			if(task != null) {
				task.setStatus("4");
			}
			LogUtils.error("stuck_count=" + info.stuck_count + ", stuck_duration_sum=" + info.stuck_duration_sum);
		}
	}

	public void onSeeking(boolean start) {
		LogUtil.e("start=" + start);
		if(start) {
			seeking = start;
			seekTimer.start();
			if(task != null)
				task.setStatus("2");
		}
		
		// Mirrors onBuffering: an end closes only an open seek interval and copies the seekTimer
		// totals into info.
		if(seeking && !start) {
			seeking = false;
			seekTimer.stop();
			info.d_count = seekTimer.getCount();
			info.d_s_time = seekTimer.getDuration();
			if(task != null)
				task.setStatus("4");
			LogUtil.e("d_count=" + info.d_count  + ", d_s_time=" + info.d_s_time);
		}
	}

	public void onStatus(int status) {
		LogUtil.e("status=" + status);
		switch (status) {
			case INITIALIZING://播放开始，还未loadinging拖动条...
				// Stores a start timestamp in lt; PREPARING turns it into a duration. For example,
				// INITIALIZING at 10000 ms and PREPARING at 10850 ms give lt = 850.
				info.lt = SystemClock.elapsedRealtime();
				break;
				
			case PREPARING://loadinging拖动条播放开始
				//起播耗时
				info.lt = SystemClock.elapsedRealtime() - info.lt;
				videoViewManager.s_play_delay = info.lt;
				info.ilt = 1;
				
				// Starting a new playback clears timers, open-interval flags, baselines and
				// counters, so no earlier session carries into this one.
				seekTimer.reset();
				stuckTimer.reset();

				seeking = false;
				buffering = false;
				
				lastInfo.d_count = 0;
				lastInfo.d_s_time = 0;
				lastInfo.stuck_count = 0;
				lastInfo.stuck_duration_sum = 0;
				lastInfo.status = "1";
				info.d_count = 0;
				info.d_s_time = 0;
				info.stuck_count = 0;
				info.stuck_duration_sum = 0;
				info.status = "1";
				// The task is created and configured here but not started; sendOnlineQos starts it
				// on a new thread.
				task = new QosTask(videoViewManager);
				task.setParam(context, appKey, boxPlay, info);
				
				if(task != null) {
					task.setStatus("4");
				}
				break;
			case PAUSED://暂停
				if(task != null)
					task.setStatus("3");
				break;
				
			case STOPPED://停止
				// Closes any open seek or buffering interval first so its time is included in the
				// final totals below.
				onSeeking(false);
				onBuffering(false);
				
				// The STOPPED report carries totals for the whole session, not deltas since the
				// last online send.
				info.d_count = seekTimer.getCount();
				info.d_s_time = seekTimer.getDuration();
				
				info.stuck_count = stuckTimer.getCount();
				info.stuck_duration_sum = stuckTimer.getDuration();
				info.status = "5";//状态标识 0,1,2,3,4,5 代表( 播放状态 保留字段 缓冲状态开头 缓冲状态介绍 暂停状态 停止状态)
				task = new QosTask(videoViewManager);
				task.setParam(context, appKey, boxPlay, info);
				// Each STOPPED event builds a new task and runs it once on its own thread.
				new Thread(task).start();
				break;
				
			default:
				break;
		}
	}

	public void sendOnlineQos(){
		LogUtil.e("sendOnlineQos mQosTask ="+task);
		if(task!=null){
			LogUtil.e("Qos日志 卡顿总次数 =" + stuckTimer.getCount()+",卡顿总时长="+stuckTimer.getDuration());
			// change count for SEEK_COUNT
			long count = seekTimer.getCount();
			long time = seekTimer.getDuration();
			// Deltas are computed only when both the count and duration are non-zero; otherwise
			// info keeps its earlier values. Example: 4 seeks in total with a baseline of 1 gives
			// d_count 3 and moves the baseline to 4.
			if(count!=0&&time!=0){
				info.d_count = count -lastInfo.d_count;
				info.d_s_time = time - lastInfo.d_s_time;
				if(info.d_count<0)
					info.d_count = 0;
				if(info.d_s_time<0)
					info.d_s_time=0;
				if(count>0)
					lastInfo.d_count = count;
				if(time>0)
					lastInfo.d_s_time = time;
			}
			// change count for STUCK_COUNT
			long count1 = stuckTimer.getCount() ;
			long time1 = stuckTimer.getDuration() ;
			if(count1!=0&&time1!=0){
				// Same rule for stalls: both totals must be non-zero, and negative differences
				// clamp to 0.
				info.stuck_count = count1 - lastInfo.stuck_count;
				info.stuck_duration_sum = time1 - lastInfo.stuck_duration_sum;
				if(info.stuck_count<0)
					info.stuck_count = 0;
				if(info.stuck_duration_sum<0)
					info.stuck_duration_sum=0;
				if(count1>0)
					lastInfo.stuck_count = count1;
				if(time1>0)
				 lastInfo.stuck_duration_sum = time1;
			}
			// Starts the task created at PREPARING on a new thread on each call.
			new Thread(task).start();
		}
	}

	public void setParam(String param) throws Exception {
		LogUtil.e("param=" + param);
		// Precondition: init and setPlayXml must have run, since context and boxPlay are both
		// needed below.
		if(boxPlay == null || context == null)
			throw new RuntimeException("please call init and setPlayXml first");
			
		// Prefixing a dummy URI lets Uri parse a bare query string such as "tunnel=a&vvid=b".
		Uri uri = Uri.parse("pptv://player/?" + param);
		info.tunnel = getQueryParam(uri, TUNNEL, false);
		info.vvid = getQueryParam(uri, VVID, false);
		info.plt = getQueryParam(uri, PLT, false);
		info.vst = getQueryParam(uri, VST, false);
		info.deviceid = getQueryParam(uri, DEVICEID, false);
		info.devicetype = getQueryParam(uri, DEVICETYPE, false);
		info.terminalCategory = getQueryParam(uri, TERMINALCATEGORY, false);

		info.ft = getQueryParam(uri, FT, false);
		info.swtype = getQueryParam(uri, SWTYPE, false);
		info.controlmode = getQueryParam(uri, CONTROLMODE, false);
		info.serial = getQueryParam(uri, SERIAL, false);
		info.apkname = getQueryParam(uri, APKNAME, false);
		info.appid = getQueryParam(uri, APPID, false);
		
		info.romver = getQueryParam(uri, ROMVER, true);
		info.romchannel = getQueryParam(uri, ROMCHANNEL, true);
		
		info.categoryid = getQueryParam(uri, CATEGORYID, true);
		info.categoryname = getQueryParam(uri, CATEGORYNAME, true);
		info.usertype = getQueryParam(uri, USERTYPE, true);
		info.userid = getQueryParam(uri, USERID, true);//系统用户id
		info.userName = videoViewManager.s_userName;
		info.traceid = getQueryParam(uri, TRACEID, true);
		
		// ft must be an integer string; it selects the stream entry in boxPlay whose bwt and sh
		// become bwt and cdnip. A non-numeric ft throws NumberFormatException.
		int index = Integer.parseInt(info.ft);
		info.bwt = boxPlay.getDt(index).bwt;
		info.cdnip = boxPlay.getDt(index).sh;

		info.channelid = videoViewManager.s_cid;
		info.channelname = boxPlay.channel.nm;
		// Channel type "4" maps to liveondemand "2", which also enables the on-demand fields in
		// QosInfo; any other value maps to "0".
		info.liveondemand = boxPlay.channel.vt.equals("4")?"2":"0";
		// version is the host app's versionName from the package manager.
		info.version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
	
	public void setPlayXml(String xml) throws Exception {
		LogUtil.e("xml=" + xml);
		// The handler is built with the current context, so init normally comes first; the parsed
		// result replaces any earlier boxPlay.
		BoxPlayHandler2 boxPlayHandler = new BoxPlayHandler2(context);
		boxPlay = boxPlayHandler.parseXMLforStreamSDK(xml);
	}
}
