/*
 * A serializable model holding Dt entries, a channel with file, stream and point lists, drag
 * segments, logo and image settings, language items and the raw XML. Lookup helpers search these
 * lists by ft code or by point type. When nothing matches they fall back to a first entry, to null
 * or to 0. The channel's vt value decides whether the file list or the stream list is searched.
 */
package com.zalnera.videoplayer.bean;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoxPlay2 implements Serializable {

	/**
	 * These ft codes are what the helpers compare with the ft fields of Dt and Channel.Item
	 * entries.
	 */
	public static final int FT_UNKNOWN = -1;
	public static final int FT_LOW = 0;
	public static final int FT_DVD = 1;
	public static final int FT_HD = 2;
	public static final int FT_BD = 3;
	public static final int FT_BASELINE = 5;

	public static final String TYPE_CLOUD = ".cloudplay";

	public static final String TYPE_VIP = ".vip";

	public static final String TYPE_DLNA = "dlnapptv";

	public static final String TYPE_DEVICE_PHONE = "phone.android";
	public static final String TYPE_DEVICE_TV = "tv.android";
	public static final String TYPE_DEVICE_PAD = "pad.android";

	public static final String ERROR_UNKNOWN_HOST = "101";
	public static final String ERROR_CONNECT = "102";
	public static final String ERROR_CONNECT_VIRTUAL = "103";
	public static final String ERROR_OTHER = "105";

	public static final String ERROR_LACK = "100";
	public static final String ERROR_PARSE = "106";
	public static final String ERROR_PLAYLINK = "107";
	public static final String ERROR_DETAIL = "108";


	/**
	 * Being transient, the context is not written when the object is serialized and comes back
	 * null after deserialization.
	 */
	public transient Context mContext;

	public ArrayList<Dt> dtList = new ArrayList<Dt>();
	public Channel channel;
	public List<Programs> programList = new ArrayList<BoxPlay2.Programs>();
	public ArrayList<Integer> fts = new ArrayList<Integer>();
	public Logo logo;
	public Image image;
	public ArrayList<Drag> dragList = new ArrayList<Drag>();
	public List<BoxPlay2.LangItem> langList = new ArrayList<BoxPlay2.LangItem>();
	public String default_display;
	public String startTime;
	public String endTime;
	public String sv;
	public String error;
	public String type;
	public String boxPlayType;
	public long boxplayRequestTime;
	public String vvid;

	public String uh;
	public String pay;

	private String rawXML;

	/**
	 * Returns the first Dt whose ft matches. If none matches but the list is not empty, it returns
	 * the first Dt instead, so a caller cannot tell a match from the fallback. Example: for
	 * entries with ft 1 and 2, asking for 3 gives the ft 1 entry; an empty list gives null.
	 */
	public Dt getDt(int ft) {
		if (!dtList.isEmpty()) {
			for (Dt d : dtList) {
				if (ft == d.ft) {
					return d;
				}
			}
			return dtList.get(0);
		}
		return null;
	}

	/**
	 * Returns the time of the first point item of END_TYPE. It returns 0 when there is no channel,
	 * no point or no such item, which looks the same as a real time of 0.
	 */
	public int getEndTime() {
		if (channel != null && channel.point != null) {
			for (Channel.Point.Item pItem : channel.point.itemList) {
				if (Channel.Point.Item.END_TYPE.equals(pItem.type)) {
					return pItem.time;
				}
			}
		}
		return 0;
	}

	/**
	 * Finds the first file item with the given ft, and gives null when the channel, the file list
	 * or a match is missing. Unlike getDt, it has no fallback.
	 */
	public Channel.Item getFileItem(int ft) {
		if (channel != null && channel.file != null) {
			for (Channel.Item item : channel.file.itemList) {
				if (ft == item.ft) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * The list is chosen by channel.vt: VT_PPVOD searches the file list, VT_ZALNERA2 searches the
	 * stream list, and any other vt returns null. Example: vt "4" with ft 2 returns the first
	 * stream item with ft 2, or null if there is none.
	 */
	public Channel.Item getItem(int ft) {
		if (channel == null) {
			return null;
		} else if (Channel.VT_PPVOD.equals(channel.vt)) {
			return getFileItem(ft);
		} else if (Channel.VT_ZALNERA2.equals(channel.vt)) {
			if (channel != null && channel.stream != null) {
				for (Channel.Item item : channel.stream.itemList) {
					if (ft == item.ft) {
						return item;
					}
				}
			}
			return null;
		}
		return null;
	}

	public String getRawXML() {
		return rawXML;
	}

	/**
	 * Works like getEndTime but looks for START_TYPE. The first matching item wins, and 0 means no
	 * match was found.
	 */
	public int getStartTime() {
		if (channel != null && channel.point != null) {
			for (Channel.Point.Item pItem : channel.point.itemList) {
				if (Channel.Point.Item.START_TYPE.equals(pItem.type)) {
					return pItem.time;
				}
			}
		}
		return 0;
	}

	/**
	 * Both vt checks are null-safe and return false when there is no channel.
	 */
	public boolean isZalneRa2() {
		return channel != null && Channel.VT_ZALNERA2.equals(channel.vt);
	}

	public boolean isPPVod() {
		return channel != null && Channel.VT_PPVOD.equals(channel.vt);
	}

	public void setRawXML(String rawXML) {
		this.rawXML = rawXML;
	}

	/**
	 * The vt field selects which item list getItem searches.
	 */
	public static class Channel implements Serializable {
		public static final String VT_PPVOD = "3";
		public static final String VT_ZALNERA2 = "4";

		public String id;
		public String nm;
		public String mv;
		public String pno;
		public String vt;

		public int pt;
		public int dur;
		public long serverTime = 0L;
		public int fd;
		public int fdn;

		public String sectionId;
		public long sectionStart;
		public long sectionEnd;

		public String share_slogan;

		public File file;
		public Stream stream;
		public Point point;

		public static class File implements Serializable {
			public ArrayList<Item> itemList = new ArrayList<Channel.Item>();
			public int cur;
		}

		public static class Item implements Serializable {
			public int ft;
			public int vip;
			public int width;
			public int height;
			public String bitrate;
			public String rid;

		}

		/**
		 * getStartTime and getEndTime read only the items typed START_TYPE or END_TYPE; items of
		 * any other type are ignored.
		 */
		public static class Point implements Serializable {
			public static class Item implements Serializable {
				public static final String START_TYPE = "1";
				public static final String END_TYPE = "2";

				public String type;
				public String title;
				public int time;

			}

			public ArrayList<Item> itemList = new ArrayList<Point.Item>();
		}

		/**
		 * getItem searches this stream's items when vt equals VT_ZALNERA2.
		 */
		public static class Stream implements Serializable {

			public ArrayList<Item> itemList = new ArrayList<Channel.Item>();
			public int cft;
			public String interval;
			public String delay;
			public String jump;

		}
	}

	public static class Programs implements Serializable {
		public String sectionId;
		public String liveEndTime;
	}

	public static class LangItem implements Serializable {
		public String langtitle;
		public String langcid;
	}

	/**
	 * getDt matches against the ft field.
	 */
	public static class Dt implements Serializable {
		public ArrayList<Channel.Item> itemList = new ArrayList<Channel.Item>();
		public String bh;
		public String sh;
		public String st;
		public String port;
		public String k;
		public String bwt;
		public int ft;
	}

	public static class Drag implements Serializable {
		public static class Sgm implements Serializable {
			public String no;
			public String dur;
			public String hl;
			public String fs;
		}

		public ArrayList<Sgm> sgmList = new ArrayList<BoxPlay2.Drag.Sgm>();
		public int ft;
	}

	public static class Image implements Serializable {
		/**
		 * A String.format template taking one string followed by four integers.
		 */
		public static final String IMAGE_URL = "http://images.example/0/%s_%d_%dx%d_0_%d.jpg";
		public int c;
		public int h;
		public int i;
		public int r;

	}

	public static class Logo implements Serializable {

		public static final String ALIGN_LEFTTOP = "lefttop";
		public static final String ALIGN_RIGHTTOP = "righttop";
		public static final String ALIGN_RIGHTBOTTOM = "rightbottom";
		public static final String ALIGN_LEFTBOTTOM = "left_bottom";

		public static final String URL_EXT_PNG = "png";

		public HashMap<String, String> urlMap = new HashMap<String, String>();
		public String align;
		public double ax, ay, width;

	}

}
