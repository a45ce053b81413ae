package com.zalnera.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.zalnera.download.provider.DownloadInfo;
import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.sdk.OnStreamingListener;
import com.zalnera.sdk.PlayType;
import com.zalnera.statistics.Statistics;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.bean.PPTVMediaInfo;
import com.zalnera.videoplayer.bean.PPTVPlayCost;
import com.zalnera.videoplayer.handler.BoxPlayHandler2;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.statistics.DACParam;
import com.zalnera.videoplayer.statistics.DACService;
import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.statistics.DacInterfaceInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.PackageUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.PlayCostHelper;
import com.zalnera.videoplayer.utils.UtilMethod;
import com.ixraren.qos.QosManager;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PPTVVideoViewManager {
	public static final int ERROR_STREAMINGSDK = 3;

	/**
	 * Play_Prefix is put in front of the caller's parameter string so that Uri.parse can read it
	 * as a query; Play_Protocol is the playProtocol value appended when the caller gives none.
	 */
	final public static String Config_Prefix = "pptv://config/?";
	final public static String Type_Vod = "ppvod2";
	final public static String Type_Live = "zalnera3";
	final public static String Type_VodUnicom = "ppvodunicom";
	final public static String Type_LiveUnicom = "ppliveunicom";

	final public static String Play_Protocol_Rtsp = "rtsp";
	final public static String Play_Protocol_Http = "http";
	final public static String Play_Protocol = "m3u8|mp4";
	final public static String Play_Prefix = "pptv://player/?";
	final public static String Play_EPG_Type = "phone.android";
	final public static String Play_PPYUN_Type = "phone.android.cloudplay";
	final public static String Play_VIP_Type = ".vip";
	final public static String Play_DOWNLOAD_Type = ".download";
	final public static String Play_CP_EPG = "1";
	final public static String Play_CP_Cloud = "2";
	final public static String Play_CP_PPYun = "3";
	final public static String AccessType_3G = "3g";
	final public static String AccessType_Wifi = "wifi";
	
	PPTVVideoView videoView;
	public String player_url = "";
	public String s_player_uri;
	public String s_sid;
	public String s_cid;
	public String s_vt;
	public String s_source = "26";
	public String s_keywords = "";
	public String s_cdncataIds = "";
	public String s_player_p2ptype = "1";
	public String s_cdnip;
	public String s_player_errorcode = "0";
	public String s_ppType = "phone.android.sports";
	public String s_sectionid = "";
	public String s_playProtocol;
	public String s_isaudio  = "0";
	public String s_ppi = "";
	/**
	 * -1 means no format has been chosen yet; getPlayerHelper appends ft to the uri only when this
	 * differs from -1.
	 */
	public Integer s_ft = -1;
	public int first_frame_donwload_size = 0;
	public int first_frame_donwload_time = 0;
	
	public String s_siteid = "";
	public String s_virtualid = "";
	public String s_v_videoType = "";
	public String s_v_url = "";
	public boolean s_autoSkip = false;
	public PlayType s_playType = PlayType.VOD;
	public String s_cdn_url = "";
	public int s_player_buffer_time = 0; // 缓冲时间
	public int s_player_buffer_size = 0; // 缓冲大小
	public boolean s_isplay_url = false;
	public boolean s_isp2p_play = true;
	public String s_phone_code = "";
	public String s_common_ext = "";
	public String s_userid = "";
	public String s_playerType = "1";
	public String s_source_channel = "";
	public String s_swtype = "0"; //是否启用软解码
	public boolean s_isplayermute = false;	//初始化时，音量状态
	public String s_m3u8Softfts = "3|2|1|0";
	public String s_limitDuration ="";
	public String s_curp2pnetmode = "1";
	public String s_playMode = "1";
	public String s_playinfo = "";
	public boolean s_isneedplayad = true;
	public boolean s_isstartpause = false;
	public boolean s_isp2pStart = false;
	public String s_userKind = "";
	public String s_userType = "";
	public String s_userName = "";
	public String s_Isstartedp2psdk = "0";
	public String s_cataId = "";
	public String s_cataName = "";
	public String s_nddp = "1";
	public String s_vvid = "";
	public String s_tokenid = "";
	public String s_pushid = "";
	public String s_latitude;
	public String s_longitude;
	public String s_accuracy;
	public int s_play_status = 0;
	public String s_serial; //mac地址
	public String s_deviceid; //好象是imei码
	public int   s_buffer_count = 0;
	public int   s_buffer_time = 0;
	public int   s_max_buffer_count = 0;
	public long  s_max_buffer_time = 0;
    public String  s_realcdnip = "";
    public String s_bitrate = "";
    public String s_apkname;
    public String s_romver;
    public String s_romchannel;
    public String s_bwtype = "-1";
    public String s_need_pay = "0";
    public String s_program_nature = "1";
    public String s_carris_traffic_plan = "";
    public String s_rid = "";
    public String s_beginTime = "";
    public String s_endTime = "";
    public int    s_watch_time = 0;
    public String s_userToken = "";
    public long s_play_delay = 0;
    public int s_ad_playtime = 0;
    public int s_play_success = 1; //0:失败 1:成功
    public String s_cp = "";
    public int s_drag_count = 0;
    public int s_drag_time = 0;
    
	Statistics statistics;
	public String s_controlmode = "2";
	public String s_userMode = "-1";
	public String s_traceid;

	Context context = null;
	DACHelper dacHelper = null;
	DACWatch dacWatch = null;
	public PlayCostHelper playCostHelper = null;

	BoxPlay2 boxPlay = null;
	public List<Integer> mFtList = new ArrayList<Integer>();

	/**
	 * Set only by getOnlineHelper for live play; getPPTVMediaInfo computes bid and server time
	 * only while both this and svrtime are non-zero.
	 */
	public long delaytime = 0;
	public long svrtime = 0;
	public boolean isLiveStart = true;

	public String s_seekTime = "0";
	/**
	 * Handle returned by PPStreamingSDK.openStreaming; a value above zero means a stream session
	 * is open, and closeStreamSDK puts it back to 0.
	 */
	public long mHandle = 0;
	/**
	 * Serial number of the current stream; closeStreamSDK and changeFt remove it from
	 * BipHelper.serialNumList and close its m3u8 connection.
	 */
	public String mSerialNum = "";

	@SuppressLint("HandlerLeak")
	Handler handler = new PlayResultHandler(this);

	OnStreamingListener streamingListener = null;

	/**
	 * The context argument is used only to initialise statistics; the context field stays null
	 * until play or playUrl sets it to the application context.
	 */
	public PPTVVideoViewManager(PPTVVideoView videoView, Context context) {
		this.videoView = videoView;
		
		dacHelper = new DACHelper(this);
		playCostHelper = new PlayCostHelper();
		
		qosManager = new QosManager(this);
		
		statistics = new Statistics(this, qosManager);
		statistics.init(context);
	}

	private QosManager qosManager;

	static BoxPlay2 parseBoxPlayForStreamSDK(Context c, String xml) {
		return new BoxPlayHandler2(c).parseXMLforStreamSDK(xml);
	}

	/**
	 * Returns the serialnum query value of the url, or null for a null or empty url without
	 * parsing it.
	 */
	static String getSerialNum(String url) {
		return !TextUtils.isEmpty(url) ? Uri.parse(url).getQueryParameter("serialnum") : null;
	}

	// Removes the given parameter (and its value) from the uri string if the uri contains it
	static String removeQueryParameter(String uriString, Uri uri,
			String aQueryParameterName) {
		boolean found = false;
		Iterator<String> iterator = uri.getQueryParameterNames().iterator();
		while (iterator.hasNext()) {
			if (iterator.next().equals(aQueryParameterName)) {
				found = true;
				break;
			}
		}
		if (found) {
			uri.getQueryParameter(aQueryParameterName);
			int startIndex = uriString.indexOf(aQueryParameterName + "=");
			String frontStr = uriString.substring(0, startIndex);
			String behindStr = "";
			int endIndex = uriString.indexOf("&", startIndex);
			if (endIndex > 0) {
				behindStr = uriString.substring(endIndex + 1);
			} else {
				frontStr = frontStr.substring(0, frontStr.length() - 1);
			}
			uriString = frontStr + behindStr;
		}
		return uriString;
	}

	// Takes over ft, channel, cdn ip and bitrate from the streaming response and the parsed boxplay
	static void updatePlayInfo(PPTVVideoViewManager manager,
			PPStreamingSDK.ResponseInfo info) {
		// Expects manager.boxPlay to be filled already, since its channel is read below. The
		// format named in the stream URL wins when it is found (0 or more); otherwise the format
		// the user asked for stays.
		int defaultFt = manager.parseVideoUrlFt(info.playUrl);
		LogUtils.error("default_ft=" + defaultFt + ", user_ft=" + manager.s_ft);
		manager.s_ft = defaultFt < 0 ? manager.s_ft : defaultFt;
		if (TextUtils.isEmpty(manager.s_cid)) {
			manager.s_cid = manager.boxPlay.channel.id;
		}
		manager.videoView.QosInit(info.playInfo);
		manager.s_sectionid = manager.boxPlay.channel.sectionId;
		// The cdn host and the bitrate are both taken from entries whose format equals the
		// resolved s_ft; when none matches, the previous values are kept.
		BoxPlay2.Dt dt = manager.boxPlay.getDt(manager.s_ft);
		if (dt != null) {
			manager.s_cdnip = dt.sh;
		}
		// VOD looks in the channel's file item list and LIVE in its stream item list; the first
		// item with a matching ft supplies the bitrate.
		if (manager.s_playType == PlayType.VOD) {
			if (manager.boxPlay.channel.file != null
					&& manager.boxPlay.channel.file.itemList != null) {
				for (BoxPlay2.Channel.Item item : manager.boxPlay.channel.file.itemList) {
					if (item.ft == manager.s_ft) {
						manager.s_bitrate = item.bitrate;
						break;
					}
				}
			}
		} else if (manager.s_playType == PlayType.LIVE
				&& manager.boxPlay.channel.stream != null
				&& manager.boxPlay.channel.stream.itemList != null) {
			for (BoxPlay2.Channel.Item item : manager.boxPlay.channel.stream.itemList) {
				if (item.ft == manager.s_ft) {
					manager.s_bitrate = item.bitrate;
					break;
				}
			}
		}
	}
	
	/**
	 * Returns the parameter's value from the originally parsed uri, with "" for a name that has no
	 * value, and removes that parameter from s_player_uri so that a normalised value can be
	 * appended later without a duplicate. Returns null when the name is absent, leaving
	 * s_player_uri unchanged. The text is cut the same way as in removeQueryParameter.
	 */
	private String extractQueryParameter(Uri uri,
			String aQueryParameterName) {
		String value = null;
		boolean found = false;
		Set<String> quertSet = uri.getQueryParameterNames();
		Iterator<String> iterator = quertSet.iterator();
		while (iterator.hasNext()) {
			String name = iterator.next();
			if (name.equals(aQueryParameterName) == true) {
				found = true;
				break;
			}
		}
		if (found == true) {
			value = uri.getQueryParameter(aQueryParameterName);
			if (value == null) {
				value = "";
			}
			String temp = s_player_uri;
			int startIndex = temp.indexOf(aQueryParameterName + "=");
			String frontStr = temp.substring(0, startIndex);
			String behindStr = "";
			int endIndex = temp.indexOf("&", startIndex);
			if (endIndex > 0) {
				behindStr = temp.substring(endIndex + 1);
			} else {
				frontStr = frontStr.substring(0, frontStr.length() - 1);
			}
			s_player_uri = frontStr + behindStr;
		}
		return value;
	}

	final void notifyStreamingFailed(PPStreamingSDK.ResponseInfo arg1) {
		// Reports error 1 to the status listener only when the network is unavailable; the
		// streaming listener is told in every case, with an empty bip info when there is no
		// response.
		if (videoView != null && videoView.getPlayStatusListener() != null && !NetworkUtils.isNetworkAvailable(context)) {
			LogUtils.error("onError: !NetworkUtils.isNetworkAvailable");
			videoView.getPlayStatusListener().onError(1, null,
					null);
		}
		
		if (streamingListener != null) {
			String bipInfo = "";
			if (arg1 != null) {
				bipInfo = arg1.bipInfo;
			}

			streamingListener.onFailed(0, bipInfo);
		}
	}

	public void autoSkip(boolean autoSkip) {
		s_autoSkip = autoSkip;
	}

	public void backWardRecordAsync() {
		if (videoView != null) {
			videoView.backWardRecordAsync();
		}
	}

	public void changeFt(Integer ft) {
		LogUtils.error("changeFt ft: " + ft + ", mHandle=" + mHandle
				+ ", s_ft=" + this.s_ft + ",mVideoView =" + videoView);
		// Nothing happens without a view, without an open stream handle, or when the requested
		// format is already current.
		if (videoView == null || mHandle == 0 || this.s_ft == ft) {
			return;
		}

		// Keeping the position matters for VOD and for live play with an endTime (a bounded
		// range); plain live restarts at 0.
		boolean isVod = s_playType != PlayType.VOD ? (TextUtils.isEmpty(s_endTime) ? false : true) : true;

		this.s_ft = ft;

		int pos = videoView.getCurrentPosition();

		LogUtils.error("changeFt: " + ft.toString() + ", isVod=" + isVod
				+ ", pos=" + pos);

		// The old stream is stopped and its serial number and m3u8 connection are released before
		// the next stream is requested on the same handle.
		videoView.stop(true, false, isVod ? pos : 0);

		BipHelper.serialNumList.remove(mSerialNum);

		LogUtils.error("closeM3U8Connection serialnum =" + mSerialNum);
		P2PEngineUtilNew.closeM3U8Connection(mSerialNum);

		PPStreamingSDK.NextStreamingInfo nextStreamingInfo = new PPStreamingSDK.NextStreamingInfo();
		nextStreamingInfo.reasonType = 1;
		// Example: ft 2 at position 83456 ms in VOD gives the parameter ft=2&seekTime=83, since
		// the position is converted to whole seconds.
		nextStreamingInfo.param = "ft=" + ft;
		if (isVod == true) {
			nextStreamingInfo.param = nextStreamingInfo.param + "&seekTime="
					+ (pos / 1000);
		}

		int result = 0;
		// The stream SDK timing restarts here so that getPPTVPlayCost measures the switch, not the
		// first open.
		if (playCostHelper != null) {
			playCostHelper.streamSdkStartTime = System.currentTimeMillis();
			playCostHelper.streamSdkEndTime = 0;
		}

		// The new stream is delivered later to NextStreamingCallback; a non-zero result means the
		// request was refused at once and the failure is reported here.
		result = PPStreamingSDK.getNextStreaming(this.mHandle,
				nextStreamingInfo, new NextStreamingCallback(
						this), null);

		if (result != 0) {
			LogUtils.error("getNextStreaming failed=" + result);

			notifyStreamingFailed(null);

			return;
		}
	}

	public void changeScaleType(Integer type) {
		if (videoView != null) {
			videoView.changeScaleType(type);
		}
	}

	public void closeStreamSDK() {
		LogUtils.error("closeStreamSDK mHandle =" + mHandle + ",mSerialNum ="
				+ mSerialNum);
		
		// Runs only with an open handle, so repeated calls are harmless. The serial number is
		// copied before the field is cleared, because the copy is still needed to close its m3u8
		// connection.
		if (mHandle > 0) {
			PPStreamingSDK.CloseInfo closeInfo = new PPStreamingSDK.CloseInfo();
			closeInfo.closeType = 1;
			closeInfo.param = "0";

			PPStreamingSDK.closeStreaming(mHandle,
					closeInfo);

			mHandle = 0;

			String serialNum = mSerialNum;
			
			BipHelper.serialNumList.remove(mSerialNum);
			mSerialNum = "";

			LogUtils.error("closeStreamSDK serialnum =" + serialNum);

			P2PEngineUtilNew.closeM3U8Connection(serialNum);
			LogUtils.error("after closeStreamSDK serialNumList ="
					+ BipHelper.serialNumList.size());
		}
	}

	public void decode(Uri aUri) {
		// Reads the encodeurl parameter, decodes it through PPStreamingSDK and takes fields from
		// the decoded key=value pairs joined by ampersands.
		String encodeRul = aUri.getQueryParameter("encodeurl");
		if (encodeRul == null || encodeRul.isEmpty()) {
			return;
		}

		PPStreamingSDK.DecodeInfo decodeInfo = new PPStreamingSDK.DecodeInfo();
		PPStreamingSDK.decode(encodeRul, decodeInfo);

		String pairStrs[] = null;

		if (decodeInfo.dst != null) {
			pairStrs = decodeInfo.dst.split("&");

			Log.e("pptv_sdk", "decode: dst=" + decodeInfo.dst);
		}

		if (pairStrs != null) {
			for (int i = 0; i < pairStrs.length; i++) {
				String[] pairStr = pairStrs[i].split("=");
				int count = pairStr.length;
				String key = pairStr[0];
				String value = count > 1 ? pairStr[1] : null;

				// Only pairs with exactly one equals sign count. Key a fills both s_sid and s_cid,
				// vt fills s_vt and f fills s_ft; later steps of getPlayerHelper can override any
				// of them.
				if (count == 2) {
					if (key.equalsIgnoreCase("a")) {
						s_sid = value;
						LogUtils.error("decode s_cid =" + value);
						s_cid = value;
					} else if (key.equalsIgnoreCase("vt")) {
						s_vt = value;
					} else if (key.equalsIgnoreCase("f")) {
						s_ft = ParseUtil.parseInt(value);
					}
				}
			}
		}
	}

	// 获取实时直播的绝对时间
	public long getAbsTime() {
		long absTime = 0;
		if (videoView == null) {
			return absTime;
		}
		// Position in whole seconds: 12345 ms gives 12.
		absTime = videoView.getCurrentPosition()/1000;
		return absTime;
	}

	public long getBoxplayTimeOffset() {
		long boxplayTimeOffset = 0;
		if (videoView == null) {
			return boxplayTimeOffset;
		}
		boxplayTimeOffset = videoView.getBoxplayTimeOffset();
		return boxplayTimeOffset;
	}

	public Integer getCurrentFt() {
		return s_ft;
	}

	public int getCurrentPosition() {
		int pos = 0;

		if (videoView == null) {
			return pos;
		}

		pos = videoView.getCurrentPosition();

		return pos;
	}

	public Integer getCurrentScaleType() {
		Integer scaleType = 0;

		if (videoView == null) {
			return scaleType;
		}

		scaleType = videoView.getCurrentScaleType();

		return scaleType;
	}
	
	public int getDownLoadSpeed(){
		return videoView == null ? 0 : videoView.getDownLoadSpeed();
	}

	public long getDuration() {
		long duration = 0;

		if (videoView == null) {
			return duration;
		}

		duration = videoView.getDuration()/1000;

		return duration;
	}

	public List<Integer> getFtList() {
		return mFtList;
	}

	public void getOnlineHelper(Context c, String result) throws Exception {

		if (result == null) {
			return;
		}

		// Cleared on every call, so for VOD getPPTVMediaInfo reports bid and server time as 0.
		delaytime = 0;
		svrtime = 0;
		s_rid = "";
		
		if (s_playType == PlayType.LIVE) {
			// The result's playlink value is itself a query string, so it is prefixed and parsed
			// again to read delaytime, svrtime and name. Long.parseLong throws
			// NumberFormatException when either number is missing or not numeric.
			Uri uri1 = Uri.parse(result);
			Uri uri = Uri.parse(Play_Prefix + uri1.getQueryParameter("playlink"));
			delaytime = Long.parseLong(uri.getQueryParameter("delaytime"));
			svrtime = Long.parseLong(uri.getQueryParameter("svrtime"));
			s_rid = uri.getQueryParameter("name");
		}
	}

	public PPTVMediaInfo getPPTVMediaInfo() {
		PPTVMediaInfo mediaInfo = new PPTVMediaInfo();

		if (delaytime != 0 && svrtime != 0 && videoView != null) {
			// Both values round the server-side start down to a multiple of 5 seconds. Example:
			// svrtime 1000, delaytime 30, seekTime 0 and position 12345 ms give a base of 970; bid
			// adds 12 rounded down to 10, so 980, while currentServerTime adds the plain 12
			// seconds, so 982.
			mediaInfo.bid =((svrtime - delaytime - getSeekTime() ) / 5) * 5+videoView.getCurrentPosition()/1000/5*5;
			mediaInfo.currentServerTime = ((svrtime - delaytime
				- getSeekTime()) / 5)
				* 5
				+ videoView.getCurrentPosition()/1000;
		} else {
			mediaInfo.bid = 0;
			mediaInfo.currentServerTime = 0;
		}
		mediaInfo.buftm = s_player_buffer_time;
		mediaInfo.bufsz = s_player_buffer_size;
		mediaInfo.ps = s_play_status;
		// pos is the position in whole seconds turned back into milliseconds, so 12345 ms is
		// reported as 12000.
		mediaInfo.pos = getRelTime() * 1000;
		mediaInfo.rid = s_rid;
		mediaInfo.vvid = s_vvid;
		return mediaInfo;
	}

	public PPTVPlayCost getPPTVPlayCost() {
		PPTVPlayCost playCost = new PPTVPlayCost();
		if (playCostHelper != null) {
			playCost.streamSdkCost = playCostHelper.getStreamSdkCost();
			playCost.requestAdCost = playCostHelper.getRequestAdCost();
			playCost.p2pFristKeyCost = playCostHelper.getFristKeyCost();
			playCost.videoPlayCost = s_play_delay;
			playCost.downloadFristAdCost = playCostHelper.downloadFristAdTime;
			
			// playADType is 0 when no ad is wanted, 2 when an ad is wanted but no ad download time
			// was recorded, and 1 otherwise.
			if(s_isneedplayad==false){
				playCost.playADType = 0;
			}else if(playCost.downloadFristAdCost == 0){				
				playCost.playADType = 2;
			}else{
				playCost.playADType = 1;
			}
		}
		return playCost;
	}

	public PPTVVideoView getPPTVVideoView() {
		return videoView;
	}

	public int getPlayState() {
		int state = -1;
		if (videoView == null) {
			return state;
		}

		state = videoView.getPlayState();

		return state;
	}

	public int getPlayType() {
		int type = -1;

		if (videoView == null) {
			return type;
		}

		type = videoView.getPlayType();
		return type;
	}

	public void getPlayerHelper(Context c, String result) throws Exception {
		// The previous stream is closed before its serial number is cleared, so its m3u8
		// connection is closed too.
		closeStreamSDK();

		// Every per-session field goes back to its default, so nothing from the previous play
		// leaks in. s_userToken, s_userKind and s_userType are not reset, so a value learned once
		// is kept across later plays and wins over later uri values.
		s_player_errorcode = "0";
		s_realcdnip = "";
		s_userName = "" ;
		s_isplay_url = false;
		s_isp2p_play = true;
		s_isstartpause = false;
		isLiveStart = true;
		s_isp2pStart = false;
		s_playProtocol = "";
		s_cid = "";
		s_ad_playtime = 0;
		s_player_p2ptype = "1";		
		s_sid = "";
		s_vt = "";
		s_playinfo = "";
		s_ppType = "";
		s_playMode = "1";
		s_source = "26";
		s_keywords = "";
		s_cataId = "";
		s_cataName = "";
		s_cdncataIds = "";
		s_limitDuration = "";
		s_curp2pnetmode = "1";
		s_m3u8Softfts = "3|2|1|0";	
		s_isaudio = "0";
		s_ppi = "";
		s_vvid = "";
		s_beginTime = "";
		s_endTime = "";
		s_seekTime = "0";
		s_rid = "";
		s_ft = -1;
		s_siteid = "";
		s_virtualid = "";
		s_v_videoType = "";
		s_v_url = "";
		s_cdn_url = "";
		s_autoSkip = false;
		s_playType = PlayType.VOD;
		s_cp = "";
		s_tokenid = "";
		s_pushid = "";
		s_keywords = "";
		s_Isstartedp2psdk = "0";
		s_cataId = "";
		s_cataName = "";
		s_latitude = "0.0";
		s_longitude = "0.0";
		s_accuracy = "0.0";
		mSerialNum = "";
		s_swtype = "0";
		s_playerType = "1";
		s_controlmode = "2";
		s_userMode = "-1";
		s_source_channel = "";
		s_cdnip = "";
		s_bitrate = "";
		s_bwtype = "-1";
		s_need_pay = "0";
		s_program_nature = "1";
		s_phone_code = "";
		s_common_ext = "";
		s_watch_time = 0;
		s_play_delay = 0;
		s_play_success = 1;
		s_buffer_count = 0;
		s_buffer_time = 0;
		s_drag_count = 0;
		s_drag_time = 0;
		s_play_status = 0;
		// The caller's string becomes a parseable query, and the decoded fields are read before
		// any explicit parameter below can override them.
		s_player_uri = Play_Prefix + result;

		Uri uri = Uri.parse(s_player_uri);

		decode(uri);

		s_cdn_url = uri.getQueryParameter("cdnurl");
		if (!TextUtils.isEmpty(s_cdn_url)) {
			// When cdnurl is given, everything after the first seven characters of result is kept,
			// so a CDN URL with its own query string survives whole instead of being cut at its
			// first ampersand; the rest of the uri handling is then skipped.
			s_cdn_url = result.substring("cdnurl=".length());
		} else {
			// uri中是否有登录凭证
			String token = extractQueryParameter(uri, "token");
			if (token != null && TextUtils.isEmpty(this.s_userToken)) {
				this.s_userToken = token;
			}

			if (!TextUtils.isEmpty(this.s_userToken)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "token",
						this.s_userToken);
			}

			// Without a playProtocol, the default m3u8|mp4 is used and written into the uri.
			String playProtocol = uri.getQueryParameter("playProtocol");
			if (TextUtils.isEmpty(playProtocol)) {
				playProtocol = Play_Protocol;
				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"playProtocol", Play_Protocol);
			}

			short port = 0;
			
			// The local port comes from MediaSDK: the rtsp port when the protocol mentions rtsp,
			// otherwise the http port, so the default protocol uses http.
			if (!playProtocol.contains(Play_Protocol_Rtsp)) {
				port = MediaSDK.getPort(Play_Protocol_Http);
			} else {
				port = MediaSDK.getPort(Play_Protocol_Rtsp);
			}

			s_player_uri = String.format("%s&%s=%d", s_player_uri, "port", port);

			String endTime = uri.getQueryParameter("endTime");

			if (!TextUtils.isEmpty(endTime)) {
				s_endTime = endTime;
			}

			String playType = uri.getQueryParameter("playType");
			// Without an explicit playType, the first character of vt decides: "3" means VOD and
			// any other character means LIVE, so vt 4 gives LIVE; an empty vt gives VOD. An
			// explicit playType matching neither value leaves the VOD default.
			if (TextUtils.isEmpty(playType)) {
				if (TextUtils.isEmpty(s_vt)) {
					s_playType = PlayType.VOD;
				} else {
					String lVt = s_vt.substring(0, 1);
					if (lVt.equals("3")) {
						s_playType = PlayType.VOD;
					} else {
						s_playType = PlayType.LIVE;
					}
				}
			} else {
				if (ParseUtil.parseInt(playType) == PlayType.VOD
						.getValue()) {
					s_playType = PlayType.VOD;
				} else if (ParseUtil.parseInt(playType) == PlayType.LIVE
						.getValue()) {
					s_playType = PlayType.LIVE;
				}
			}

			// 取用户名
			String username = extractQueryParameter(uri, "username");
			if (username != null && TextUtils.isEmpty(this.s_userName)) {
				this.s_userName = username;
				BipHelper.last_username = this.s_userName;
			}
			try {
				if (!TextUtils.isEmpty(this.s_userName)) {
					s_player_uri = String.format("%s&%s=%s", s_player_uri,
							"username",
							URLEncoder.encode(this.s_userName, "UTF-8"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			String userKind = extractQueryParameter(uri, "userkind");
			if (userKind != null && TextUtils.isEmpty(this.s_userKind)) {
				this.s_userKind = userKind;
			}

			if (!TextUtils.isEmpty(this.s_userKind)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "userkind",
						this.s_userKind);
			}

			String userType = extractQueryParameter(uri, "userType");
			if (userType != null && TextUtils.isEmpty(this.s_userType)) {
				this.s_userType = userType;
			}
			if (!TextUtils.isEmpty(this.s_userType)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "userType",
						this.s_userType);
			}

			TextUtils.isEmpty(uri.getQueryParameter("isUnicomChannel"));

			// accessType is wifi on a Wi-Fi network and 3g on anything else.
			if (NetworkUtils.isWifiNetwork(c)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"accessType", AccessType_Wifi);
			} else {
				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"accessType", AccessType_3G);
			}

			s_playMode = uri.getQueryParameter("playMode");
			if (TextUtils.isEmpty(s_playMode)) {
				s_playMode = "1";
			}

			// Ads default to on and start-paused defaults to off when these flags are absent.
			s_isneedplayad = uri.getBooleanQueryParameter("isNeedPlayAd", true);
			s_isstartpause = uri.getBooleanQueryParameter("startpause", false);

			String sid = uri.getQueryParameter("sid");
			String vid;
			if (!TextUtils.isEmpty(sid)) {
				// A sid made only of digits is kept; any other sid is just removed from the uri.
				Pattern pattern = Pattern.compile("^[0-9]+$");
				Matcher matcher = pattern.matcher(sid);
				if (matcher.find()) {
					s_sid = sid;
				} else {
					extractQueryParameter(uri, "sid");
				}
			} else {
				vid = uri.getQueryParameter("vid");
				if (!TextUtils.isEmpty(vid)) {
					s_cid = vid;

					// A vid that is not all digits and is at least 20 characters long is treated
					// as a cloud id (s_cp 3); a shorter or numeric vid, such as 12345, is an EPG
					// id (s_cp 1).
					Pattern pattern = Pattern.compile("^[0-9]+$");
					Matcher matcher = pattern.matcher(vid);
					if (!matcher.find() && vid.length() >= 20) {
						s_cp = "3"; // 点金云点播
					} else {
						s_cp = "1"; // EPG点播
					}
				}
			}
 
			// Cloud play without a sid turns off p2p net mode, play mode and the started-p2p-sdk
			// flag: each is removed from the uri and appended again as 0. User type 1 gets the vip
			// suffix on the sports ppType.
			if ("3".equalsIgnoreCase(s_cp) && TextUtils.isEmpty(sid)) {
				this.s_ppType = "phone.android.cloudplay";
				extractQueryParameter(uri, "curp2pnetmode");
				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"curp2pnetmode", 0);

				extractQueryParameter(uri, "playMode");
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "playMode",
						0);

				extractQueryParameter(uri, "isstartedp2psdk");
				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"isstartedp2psdk", 0);

				s_playMode = "0";

				s_curp2pnetmode = "0";
				s_Isstartedp2psdk = "0";
			} else if (!TextUtils.isEmpty(this.s_userType)
					&& this.s_userType.equals("1")) {
				this.s_ppType = "phone.android.sports";
				this.s_ppType = this.s_ppType + ".vip";
			} else {
				this.s_ppType = "phone.android.sports";
			}

			String ppType = uri.getQueryParameter("ppType");
			// A ppType from the caller is dropped and the computed s_ppType is always appended
			// instead.
			if (!TextUtils.isEmpty(ppType)) {
				extractQueryParameter(uri, "ppType");
			}

			s_player_uri = String.format("%s&%s=%s", s_player_uri, "ppType",
					this.s_ppType);

			String source = uri.getQueryParameter("source");
			if (!TextUtils.isEmpty(source)) {
				s_source = source;
			}

			// Keywords are read only when source is 4.
			if (s_source.equals("4")) {
				// 搜索时会传入keywords
				String keywords = uri.getQueryParameter("keywords");
				s_keywords = keywords;
			}

			s_cdncataIds = uri.getQueryParameter("cdncataIds");

			String p2ptype = uri.getQueryParameter("P2pType");

			s_player_p2ptype = p2ptype;

			// ft is removed and appended again only when a format is known, either from this
			// parameter or from the decoded f field.
			String ft = extractQueryParameter(uri, "ft");
			if (!TextUtils.isEmpty(ft)) {
				s_ft = ParseUtil.parseInt(ft);
			}

			if (s_ft.intValue() != -1) {
				s_player_uri = String.format("%s&%s=%d", s_player_uri, "ft",
						s_ft);
			}

			s_limitDuration = uri.getQueryParameter("limitDuration");

			// For cloud play without a sid the forced 0 above is kept; otherwise the caller's
			// curp2pnetmode, possibly null, replaces the default.
			if (!("3".equalsIgnoreCase(s_cp) && TextUtils.isEmpty(sid))) {
				s_curp2pnetmode = uri.getQueryParameter("curp2pnetmode");
			}

			s_m3u8Softfts = uri.getQueryParameter("m3u8Softfts");
			// The default format list is appended URL-encoded, because its bar separators are not
			// plain query characters.
			if (TextUtils.isEmpty(s_m3u8Softfts)) {
				this.s_m3u8Softfts = "3|2|1|0";
				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"m3u8Softfts", URLEncoder.encode(this.s_m3u8Softfts, "UTF-8"));
			}

			this.s_isaudio = uri.getQueryParameter("isaudio");
			if (TextUtils.isEmpty(this.s_isaudio)) {
				this.s_isaudio = "0";
			}

			s_ppi = uri.getQueryParameter("ppi");

			// Every call creates a new lower-case random UUID as the play id, shares it through
			// BipHelper.last_vvid and appends it, so the check below always passes.
			s_vvid = UUID.randomUUID()
					.toString().toLowerCase(Locale.US);
			BipHelper.last_vvid = this.s_vvid;
			if (!TextUtils.isEmpty(this.s_vvid)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "vvid",
						this.s_vvid);
			}

			s_beginTime = uri.getQueryParameter("beginTime");
			s_endTime = uri.getQueryParameter("endTime");

			s_seekTime = uri.getQueryParameter("seekTime");

			this.s_tokenid = uri.getQueryParameter("tokenid");
			this.s_pushid = uri.getQueryParameter("pushid");
			this.s_cataId = uri.getQueryParameter("cataId");
			this.s_cataName = extractQueryParameter(uri, "cataName");

			String latitude = uri.getQueryParameter("latitude");
			if (!TextUtils.isEmpty(latitude)) {
				s_latitude = latitude;
			}

			String longitude = uri.getQueryParameter("longitude");
			if (!TextUtils.isEmpty(longitude)) {
				s_longitude = longitude;
			}

			String accuracy = uri.getQueryParameter("accuracy");
			if (!TextUtils.isEmpty(accuracy)) {
				s_accuracy = accuracy;
			}

			// A caller's nddp replaces the stored value; the stored value, 1 by default, is
			// appended again, followed by a fixed m3u8seekback of 0.
			String nddpStr = extractQueryParameter(uri, "nddp");
			if (!TextUtils.isEmpty(nddpStr)) {
				s_nddp = nddpStr;
			}

			if (!TextUtils.isEmpty(s_nddp)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "nddp",
						s_nddp);
			}
			s_player_uri = String.format("%s&%s=%s", s_player_uri,
					"m3u8seekback", "0");

			// These identity parameters are removed from the uri. When one is absent, userid and
			// serial fall back to the MAC address, deviceid to the IMEI kept in BipHelper, and
			// traceid to the current sid.
			String userIdStr = extractQueryParameter(uri, "userid");
			if (TextUtils.isEmpty(userIdStr)) {
				s_userid = NetworkUtils.getMacAddress(c);
			}

			userIdStr = extractQueryParameter(uri, "serial");
			if (TextUtils.isEmpty(userIdStr)) {
				s_serial = NetworkUtils.getMacAddress(c);
			}

			userIdStr = extractQueryParameter(uri, "deviceid");
			if (TextUtils.isEmpty(userIdStr)) {
				s_deviceid = BipHelper.s_imei;
			}

			userIdStr = extractQueryParameter(uri, "traceid");
			if (TextUtils.isEmpty(userIdStr)) {
				s_traceid = s_sid;
			}

			s_isplayermute = uri.getBooleanQueryParameter("ismute", false);

			String swtypeStr = extractQueryParameter(uri, "swtype");
			if (!TextUtils.isEmpty(swtypeStr)) {
				s_swtype = swtypeStr;
			}

			userIdStr = extractQueryParameter(uri, "apkname");
			if (TextUtils.isEmpty(userIdStr)) {
				s_apkname = PackageUtils.getPackageName(c);
			}

			// romver and romchannel are removed from the uri and stored as they come, null when
			// absent.
			s_romver = extractQueryParameter(uri, "romver");
			s_romchannel = extractQueryParameter(uri, "romchannel");

			userIdStr = extractQueryParameter(uri, "playerType");
			if (!TextUtils.isEmpty(userIdStr)) {
				s_playerType = userIdStr;
			}

			String tmpStr = extractQueryParameter(uri, "SourceChannel");
			if (!TextUtils.isEmpty(tmpStr)) {
				s_source_channel = tmpStr;
			}

			tmpStr = extractQueryParameter(uri, "ControlMode");
			if (!TextUtils.isEmpty(tmpStr)) {
				s_controlmode = tmpStr;
			}

			// usermode is read but left in the uri, unlike the parameters around it.
			String userMode = uri.getQueryParameter("usermode");
			if (!TextUtils.isEmpty(userMode)) {
				s_userMode = userMode;
			}

			// Each of these billing and extension parameters is removed from the uri and replaces
			// its default only when it is non-empty.
			tmpStr = extractQueryParameter(uri, "NeedPay");
			if (!TextUtils.isEmpty(tmpStr)) {
				s_need_pay = tmpStr;
			}
			tmpStr = extractQueryParameter(uri, "ProgramNature");
			if (!TextUtils.isEmpty(tmpStr)) {
				s_program_nature = tmpStr;
			}
			tmpStr = extractQueryParameter(uri, "CarrisTrafficPlan");
			if (!TextUtils.isEmpty(tmpStr)) {
				s_carris_traffic_plan = tmpStr;
			}
			tmpStr = extractQueryParameter(uri, "PhoneCode");
			if (!TextUtils.isEmpty(tmpStr)) {
				s_phone_code = tmpStr;
			}
			tmpStr = extractQueryParameter(uri, "CommonExt");
			if (!TextUtils.isEmpty(tmpStr)) {
				s_common_ext = tmpStr;
			}
		}
	}

	public QosManager getQosManager() {
		return qosManager;
	}
	
	public long getRelTime() {
		long relTime = 0;
		if (videoView == null) {
			return relTime;
		}
		// Same whole-second conversion as getAbsTime.
		relTime = videoView.getCurrentPosition()/1000;
		return relTime;
	}

	public List<Integer> getScaleTypeList() {

		return videoView == null ? null : videoView.getScaleTypeList();
	}

	public int getSeekTime() {
		// Integer.parseInt throws NumberFormatException when seekTime holds non-numeric text.
		return TextUtils.isEmpty(s_seekTime) ? 0 : Integer
				.parseInt(s_seekTime);
	}

	public Statistics getStatistics() {
		return statistics;
	}

	public long getSvrTime() {
		long svrTime = 0;
		if (videoView == null) {
			return svrTime;
		}
		svrTime = videoView.getSvrTime();
		return svrTime;
	}

	public void initVideoView(Context c, ImageView imageView) {
		if (videoView != null) {
			videoView.init(c, imageView, dacHelper, BipHelper.s_libPath);
		}
	}

	/**
	 * Takes only the single character after the first ft= in the URL-decoded URL, so
	 * a.m3u8?ft=2&x=1 gives 2. Returns -1 for a null URL, no ft=, or ft= at the very end.
	 */
	public int parseVideoUrlFt(String videoUrl) {
		int ft = -1;
		if (videoUrl != null) {
			videoUrl = URLDecoder.decode(videoUrl);
			if (videoUrl.contains("ft=")) {
				if (videoUrl.indexOf("ft=") + 3 < videoUrl.length()) {
					char netType = videoUrl.charAt(videoUrl.indexOf("ft=") + 3);
					ft = ParseUtil.parseInt(String.valueOf(netType));
				}
			}
		}
		return ft;
	}

	public void pause(boolean isManual) {
		LogUtils.error("PPTVVideoViewManager pause");
		if (videoView != null) {
			videoView.pause(isManual);
		}
	}

	/**
	 * Returns true only when a stream-SDK handle is open; the CDN branch opens none, and
	 * getPlayerHelper has already closed the previous handle, so that branch returns false.
	 */
	public boolean play(Context c, String param) throws Exception {
		LogUtils.error("PPTVVideoViewManager play: last mHandle=" + mHandle
				+ " ,param=" + param);
		if (videoView == null) {
			LogUtils.error("mVideoView == null");
			return false;
		}
		
		if(playCostHelper!=null){
			playCostHelper.reset();
		}

		this.context = c.getApplicationContext();

		// 复位成播放状态
		videoView.setPlayState(13);

		getPlayerHelper(context, param);

		// Without a CDN URL the stream SDK is used: the DAC fields and a DACWatch are prepared
		// first, because sendDacForSdk needs the watch.
		if (s_cdn_url == null || s_cdn_url.isEmpty()) {
			LogUtils.error("s_player_uri=" + s_player_uri);
			if(dacHelper!= null) {
				dacHelper.playStopPhase = 30;
				dacHelper.sdkruning = (s_Isstartedp2psdk.equals("1") ? true
						: false);
			}
			// start DAC watch
			dacWatch = new DACWatch();
			dacWatch.start();

			if (playCostHelper != null) {
				playCostHelper.streamSdkStartTime = System.currentTimeMillis();
			}
			
			// The stream address arrives later through OpenStreamingCallback; only the handle is
			// known here.
			this.mHandle = PPStreamingSDK.openStreaming(
					s_player_uri, new OpenStreamingCallback(
							this), null);
			LogUtils.error("openStreaming: mHandle=" + this.mHandle);
		} else {
			LogUtils.error("cdn: " + s_cdn_url);

			PPTVPlayerItem item = new PPTVPlayerItem();
			item.mRefer = s_cdn_url;

			// A CDN URL is played directly by the view and is not counted as p2p play.
			this.s_isp2p_play = false;
			
			videoView.startPPTVPlayer(item, true, true);
		}

		return this.mHandle > 0 ? true : false;
	}

	public void playAdDetail() {
		LogUtils.error("PPTVVideoViewManager playAdDetail");
		if (videoView != null) {
			videoView.clickToDetail();
		}
	}

	public boolean playUrl(Context c, String url, String param)
			throws Exception {
		LogUtils.error("PPTVVideoViewManager playUrl: url=" + url
				+ ",param=" + param);
		if (videoView == null) {
			LogUtils.error("mVideoView == null");
			return false;
		}

		this.context = c.getApplicationContext();

		// The parameters are still parsed so that statistics have their fields; play type is then
		// forced to VOD and p2p is marked off. Always returns true once a view exists.
		getPlayerHelper(context, param);

		s_playType = PlayType.VOD;
		this.s_isplay_url = true;
		this.s_isp2p_play = false;
		PPTVPlayerItem item = new PPTVPlayerItem();
		item.mRefer = url;
		videoView.startPPTVPlayer(item, false,true);

		return true;
	}

	public void replay() {
		LogUtils.error("PPTVVideoViewManager replay");

		if (videoView != null) {
			videoView.replay();
		}
	}

	public void resume() {
		LogUtils.error("PPTVVideoViewManager resume");

		if (videoView != null) {
			videoView.resume();
		}
	}

	public void seek(int pos) {
		LogUtils.error("PPTVVideoViewManager seek");
		if (videoView != null) {
			// Position is given in seconds and sent to the view in milliseconds.
			videoView.seekTo(pos*1000, true);
		}
	}

	/**
	 * Error groups used by sendDacForSdk to decide which cost field goes into the report.
	 */
	private static final class ErrorKind {
		public static final int PROTOCOL_ERROR = 1;
		public static final int CDN_ERROR = 2;
		public static final int UNKNOWN_ERROR = 3;
	}
	
	/**
	 * Works only after play has started a DACWatch. The watch is stopped before the report is
	 * added, then a failure record is sent whose reason joins nine fields with double colons:
	 * request uri, cost, response code, server ip, cache header, content length and three empty
	 * fields.
	 */
	public void sendDacForSdk(Context c, DACParam param) {
		String ip = null;
		if (dacWatch == null) {
			LogUtils.error("mDACWatch == null");
			return;
		} 
		
		dacWatch.stop(true);
		
		int errorKind = ErrorKind.UNKNOWN_ERROR;
		// Codes 410 to 414 are protocol errors and report detailcost; codes from 420 upward within
		// the next check are CDN errors and report playcost; any other code reports an empty cost.
		if ((ParseUtil.parseInt(param.errorcode) >= 410) && (ParseUtil.parseInt(param.errorcode) <= 414)) {
			errorKind = ErrorKind.PROTOCOL_ERROR;
		} else if ((ParseUtil.parseInt(param.errorcode) >= 420) && (ParseUtil.parseInt(param.errorcode) <= 4226)) {
			errorKind = ErrorKind.CDN_ERROR;
		}

		DACService.addDacReport(15, dacWatch);
		if (c != null) {
			try {
				String hostname = param.reqdomain;
				// falls back to the domain itself when it cannot be resolved
				ip = hostname;
				InetAddress[] addresses = InetAddress.getAllByName(hostname);
				if (addresses != null && addresses.length > 0) {
					ip = addresses[0].getHostAddress();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString().trim());
			}

			try {
				DacInterfaceInfo info = new DacInterfaceInfo(UtilMethod.getDacBaseInfo(c, this));
				info.errorCode = "1";
				
				String detailcost = "";
				if (errorKind == ErrorKind.PROTOCOL_ERROR) {
					detailcost = param.detailcost;
				} else if (errorKind == ErrorKind.CDN_ERROR) {
					detailcost = param.playcost;
				}
				
				info.errorReason = String.format("%s::%s::%s::%s::%s::%s::%s::%s::%s", 
						param.requri, 
						(detailcost != null) ? detailcost : "",
						(param.resonsecode != null) ? param.resonsecode : "",
						(ip != null) ? ip : "",
						(param.xcache != null) ? param.xcache : "",
						(param.contentlength != null) ? param.contentlength : "",
						"",
						"",
						"");
				
				LogUtils.error("+++error resquest->" + info.errorReason);
				DACService.get(c, this).sendRequest(info);
			} catch (Exception e) {
				LogUtils.error(e.getMessage());
			}
		}
	}

	public void setOnPlayerStatusListener(BasePlayerStatusListener listener) {
		if (videoView != null) {
			videoView.setStatusListener(listener);
		}
	}

	public void setOnStreamingListener(OnStreamingListener listener) {
		this.streamingListener = listener;
	}

	public void setVolume(float gain) {
		if (videoView != null) {
			videoView.setVolume(gain);
		}
	}

	public void startPPTVPlayerForOffline(Context context,
			DownloadInfo downloadFile) {
		LogUtils.error("startPPTVPlayerForOffline");
		if (videoView == null) {
			LogUtils.error("mVideoView == null");
			return;
		}

		String link = "";
		try {

			// The inner playlink asks for the downloaded file from local storage only
			// (p2p.onlylocal 1), with the file name encoded once inside it and the whole link
			// encoded again, so it can sit as one query value. An encoding failure returns without
			// playing.
			link = URLEncoder.encode(String.format(
					"ppvod2:///%s?%s=%s&%s=%s&%s=%s&%s=%s", downloadFile.cid,
					"platform", BipHelper.s_platform, "ft", downloadFile.ft,
					"p2p.onlylocal", "1", "storage",
					URLEncoder.encode(
							downloadFile.mFileName, "UTF-8")), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtils.error("encode Exception");
			e.printStackTrace();
			return;
		}

		// The local http port of MediaSDK serves the playlist for the downloaded file.
		String url = String.format("http://127.0.0.1:%d/record.m3u8?%s=%s",
				MediaSDK.getPort(Play_Protocol_Http),
				"playlink", link);

		// getPlayerHelper is not called here, so apart from these two fields the s_ values from
		// the previous session stay as they are.
		s_cp = Play_CP_EPG;
		s_cid = downloadFile.cid;

		PPTVPlayerItem item = new PPTVPlayerItem();
		item.mRefer = url;
		item.mVid = this.s_cid;

		this.videoView.startPPTVPlayer(item, false,true);
	}

	public void stop(boolean isManual) {
		LogUtils.error("PPTVVideoViewManager stop");
		if (videoView != null) {
			// The view stops at its current position before the stream session, its serial number
			// and its m3u8 connection are released.
			videoView.stop(isManual, false, videoView.getCurrentPosition());
			closeStreamSDK();
		}
	}

	public void stopPauseAD() {
		if (videoView != null) {
			videoView.stopPauseAD();
		}
	}

	public void unInitVideoView() {
		LogUtils.error("PPTVVideoViewManager unInitVideoView");

		if (videoView != null) {
			videoView.uninit();
		}
	}
}
