/*
 * Banner carousel item that maps its jump type and jump value onto an in-app route or a web link.
 * getAction reads advJumpType, and for news items also newsType. It then fills a URL builder with
 * a page path and ids taken from advJumpUrl, plus vedioSetId or videoId for some types, and caches
 * the resulting NewsActionModel in the inherited action field. advJumpUrl means different things
 * by type: a section id, content id, image id, comma-separated pair, channel id or full URL.
 */
package com.mivaro.info.data.viewmodel;

import android.text.TextUtils;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

/**
 * 通用轮播图数据实体
 */
public class InfoItemModelCommonBannerItem extends InfoItemModelBannerItem {

    /**
     * 轮播图title
     */
    private String advTitle;

    /**
     * 跳转类型 1”直播”  2”新闻”  3”俱乐部”  4”球迷会”  5”节目视频”  6”专题”  7”内部H5”  8”外部H5” 9”短视频” 10"视频直播"
     */
    private int advJumpType;

    /**
     * 跳转url
     */

    private String advJumpUrl;

    /**
     * 轮播图广告身份标识
     */
    private int advId;

    /**
     * 视频id
     */
    private String videoId;

    /**
     * 广告配图
     */
    private String advImgUrl;

    /**
     * 视频集合id
     */
    private String vedioSetId;

    /**
     * 资讯类型
     */
    private int newsType;

    /**
     * Backs the overridden getShowLabel and setShowLabel, so the label lives in this class rather
     * than the parent.
     */
    private String  showLabel;

    /** 是否改资讯是首页兜底数据（广告数据需要设置） */
    private boolean isRecommendCategory;


    /**
     * 关于资讯跳转值的内部构造方法
     */
    @Override
    public NewsActionModel getAction() {
        // Only the first call builds the action; jump fields set afterwards are ignored.
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();

            action = new NewsActionModel();
            // Native is the default target, and only the internal-H5 fallback and the external-H5
            // case replace it. An advJumpType that matches no case leaves the builder without a
            // base URL.
            action.target = "native";

            /**跳转类型 1”直播”  2”新闻”  3”俱乐部”  4”球迷会”  5”节目视频”  6”专题”  7”内部H5”  8”外部H5”  9”短视频”   10"视频直播" */
            switch (advJumpType) {
                case 1://直播
                    builder.setBaseUrl("pptvsports://page/live/detail/?")
                            .setSectionId(this.advJumpUrl);
                    break;
                case 2://新闻
                    // Each newsType picks a page path and content type. Types 1, 3 and 8 open the
                    // detail page with content type 1, 3 and 6, type 2 opens the atlas page by
                    // image id, and type 10 opens the video page. Any other newsType sets no base
                    // URL.
                    if (newsType == 1) {  //普通资讯
                        builder.setBaseUrl("pptvsports://page/news/detail/?")
                                .setContentId(this.advJumpUrl)
                                .setContentType("1");
                    } else if (newsType == 2) {    //图集
                        builder.setBaseUrl("pptvsports://page/news/atlas/?")
                                .setImageId(this.advJumpUrl);
                    } else if (newsType == 3) {    //原创资讯
                        builder.setBaseUrl("pptvsports://page/news/detail/?")
                                .setContentId(this.advJumpUrl)
                                .setContentType("3");
                    } else if (newsType == 8) {   //旧/ 学习帖（重新规范到6）
                        builder.setBaseUrl("pptvsports://page/news/detail/?")
                                .setContentId(this.advJumpUrl)
                                .setContentType("6");
                    } else if (newsType == 10) {   //视频集合
                        builder.setBaseUrl("pptvsports://page/news/video/?")
                                .setContentId(this.advJumpUrl)
                                .setContentType("10");
                    }
                    break;
                case 3://俱乐部
                    // advJumpUrl must hold exactly two comma-separated values, club id then id,
                    // e.g. 12,34; a null value or any other count leaves only the base URL.
                    builder.setBaseUrl("pptvsports://page/post/show/?");
                    if (this.advJumpUrl != null) {
                        String[] params = this.advJumpUrl.split(",");
                        if (params.length == 2) {
                            builder.setClubId(params[0])
                                    .setId(params[1]);
                        }
                    }
                    break;
                case 4://球迷会
                    builder.setBaseUrl("pptvsports://page/fanclub/?").setFanclubId(this.advJumpUrl);
                    break;
                case 5://节目视频
                    builder.setBaseUrl("pptvsports://page/news/detail/?")
                            .setVid(this.advJumpUrl);
                    // Without a video set id the video opens as content type 4; with one, it opens
                    // as type 5 inside that collection.
                    if (TextUtils.isEmpty(vedioSetId)) {
                        builder.setContentType("4");
                    } else {
                        builder.setContentType("5")
                                .setCollectionId(vedioSetId);
                    }
                    break;
                case 6://专题
                    builder.setBaseUrl("pptvsports://page/news/subject/?")
                            .setChannelId(this.advJumpUrl);
                    break;
                case 7://内部H5
                    // A value already in the app's own URL scheme is used verbatim and returned
                    // before the builder runs, keeping the native target; any other value, empty
                    // included, becomes the base URL of an in-app web page.
                    if (!TextUtils.isEmpty(this.advJumpUrl) && this.advJumpUrl.startsWith("pptvsports")) {
                        action.link = this.advJumpUrl;
                        return action;
                    } else {
                        builder.setBaseUrl(this.advJumpUrl);
                        action.target = "innerlink";
                    }
                    break;
                case 8://外部H5
                    // The whole jump value is the base URL, opened outside the app.
                    builder.setBaseUrl(this.advJumpUrl);
                    action.target = "outlink";
                    break;
                case 9://短视频
                    builder.setBaseUrl("pptvsports://page/news/detail/?")
                            .setVid(this.advJumpUrl)
                            .setContentType("9");
                    break;
                case 10://视频直播
                    builder.setBaseUrl("pptvsports://page/videopost/detail/show/?");
                    if (this.advJumpUrl != null) {
                        // Uses the same two-part split as the club case, and adds the item's own
                        // videoId only when the split yields two parts.
                        String[] params = this.advJumpUrl.split(",");
                        if (params.length == 2) {
                            builder.setClubId(params[0])
                                    .setId(params[1])
                                    .setVideoId(getVideoId());
                        }
                    }
                    break;
            }
            // Every path except a scheme-prefixed internal H5 link ends here, so the link is
            // whatever the builder assembles from the values set above.
            action.link = builder.build().buildUrl();
        }
        return action;
    }

    public String getAdvTitle() {
        return advTitle;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    public int getAdvJumpType() {
        return advJumpType;
    }

    public void setAdvJumpType(int advJumpType) {
        this.advJumpType = advJumpType;
    }

    public String getAdvJumpUrl() {
        return advJumpUrl;
    }

    public void setAdvJumpUrl(String advJumpUrl) {
        this.advJumpUrl = advJumpUrl;
    }

    public int getAdvId() {
        return advId;
    }

    public void setAdvId(int advId) {
        this.advId = advId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getAdvImgUrl() {
        return advImgUrl;
    }

    public void setAdvImgUrl(String advImgUrl) {
        this.advImgUrl = advImgUrl;
    }

    public String getVedioSetId() {
        return vedioSetId;
    }

    public void setVedioSetId(String vedioSetId) {
        this.vedioSetId = vedioSetId;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    @Override
    public String getShowLabel() {
        return showLabel;
    }

    @Override
    public void setShowLabel(String showLabel) {
        this.showLabel = showLabel;
    }

    public boolean isRecommendCategory() {
        return isRecommendCategory;
    }

    public void setRecommendCategory(boolean recommendCategory) {
        isRecommendCategory = recommendCategory;
    }
}
