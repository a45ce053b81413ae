/*
 * Base model for news and content feed items that stores display, author, video and timestamp
 * fields and derives three display values from them. getAction builds a native news-detail link
 * once and caches it. The link is built from the subclass's getContentType, the content, video and
 * collection ids, and the inherited isrm and amv values. getCommentNum turns the raw count into a
 * short label. getDiffTimes turns updateTimestamp and nowTimestamp into a relative or dated time
 * string, so both timestamps must be set before it is called.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 基础内容类实体
 */

public abstract class InfoItemModelBaseContent extends InfoItemModelBase {

    //基础展示
    private String contentTitle;
    private String contentCover;
    private int isPay;

    //下划线信息
    private String version;//0:文章,1:视频：2:看到集合里面包含视频时
    private String vedioId;
    private String collectionId;

    //赛事关联
    private String matchLabel;
    private int commentNum;


    /**
     * 时间戳
     */
    private long updateTimestamp;

    /**
     * Reference time in milliseconds that getDiffTimes measures the age of updateTimestamp
     * against; for current-year items a value of 0 makes it return an empty string.
     */
    private long nowTimestamp;

    /**
     * Static formatters shared by every instance: one gives month-day with time for same-year
     * items older than a day, the other the full date for items from another year.
     */
    private static final DateFormat FORMATOR_MD_CN;

    private static final DateFormat FORMATOR_YMD_CN;

    /**
     * Millisecond lengths of an hour and a minute, used to bucket the time difference in
     * getDiffTimes.
     */
    private static final long hour = 60L * 60 * 1000;

    private static final long minute = 60 * 1000;

    static {
        FORMATOR_MD_CN = new SimpleDateFormat("MM-dd HH:mm");
        FORMATOR_YMD_CN = new SimpleDateFormat("yyyy-MM-dd");
    }

    public abstract String getContentType();


    private String newsHeadPic;
    private String contentId;
    private String authorId;
    private String authorName;
    private String shareUrl;
    private String newsAuthorId;

    private String newsAuthorName;
    private int newsAuthorType;
    private String authentInfo;
    private String authorLabel;
    private int vFlag;
    private int comJumpType;
    private String comJumpUrl;
    private List<String> threeCoverList;
    private String headPic;
    private String ppType;

    /**
     * (内容频道和一般资讯统一)关于资讯跳转值的内部构造方法
     */
    @Override
    public NewsActionModel getAction() {
        // Built only on the first call, so the URL is fixed from the field values at that moment
        // and later setter calls leave it unchanged.
        if (action == null) {
            //1.官方推荐跳转
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            // The content type comes from the concrete subclass, so every subclass opens the same
            // detail page with its own type parameter.
            builder.setBaseUrl("pptvsports://page/news/detail/?")
                    .setContentType(getContentType())
                    .setContentId(getContentId())
                    .setVid(getVedioId())
                    .setCollectionId(getCollectionId())
                    .setIsrm(getIsRm())
                    .setAmv(getAmv());
            action = new NewsActionModel();
            action.target = "native";
            action.link = builder.build().buildUrl();
        }
        return action;
    }


    public String getPpType() {
        return ppType;
    }

    public void setPpType(String ppType) {
        this.ppType = ppType;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public List<String> getThreeCoverList() {
        return threeCoverList;
    }

    public void setThreeCoverList(List<String> threeCoverList) {
        this.threeCoverList = threeCoverList;
    }

    public String getComJumpUrl() {
        return comJumpUrl;
    }

    public void setComJumpUrl(String comJumpUrl) {
        this.comJumpUrl = comJumpUrl;
    }

    public int getComJumpType() {
        return comJumpType;
    }

    public void setComJumpType(int comJumpType) {
        this.comJumpType = comJumpType;
    }

    public int getvFlag() {
        return vFlag;
    }

    public void setvFlag(int vFlag) {
        this.vFlag = vFlag;
    }

    public String getAuthentInfo() {
        return authentInfo;
    }

    public void setAuthentInfo(String authentInfo) {
        this.authentInfo = authentInfo;
    }

    public String getAuthorLabel() {
        return authorLabel;
    }

    public void setAuthorLabel(String authorLabel) {
        this.authorLabel = authorLabel;
    }

    public String getNewsAuthorId() {
        return newsAuthorId;
    }

    public void setNewsAuthorId(String newsAuthorId) {
        this.newsAuthorId = newsAuthorId;
    }

    public String getNewsAuthorName() {
        return newsAuthorName;
    }

    public void setNewsAuthorName(String newsAuthorName) {
        this.newsAuthorName = newsAuthorName;
    }

    public int getNewsAuthorType() {
        return newsAuthorType;
    }

    public void setNewsAuthorType(int newsAuthorType) {
        this.newsAuthorType = newsAuthorType;
    }

    public String getNewsHeadPic() {
        return newsHeadPic;
    }

    public void setNewsHeadPic(String newsHeadPic) {
        this.newsHeadPic = newsHeadPic;
    }


    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }


    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMatchLabel(String matchLabel) {
        this.matchLabel = matchLabel;
    }

    public String getMatchLabel() {
        return matchLabel;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentCover() {
        return contentCover;
    }

    public void setContentCover(String contentCover) {
        this.contentCover = contentCover;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getVedioId() {
        return vedioId;
    }

    public void setVedioId(String vedioId) {
        this.vedioId = vedioId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    /**
     * Counts below 10000 are shown as is, and 100000 or more become 10万+. Counts from 10000 to
     * 99999 are shown in units of 万, rounded to one decimal. For example, 12345/10000*10 = 12.345
     * rounds to 12, then divides by 10f to 1.2, giving 1.2万. At the top edge, 99999 gives 99.999,
     * which rounds to 100 and becomes 10.0万.
     */
    public String getCommentNum() {
        String showCommentNum = "0";
        if (commentNum < 10000) {
            showCommentNum = String.valueOf(commentNum);
        } else if (commentNum >= 10000 && commentNum < 100 * 1000) {
            showCommentNum = String.valueOf(Math.round((float) commentNum / 10000 * 10) / 10f) + "万";
        } else if (commentNum >= 100 * 1000) {
            showCommentNum = "10万+";
        }
        return showCommentNum;
    }


    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public long getNowTimestamp() {
        return nowTimestamp;
    }

    public void setNowTimestamp(long nowTimestamp) {
        this.nowTimestamp = nowTimestamp;
    }

    /**
     * Items updated in a different calendar year from the device's current year show yyyy-MM-dd.
     * Within the current year the age is the absolute value of now minus update, so a future
     * update time counts like a past one. Under one minute gives 刚刚, and 90000 ms is 1 minute, so
     * 1分钟前. Five hours gives 5小时前, and 24 hours or more gives MM-dd HH:mm.
     */
    public String getDiffTimes() {
        Date updateTime = new Date(updateTimestamp);

        // Date.getYear counts from 1900, so 1900 is added before comparing with the Calendar year;
        // both sides use the device's default time zone.
        if (updateTime.getYear() + 1900 != Calendar.getInstance().get(Calendar.YEAR)) {//非本年的新闻yyyy-MM-dd格式显示
            return FORMATOR_YMD_CN.format(updateTime);
        } else {
            // This check runs after the year test, so a zero updateTimestamp is read as the epoch
            // and takes the yyyy-MM-dd branch; in practice only a zero nowTimestamp reaches the
            // empty result here.
            if (nowTimestamp == 0 || updateTimestamp == 0) {
                return "";
            }

            long diffTime = Math.abs(nowTimestamp - updateTimestamp);

            // Integer division truncates, e.g. 3599999 ms is 0 hours and 59 minutes.
            if (diffTime / hour < 1) {
                if (diffTime / minute <= 0) {
                    return "刚刚";
                }
                return diffTime / minute + "分钟前";
            } else if (diffTime / hour < 24) {
                return diffTime / hour + "小时前";
            } else {

                return FORMATOR_MD_CN.format(updateTime);
            }
        }
    }

    /**
     * Covers a subset of the fields, mainly ids, title, cover, counts and timestamps; author,
     * share, version and cover-list fields are left out.
     */
    @Override
    public String toString() {
        return "InfoItemModelBaseContent{" +
                "commentNum=" + commentNum +
                ", contentCover='" + contentCover + '\'' +
                ", contentId='" + contentId + '\'' +
                ", contentTitle='" + contentTitle + '\'' +
                ", isPay=" + isPay +
                ", collectionId='" + collectionId + '\'' +
                ", vedioId='" + vedioId + '\'' +
                ", updateTimestamp=" + updateTimestamp +
                ", nowTimestamp=" + nowTimestamp +
                ", matchLabel='" + matchLabel + '\'' +
                '}';
    }
}
