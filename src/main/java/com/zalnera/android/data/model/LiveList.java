/*
 * Models one page of a live-channel listing: paging values plus a list of LiveVideo entries that a
 * caller fills one at a time through addVideoToList. LiveList only stores what its setters are
 * given and checks or computes nothing, so the paging values stay 0 until assigned. Each LiveVideo
 * carries one channel's display, schedule and playback data, and most of its string fields start
 * as empty strings rather than null. A LiveVideo can point to its program guide through a list of
 * LiveParade objects. Both classes are Serializable, so instances can be written with Java
 * serialization.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveList implements Serializable {

    /**
     * A fixed version id keeps serialized forms readable while the class changes compatibly;
     * changing it makes previously stored instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Public type codes for callers to compare against a type value; nothing in this file reads
     * them.
     */
    public static final int SPORTS_TV_TYPE = 5;
    public static final int SATELLITE_TV_TYPE = 164;
    public static final int CITY_TV_TYPE = 156;
	public static final int RADIO_STATION_TYPE = 210712;
	
    /**
     * These four paging values are never derived from videosList, so getCountInPage() can differ
     * from getVideosList().size().
     */
    private int count;
    private int countInPage;
    private int page;
    private int page_count;
    /**
     * Initialized here and never reassigned, so it is never null; entries keep insertion order.
     */
    private ArrayList<LiveVideo> videosList = new ArrayList<LiveVideo>();

    /**
     * Appends without checking for null or duplicates, so the same video can appear twice.
     */
    public void addVideoToList(LiveVideo video) {
        videosList.add(video);
    }

    public int getCount() {
        return count;
    }

    public int getCountInPage() {
        return countInPage;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return page_count;
    }

    /**
     * Returns the backing list itself, so any change a caller makes to it also changes this
     * LiveList.
     */
    public ArrayList<LiveVideo> getVideosList() {
        return videosList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountInPage(int countInPage) {
        this.countInPage = countInPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int page_count) {
        this.page_count = page_count;
    }

    /**
     * Prints the paging values only and leaves out the videos, so an empty page and a full page
     * with equal counts print the same.
     */
    public String toString() {
        return "[(count, " + getCount() + "), (page_count, " + getPageCount()
                + "), (countInPage, " + getCountInPage() + "), (page, "
                + getPage() + ")]";
    }

    /**
     * One channel or stream entry. Private fields are reached through getters and setters, while
     * the schedule, section and audience fields further down are public and are assigned directly.
     */
    public static class LiveVideo implements Serializable {

        private static final long serialVersionUID = -4184985575824579043L;
        
        public static final int SPORT_LIVE = 0;// 体育
        public static final int RADIO_LIVE = 1;// 广播
        
        private int bitrate;
        /**
         * String fields initialized with "" start out non-null, so their getters never return null
         * until a setter is passed null.
         */
        private String flag = "";
        private String content = "";
        private int hot;
        private String imgurl = "";
        /**
         * Defaults to -1, which matches neither SPORT_LIVE nor RADIO_LIVE, so an entry whose type
         * was never set can be told apart from both.
         */
        private int liveType = -1;
        private float mark;
        private String nowplay = "";
        private String nowplay_begin_time = "";
        private String note = "";
        private String onlinetime = "";
        /**
         * Unlike the strings around it, outLink has no initializer and is null until setOutLink is
         * called.
         */
        private String outLink;
        private long pv;
        private String resolution = "";
        private String share_slogan = "";
        private String playlink = "";
        /**
         *是否免费，默认为免费
         */
        private boolean isFree = true;
        private String sloturl = "";
        private int type;
        private long vid;
        private String title = "";
        private String tvIconUrl = "";
        private String willplay = "";
        private String willplay_begin_time = "";
        private boolean mSportsPlay;

		/**
		 * The public fields from here down have no initializers: references stay null and numbers
		 * stay 0 until a caller assigns them.
		 */
		public boolean isFansLive;

		public long sectionId;

		public String sectionTitle;

		public String dateTime;

		/**
		 * startTime and startTimeMis are separate fields and nothing keeps them in step, so
		 * setting one leaves the other unchanged.
		 */
		public String startTime;
		public long startTimeMis;

		/**
		 * setEndTime writes only this string; endTimeMis must be assigned on its own.
		 */
		public String endTime;
		public long endTimeMis;

		public long contentId;

		public long onlineCount;

		/**
		 * Program guide for this entry, null until assigned; its LiveParade elements are
		 * Serializable like this class.
		 */
		public List<LiveParade> listParade;

		public ArrayList<String> userIcons;

		public String yoyoCategoryId;

		public LiveVideo() {
        }
        
        /**
         * Sets only vid; every other field keeps its declared default, such as isFree true and
         * liveType -1.
         */
        public LiveVideo(long vid) {

            super();
            this.vid = vid;
        }

        public int getBitrate() {
            return bitrate;
        }
        
        public String getContent() {
            return content;
        }

        /**
         * Reads the public endTime field, so accessing the field directly gives the same value.
         */
        public String getEndTime() {
            return this.endTime;
        }
         
        public String getFlag() {
            return flag;
        }
        
        /**
         * 获取当前影片的免费信息
         * @return 返回当前影片的免费信息；true为免费影片，false为付费影片
         */
        public boolean getFreeInfo() {
            return isFree;
        }
        
        public int getHot() {
            return hot;
        }

        public String getImgURL() {
            return imgurl;
        }
        
        public int getLiveType() {
            return liveType;
        }
        
        public float getMark() {
            return mark;
        }
        
        public String getNote() {
            return note;
        }
        
        public String getNowPlayBeginTime() {
            return nowplay_begin_time;
        }
        
        public String getNowPlayName() {
            return nowplay;
        }
        
        public String getOnlineTime() {
            return onlinetime;
        }
        
        public String getOutLink() {
            return outLink;
        }
        
        public long getPV() {
            return pv;
        }
        
        public String getResolution() {
            return resolution;
        }
        
        public String getShareSlogan() {
            return share_slogan;
        }
          
        public String getSlotURL() {
            return sloturl;
        }
        
        public String getTVIconURL() {
            return tvIconUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
        
        public long getVid() {
            return vid;
        }

        public String getWillPlayBeginTime() {
            return willplay_begin_time;
        }

        public String getWillPlayName() {
            return willplay;
        }

        public boolean isSportsPlay() {
            return mSportsPlay;
        }
        
        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
        
        public void setFlag(String flag) {
            this.flag = flag;
        }

        /**
         * 设置当前影片的免费信息
         * @param freeStatus 设置免费信息；true为免费影片，false为付费影片
         */
        public void setFreeInfo(boolean freeStatus) {
            isFree = freeStatus;
        }
        
        public void setHot(int hot) {
            this.hot = hot;
        }
        
        public void setImgUrl(String imgUrl) {
            this.imgurl = imgUrl;
        }
        
        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }
        
        public void setMark(float mark) {
            this.mark = mark;
        }
        
        public void setNote(String note) {
            this.note = note;
        }

        public void setNowPlayBeginTime(String beginTime) {
            this.nowplay_begin_time = beginTime;
        }

        public void setNowPlayName(String name) {
            this.nowplay = name;
        }
        
        public void setOnlineTime(String onlinetime) {
            this.onlinetime = onlinetime;
        }
        
        public void setOutLink(String outLink) {
            this.outLink = outLink;
        }

        public void setPV(long pv) {
            this.pv = pv;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setShareSlogan(String share_slogan) {
            this.share_slogan = share_slogan;
        }

        public void setSlotURL(String url) {
            this.sloturl = url;
        }
        
        public void setSportsPlay(boolean isSportsPlay) {
            this.mSportsPlay = isSportsPlay;
        }
        
        public void setTVIconURL(String urlStr) {
            this.tvIconUrl = urlStr;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        
        public void setType(int type) {
            this.type = type;
        }

        public void setVid(long vid) {
            this.vid = vid;
        }

        public void setWillPlayBeginTime(String willplay_begin_time) {
            this.willplay_begin_time = willplay_begin_time;
        }

        public void setWillPlayName(String willplay) {
            this.willplay = willplay;
        }
        
        /**
         * Omits many fields, including type, liveType, isFree and all the public fields, so two
         * entries that differ only in those print the same.
         */
        public String toString() {
            return "[(vid, " + getVid() + "), (title, " + getTitle()
                    + "), (imgurl, " + getImgURL() + "), (sloturl, "
                    + getSlotURL() + "), (content, " + getContent()
                    + "), (onlinetime, " + getOnlineTime() + "), (nowplay, "
                    + getNowPlayName() + "), (nowplay_begintime, "
                    + getNowPlayBeginTime() + "), (willplay, "
                    + getWillPlayName() + "), (willplay_begintime, "
                    + getWillPlayBeginTime() + ")]";
        }

    }
}
