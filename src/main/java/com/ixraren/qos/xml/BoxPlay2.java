/*
 * Serializable model of one play-info response, filled field by field by BoxPlayHandler2 as it
 * walks the XML. The nested types mirror the response's elements: a channel with point, file and
 * stream lists, plus dt, drag, logo, image, program and language entries. getItem picks the file
 * or stream list by channel.vt and returns the item whose ft matches, or null. getStartTime and
 * getEndTime scan the point items and return 0 when nothing matches, while getDt falls back to the
 * first entry.
 */
package com.ixraren.qos.xml;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("serial")
public class BoxPlay2 implements Serializable {
	public static final String TYPE_DEVICE_PAD = "pad.android";
	public static final String TYPE_DEVICE_PHONE = "phone.android";
	public static final String TYPE_DEVICE_TV = "tv.android";
	public static final String TYPE_DLNA = "dlnapptv";
	public static final String TYPE_CLOUD = ".cloudplay";
	public static final String TYPE_VIP = ".vip";

	public static final String ERROR_LACK = "100";
	public static final String ERROR_UNKNOWN_HOST = "101";
	public static final String ERROR_CONNECT = "102";
	public static final String ERROR_CONNECT_VIRTUAL = "103";
	public static final String ERROR_OTHER = "105";
	public static final String ERROR_PARSE = "106";
	public static final String ERROR_PLAYLINK = "107";
	public static final String ERROR_DETAIL = "108";

	public static final int FT_LOW = 0;
	public static final int FT_DVD = 1;
	public static final int FT_HD = 2;
	public static final int FT_BD = 3;
	public static final int FT_BASELINE = 5;
	public static final int FT_UNKNOWN = -1;

	/**
	 * Copy of the whole response text, set by BoxPlayHandler2 when the document ends.
	 */
	private String rawXML;

	public ArrayList<Dt> dtList;
	public String vvid;
	public String sv;
	public Logo logo;
	public String startTime;
	public String endTime;
	public Channel channel;
	public String default_display;
	/**
	 * Filled when a stream or file element closes, with the ft of each item in list order, so
	 * stream items with ft 1 and 2 give [1, 2].
	 */
	public ArrayList<Integer> fts;
	public ArrayList<Drag> dragList;
	public Image image;
	/**
	 * Holds the code attribute of an error element and stays null when the response has none.
	 */
	public String error;
	/**
	 * Set from SystemClock.elapsedRealtime when the handler is built, so it counts milliseconds
	 * since boot, not wall-clock time.
	 */
	public long boxplayRequestTime;
	public String pay;
	public List<Programs> programList;
	public List<LangItem> langList;
	public String uh;
	public String type;
	public String boxPlayType;
	/**
	 * Holds a Context while the class is Serializable; the field is transient, so it is left out
	 * when an instance is serialized.
	 */
	public transient Context mContext;

	/**
	 * Position and width come from the logo element's attributes as doubles; urlMap maps each url
	 * child's ext attribute to that url's text, so a later url with the same ext replaces an
	 * earlier one.
	 */
	public static class Logo implements Serializable {
		public String align;
		public double ax;
		public double ay;
		public double width;
		public HashMap<String, String> urlMap;
		public static final String ALIGN_RIGHTBOTTOM = "rightbottom";
		public static final String ALIGN_LEFTBOTTOM = "left_bottom";
		public static final String ALIGN_RIGHTTOP = "righttop";
		public static final String ALIGN_LEFTTOP = "lefttop";
		public static final String URL_EXT_PNG = "png";

		public Logo() {
			urlMap = new HashMap<String, String>();
		}
	}

	/**
	 * Like the other nested types, Channel is Serializable, so a BoxPlay2 with a channel set
	 * can be serialized.
	 */
	public static class Channel implements Serializable {
		public Point point;
		public Stream stream;
		public File file;

		public String id;
		public int dur;
		public String vt;
		public String nm;
		public String mv;
		/**
		 * Set from the channel's ts attribute multiplied by 1000, so ts 5 is stored as 5000.
		 */
		public long serverTime = 0;
		public String share_slogan;
		public String pno;
		public int pt;

		/**
		 * Values of vt that getItem, isPPVod and isZalneRa2 compare against: 3 selects the file
		 * list and 4 the stream list.
		 */
		public static final String VT_ZALNERA2 = "4";
		public static final String VT_PPVOD = "3";

		/**
		 * getStartTime and getEndTime look among these items for type 1 and type 2 to read the
		 * start and end times.
		 */
		public static class Point implements Serializable {
			public ArrayList<Item> itemList;

			public Point() {
				itemList = new ArrayList<Item>();
			}

			public static class Item implements Serializable {
				public String type;
				public int time;
				public String title;

				public static final String START_TYPE = "1";
				public static final String END_TYPE = "2";
			}
		}

		public static class Stream implements Serializable {
			public String delay;
			public String interval;
			public String jump;
			public int cft;
			public ArrayList<Item> itemList;

			public Stream() {
				itemList = new ArrayList<Item>();
			}
		}

		public static class File implements Serializable {
			public ArrayList<Item> itemList;
			public int cur;

			public File() {
				itemList = new ArrayList<Item>();
			}
		}

		/**
		 * Shared by the file, stream and Dt lists; the handler parses width, height, ft and vip as
		 * ints and keeps rid and bitrate as raw attribute text.
		 */
		public static class Item implements Serializable {
			public String rid;
			public int width;
			public int height;
			public String bitrate;
			public int ft;
			public int vip;
		}
	}

	public static class Dt implements Serializable {
		public int ft;
		public String st;
		public String sh;
		public String bwt;
		public String bh;
		public String k;
		public String port;
		public ArrayList<Channel.Item> itemList;

		public Dt() {
			itemList = new ArrayList<Channel.Item>();
		}
	}

	public static class Drag implements Serializable {
		public int ft;
		public ArrayList<Sgm> sgmList;

		public Drag() {
			sgmList = new ArrayList<Sgm>();
		}

		public static class Sgm implements Serializable {
			public String no;
			public String hl;
			public String dur;
			public String fs;
		}
	}

	public static class Image implements Serializable {
		public int c;
		public int h;
		public int r;
		public int i;

		public static final String IMAGE_URL = "http://panoimage.media.example/0/"
				+ "%s_%d_%dx%d_0_%d.jpg";
	}

	public static class Programs implements Serializable {
		public String liveEndTime;
		public String sectionId;
	}

	public static class LangItem implements Serializable {
		public String langcid;
		public String langtitle;
	}

	/**
	 * Lists start empty so the handler can append and the lookups can iterate without null checks;
	 * channel, logo and image stay null until their elements are parsed.
	 */
	public BoxPlay2() {
		dtList = new ArrayList<BoxPlay2.Dt>();
		fts = new ArrayList<Integer>();
		dragList = new ArrayList<BoxPlay2.Drag>();
		programList = new ArrayList<BoxPlay2.Programs>();
		langList = new ArrayList<BoxPlay2.LangItem>();
	}

	/**
	 * Returns null when there is no channel or when vt is neither 3 nor 4; otherwise delegates to
	 * the file or stream lookup, which returns the first item whose ft matches.
	 */
	public Channel.Item getItem(int ft) {
		Channel.Item item = null;
		if (channel == null) {
			return null;
		}
		if (Channel.VT_PPVOD.equals(channel.vt)) {
			item = getFileItem(ft);
		} else if (Channel.VT_ZALNERA2.equals(channel.vt)) {
			item = getStreamItem(ft);
		}
		return item;
	}

	public Channel.Item getFileItem(int ft) {
		if (channel == null || channel.file == null) {
			return null;
		}
		for (Channel.Item item : channel.file.itemList) {
			if (ft == item.ft) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Returns the time of the first point item with type 1, or 0 when there is no channel, no
	 * point list or no such item; getEndTime does the same for type 2.
	 */
	public int getStartTime() {
		if (channel == null || channel.point == null) {
			return 0;
		}
		for (Channel.Point.Item item : channel.point.itemList) {
			if (Channel.Point.Item.START_TYPE.equals(item.type)) {
				return item.time;
			}
		}
		return 0;
	}

	public int getEndTime() {
		if (channel == null || channel.point == null) {
			return 0;
		}
		for (Channel.Point.Item item : channel.point.itemList) {
			if (Channel.Point.Item.END_TYPE.equals(item.type)) {
				return item.time;
			}
		}
		return 0;
	}

	private Channel.Item getStreamItem(int ft) {
		if (channel == null || channel.stream == null) {
			return null;
		}
		for (Channel.Item item : channel.stream.itemList) {
			if (ft == item.ft) {
				return item;
			}
		}
		return null;
	}

	public boolean isPPVod() {
		return channel != null && Channel.VT_PPVOD.equals(channel.vt);
	}

	public boolean isZalneRa2() {
		return channel != null && Channel.VT_ZALNERA2.equals(channel.vt);
	}

	/**
	 * Returns the first Dt whose ft matches, else the first Dt in the list, and null only when the
	 * list is empty; with entries of ft 0 and 1, asking for 2 returns the ft 0 entry.
	 */
	public Dt getDt(int ft) {
		if (!dtList.isEmpty()) {
			for (Dt dt : dtList) {
				if (ft == dt.ft) {
					return dt;
				}
			}
			return dtList.get(0);
		}
		return null;
	}

	public String getRawXML() {
		return rawXML;
	}

	public void setRawXML(String rawXML) {
		this.rawXML = rawXML;
	}
}
