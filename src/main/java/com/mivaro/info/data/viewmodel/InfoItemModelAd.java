/*
 * Turns an ad's jump type, jump string and related ids into a click action, which is built once
 * and kept in the inherited action field. getAction picks a base URL and query values from
 * advJumpType, and from newsType for type 2. It feeds them to a URL params builder and stores the
 * built link. Types 7 and 8 change the target instead of using a fixed base. Setters only store
 * values, so fields must be set before the first getAction call.
 */
package com.mivaro.info.data.viewmodel;

import android.text.TextUtils;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

public class InfoItemModelAd extends InfoItemModelFixedPosition {
    private String advJumpUrl;
    private String advTitle;
    private String advImgUrl;
    private int advJumpType;
    private int newsType;
    private String videoId;
    private String vedioSetId;
    private String showLabel;

    @Override
    public NewsActionModel getAction() {
        // Lazy build: once action is non-null, later field changes are ignored until
        // setAction(null) clears it.
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            action = new NewsActionModel();
            // "native" is the default target; only non-scheme links in type 7, and type 8, replace
            // it.
            action.target = "native";
            switch (advJumpType) {
                case 1://直播间
                    builder.setBaseUrl("pptvsports://page/live/detail/?").setSectionId(advJumpUrl);
                    break;
                case 2://图文
                    // Only newsType 1, 2, 3, 8 and 10 set a base URL; any other value leaves the
                    // builder with nothing set.
                    if (newsType == 1) {
                        builder.setBaseUrl("pptvsports://page/news/detail/?").setContentId(advJumpUrl).setContentType("1");
                    } else if (newsType == 2) {
                        builder.setBaseUrl("pptvsports://page/news/atlas/?").setImageId(advJumpUrl);
                    } else if (newsType == 3) {
                        builder.setBaseUrl("pptvsports://page/news/detail/?").setContentId(advJumpUrl).setContentType("3");
                    } else if (newsType == 8) {
                        // newsType 8 is sent as content type "6", not "8".
                        builder.setBaseUrl("pptvsports://page/news/detail/?").setContentId(advJumpUrl).setContentType("6");
                    } else if (newsType == 10) {//视频
                        builder.setBaseUrl("pptvsports://page/news/video/?").setContentId(advJumpUrl).setContentType("10");
                    }
                    break;
                case 3://话题
                    builder.setBaseUrl("pptvsports://page/post/show/?");
                    if (advJumpUrl != null) {
                        // advJumpUrl holds "clubId,id". For example, "12,345" gives clubId 12 and
                        // id 345. "12", "12," (split drops the trailing empty part) and "1,2,3"
                        // set no ids and keep only the base URL.
                        String[] ss = advJumpUrl.split(",");
                        if (ss.length == 2) {
                            builder.setClubId(ss[0]).setId(ss[1]);
                        }
                    }
                    break;
                case 4://球会
                    builder.setBaseUrl("pptvsports://page/fanclub/?").setFanclubId(advJumpUrl);
                    break;
                case 5://视频
                    builder.setBaseUrl("pptvsports://page/news/detail/?").setVid(advJumpUrl);
                    // A null or empty set id gives content type "4"; with vedioSetId "77" the link
                    // gets content type "5" and collectionId "77".
                    if (TextUtils.isEmpty(vedioSetId)) {
                        builder.setContentType("4");
                    } else {
                        builder.setContentType("5").setCollectionId(vedioSetId);
                    }
                    break;
                case 6://专题
                    builder.setBaseUrl("pptvsports://page/news/subject/?").setChannelId(advJumpUrl);
                    break;
                case 7://h5
                    // A link that starts with the same scheme as the fixed base URLs above is used
                    // verbatim with target "native". It returns early, so the builder is never
                    // built.
                    if(!TextUtils.isEmpty(advJumpUrl) && advJumpUrl.startsWith("pptvsports")){
                        action.link = advJumpUrl;
                        return action;
                    }
                    // Any other value, null or empty included, becomes the base URL unchanged.
                    builder.setBaseUrl(advJumpUrl);
                    action.target = "innerlink";
                    break;
                case 8://外链
                    builder.setBaseUrl(advJumpUrl);
                    action.target = "outlink";
                    break;
                case 9://资讯视频播放页
                    builder.setBaseUrl("pptvsports://page/news/detail/?").setVid(advJumpUrl).setContentType("9");
                    break;
                case 10://视频贴
                    builder.setBaseUrl("pptvsports://page/videopost/detail/show/?");
                    if (advJumpUrl != null) {
                        String[] ss = advJumpUrl.split(",");
                        if (ss.length == 2) {
                            // This is the only branch that reads videoId. It is added only when
                            // the club and id parse as in type 3.
                            builder.setClubId(ss[0]).setId(ss[1]).setVideoId(getVideoId());
                        }
                    }
                    break;
                // Unknown jump types, including the default 0, leave the builder empty and the
                // target "native".
                default:
                    break;
            }
            // Every branch reaches this line except the early return in type 7.
            action.link = builder.build().buildUrl();
        }
        return action;
    }

    public String getAdvImgUrl() {
        return advImgUrl;
    }

    public int getAdvJumpType() {
        return advJumpType;
    }

    public String getAdvJumpUrl() {
        return advJumpUrl;
    }

    public String getAdvTitle() {
        return advTitle;
    }

    public int getNewsType() {
        return newsType;
    }

    /**
     * Backed by this class's own showLabel field, so the base class's private showLabel is not
     * read or written through these accessors.
     */
    @Override
    public String getShowLabel() {
        return showLabel;
    }

    public String getVedioSetId() {
        return vedioSetId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setAdvImgUrl(String advImgUrl) {
        this.advImgUrl = advImgUrl;
    }

    public void setAdvJumpType(int advJumpType) {
        this.advJumpType = advJumpType;
    }

    public void setAdvJumpUrl(String advJumpUrl) {
        this.advJumpUrl = advJumpUrl;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    @Override
    public void setShowLabel(String showLabel) {
        this.showLabel = showLabel;
    }

    public void setVedioSetId(String vedioSetId) {
        this.vedioSetId = vedioSetId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
