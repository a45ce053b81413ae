/*
 * Holds one parsed video ad as a tree of serializable value objects, along with mutable playback
 * state that other code updates at run time. Most nested model types have a private constructor
 * and their own Builder. Each Builder creates a single instance up front, writes each setter's
 * value straight into it, returns itself for chaining, and hands out that same instance from its
 * final getter. A VastAdInfo can carry an InLine, a Wrapper, both or neither, all built from the
 * same Creative, Linear, MediaFile, TrackingEvent and CreativeExtension types, and it can link to
 * further VastAdInfo objects as backup or third-party ads. The public fields, many of them
 * volatile, are not touched by any builder and are left for playback, download and monitoring code
 * to fill in.
 */
package com.zalnera.videoplayer.Vast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level record for one ad. The fields set by VastAdInfo.Builder (order, inLine, wrapper, adId)
 * have no setters once built. The rest of the state is either public or has a plain setter, so it
 * can change at any time after building.
 */
public class VastAdInfo implements Serializable {
    public static final String AD_NO_RETURN_EVENT = "noAdReturnNoticeUrl";
    /**
     * Ad initial order
     */
    private int                       order;
    /**
     * Only VastAdInfo.Builder assigns inLine and wrapper, and it checks neither. An ad may
     * therefore come out with one, both or neither set, so readers should null-check each before
     * walking into its creatives.
     */
    private InLine                    inLine;
    private InLine.Creative.Linear.Wrapper wrapper;

    /**
     * backupAd and thirdAdInfo point at further VastAdInfo objects, so ads can form a chain. Java
     * serialization of this object also writes every ad reachable through these links.
     */
    private VastAdInfo backupAd; // 备份广告
    private VastAdInfo thirdAdInfo; //第三方广告

    private String adId;
    public int ignoreAdvert = 0; // 0 默认不忽略   1广告有素材只能banner显示就忽略   2.表示视频就算有素材也忽略
    /**
     * Starts as an empty list rather than null. InLine.getImpressions and Wrapper.getImpressions,
     * by contrast, return null until their builder sets a list, and this list is created here on
     * its own rather than shared with either.
     */
    public List<String> impressions = new ArrayList();
    /**
     * volatile makes a write from one thread, such as a download thread, visible to reads on other
     * threads without locking. It does not turn a read followed by a write on these flags into one
     * atomic step.
     */
    public volatile boolean isFileDownSuc = false; // 媒体文件是否成功下载标志（后端广告位图片、视频下载）
    public boolean isLocalAd = false;
    /**
     * Reachable both directly and through getNoAdReturnNoticeUrl and setNoAdReturnNoticeUrl; all
     * three paths use this same field.
     */
    public String noAdReturnNoticeUrl;
    public InLine.Creative.Linear.MediaFile currentMediaFile;
    /**
     * Like impressions, these three lists start empty and are separate from the lists held by any
     * Linear. Copying entries between them is left to the code that fills this object.
     */
    public List<InLine.Creative.Linear.TrackingEvent> trackingEvents = new ArrayList();
    public List<InLine.Creative.Linear.ClickThrough> videoClicks = new ArrayList();
    public List<InLine.Creative.Linear.ClickTracking> clickTrackings = new ArrayList();
    /**
     * A value set on one thread is seen by the next read on another. A test of this flag followed
     * by a set is still two separate steps, though.
     */
    public volatile boolean isSendStartMonitor = false;//是否发送过 start 监播
    /**
     * Created together with each VastAdInfo, so it is non-null unless something assigns null to
     * it.
     */
    public MonitorTime monitor = new MonitorTime(); // 监播时间信息
    public String sdkMonitor;
    /**
     * Unlike the lists above, macros is not initialized and stays null until assigned.
     */
    public ArrayList<InLine.Creative.Linear.CreativeExtension.Macro> macros;
    public int adUi; //广告界面类型
    public int duration; //广告时长
    /**
     * Stays PlayMode.UNKNOW (0) unless set to PlayMode.IMAGE (1) or PlayMode.VIDEO (2).
     */
    public int playMode = PlayMode.UNKNOW; // 广告展示 1 图片 2视频
    public int owner;
    public boolean mute;
    public boolean isOral;
    public boolean isbackup = false; // 是否用备份广告
    public volatile boolean isShow = false; // 当前广告是否展示给用户看。
    public volatile boolean isShowSuccess = false; // 当前广告是否成功展示给用户看。

    /**
     * Null means no local path has been recorded. volatile lets a path written by one thread be
     * seen by another thread that reads it later.
     */
    public volatile String localPath = null; //是本地图片地址

    // 保存播放广告list数组下标
    public int playIndex = -1;

    /**
     * Kept as the raw string; nothing here parses it or checks that it is a valid date.
     */
    public String endDate; // 广告结束日期
    public String deepLink;
    /**
     * Stored as an int here, while Linear keeps its skipOffset as the unparsed String its builder
     * received. Any conversion between the two is up to whoever calls setSkipOffset.
     */
    private int skipOffset; // 可跳过的秒数
    /**
     * Separate from the Companion a Creative may hold; only setCompanion fills this one.
     */
    private InLine.Creative.Companion companion;

    public int getSkipOffset() {
        return skipOffset;
    }

    public void setSkipOffset(int skipOffset) {
        this.skipOffset = skipOffset;
    }

    public InLine.Creative.Companion getCompanion() {
        return companion;
    }

    public void setCompanion(InLine.Creative.Companion companion) {
        this.companion = companion;
    }

    /**
     * True only when a companion exists and has a media file. A Companion with only tracking or
     * click lists still counts as absent.
     */
    public boolean hasCompanion() {
        return companion != null && companion.mediaFile != null;
    }

    /**
     * Private, so instances come only from VastAdInfo.Builder. Unless setOrder is called, order
     * stays 0, which is outside AdOrder's values 1 and 2.
     */
    private VastAdInfo(){
        this.order = 0;
    }

    public int getOrder(){
        return this.order;
    }

    public String getId() {return adId;}

    public InLine getInLine() {
        return inLine;
    }

    public InLine.Creative.Linear.Wrapper getWrapper() {
        return wrapper;
    }

    public VastAdInfo getBackupAd() {
        return backupAd;
    }

    public void setBackupAd(VastAdInfo backupAd) {
        this.backupAd = backupAd;
    }

    public void setNoAdReturnNoticeUrl(String noAdReturnNoticeUrl) {
        this.noAdReturnNoticeUrl = noAdReturnNoticeUrl;
    }

    public String getNoAdReturnNoticeUrl() {
        return noAdReturnNoticeUrl;
    }

    public VastAdInfo getThirdAdInfo() {
        return thirdAdInfo;
    }

    public void setThirdAdInfo(VastAdInfo thirdAdInfo) {
        this.thirdAdInfo = thirdAdInfo;
    }

    /**
     * Each Builder wraps one VastAdInfo, created when the Builder is created. Setters write into
     * it immediately and may be called in any order or more than once, with the last call winning.
     * There is no validation step.
     */
    public static class Builder implements Serializable{
        private VastAdInfo ad = new VastAdInfo();

        public Builder setOrder(int order){
            ad.order = order;
            return this;
        }

        public Builder setInLine(InLine inLine){
            this.ad.inLine =inLine;
            return this;
        }

        public Builder setWrapper(InLine.Creative.Linear.Wrapper wrapper){
            this.ad.wrapper =wrapper;
            return this;
        }

        public Builder setId(String id){
            this.ad.adId = id;
            return this;
        }

        /**
         * Returns the same object on every call, not a copy. Setter calls made after getAd
         * therefore still change the ad already handed out, and one Builder cannot produce two
         * independent ads.
         */
        public VastAdInfo getAd(){
            return this.ad;
        }
    }

    // 播放模式
    public static class PlayMode {
        /**
         * Codes stored in playMode. 0 is also that field's default, so an ad whose mode was never
         * set reads as UNKNOW.
         */
        public static int UNKNOW = 0; // 未知
        public static int IMAGE = 1; // 加载图片
        public static int VIDEO = 2; // 加载视频
    }

    /**
     * Codes for the order value. Both are non-zero, so the default order of 0 can be told apart
     * from either.
     */
    public static class AdOrder{
        public static int INLINE_FIRST = 1;
        public static int WRAPPER_FIRST = 2;
    }

    /**
     * Close-button display codes 0 to 2. They are plain ints, so no check limits a field holding
     * them to this range.
     */
    public static class AdUIMode {
        public static int SHOWCloseBtn = 0; // 开始时候就出现关闭按钮
        public static int SHOWAll = 1; // 显示全部(播放中出现关闭按钮)
        public static int HIDEALL = 2; // 隐藏全部(包括关闭按钮)
    }

    /**
     * MIME type strings. The JPEG, PNG and MP4 entries have the same text as MediaFile's FILETYPE
     * constants, so comparing a MediaFile type against either set gives the same result. The 3GPP
     * and FLV types appear only here.
     */
    public static class AdFormat{
        public static final String IMG_JPEG = "image/jpeg";
        public static final String IMG_PNG = "image/png";
        public static final String VIDEO_3GP = "video/3gpp";
        public static final String VIDEO_MP4 = "video/mp4";
        public static final String VIDEO_FLV = "video/x-flv";
    }


    /**
     * Ad body with its creatives, extensions and impression entries. Getters return the stored
     * lists themselves, so a caller that edits a returned list edits this InLine.
     */
    public static class InLine implements Serializable{
        private  String adSystem;
        private  String adTitle;
        private  String impression;
        private List<Creative>   creatives;
        private List<Creative.Linear.Extension> extensions;
        /**
         * A single impression string and an impressions list are both kept. The builder sets them
         * independently, and the list stays null unless setImpressions is called.
         */
        private List<String> impressions;


        private InLine(){}

        public String getAdSystem() {
            return adSystem;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public List<Creative> getCreatives() {
            return creatives;
        }

        public List<Creative.Linear.Extension> getExtensions() {
            return extensions;
        }

        public String getImpression() {
            return impression;
        }

        public List<String> getImpressions() {
            return impressions;
        }

        /**
         * Follows the same pattern as VastAdInfo.Builder: there is one InLine per Builder,
         * getInLine returns that instance, and lists are stored as passed, not copied.
         */
        public static class Builder implements Serializable{
            private InLine inLine = new InLine();

            public Builder setAdSystem(String adSystem) {
                inLine.adSystem = adSystem;
                return this;
            }

            public Builder setAdTitle(String adTitle) {
                inLine.adTitle = adTitle;
                return this;
            }

            public Builder setCreatives(List<Creative> creatives) {
                inLine.creatives = creatives;
                return this;
            }

            public Builder setExtensions(List<Creative.Linear.Extension> extensions) {
                inLine.extensions = extensions;
                return this;
            }

            public Builder setImpression(String impression) {
                inLine.impression = impression;
                return this;
            }

            public Builder setImpressions(List<String> impressions) {
                inLine.impressions = impressions;
                return this;
            }
            public InLine getInLine(){
                return this.inLine;
            }
        }


        /**
         * One creative entry: a sequence string, a Linear and a Companion. Each of these is null
         * when its builder setter was not called.
         */
        public static class Creative implements Serializable{
            private  String sequence;
            private  Linear linear;

            private Companion companion;

            private Creative(){}

            public Companion getCompanion() {
                return companion;
            }

            /** The companion banner shown beside a linear ad. */
            public static class Companion implements Serializable {
                /**
                 * hasCompanion on VastAdInfo checks only this field. The lists below may be null,
                 * because this class has no builder or constructor that fills them and its fields
                 * are assigned directly.
                 */
                public Linear.MediaFile mediaFile;
                public List<Linear.TrackingEvent> trackingEvents;
                public List<Linear.ClickThrough> clickThroughs;
                public List<Linear.ClickTracking> clickTrackings;
            }

            public Linear getLinear() {
                return linear;
            }

            public String getSequence() {
                return sequence;
            }

            /**
             * getCreative returns the one instance this Builder wraps, so setter calls made later
             * still affect a Creative already handed out.
             */
            public static class Builder implements Serializable{
               private Creative creative = new Creative();

                public Builder setLinear(Linear linear) {
                    creative.linear = linear;
                    return this;
                }

                public Builder setSequence(String sequence) {
                    creative.sequence = sequence;
                    return this;
                }

                public Builder setCompanion(Companion companion) {
                    creative.companion = companion;
                    return this;
                }

                public Creative getCreative(){
                    return this.creative;
                }
            }

            /**
             * Linear media part of a creative. duration and skipOffset are kept exactly as the
             * builder received them, as strings, with no parsing or format check at this level.
             */
            public static class Linear implements Serializable{
                private String duration;
                private List<Linear.MediaFile>        mediaFiles;
                private List<Linear.TrackingEvent>    trackingEvents;
                private List<Linear.ClickThrough>     videoClicks;
                private List<Linear.ClickTracking>    clickTrackings;
                private List<Linear.CreativeExtension> creativeExtensions;
                private String skipOffset;
                private Linear(){}

                public String getSkipOffset() {
                    return skipOffset;
                }

                public List<ClickTracking> getClickTrackings() {
                    return clickTrackings;
                }

                public List<CreativeExtension> getCreativeExtensions() {
                    return creativeExtensions;
                }

                public String getDuration() {
                    return duration;
                }

                public List<MediaFile> getMediaFiles() {
                    return mediaFiles;
                }

                public List<Linear.TrackingEvent> getTrackingEvents() {
                    return trackingEvents;
                }

                public List<Linear.ClickThrough> getVideoClicks() {
                    return videoClicks;
                }

                /**
                 * Lists passed to these setters are stored by reference, so changing a list
                 * afterwards also changes the built Linear.
                 */
                public static class Builder implements Serializable{
                    private Linear linear = new Linear();

                    public Builder setClickTrackings(List<ClickTracking> clickTrackings) {
                        this.linear.clickTrackings = clickTrackings;
                        return this;
                    }

                    public Builder setCreativeExtensions(List<CreativeExtension> creativeExtensions) {
                        this.linear.creativeExtensions = creativeExtensions;
                        return this;
                    }

                    public Builder setDuration(String duration) {
                        this.linear.duration = duration;
                        return this;
                    }

                    public Builder setMediaFiles(List<MediaFile> mediaFiles) {
                        this.linear.mediaFiles = mediaFiles;
                        return this;
                    }

                    public Builder setTrackingEvents(List<TrackingEvent> trackingEvents) {
                        this.linear.trackingEvents = trackingEvents;
                        return this;
                    }

                    public Builder setVideoClicks(List<ClickThrough> videoClicks) {
                        this.linear.videoClicks = videoClicks;
                        return this;
                    }

                    public Builder setSkipOffset(String skipOffset) {
                        linear.skipOffset = skipOffset;
                        return this;
                    }

                    public Linear getLinear(){
                        return this.linear;
                    }
                }

                /**
                 * Wrapper-style ad data: the same creative, extension and impression fields as
                 * InLine, plus vastAdTagUri. Although declared inside Linear, it is a static
                 * nested class and holds no link to any Linear instance.
                 */
                public static class Wrapper implements Serializable{
                    private Wrapper(){}

                    private String adSystem;
                    private String impression;
                    private List<Creative> creatives;
                    private List<Extension> extensions;
                    private List<String> impressions;
                    /**
                     * Stored as given; this class never fetches it or checks that it is well
                     * formed.
                     */
                    private String  vastAdTagUri;

                    public String getAdSystem() {
                        return adSystem;
                    }

                    public List<Creative> getCreatives() {
                        return creatives;
                    }

                    public List<Extension> getExtensions() {
                        return extensions;
                    }

                    public String getImpression() {
                        return impression;
                    }

                    public List<String> getImpressions() {
                        return impressions;
                    }

                    public String getVastAdTagUri() {
                        return vastAdTagUri;
                    }

                    public static class Builder implements Serializable{

                        private Wrapper wrapper = new Wrapper();

                        public Builder setAdSystem(String adSystem) {
                            wrapper.adSystem = adSystem;
                            return this;
                        }

                        public Builder setCreatives(List<Creative> creatives) {
                            wrapper.creatives = creatives;
                            return this;
                        }

                        public Builder setExtensions(List<Extension> extensions) {
                            wrapper.extensions = extensions;
                            return this;
                        }

                        public Builder setImpression(String impression) {
                            wrapper.impression = impression;
                            return this;
                        }

                        public Builder setImpressions(List<String> impressions) {
                            wrapper.impressions = impressions;
                            return this;
                        }

                        public Builder setVastAdTagUri(String vastAdTagUri) {
                            wrapper.vastAdTagUri = vastAdTagUri;
                            return this;
                        }

                        public Wrapper getWrapper(){
                            return this.wrapper;
                        }
                    }
                }

                /**
                 * Holds whole VastAdInfo objects as backups. An extension can therefore nest
                 * complete ads, each with its own inLine, wrapper and possibly further extensions,
                 * and all of them are serialized along with it.
                 */
                public static class Extension implements Serializable{
                    private List<VastAdInfo> backupAdList;
                    private Extension(){}

                    public List<VastAdInfo> getBackupAdList() {
                        return backupAdList;
                    }

                    public static class Builder implements Serializable{
                        private Extension extension = new Extension();

                        public Builder setBackupAdList(List<VastAdInfo> backupAdList) {
                            this.extension.backupAdList = backupAdList;
                            return this;
                        }

                        public Extension getExtension() {
                            return this.extension;
                        }
                    }
                }

                /**
                 * One file to play or display. When the builder leaves them unset, width, height
                 * and bitrate default to 0 and maintainAspectRatio to false, so an explicit 0
                 * cannot be told apart from a missing value.
                 */
                public static class MediaFile implements Serializable{
                    public static final String FILETYPE_JPEG = "image/jpeg";
                    public static final String FILETYPE_PNG = "image/png";
                    public static final String FILETYPE_MP4 = "video/mp4";


                    private String id;
                    private String delivery;
                    private int width;
                    private int height;
                    private boolean maintainAspectRatio;
                    /**
                     * type and url are public as well as exposed through getters, so they can be
                     * replaced after building. The other attributes cannot, since they are private
                     * and have no setters.
                     */
                    public String type;
                    public String url;

                    private int bitrate;

                    private MediaFile() {}

                    public int getBitrate() {
                        return bitrate;
                    }

                    public String getDelivery() {
                        return delivery;
                    }

                    public int getHeight() {
                        return height;
                    }

                    public String getId() {
                        return id;
                    }

                    public boolean getMaintainAspectRatio() {
                        return maintainAspectRatio;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public int getWidth() {
                        return width;
                    }

                    /**
                     * Stores each value as given. The type is not checked against the FILETYPE
                     * constants, and width, height and bitrate are not checked for sign.
                     */
                    public static class Builder implements Serializable{

                        private MediaFile mediaFile = new MediaFile();

                        public Builder setDelivery(String delivery) {
                            mediaFile.delivery = delivery;
                            return this;
                        }

                        public Builder setHeight(int height) {
                            mediaFile.height = height;
                            return this;
                        }

                        public Builder setId(String id) {
                            mediaFile.id = id;
                            return this;
                        }

                        public Builder setMaintainAspectRatio(boolean maintainAspectRatio) {
                            mediaFile.maintainAspectRatio = maintainAspectRatio;
                            return this;
                        }

                        public Builder setType(String type) {
                            mediaFile.type = type;
                            return this;
                        }

                        public Builder setUrl(String url) {
                            mediaFile.url = url;
                            return this;
                        }

                        public Builder setWidth(int width) {
                            mediaFile.width = width;
                            return this;
                        }

                        public Builder setBitrate(int bitrate) {
                            mediaFile.bitrate = bitrate;
                            return this;
                        }

                        public MediaFile getMediaFile(){
                            return this.mediaFile;
                        }
                    }

                }

                /**
                 * One tracking entry. event is stored as given and is not checked against the
                 * names above, so any comparison with them is on exact, case-sensitive text.
                 */
                public static class TrackingEvent implements Serializable{
                    public static final String CLICK = "click";
                    public static final String START = "start";
                    public static final String FIRST_QUARTILE = "firstQuartile";
                    public static final String MID_POINT = "midpoint";
                    public static final String THIRD_QUARTILE = "thirdQuartile";
                    public static final String COMPLETE = "complete";
                    public static final String PROGRESS = "progress";

                    private String event;
                    private String offset;
                    private String tracking;

                    /**
                     * Stays 0 unless the builder's setProgressOffset parsed a value from the
                     * offset text.
                     */
                    private int progressOffset; // progress 事件的时间点（毫秒）

                    private TrackingEvent() {}

                    public int getProgressOffset() {
                        return progressOffset;
                    }

                    public String getEvent() {
                        return event;
                    }

                    public String getOffset() {
                        return offset;
                    }

                    public String getTracking() {
                        return tracking;
                    }

                    /**
                     * Changes only the offset text. progressOffset keeps whatever the builder
                     * computed, so the two can disagree after this call.
                     */
                    public void setOffset(String offset) {
                        this.offset = offset;
                    }

                    public void setTracking(String tracking) {
                        this.tracking = tracking;
                    }

                    /**
                     * setOffset stores the text only. setProgressOffset stores the same text and
                     * also derives progressOffset, so it is the call that fills both for a
                     * progress event.
                     */
                    public static class Builder implements Serializable{
                        private TrackingEvent trackingEvent = new TrackingEvent();

                        public Builder setEvent(String event) {
                            trackingEvent.event = event;
                            return this;
                        }

                        public Builder setOffset(String offset) {
                            trackingEvent.offset = offset;
                            return this;
                        }

                        public Builder setTracking(String tracking) {
                            trackingEvent.tracking = tracking;
                            return this;
                        }

                        /** The offset "hh:mm:ss.mmm" of a progress event, kept also in milliseconds. */
                        public Builder setProgressOffset(String offset) {
                            // The raw, untrimmed text is kept in offset even when it cannot be
                            // parsed.
                            trackingEvent.offset = offset;
                            // Reset first so that a null, blank or unparsable offset leaves 0, and
                            // a second call on the same builder does not keep an earlier result.
                            trackingEvent.progressOffset = 0;
                            // Null and whitespace-only input skips parsing entirely, leaving
                            // progressOffset at 0.
                            if (offset != null && offset.trim().length() > 0) {
                                // Splitting on colons gives fields from the largest unit to the
                                // smallest. String.split drops trailing empty strings, so "1:"
                                // yields just ["1"] and reads as 1 second. An empty middle field,
                                // as in "1::2", reaches parseDouble as "" and fails.
                                String[] parts = offset.trim().split(":");
                                double seconds = 0;
                                try {
                                    for (String part : parts) {
                                        // Each step multiplies the running total by 60 and adds
                                        // the next field. For "00:01:30.500" the total goes 0,
                                        // then 1, then 1*60+30.5 = 90.5 seconds. Shorter forms
                                        // also work: "1:02" gives 62 and "15" gives 15. Any field
                                        // may carry a fraction.
                                        seconds = seconds * 60 + Double.parseDouble(part);
                                    }
                                    // Converts seconds to rounded milliseconds, so 90.5 becomes
                                    // 90500. Math.round returns a long and the int cast keeps only
                                    // its low 32 bits, which changes the result only beyond about
                                    // 596 hours.
                                    trackingEvent.progressOffset = (int) Math.round(seconds * 1000);
                                } catch (NumberFormatException e) {
                                    // A non-numeric field such as "ab", or an empty one, ends up
                                    // here and leaves 0. The exception is not passed on to the
                                    // caller, and offset still keeps the original text.
                                    trackingEvent.progressOffset = 0;
                                }
                            }
                            return this;
                        }

                        public TrackingEvent getTrackingEvent(){
                            return this.trackingEvent;
                        }
                    }
                }

                /**
                 * Click-through target holder. Unlike ClickTracking it has no setter, so its URL
                 * is fixed once built.
                 */
                public static class ClickThrough implements Serializable{
                    private String clickThroughUrl;

                    private ClickThrough() {}

                    public String getClickThroughUrl() {
                        return clickThroughUrl;
                    }

                    public static class Builder implements  Serializable{
                        private ClickThrough clickThrough = new ClickThrough();

                        public Builder setClickThroughUrl(String clickThroughUrl) {
                            clickThrough.clickThroughUrl = clickThroughUrl;
                            return this;
                        }

                        public ClickThrough getClickThrough() {
                            return this.clickThrough;
                        }
                    }
                }

                /**
                 * Click-tracking URL holder. setClickTrackingUrl lets code replace the URL after
                 * the object is built.
                 */
                public static class ClickTracking implements Serializable{
                    private String clickTrackingUrl;

                    private ClickTracking() {}

                    public String getClickTrackingUrl() {
                        return clickTrackingUrl;
                    }

                    public void setClickTrackingUrl(String clickTrackingUrl) {
                        this.clickTrackingUrl = clickTrackingUrl;
                    }

                    public static class Builder implements Serializable{
                        private ClickTracking clickTracking = new ClickTracking();

                        public Builder setClickTrackingUrl(String clickTrackingUrl) {
                            clickTracking.clickTrackingUrl = clickTrackingUrl;
                            return this;
                        }

                        public ClickTracking getClickTracking() {
                            return this.clickTracking;
                        }
                    }
                }

                /**
                 * Extension data attached to a creative. When the builder leaves fields unset,
                 * booleans are false, ints 0 and strings null; the explicit 0 on ignoreAdvert
                 * matches the int default.
                 */
                public static class CreativeExtension implements Serializable{
                    private boolean mute;
                    /**
                     * Left at 0 when unset, which is neither of the two codes described beside it.
                     */
                    private int owner;//1 表示聚合广告 2 表示非聚合广告
                    private boolean thirdPartyCreative;
                    private int ignoreAdvert = 0; // 不忽略
                    private boolean ignoreDuration; // false 不忽略  true 忽略

                    private String deepLink;
                    /**
                     * Stays null until set, and can be replaced after building through setMacros
                     * as well as through the builder.
                     */
                    private ArrayList<CreativeExtension.Macro> macros;
                    private String noAdReturnNoticeUrl;
                    private String type;
                    private String sdkExtension;
                    private String wrapperFillNoticeUrl;
                    private String wrapperBackupNoticeUrl;
                    private String positionId;

                    private String sdkMonitor;

                    private int ui;
                    private boolean oraAd;

                    private String endDate;

                    private CreativeExtension() {
                    }

                    public String getEndDate() {
                        return endDate;
                    }

                    public String getDeepLink() {
                        return deepLink;
                    }

                    public int getIgnoreAdvert() {
                        return ignoreAdvert;
                    }

                    public boolean getIgnoreDuration() {
                        return ignoreDuration;
                    }

                    public ArrayList<CreativeExtension.Macro> getMacros() {
                        return macros;
                    }

                    public boolean getMute() {
                        return this.mute;
                    }

                    public String getNoAdReturnNoticeUrl() {
                        return noAdReturnNoticeUrl;
                    }

                    public boolean isOraAd() {
                        return oraAd;
                    }

                    public int getOwner() {
                        return owner;
                    }

                    public String getPositionId() {
                        return positionId;
                    }

                    public String getSdkExtension() {
                        return sdkExtension;
                    }

                    public String getSdkMonitor() {
                        return sdkMonitor;
                    }

                    public boolean getThirdPartyCreative() {
                        return thirdPartyCreative;
                    }

                    public String getType() {
                        return type;
                    }

                    public int getUi() {
                        return ui;
                    }

                    public String getWrapperBackupNoticeUrl() {
                        return wrapperBackupNoticeUrl;
                    }

                    public String getWrapperFillNoticeUrl() {
                        return wrapperFillNoticeUrl;
                    }

                    public void setMacros(ArrayList<CreativeExtension.Macro> macros) {
                        this.macros = macros;
                    }

                    /**
                     * getCreativeExtension returns the one instance this Builder wraps, so setter
                     * calls made later still change it. setIsOraAd writes the value that isOraAd
                     * reads.
                     */
                    public static class Builder implements Serializable{
                        private CreativeExtension creativeExtension = new CreativeExtension();

                        public Builder setDeepLink(String deepLink) {
                            creativeExtension.deepLink = deepLink;
                            return this;
                        }

                        public Builder setIgnoreAdvert(int ignoreAdvert) {
                            creativeExtension.ignoreAdvert = ignoreAdvert;
                            return this;
                        }

                        public Builder setIgnoreDuration(boolean ignoreDuration) {
                            creativeExtension.ignoreDuration = ignoreDuration;
                            return this;
                        }

                        public Builder setIsOraAd(boolean oraAd) {
                            creativeExtension.oraAd = oraAd;
                            return this;
                        }

                        public Builder setMacros(ArrayList<CreativeExtension.Macro> macros) {
                            creativeExtension.macros = macros;
                            return this;
                        }

                        public Builder setMute(boolean mute) {
                            creativeExtension.mute = mute;
                            return this;
                        }

                        public Builder setNoAdReturnNoticeUrl(String noAdReturnNoticeUrl) {
                            creativeExtension.noAdReturnNoticeUrl = noAdReturnNoticeUrl;
                            return this;
                        }

                        public Builder setOwner(int owner) {
                            creativeExtension.owner = owner;
                            return this;
                        }

                        public Builder setPositionId(String positionId) {
                            creativeExtension.positionId = positionId;
                            return this;
                        }

                        public Builder setSdkExtension(String sdkExtension) {
                            creativeExtension.sdkExtension = sdkExtension;
                            return this;
                        }

                        public Builder setSdkMonitor(String sdkMonitor) {
                            creativeExtension.sdkMonitor = sdkMonitor;
                            return this;
                        }

                        public Builder setThirdPartyCreative(boolean thirdPartyCreative) {
                            creativeExtension.thirdPartyCreative = thirdPartyCreative;
                            return this;
                        }

                        public Builder setType(String type) {
                            creativeExtension.type = type;
                            return this;
                        }

                        public Builder setUi(int ui) {
                            creativeExtension.ui = ui;
                            return this;
                        }

                        public Builder setWrapperBackupNoticeUrl(String wrapperBackupNoticeUrl) {
                            creativeExtension.wrapperBackupNoticeUrl = wrapperBackupNoticeUrl;
                            return this;
                        }

                        public Builder setWrapperFillNoticeUrl(String wrapperFillNoticeUrl) {
                            creativeExtension.wrapperFillNoticeUrl = wrapperFillNoticeUrl;
                            return this;
                        }

                        public Builder setEndDate(String endDate) {
                            creativeExtension.endDate = endDate;
                            return this;
                        }

                        public CreativeExtension getCreativeExtension() {
                            return creativeExtension;
                        }
                    }

                    /**
                     * Name and value pair with public fields and no builder; both fields stay null
                     * until assigned directly.
                     */
                    public static class Macro implements Serializable {
                        public String name;
                        public String value;
                    }
                }

            }
        }
    }

}
