/*
 * Holds shared constants for the player: extra keys, view-source codes, content type ids, Chinese
 * category labels and network state codes, together with isLongVideo for classifying content
 * types. The class declares no abstract methods and no instance state, so all of its use is
 * through static members.
 */
package com.zalnera.videoplayer;

/**
 * 数据源
 * 
 */
public abstract class DataSource {

	/**
	 * Receivers must look up the string value, not the constant name: EXTRA_THIRD_SOURCE, for
	 * example, is stored under "ks".
	 */
	public final static String EXTRA_THIRD_SOURCE = "ks";
	public final static String EXTRA_FROM_DLNA = "from_dlna";
	public final static String EXTRA_CHANNEL = "channle";
	public final static String EXTRA_CHANNEL_P = "channel_p";
	public final static String EXTRA_CLITEM = "cl_item";
	public final static String EXTRA_PUSH_ID = "push_id";
	public final static String SDK_EXTRA_FORCE_SEEK_TO = "sdk_extra_force_seek_to";

	public static final String RECOMMON_APP = "recommon_app";
	
	public static final String RECOMMON_TYPE = "recommon_type";
	
	public static final String RECOMMON_APP_MUST = "recommon_app_must";

	public static final String RECOMMON_GAME = "recommon_game";
	
	public static final String BUY_ORDER = "pptv_order";
	
	/**
	 * The view-source codes are not contiguous: 11, 13 to 25, 27 and 30 are unused, and 26 is
	 * declared out of order further down.
	 */
	public static final int VIEW_FROM_COVER = 0;
	public static final int VIEW_FROM_RECOMMEND = 1;
	public static final int VIEW_FROM_CATEGORY = 2;
	public static final int VIEW_FROM_RANK = 3;
	public static final int VIEW_FROM_SEARCH = 4;

	public static final int VIEW_FROM_HISTORY = 5;
	public static final int VIEW_FROM_FAVORITE = 6;
	public static final int VIEW_FROM_SUBSCRIBE = 7;
	public static final int VIEW_FROM_WIDGET = 8;
	public static final int VIEW_FROM_DOWNLOAD = 9;
	public static final int VIEW_FROM_PUSH = 10;
	public static final int VIEW_FROM_START_AD = 12;
	public static final int VIEW_FROM_DETAIL_RECOMMEND = 28;
	public static final int VIEW_FROM_DETAIL_FEATURLIST = 29;
	public static final int VIEW_FROM_DMP = 31;
	public static final int VIEW_FROM_LIVE = 32;

	public static final int VIEW_FROM_ENTERTAINMENT = 33;
	public static final int VIEW_FROM_BARCODE_SCANNER = 34;
	
	public static final int VIEW_FROM_QUDIAN = 35;

	public static final int VIEW_FROM_CLOUD = 36;
	public static final int VIEW_FROM_THIRD_SRCOUCE = 26;
	public static final int VIEW_FROM_TRANSFER=37;
	/**
	 * VIEW_FROM_LOCAL and VIEW_FROM_UNKNOWN are both -1, so a value of -1 matches either one.
	 */
	public static final int VIEW_FROM_LOCAL = -1;
	public static final int VIEW_FROM_DOWNLOAD_LOCAL = -2;
	public static final int VIEW_FROM_UNKNOWN = -1;
	
	public static final int COMMON_DETAIL = 2;
	/**
	 * These fields are not final, so any code can reassign them at runtime, and every reader sees
	 * the change.
	 */
	public static String PP_LIVE_SPORT = "1";
	public static String PP_LIVE_SATELLITE = "2";
	public static String PP_LIVE_STATION = "3";
	public static String PP_LIVE_GAME = "4";
	
	/**
	 * Like the PP_LIVE_ values above, these source names are mutable static strings.
	 */
	public static String LIVE_PLAY_SOURCE = "pptvtop1";
	public static String BAIDU_SDK_SOURCE = "baidusdk";
	
	/**
	 * 用户名
	 */
	public static final String USER_NAME = "username";
	/**
	 * Key strings for passing channel, video and download data into the player; keys and values
	 * differ, for example VIDEOPLAYER maps to "videoPlayer_ChannelInfo".
	 */
	public static final String SELECT = "channelInfo";
	public static final String VIDEO = "video";
	public static final String CHANNEL_INFO = "channel_info_player";
	public static final String VIDEOPLAYER_SUBVIDEO = "videoPlayer_Video";
	public static final String VIDEOPLAYER_LIVEVIDEO = "videoPlayer_LiveVideo";
	public static final String VIDEOPLAYER = "videoPlayer_ChannelInfo";
	public static final String VIDEOPLAYER_FILE = "videoPlayer_DownloadInfo";
	public static final String IS_DETAIL_SHOW_PLAYER = "show_player";
	public static final String PLAY_POSITION = "play_position";

	public static final String LOCAL_VIDEO_ID = "local_video_id";

	/**
	 * Holds a fully qualified activity class name as a plain string.
	 */
	public static final String LAUNCHER = "com.tv.ChannelSelectTVactivity";
	
	public static final String BAIDU_VIDEODATA = "baidu_data";

	/**
	 * These string codes are not declared in numeric order; "3" is APP_MUST and "5" is
	 * APP_MUST_HEADER.
	 */
	public final static String INDEX_RECOMMEND = "1";
	public final static String DETAIL_RECOMMEND = "2";
	public final static String EXIT = "4";
	public final static String APP_MUST = "3";
	public final static String APP_MUST_HEADER = "5";
	public final static String APP_MUST_NAV = "6";

	/**
	 * Screen mode values: 0 for full-screen play and 1 for half-screen play.
	 */
	public final static int FULL_SCREEN_PLAY = 0;
	public final static int HALF_SCREEN_PLAY = 1;

	public final static String VIP = "VIP";
	public final static String USER = "user";

	public static final String VIEW_FROM = "view_from";

	public static final String DETAIL = "detail";

	/**
	 * Each of these holds exactly the number in its name.
	 */
	public final static int MAGIC_NUM0 = 0;
	public final static int MAGIC_NUM1 = 1;
	public final static int MAGIC_NUM2 = 2;
	public final static int MAGIC_NUM3 = 3;
	public final static int MAGIC_NUM4 = 4;
	public final static int MAGIC_NUM5 = 5;
	public final static int MAGIC_NUM6 = 6;
	public final static int MAGIC_NUM7 = 7;
	public final static int MAGIC_NUM8 = 8;
	public final static int MAGIC_NUM9 = 9;
	public final static int MAGIC_NUM10 = 10;
	public final static int MAGIC_NUM22 = 22;
	public final static int MAGIC_NUM24 = 24;
	public final static int MAGIC_NUM100 = 100; 
	public final static int MAGIC_NUM1000 = 1000; 
	public final static int MAGIC_NUM5000 = 5000; 

	/**
	 * 类别
	 */
	public final static int TYPE_FILM = 1;
	/**
	 * TYPE_NEWS and TYPE_HOT are both 6, so a type of 6 matches both. The ids from 75099 upward
	 * are not sequential with the small ones.
	 */
	public final static int TYPE_TV = 2;
	public final static int TYPE_COMIC = 3;
	public final static int TYPE_PLAY = 4;
	public final static int TYPE_SPORT = 5;
	public final static int TYPE_NEWS = 6;
	public final static int TYPE_HOT = 6;
	public final static int TYPE_GAME = 7;
	public final static int TYPE_MUSIC = 75199;
	//纪录片
	public final static int TYPE_DOCUMENTARY = 210548;
	//娱乐播放上报类型
	public final static int TYPE_ENTERTAINMENT = 75374;
	//会员
	public final static int TYPE_VIP = 75099;
	//搞笑播放上报类型
	public final static int TYPE_FUNNY = 75340;
	//财经
	public final static int TYPE_FINANCE = 210602;
	
	
	/**
	 * Chinese category labels used alongside the numeric type ids above.
	 */
	public final static String PLAY = "综艺";
	public final static String TV = "电视剧";
	public final static String COMIC = "动漫";
	public final static String FILM = "电影";
	public final static String SPORT = "体育";
	public final static String NEWS = "新闻";
	public final static String GAME = "游戏";
	public final static String ENTERTAINMENT="娱乐";
	public final static String FUNNY="搞笑";
	public final static String INFO = "资讯";
	
	public final static String HOT = "热点";
	public final static String MUSIC = "音乐";
	public final static String FINANCE="财经";
	public final static String SEARCH = "搜索";
	public final static String RANK = "排行榜";
	public final static String ONLINE = "在线影视";
	/**
	 * 其他 
	 */
	public final static String OTHER = "其他";
	public final static  String DOCUMENTARY = "纪录片" ;
	
	/**
	 * 最近更新
	 */
	public final static String UPDATE = "最近更新" ;

	public static final String ENTERTAINMENT_CHANNEL_FROM = "entertainment_channel_from";
	public static final String ENTERTAIMMENT_MAIN = "entertainment_public_channel";
	public static final String VIEW_VISIABLE = "entertainment_view_visiable";
	public static final String ENTERTAINMENT_FOLLOW = "entertainment_follow";
	/**
	 * 是否为长视频类型
	 */
	public static boolean isLongVideo(int type){	
		// ret is never changed, so the final return always gives false.
		boolean ret = false;
		// Returns true for film 1, TV 2, comic 3, play 4 and VIP 75099. Sport 5, music 75199 and
		// documentary 210548 all fall through to false.
		if(type == DataSource.TYPE_FILM || type == DataSource.TYPE_TV || type == DataSource.TYPE_COMIC || type == DataSource.TYPE_PLAY || type == DataSource.TYPE_VIP){
			return true;
		}
		
		return ret;

	}
	
	/**
	 * 网络状态：
	 */
	public static final int NETWORKOK = 0;
	
	public static final int NO_SIMCARD = 1;
	
	public static final int NO_WIFI = 2;

	/**
	 * The constructor does nothing, since the class keeps no instance fields.
	 */
	public DataSource() {
	}
}
