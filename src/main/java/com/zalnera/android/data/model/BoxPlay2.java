/*
 * Holds the parsed play response for one video: server entries in dtList, drag segments, the
 * channel with its per-format file or stream items, logo, points and language lists, plus error
 * and pay codes. Callers pick a format (ft) and resolve it through getDt, getFileItem,
 * getStreamItem or getItem. getVideoUrlForCloud combines the matching Dt server and file item into
 * a request URL. The Context given to setContext is transient, so it is dropped on serialization
 * and must be set again for the URL to carry the network type. Static helpers build the device
 * type string and decide from error and pay whether content must be paid for.
 */
package com.zalnera.android.data.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.Key;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BoxPlay2 implements Serializable {
	/**
	 * Device prefixes that getType and getUserType extend with the TYPE_DOWNLOAD and TYPE_VIP
	 * suffixes, in that order.
	 */
	public static final String TYPE_DEVICE_PAD = "pad.android";
	public static final String TYPE_DEVICE_PHONE = "phone.android";
	public static final String TYPE_DEVICE_TV = "tv.android";
	public static final String TYPE_DOWNLOAD = ".download";
	public static final String TYPE_VIP = ".vip";
	public static final String TYPE_CLOUD = ".cloudplay";
	public static final String TYPE_DLNA = "dlnapptv";

	public static final String ERROR_LACK = "100";
	public static final String ERROR_UNKNOWN_HOST = "101";
	public static final String ERROR_CONNECT = "102";
	public static final String ERROR_CONNECT_VIRTUAL= "103";
	public static final String ERROR_OTHER = "105";
	public static final String ERROR_PARSE = "106";
	public static final String ERROR_PLAYLINK = "107";
	public static final String ERROR_DETAIL = "108";

	// error codes that mean the content has to be paid for
	private static int[] payErrorCodes = { 301, 302, 303, 304, 305, 306, 399 };
	
	/**
	 * Format codes compared with Dt.ft, Drag.ft and Channel.Item.ft when looking up a format.
	 */
	public static final int FT_UNKNOWN = -1;
	public static final int FT_LOW = 0;
	public static final int FT_HD = 2;
	public static final int FT_BD = 3;
	public static final int FT_DVD = 1;
	public static final int FT_BASELINE = 5;

	public String playUrl;
	public String sv;
	public String type;
	public String boxPlayType;
	public String uh;
	public String vvid;
	public String pay;
	public String error;
	public long boxplayRequestTime;

	/**
	 * Server entries; getDt(int) picks among them by ft and falls back to the first one.
	 */
	public ArrayList<Dt> dtList = new ArrayList<Dt>();
	public ArrayList<Drag> dragList = new ArrayList<Drag>();
	public ArrayList<ItemList> itemList;

	public String startTime;
	public String endTime;

	public String default_display;
	public Logo logo;
	public Image image;
	public Channel channel;
	public List<Programs> programList = new ArrayList<Programs>();
	public List<LangItem> langList = new ArrayList<LangItem>();


	/**
	 * Transient, so a deserialized instance has no Context until setContext is called again, and
	 * getVideoUrlForCloud then leaves out accessType.
	 */
	private transient Context mContext;
	
	/**
	 * Raw XML text stored and returned exactly as given to setRawXML; nothing in this class reads
	 * it.
	 */
	private String mRawXML;

	public BoxPlay2() {
	}

	public static class Logo implements Serializable {
		public static final String URL_EXT_PNG = "png";
		
		public static final String ALIGN_LEFTTOP = "lefttop";
		public static final String ALIGN_LEFTBOTTOM = "left_bottom";
		public static final String ALIGN_RIGHTTOP = "righttop";
		public static final String ALIGN_RIGHTBOTTOM = "rightbottom";
		
		public String align;
		public double ax;
		public double ay;
		public double width;
		public HashMap<String, String> urlMap = new HashMap<String, String>();
	}
	
	public static class Image implements Serializable {
		public static final String IMAGE_URL = "http://img.example/0/%s_%d_%dx%d_0_%d.jpg";
		public int c;
		public int h;
		public int i;
		public int r;
	}

	/**
	 * Nested type, so inside BoxPlay2 the name Channel means this class, not the top-level Channel
	 * in the same package.
	 */
	public static class Channel implements Serializable {
		public String channelType;
		public String channelCode;
		public String channelName;
		public String coverUrl;
		public String channelDesc;
		public String subtitle;
		public String tag;
		public String remark;
		public long duration;
		public String categoryName;
		public Point points;
		public long updateTime = 0L;
		public String extra = "";
		
		public int sourceType;
		public int specialCode;
		public String shareUrl;
		public int chargeType;
		public int orderNo;
		/** Comma-separated ids of the target's sub-episodes and of the extra episodes; the selected one of them. */
		public String subVids;
		public String extVids;
		public String selectedVid;

		/**
		 * Per-format file items, read by getItem when channelType is "3"; getFtList prefers this
		 * list over streamInfo.
		 */
		public File fileInfo;
		public static class File implements Serializable {
			public int cur;
			public ArrayList<Item> itemList = new ArrayList<Item>();
		}

		public static class Point implements Serializable {
			public ArrayList<Item> itemList = new ArrayList<Item>();
			
			/**
			 * An item of type START_TYPE or END_TYPE supplies the time that getStartTime or
			 * getEndTime returns.
			 */
			public static class Item implements Serializable {
				public static final String START_TYPE = "1";
				public static final String END_TYPE = "2";
				public String type;
				public int time;
				public String title;
				
			}
		}
		

		public static class Item implements Serializable {
			public String rid;
			public int width;
			public int height;
			public String bitrate;
			public int vip;
			public int ft;

		}

		/**
		 * Per-format stream items, read by getItem when channelType is "4", and by getFtList only
		 * when fileInfo is null.
		 */
		public Stream streamInfo;
		public static class Stream implements Serializable {
			public String interval;
			public String jump;
			public String delay;
			public int cft;
			public ArrayList<Item> itemList = new ArrayList<Item>();
		}

		public static boolean isSpecialChannel(Channel channel) {
			return 38 == channel.specialCode;
		}
		
	}

	public static class Programs implements Serializable {
		public String sectionId;
		public String liveEndTime;
	}
	
	public static class LangItem implements Serializable {
		public String langcid;
		public String langtitle;
	}

	public static class Dt implements Serializable {
		public String bh;
		public int ft;
		public String sh;
		public String port;
		public String k;
		public String st;
		public String bwt;
	}

	public static class Drag implements Serializable {
		public ArrayList<Sgm> sgmList = new ArrayList<Sgm>();
		public int ft;

		public static class Sgm implements Serializable {
			public String hl;
			public String no;
			public String dur;
			public String fs;
		}
	}

	public static class ItemList implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id = "";
		public String intValue = "";
		public String value = "";

		@Override
		public String toString() {
			return "ItemList [id=" + id + ", intValue=" + intValue + ", value="
					+ value + "]";
		}

	}

	public String getRawXML() {
		return mRawXML;
	}

	public void setRawXML(String rawXML) {
		this.mRawXML = rawXML;
	}
	
	/**
	 * Builds host:port/w/rid followed by query parameters. Returns null when the channel has no
	 * file item with this ft, or when the item or the chosen server lacks rid or sh. getFileItem
	 * has no fallback, but getDt falls back to the first server, so that server may belong to
	 * another format.
	 */
	public String getVideoUrlForCloud(int format, boolean mainDomain) {
		String url = null;
		Channel.Item item = getFileItem(format);
		Dt dt = getDt(format);
		if (item == null || item.rid == null || dt == null
				|| dt.sh == null) {
			LogUtils.error("item == null || item.rid == null || dt == null || dt.sh == null");
			return url;
		}

        String sh = dt.sh;
		LogUtils.error(sh);

		String host = sh;
		if (!sh.contains("http://")) {
			host = "http://" + sh;
		}
		//port -- empty defaults to 80
		if (!sh.contains(":")) {
			if (TextUtils.isEmpty(dt.port))
				host += ":80";
			else
				host += ":" + dt.port;
		}

		host = host + "/w";
		url = host + "/" + item.rid;
		// dt.st is parsed by Date(String) into epoch milliseconds, and Key.getKey makes the key
		// value from those milliseconds.
		url += "?w=1&key=" + Key.getKey(new Date(dt.st).getTime());
		// Optional parameters are appended only when non-empty, so the query always begins with w
		// and key.
		if (!TextUtils.isEmpty(dt.k)) {
			url += "&k=" + dt.k;
		}
		if (!TextUtils.isEmpty(type)) {
			url += "&type=" + type;
		}

		if (!TextUtils.isEmpty(vvid)) {
			url += "&vvid=" + vvid;
		}

		if (!TextUtils.isEmpty(sv)) {
			url += "&sv=" + sv;
		}

		// platform and ft are always appended. ft is the requested format even when getDt fell
		// back to a server with another ft.
		url += "&platform=" + DataCommon.platform.toString();

		url += "&ft=" + format;

		if (mContext != null) {
			url += "&accessType=";
			// accessType is "3g" on a mobile network and "wifi" otherwise.
			url += NetworkUtils.isMobileNetwork(mContext) ? "3g" : "wifi";
		}

		return url;
	}

	@Deprecated
	public Dt getDt() {
		if (dtList.size() > 0) {
			return dtList.get(0);
		}
		return null;
	}

	/**
	 * Returns the first Dt whose ft equals format. With no match it still returns dtList.get(0),
	 * so null comes only from an empty list.
	 */
	public Dt getDt(int format) {
		if (dtList.size() > 0) {
			for (Dt dt : dtList) {
				if (format == dt.ft) {
					return dt;
				}
			}
			return dtList.get(0);
		}
		return null;
	}

	/**
	 * Linear search of channel.fileInfo for the first item with this ft. Returns null when channel
	 * or fileInfo is missing or nothing matches.
	 */
	public Channel.Item getFileItem(int format) {
		Channel c = channel;
		if (c == null || c.fileInfo == null) {
			return null;
		}

		for (Channel.Item item : c.fileInfo.itemList) {
			if (format == item.ft)
				return item;
		}
		return null;
	}

	/**
	 * Same search as getFileItem, over channel.streamInfo.
	 */
	public Channel.Item getStreamItem(int format) {
		Channel c = channel;
		if (c == null || c.streamInfo == null) {
			return null;
		}

		for (Channel.Item item : c.streamInfo.itemList) {
			if (format == item.ft)
				return item;
		}
		return null;
	}

	/**
	 * Time of the first point of type START_TYPE. It is 0 when channel, points or such a point is
	 * missing, so 0 also means no start point.
	 */
	public int getStartTime() {
		if (channel != null && channel.points != null) {

			for (Channel.Point.Item item : channel.points.itemList) {
				if (Channel.Point.Item.START_TYPE.equals(item.type)) {
					return item.time;
				}
			}
		}
		return 0;

	}

	/**
	 * Counterpart for END_TYPE, with the same default of 0.
	 */
	public int getEndTime() {
		if (channel != null && channel.points != null) {

			for (Channel.Point.Item item : channel.points.itemList) {
				if (Channel.Point.Item.END_TYPE.equals(item.type)) {
					return item.time;
				}
			}
		}
		return 0;

	}

	@NonNull
	public int[] getFtList() {
		int[] ftList;
		if (channel != null) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			if (channel.fileInfo != null && channel.fileInfo.itemList != null) {
				for (Channel.Item item : channel.fileInfo.itemList) {
					list.add(item.ft);
				}
			} else if (channel.streamInfo != null
					&& channel.streamInfo.itemList != null) {
				for (Channel.Item item : channel.streamInfo.itemList) {
					list.add(item.ft);
				}
			}
			ftList = new int[list.size()];
			int i = 0;
			for (Integer format : list) {
				if (format != null) {
					ftList[i] = format;
					i++;
				}
			}
		} else {
			ftList = new int[0];
		}

		return ftList;
	}

	/**
	 * Same channelType test as the getItem branch that reads fileInfo.
	 */
	public boolean isPPVod() {
		return channel != null && "3".equals(channel.channelType);
	}

	/**
	 * Same channelType test as the getItem branch that reads streamInfo.
	 */
	public boolean isZalneRa2() {
		return channel != null && "4".equals(channel.channelType);
	}

	/**
	 * Channel type "3" reads fileInfo and "4" reads streamInfo, matching isPPVod and isZalneRa2;
	 * any other type yields null.
	 */
	public Channel.Item getItem(int ft) {
		Channel.Item result = null;
		if (channel != null) {
			if ("3".equals(channel.channelType)) {
				result = getFileItem(ft);
			} else if ("4".equals(channel.channelType)) {
				result = getStreamItem(ft);
			}
		}
		return result;
	}

	/**
	 * Appends the suffixes to deviceType: getType(TYPE_DEVICE_PHONE, true, true, ...) gives
	 * "phone.android.download.vip".
	 */
	public static String getType(String deviceType, boolean isDownload,
			boolean isVip, boolean isLogin, Context ctx) {
		String type = deviceType;
		if (isDownload) {
			type += TYPE_DOWNLOAD;
		}
		if (isVip) {
			type += TYPE_VIP;
		}
		return type;
	}

	/**
	 * True when error parses to 3 and pay is not 1 (pay is parsed with -1 as its fallback), or
	 * when error is one of payErrorCodes. Example: error "302" is true whatever pay holds; error
	 * "3" with pay "1" is false.
	 */
	public static boolean isNeedPay(BoxPlay2 vip) {
		return vip != null
				&& ((ParseUtil.parseInt(vip.error, 0) == 3 && ParseUtil
						.parseInt(vip.pay, -1) != 1)
						|| needPay(ParseUtil.parseInt(vip.error)));
	}

	/**
	 * Linear scan of payErrorCodes; any code not listed, 0 included, gives false.
	 */
	public static boolean needPay(int code) {
		for (int _code : payErrorCodes) {
			if (_code == code) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Like getType with a phone prefix, but the vip suffix is added only when AccountPreferences
	 * reports both a login and a vip account.
	 */
	public static String getUserType(Context ctx, boolean isDownload) {
		String type = TYPE_DEVICE_PHONE;
		if (isDownload) {
			type += TYPE_DOWNLOAD;
		}
		if (AccountPreferences.getLogin(ctx)
				&& AccountPreferences.isVip(ctx)) {
			type += TYPE_VIP;
		}
		return type;
	}

	public void setContext(Context ctx) {
		this.mContext = ctx;
	}
	
	public Context getContext() {
		return mContext;
	}

	/**
	 * Returns the value of the first ItemList whose id is "229". Returns an empty string when
	 * itemList is null, empty or has no such entry.
	 */
	public String getVRType() {
		String type = "";
		if (null != itemList && !itemList.isEmpty()) {
			for (ItemList item : itemList) {
				if ("229".equals(item.id)) {
					type += item.value;
					break;
				}
			}
		}
		return type;
	}

}
