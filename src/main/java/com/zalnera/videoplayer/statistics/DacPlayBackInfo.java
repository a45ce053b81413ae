/*
 * Collects the statistics of one playback session, set through public fields or setters, and turns
 * them into one log string with fill(). fill() starts from the string returned by the base class
 * fill() and appends keyed fields through the inherited fill(key, value, sb) overloads. The order
 * of those calls fixes the order of fields in the output. Most text fields are appended only when
 * non-empty, while counters, timings and a few defaulted values such as LB, PT, PP and AC are
 * always appended. The public constants are code values, and within this class only VIEW_FROM_DMC
 * is read.
 */
package com.zalnera.videoplayer.statistics;

import android.text.TextUtils;

import com.zalnera.sdk.PlayType;

/**
 * Playback dac info
 */
public class DacPlayBackInfo extends DacBaseInfo {

    /**
     * Player type and related string codes; pt starts as "2", the same value as PT_SOFTWARE.
     */
    public static final String PT_QVOD_PLAYER = "5";
    public static final String PT_QVOD_PLUGIN = "4";
    public static final String PT_SYSTEM = "0";
    public static final String PM_CDN = "-1";
    public static final String PT_OUR = "1";
    public static final String PT_SOFTWARE = "2";
    public static final String PT_WEBVIEW = "3";

    public static final String PP_HTTP = "0";
    public static final String PP_RTSP = "1";
    public static final String PP_M3U8 = "2";
    public static final String PP_CAPI = "3";
    public static final String PP_FILE = "4";
    public static final String PP_OTHER = "5";

    public static final String LH_CDN = "1";
    public static final String LH_LOCAL = "2";
    public static final String LH_CDN_LOCAL = "3";

    public static final String F1_REAL = "1";
    public static final String F1_VIRTUAL = "0";
    public static final String F1_QSP = "2";

    public static final String F3_360 = "1";
    public static final String F3_QVOD = "2";
    public static final String F3_UC = "3";

    public static final String NETWORK_DATATYPE_3G = "1";
    public static final String NETWORK_DATATYPE_WIFI = "0";
    public static final String NETWORK_DATATYPE_UNKNOWN = "unknown";

    public static final String SUCCESS = "1";
    public static final String FAIL = "0";

    // play error type
    public static final String R1_NET = "1";
    public static final String R1_WEB = "2";
    public static final String R1_ERROR = "0";

    // play stop reason
    public static final int REASON_COMPLETE = 0;
    public static final int REASON_HUMAN = 1;
    public static final int REASON_ERROR = 2;

    // view source
    public static final String VIEW_FROM_DMC = "22";
    public static final String VIEW_FROM_DMC_PPTV = "21";
    public static final int VIEW_FROM_RECOMMEND = 1;
    public static final int VIEW_FROM_COVER = 0;
    public static final int VIEW_FROM_CATEGORY = 2;
    public static final int VIEW_FROM_RANK = 3;
    public static final int VIEW_FROM_SEARCH = 4;
    public static final int VIEW_FROM_HISTORY = 5;
    public static final int VIEW_FROM_FAVORITE = 6;
    public static final int VIEW_FROM_LOCAL = -1;
    public static final int VIEW_FROM_WIDGET = 8;
    public static final int VIEW_FROM_DOWNLOAD = 9;
    public static final int VIEW_FROM_PUSH = 10;
    public static final int VIEW_FROM_HTC = 24;
    public static final int VIEW_FROM_SUBJECT = 11;
    public static final int VIEW_FROM_DOWNLOAD_LOCAL = -2;
    public static final int VIEW_FROM_SINGLE = 25;
    public static final int VIEW_FROM_THIRD_PARTY = 26;

    public static final int VIEW_FROM_UNKNOWN = -3;
    
    // 直播区分
    public String ft;

    // play event
    private String playEvent;

    /**
     * Sent under LB; when it is null or empty fill() sends "0" instead, so LB is always present.
     */
    private String lb;

    private int videoviewTime;
    private String vvid;

    public String fileName;
    public String bitrate;
    public String channelName;
    public String channelId;
    /**
     * Read three ways in fill(): divided by 1000 for L, compared with 15 when choosing play status
     * 2, and sent unchanged as UL.
     */
    private long startupTimeVideoplay;
    private int bufferTime;
    public int bufferNum;
    private int seekNum;
    public int seekBufferTime;
    public int q;
    public String dataType;

    // whether the video played successfully
    public boolean succeedVideoPlay;

    // succeed jump video url
    public String succeedJumpVideoUrl;

    /**
     * Always sent under V as decimal text, 0 when never set.
     */
    public int averageDownloadSpeed;

    // stop type
    public int playStopReason;

    public String videoType;
    public String videoId;
    public String videoSecond;

    public String ks;
    public String isHardwareSuccess;

    // diff channels
    public String cataId;
    public String cataName;

    public String channelcatid;

    /**
     * pt, pp and ac start non-null and are always sent, so an unset pt still sends "2" and an
     * unset ac sends an empty value.
     */
    public String pt = "2"; //播放器类型
    public String pm; //播放引擎
    public String pp = "2";//推流类型（0：http 1：rtsp 2:m3u8）
    public String ac = "";

    /**
     * Sent as maxbuftm and ctnbufcnt only for a successful live play; in every other case they are
     * left out of the output.
     */
    private long maxBufferTime = 0;
    private int maxBufferNum = 0;

    public String lh;//当前播放的是否为缓存文件，1：CDN，2本地缓存 3 CDN本地
    public String f1;//网络播放或者虚拟播放 1：是 0：否 2：qspservice
    public String f2;//标识视频的播放量
    public String f3;

    //terminals source
    public String g1;//登陆的账号信息
    public String longitude;//经度
    public String latitude;//纬度
    public String accuracy;//精度

    public String y7;
    public String y8;//来源网站

    //播放信息反馈
    public String pw;//pw 为终端SDK版本号
    public String pk;//pk 为终端唯一标识常量
    public String pd; // 为终端调试信息数据 （遇到问题的描写）
    public String pv;// 为终端调试信息类型 （问题类型）

    public String zt;

    public int playMode2;//播放模式
    public long uiInitDuration;
    /**
     * Sent under L2 on every fill(), and also under U when succeedJumpVideoUrl is non-empty.
     */
    public long streamSdkCost = 0;
    public long timeBetweenPlayAndStart;
    
    /**
     * Sent as L1 on every fill(); a value of 1 together with a LIVE s_playType also adds the live
     * buffering fields.
     */
    public int s_play_success; //新播放信息是否播放成功
    public String s_cdnip;//服务平台返回的cdn ip
    public String s_realcdnip;//实际播放用的cdn ip
    public PlayType s_playType;//服务平台返回的流的类型
    
    public String userAddrass; //用户的地址
    public String serverAddrass; //服务器的地址
    
    public String errorcode;//系统的Mediaplayer错误
    public String errorSubtype;//系统的Mediaplayer逻辑错误
    public String r1;
    public String r2;
    public String r3;
    public String r4;

    /**
     * Always sent under W1, as 0 when never set.
     */
    public long stopTime; //停止播放是时候到开机的时间（系统时间）
    
    public String ru;
    
    public long requestDetailDuration; //播放器请求流地址时长
    public long requestAdCost = 0; //请求广告耗时
    public long downloadAdMaterialDuration;
    public long displayAdDuration;

    public DacPlayBackInfo() {
        super();
    }

    public DacPlayBackInfo(final DacBaseInfo info) {
        super(info);
    }

    @SuppressWarnings("boxing")
    @Override
    public String fill() {
        // The base fields come first in the result; sb collects only this class's fields and is
        // appended after them.
        final String base = super.fill();
        final StringBuffer sb = new StringBuffer();
        
        if (!TextUtils.isEmpty(channelcatid)) {
            fill("F", channelcatid, sb);
        }

        // play method (live)
        if (!TextUtils.isEmpty(channelId) && VIEW_FROM_DMC.equals(videoType))
            fill("S1", channelId, sb);

        // play method (vod), note: channel id set as live id, while video id
        // set as vod id
        if (!TextUtils.isEmpty(videoId))
            fill("G", videoId, sb);

        // play method (live )
        if (!TextUtils.isEmpty(channelName))
            fill("H", channelName, sb);

        // play time
        fill("I", Integer.toString(videoviewTime), sb);

        // playing file name (live)
        if (!TextUtils.isEmpty(fileName))
            fill("J", fileName, sb);

        // LB
        if (!TextUtils.isEmpty(lb))
            fill("LB", lb, sb);
        else
            fill("LB", "0", sb);

        if (!TextUtils.isEmpty(ks))
            fill("KS", ks, sb);

        // user waited/start-up time
        fill("L", startupTimeVideoplay/1000, sb);

        // fill play buffer time
        fill("M", Integer.toString(bufferTime), sb);

        // buffer count
        fill("N", String.valueOf(bufferNum), sb);

        // seek number of times
        fill("O", Integer.toString(seekNum), sb);

        // seek buffer time
        fill("P", String.valueOf(seekBufferTime), sb);

        fill("Q", String.valueOf(q), sb);

        // data from
        fill("R", dataType, sb);

        // succeed or fail
        int playStatus = 3;
        // Checked in this order: a successful play gives 1, otherwise a jump url of exactly "0"
        // gives 0, otherwise a startup time over 15 gives 2, and otherwise 3 remains. For example,
        // succeedVideoPlay false with jump url "0" and startup time 4000 gives 0, because the url
        // check comes first.
        if (succeedVideoPlay)
            playStatus = 1;
        else if (succeedJumpVideoUrl != null && "0".equals(succeedJumpVideoUrl))
            playStatus = 0;
        else if (startupTimeVideoplay > 15)
            playStatus = 2;
        fill("S", playStatus, sb);

        // T, U, L1 and L2 are added here only when a jump url is set.
        if (!TextUtils.isEmpty(succeedJumpVideoUrl)){
            fill("T", succeedJumpVideoUrl, sb);
            fill("U", String.valueOf(streamSdkCost), sb);
            fill("L1", succeedJumpVideoUrl, sb);
            fill("L2", String.valueOf(streamSdkCost), sb);
        }

        // ulAverageDownloadSpeed
        fill("V", Integer.toString(averageDownloadSpeed), sb);

        // this stop reason
        fill("W", String.valueOf(playStopReason), sb);

        // distribution id
        fill("Y1", getDistributionId(), sb);

        // device
        fill("Y2", getDevice(), sb);

        // sdk version
        if (!TextUtils.isEmpty(sdkVer))
            fill("Y3", sdkVer, sb);

        if (!TextUtils.isEmpty(vvid))
            fill("VVID", vvid, sb);

        // D1 is sent even when channelCode is empty.
        fill("D1", channelCode, sb); //渠道号
        
        if(!TextUtils.isEmpty(partnerCode))
            fill("D2", partnerCode, null); //合作伙伴号
        
        // A netType of -1 leaves D3 out; any other value, 0 included, is sent as decimal text.
        if(netType != -1)
            fill("D3", netType + "", sb); //网络类型
        
        //点播直播区分
        if(!TextUtils.isEmpty(ft))
            fill("FT", ft, sb); 
        //码率
        if(!TextUtils.isEmpty(bitrate))
            fill("FN", bitrate, sb); 
        //影片时长
        if(!TextUtils.isEmpty(videoSecond))
            fill("FM", videoSecond, sb);
        
        //播放引擎
        if(!TextUtils.isEmpty(pm))
           fill("PM", pm, sb);
        
        //播放器类型
        fill("PT", pt, sb);

        //推流类型
        fill("PP", pp, sb);

        fill("AC", ac, sb);

        if(!TextUtils.isEmpty(lh))
            fill("LH", lh, sb);
        
        if(!TextUtils.isEmpty(f1))
            fill("F1", f1, sb);

        if(!TextUtils.isEmpty(f2))
            fill("F2", f2, sb);
                
        if(!TextUtils.isEmpty(f3))
            fill("F3", f3, sb);

        if(!TextUtils.isEmpty(g1))
            fill("G1", g1, sb);

        // G2 is always sent, and string concatenation turns each unset part into "null", so with
        // nothing set the value is null:null:null.
        fill("G2", longitude + ":" + latitude+":"+accuracy, sb);

        if(!TextUtils.isEmpty(mac))
            fill("Y5", mac, sb);

        if(!TextUtils.isEmpty(y7))
            fill("Y7", y7, sb);

        if(!TextUtils.isEmpty(y8))
            fill("Y8", y8, sb);

        if(!TextUtils.isEmpty(pw))
            fill("PW", pw, sb);

        if(!TextUtils.isEmpty(pk))
            fill("PK", pk, sb);

        if(!TextUtils.isEmpty(pd))
            fill("PD", pd, sb);

        if(!TextUtils.isEmpty(pv))
            fill("PV", pv, sb);

        if(!TextUtils.isEmpty(r1))
            fill("R1", r1, sb);

        if(!TextUtils.isEmpty(r2))
            fill("R2", r2, sb);

        if(!TextUtils.isEmpty(r3))
            fill("R3", r3, sb);

        if(!TextUtils.isEmpty(r4))
            fill("R4", r4, sb);

        fill("W1", (stopTime), sb);


        if(!TextUtils.isEmpty(errorcode))
            fill("W2", errorcode, sb);

        if(!TextUtils.isEmpty(userControlMode))
            fill("C2", userControlMode, sb);
        
        // cdn ip: the returned one, the real one, or both joined by "|"
        String ip = null;
        // PH is sent only when at least one of the two ips is non-empty.
        if(!TextUtils.isEmpty(s_cdnip) || !TextUtils.isEmpty(s_realcdnip)){
        	if(TextUtils.isEmpty(s_realcdnip)){
        		ip = s_cdnip;
        	}else if(TextUtils.isEmpty(s_cdnip)){
        		ip = s_realcdnip;
        	}else {
        		// When the returned ip already contains the real one the returned one is sent
        		// alone. For example "a|b" with real "b" sends "a|b", while "a" with real "b"
        		// sends "a|b" built here.
        		if(s_cdnip.contains(s_realcdnip)){
        			ip = s_cdnip;
				}else{
					ip = s_cdnip +"|"+s_realcdnip;
				}
			}
        	
        	if(!TextUtils.isEmpty(ip)){
	        	fill("PH",ip, sb);
        	}
        }
        if(!TextUtils.isEmpty(userAddrass))
        	fill("PU", userAddrass, sb);
        
        if(!TextUtils.isEmpty(ru))
        	fill("RU", ru, sb);
        
        if(!TextUtils.isEmpty(zt))
        	fill("ZT", zt, sb);
        
        // From here on every field is appended unconditionally except W4, BE, CI, the live pair
        // and HardwareSuc.
        fill("PM2", playMode2, sb);
        
        fill("UI", uiInitDuration, sb);
        
        fill("L1", s_play_success, sb);
        fill("L2", String.valueOf(streamSdkCost), sb);
        fill("L4", requestDetailDuration, sb);
        fill("AR", String.valueOf(requestAdCost), sb);
        fill("AD1", downloadAdMaterialDuration, sb);
        fill("AD2", displayAdDuration, sb);
        fill("UL", startupTimeVideoplay, sb);
        if(!TextUtils.isEmpty(errorSubtype))
        	fill("W4", errorSubtype, sb);
        if(!TextUtils.isEmpty(playEvent))
        	fill("BE", playEvent, sb);
        //频道编号
        if(!TextUtils.isEmpty(cataId))
        	fill("CI", cataId, sb);
        
        //直播统计指标
        if(s_playType == PlayType.LIVE && s_play_success == 1){
        		// Reached only when s_playType is LIVE and s_play_success is 1; the values are the
        		// ones stored by setMaxBufferNum and setMaxBufferTime.
        		fill("ctnbufcnt", maxBufferNum, sb);
        		fill("maxbuftm", maxBufferTime, sb);
        }

        // hardware decoding result
        if (!TextUtils.isEmpty(isHardwareSuccess))
            fill("HardwareSuc", isHardwareSuccess, sb);

        // The base string is returned unchanged, with this class's fields appended after it.
        return base + sb.toString();
    }

    public String getLB() {
        return lb;
    }

    public int getVideoviewTime() {
        return videoviewTime;
    }

    public void setBitrate(final String bitrate) {
        this.bitrate = bitrate;
    }

    public void setBufferTime(final int bufferTime) {
        this.bufferTime = bufferTime;
    }

    /**
     * Stores the id as decimal text, so 42 becomes "42"; fill() then checks it for emptiness in
     * the same way as the String overload.
     */
    public void setChannelId(final long channelId) {
        this.channelId = channelId + "";
    }

    public void setChannelId(final String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(final String channelName) {
        this.channelName = channelName;
    }

    public void setDataType(final String dataType) {
        this.dataType = dataType;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setFt(final String ft) {
		this.ft = ft;
	}

    /**
     * Passing null or "" still makes fill() send LB as "0".
     */
    public void setLB(final String lb) {
        this.lb = lb;
    }

    public void setMaxBufferNum(final int val) {
		this.maxBufferNum = val;
	}

    public void setMaxBufferTime(final long val) {
    		maxBufferTime = val;
	}

    public void setSeekNum(final int seekNum) {
        this.seekNum = seekNum;
    }

    /**
     * Stored as given; fill() divides it by 1000 for L and sends it unchanged for UL.
     */
    public void setStartuptimeVideoplay(final long startupTimeVideoplay) {
        this.startupTimeVideoplay = startupTimeVideoplay;
    }

    public void setSucceedJumpVideoUrl(final String succeedJumpVideoUrl) {
        this.succeedJumpVideoUrl = succeedJumpVideoUrl;
    }

    public void setSucceedVideoPlay(final boolean succeedVideoPlay) {
        this.succeedVideoPlay = succeedVideoPlay;
    }

    public void setVideoId(final String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(final String videoType) {
        this.videoType = videoType;
    }

    public void setVideoviewTime(final int videoviewTime) {
        this.videoviewTime = videoviewTime;
    }

    /**
     * Sets the value sent as the VVID field.
     * @param vvid 
     */
    public void setVvid(String vvid) {
        this.vvid = vvid;
    }
}
