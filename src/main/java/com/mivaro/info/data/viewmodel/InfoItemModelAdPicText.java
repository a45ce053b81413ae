/*
 * Builds and caches the click action for a picture-and-text ad from its jump type, jump string,
 * newsType and video set id. The first getAction call fills the inherited action field with a
 * target and a link from a URL params builder. Later calls return that same object. Fields must
 * therefore be set before the first call, or the cache must be cleared with setAction(null).
 */
package com.mivaro.info.data.viewmodel;

import android.text.TextUtils;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

public class InfoItemModelAdPicText extends InfoItemModelFixedPosition {
    private String advJumpUrl;
    private String advTitle;
    private String advImgUrl;
    private int advJumpType;
    private int newsType;
    private String vedioSetId;
    private String showLabel;

    @Override
    public NewsActionModel getAction() {
        // Computed only while action is null; later setter calls do not change an already built
        // link.
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            action = new NewsActionModel();
            // Stays "native" unless the jump type is 7 with a non-scheme link, or 8.
            action.target = "native";
            switch (advJumpType) {
                case 1://直播间
                    builder.setBaseUrl("pptvsports://page/live/detail/?").setSectionId(advJumpUrl);
                    break;
                case 2://图文
                    // Here only newsType 1, 2 and 3 are handled; any other value sets no base URL,
                    // and the link is built from an empty builder.
                    if (newsType == 1) {
                        builder.setBaseUrl("pptvsports://page/news/detail/?").setContentId(advJumpUrl).setContentType("1");
                    } else if (newsType == 2) {
                        builder.setBaseUrl("pptvsports://page/news/atlas/?").setImageId(advJumpUrl);
                    } else if (newsType == 3) {
                        builder.setBaseUrl("pptvsports://page/news/detail/?").setContentId(advJumpUrl).setContentType("3");
                    }
                    break;
                case 3://话题
                    builder.setBaseUrl("pptvsports://page/post/show/?");
                    if (advJumpUrl != null) {
                        // Expects "clubId,id". "8,90" sets clubId 8 and id 90, while one part or
                        // more than two parts add nothing beyond the base URL.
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
                    // Empty or null vedioSetId selects content type "4"; vedioSetId "5" selects
                    // content type "5" with collectionId "5".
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
                    // A link already starting with the scheme of the fixed base URLs is returned
                    // as is, keeping target "native" and skipping the builder.
                    if (!TextUtils.isEmpty(advJumpUrl) && advJumpUrl.startsWith("pptvsports")) {
                        action.link = advJumpUrl;
                        return action;
                    }
                    // Other values, null or empty ones too, become the base URL directly.
                    builder.setBaseUrl(advJumpUrl);
                    action.target = "innerlink";
                    break;
                case 8://外链
                    builder.setBaseUrl(advJumpUrl);
                    action.target = "outlink";
                    break;
                case 10://视频贴
                    builder.setBaseUrl("pptvsports://page/videopost/detail/show/?");
                    // Parsed like type 3 but with a different base; no video id is added here.
                    if (advJumpUrl != null) {
                        String[] ss = advJumpUrl.split(",");
                        if (ss.length == 2) {
                            builder.setClubId(ss[0]).setId(ss[1]);
                        }
                    }
                    break;
                // Type 9 and any other unlisted value fall here, leaving target "native" and no
                // base URL.
                default:
                    break;
            }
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
     * Overridden to use this class's own showLabel field rather than the base class's private one.
     */
    @Override
    public String getShowLabel() {
        return showLabel;
    }

    public String getVedioSetId() {
        return vedioSetId;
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
}
