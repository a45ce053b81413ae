/*
 * Derives and caches the click action for an ad with three images and a title. On the first
 * getAction call, advJumpType, with newsType for type 2, selects a fixed base URL and parameters,
 * or a raw link for types 7 and 8. The URL params builder then produces the link stored in the
 * inherited action field. Since the result is cached, every field that feeds it must be set before
 * that first call.
 */
package com.mivaro.info.data.viewmodel;

import android.text.TextUtils;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

public class InfoItemModelAdPicsText extends InfoItemModelFixedPosition {
    private String advJumpUrl;
    private String advTitle;
    private String advImgUrl1;
    private String advImgUrl2;
    /**
     * Three independent image slots; any of them may be null, and nothing here checks how many are
     * filled.
     */
    private String advImgUrl3;
    private int advJumpType;
    private int newsType;
    private String vedioSetId;
    private String showLabel;

    @Override
    public NewsActionModel getAction() {
        // Later calls return the cached object unchanged; setAction(null) forces a rebuild from
        // the current fields.
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            action = new NewsActionModel();
            // Default target; only a non-scheme link under type 7, or type 8, overrides it.
            action.target = "native";
            switch (advJumpType) {
                case 1://直播间
                    builder.setBaseUrl("pptvsports://page/live/detail/?").setSectionId(advJumpUrl);
                    break;
                case 2://图文
                    // Only newsType 1, 2 and 3 pick a base URL here; other values leave the
                    // builder empty.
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
                        // The jump string is "clubId,id". For example, "3,41" sets clubId 3 and id
                        // 41, while "3" or "3,4,5" add no ids.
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
                    // Without a set id the content type is "4"; with vedioSetId "9" it becomes "5"
                    // with collectionId "9".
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
                    // Links already in the scheme used by the fixed base URLs are stored directly
                    // under target "native", returning before the builder is built.
                    if (!TextUtils.isEmpty(advJumpUrl) && advJumpUrl.startsWith("pptvsports")) {
                        action.link = advJumpUrl;
                        return action;
                    }
                    // Otherwise the raw string, even null or empty, is used as the base URL.
                    builder.setBaseUrl(advJumpUrl);
                    action.target = "innerlink";
                    break;
                case 8://外链
                    builder.setBaseUrl(advJumpUrl);
                    action.target = "outlink";
                    break;
                case 10://视频贴
                    builder.setBaseUrl("pptvsports://page/videopost/detail/show/?");
                    // Same "clubId,id" parsing as type 3; no video id is attached.
                    if (advJumpUrl != null) {
                        String[] ss = advJumpUrl.split(",");
                        if (ss.length == 2) {
                            builder.setClubId(ss[0]).setId(ss[1]);
                        }
                    }
                    break;
                // Type 9 and unknown types reach here, keeping target "native" with no base URL
                // set.
                default:
                    break;
            }
            action.link = builder.build().buildUrl();
        }
        return action;
    }

    public String getAdvImgUrl1() {
        return advImgUrl1;
    }

    public String getAdvImgUrl2() {
        return advImgUrl2;
    }

    public String getAdvImgUrl3() {
        return advImgUrl3;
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
     * Uses this class's own showLabel field, so the base class's private copy is bypassed by these
     * accessors.
     */
    @Override
    public String getShowLabel() {
        return showLabel;
    }

    public String getVedioSetId() {
        return vedioSetId;
    }

    public void setAdvImgUrl1(String advImgUrl1) {
        this.advImgUrl1 = advImgUrl1;
    }

    public void setAdvImgUrl2(String advImgUrl2) {
        this.advImgUrl2 = advImgUrl2;
    }

    public void setAdvImgUrl3(String advImgUrl3) {
        this.advImgUrl3 = advImgUrl3;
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
