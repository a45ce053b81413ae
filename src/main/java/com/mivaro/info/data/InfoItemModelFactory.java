/*
 * Turns parsed server responses for the info feed into ordered lists of view-model items that a
 * list screen can render. parseJsonToBo is the main entry: it tests the concrete response type,
 * picks one parse routine, and every routine appends banners, ad slots, match cards, fixed floors
 * and content cards to one ArrayList in display order. Content entries from first-page and
 * continuation payloads go through two parallel switch-based builders keyed on contentType plus an
 * image-layout flag, and entries they cannot map are dropped. Three static fields carry the
 * version time, the server "now" value and a has-data flag from the latest page parse; builders
 * stamp sNowTimestamp onto every content card, so a page stores its timestamps before building its
 * cards. Separate public methods turn ad lists into banner or feed ad items and merge a first page
 * with continuation content.
 */
package com.mivaro.info.data;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.androidphone.sport.AppContextHolder;
import com.mivaro.info.data.json.InfoAdverJson;
import com.mivaro.info.data.json.InfoAuthorAttentionQueryJson;
import com.mivaro.info.data.json.InfoAuthorAttentionUpdateJson;
import com.mivaro.info.data.json.InfoCommonMatchCategoryPageJson;
import com.mivaro.info.data.json.InfoLiveMatchBannerPollingJson;
import com.mivaro.info.data.json.InfoMatchInRealQueryJson;
import com.mivaro.info.data.json.InfoMatchInRealQueryJsonNew;
import com.mivaro.info.data.json.InfoMipVideoCategoryPageJson;
import com.mivaro.info.data.json.InfoMipVideoSRealDataJson;
import com.mivaro.info.data.json.InfoMipVideoSRealDataJson2;
import com.mivaro.info.data.json.InfoMipVideoSRealDataJson2_1;
import com.mivaro.info.data.json.InfoMipVideoSRealDataJson2_v;
import com.mivaro.info.data.json.InfoMipVideoSRealDataJson_v;
import com.mivaro.info.data.json.InfoMoreCategoryPageJson;
import com.mivaro.info.data.json.InfoPlayerDynamicJson;
import com.mivaro.info.data.json.InfoRecommendCategoryPageUserCareJson;
import com.mivaro.info.data.json.InfoRecommendContinuRefreshJson;
import com.mivaro.info.data.json.InfoRecommendFirstCategoryPageJson;
import com.mivaro.info.data.json.InfoRecommendMatchByUserJson;
import com.mivaro.info.data.json.InfoRecommendMatchPollingJson;
import com.mivaro.info.data.json.InfoResponseJson;
import com.mivaro.info.data.json.InfoSpecialTopicPageJson;
import com.mivaro.info.data.json.InfoTeamDynamicJson;
import com.mivaro.info.data.result.SearchResultRecommentMoreResult;
import com.mivaro.info.data.result.SpecialTopicMoreResult;
import com.mivaro.info.data.result.SpecialTopicResult;
import com.mivaro.info.data.viewmodel.BannerItemModelBase;
import com.mivaro.info.data.viewmodel.GmadModel;
import com.mivaro.info.data.viewmodel.InfoItemFloor;
import com.mivaro.info.data.viewmodel.InfoItemModelAd;
import com.mivaro.info.data.viewmodel.InfoItemModelAdPics;
import com.mivaro.info.data.viewmodel.InfoItemModelAdText;
import com.mivaro.info.data.viewmodel.InfoItemModelAdVideo;
import com.mivaro.info.data.viewmodel.InfoItemModelAdWide;
import com.mivaro.info.data.viewmodel.InfoItemModelBanner;
import com.mivaro.info.data.viewmodel.InfoItemModelBannerItem;
import com.mivaro.info.data.viewmodel.InfoItemModelBase;
import com.mivaro.info.data.viewmodel.InfoItemModelBaseAd;
import com.mivaro.info.data.viewmodel.InfoItemModelBaseContent;
import com.mivaro.info.data.viewmodel.InfoItemModelCommonBannerItem;
import com.mivaro.info.data.viewmodel.InfoItemModelCommonPicText;
import com.mivaro.info.data.viewmodel.InfoItemModelCommonPicWide;
import com.mivaro.info.data.viewmodel.InfoItemModelCommonPics;
import com.mivaro.info.data.viewmodel.InfoItemModelDailyPicText;
import com.mivaro.info.data.viewmodel.InfoItemModelDailyPicWide;
import com.mivaro.info.data.viewmodel.InfoItemModelDailyPics;
import com.mivaro.info.data.viewmodel.InfoItemModelLiveMatchPolling;
import com.mivaro.info.data.viewmodel.InfoItemModelMatchBannerItem;
import com.mivaro.info.data.viewmodel.InfoItemModelMatchDataQuickEntry;
import com.mivaro.info.data.viewmodel.InfoItemModelMatchInRealQuery;
import com.mivaro.info.data.viewmodel.InfoItemModelMipVideoCategoryMatch;
import com.mivaro.info.data.viewmodel.InfoItemModelMipVideoCategoryMatchItem;
import com.mivaro.info.data.viewmodel.InfoItemModelMipVideoS;
import com.mivaro.info.data.viewmodel.InfoItemModelMipVideoSGrid;
import com.mivaro.info.data.viewmodel.InfoItemModelMipVideoSItem;
import com.mivaro.info.data.viewmodel.InfoItemModelMipVideoSWrapper;
import com.mivaro.info.data.viewmodel.InfoItemModelMipVideoSWrapperItem;
import com.mivaro.info.data.viewmodel.InfoItemModelMipVideoText;
import com.mivaro.info.data.viewmodel.InfoItemModelMipVideoWide;
import com.mivaro.info.data.viewmodel.InfoItemModelPPPicText;
import com.mivaro.info.data.viewmodel.InfoItemModelPPPicWide;
import com.mivaro.info.data.viewmodel.InfoItemModelPPPics;
import com.mivaro.info.data.viewmodel.InfoItemModelPicText;
import com.mivaro.info.data.viewmodel.InfoItemModelPicWide;
import com.mivaro.info.data.viewmodel.InfoItemModelPics;
import com.mivaro.info.data.viewmodel.InfoItemModelPosts;
import com.mivaro.info.data.viewmodel.InfoItemModelRecommendMatch;
import com.mivaro.info.data.viewmodel.InfoItemModelRecommendMatchItem;
import com.mivaro.info.data.viewmodel.InfoItemModelShortVedioPicText;
import com.mivaro.info.data.viewmodel.InfoItemModelShortVedioPicWide;
import com.mivaro.info.data.viewmodel.InfoItemModelSpecialColumn;
import com.mivaro.info.data.viewmodel.InfoItemModelSpecialColumnItem;
import com.mivaro.info.data.viewmodel.InfoItemModelSpecialRatioPicture;
import com.mivaro.info.data.viewmodel.InfoItemModelSpecialTopic;
import com.mivaro.info.data.viewmodel.InfoItemModelSpecialTopicItem;
import com.mivaro.info.data.viewmodel.InfoItemModelSpecialTopicMatch;
import com.mivaro.info.data.viewmodel.InfoItemModelThreePics;
import com.mivaro.info.data.viewmodel.InfoItemModelVideoPost;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯数据处理相关操作的工厂类
 */

public class InfoItemModelFactory {

    /**
     * Version timestamp string from the latest parse that stores one (recommend first page, match
     * channel page, the two special-topic page parsers); getServerRefreshTime hands it out
     * unchanged, and it stays empty until such a parse has run.
     */
    private static String sServerTime = "";
    /**
     * Server "now" value copied into every content card built afterwards through setNowTimestamp.
     * Page parses assign it before building cards, so all cards from one parse share one value; a
     * path that does not assign it, such as parseInfoRecommendPageJson, stamps whatever the
     * previous parse left, or 0 if none has run.
     */
    private static long sNowTimestamp = 0L;
    /**
     * Holds whether the latest parse that assigns it found a non-null data block. Parses that
     * never assign it (continuation, more-content, by-user matches and others) leave the previous
     * answer in place, so the flag reflects the last assigning parse, not necessarily the last
     * call to parseJsonToBo.
     */
    private static boolean sHasNewData = false;

    /**
     * 获取服务器返回的时间戳
     */
    public static String getServerRefreshTime(InfoResponseJson responseJson) {
        // Returns the version timestamp cached by the most recent parse that stored one; the value
        // comes from the static field rather than from the response argument, so the matching
        // parse must run first for the result to belong to that response.
        return sServerTime;
    }

    public static boolean issHasNewData() {
        // Reports the flag kept in sHasNewData; it is false until a parse that assigns it has run.
        return sHasNewData;
    }

    /**
     * 广告banner数据的处理，最多处理前两条，只支持t_ad_1(图片)和t_ad_4(视频)样式
     */
    public static List<BannerItemModelBase> parseBannerAdListJson(List<InfoAdverJson> responseJson) {
        // Builds banner items from the head of the ad list, which must itself be non-null because
        // its size is read directly. Entries that are null, styleless, of another style, without
        // material, or that fail the text and image checks are skipped but still use up a place in
        // the two-entry window, so a bad first entry leaves room for at most one banner.
        ArrayList<BannerItemModelBase> itemModelList = new ArrayList<>();
        // Window size is the smaller of the list size and 2: a list of 5 gives 2, a list of 1
        // gives 1, and an empty list gives 0, so the loop never runs and an empty list is
        // returned.
        int maxSize = responseJson.size() >= 2 ? 2 : responseJson.size();

        for (int j = 0; j < maxSize; j++) {
            InfoAdverJson infoAdverJson = responseJson.get(j);
            if (infoAdverJson == null) {
                continue;
            }
            String style = infoAdverJson.getStyle();
            if (style == null) {
                continue;
            }
            BannerItemModelBase itemBanner = null;
            // t_ad_1 yields an image banner and t_ad_4 a video banner; every other style leaves
            // itemBanner null, and the check below then skips the entry.
            switch (style) {
                case "t_ad_1":
                    itemBanner = new BannerItemModelBase();
                    itemBanner.setVideo(false);
                    break;
                case "t_ad_4":
                    itemBanner = new BannerItemModelBase();
                    itemBanner.setVideo(true);
                    break;
                default:
                    break;
            }
            // Only the first material is ever read for link, deeplink, text, image and video;
            // later materials are ignored. The size test runs before the null test on itemBanner,
            // so the material list must be non-null even for unsupported styles.
            if (infoAdverJson.getMaterial().size() <= 0 || itemBanner == null) {
                continue;
            }
            itemBanner.setShowLabel(style);
            itemBanner.setLink(infoAdverJson.getMaterial().get(0).getLink());
            // The monitor block is read without a check here and again for the play tracking
            // value, so every entry that gets this far must carry one.
            itemBanner.setStart(infoAdverJson.getMonitor().getStart());
            itemBanner.setClick(infoAdverJson.getMonitor().getClick());
            String posid = infoAdverJson.getPosid();
            itemBanner.setPosid(posid);
            itemBanner.setDeeplink(infoAdverJson.getMaterial().get(0).getDeeplink());


            String decoderText = null;
            try {
                // URLDecoder.decode with "utf-8" turns '+' into a space and %XX sequences into
                // bytes. A malformed escape or null text is caught here like any other decode
                // failure.
                decoderText = URLDecoder.decode(infoAdverJson.getMaterial().get(0).getText(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both a non-empty decoded title and a non-empty image are required; if either is
            // missing nothing is added for this entry, although the earlier fields were already
            // filled on the discarded object.
            if (!TextUtils.isEmpty(decoderText)) {
                itemBanner.setContentTitle(decoderText);
                if (!TextUtils.isEmpty(infoAdverJson.getMaterial().get(0).getImg())) {
                    itemBanner.setContentCover(infoAdverJson.getMaterial().get(0).getImg());
                    itemBanner.setColorControlBean(null);
                    itemBanner.setPlay(infoAdverJson.getMonitor().getPlay());
                    String video = infoAdverJson.getMaterial().get(0).getVideo();
                    // A t_ad_4 banner without a video address is abandoned with continue, so it
                    // never reaches the list even though most of its fields were already set;
                    // image banners skip this check entirely.
                    if (itemBanner.isVideo()) {
                        if (TextUtils.isEmpty(video)) {
                            continue;
                        } else {
                            itemBanner.setVideo(infoAdverJson.getMaterial().get(0).getVideo());
                        }
                    }
                    //设置 sdk 监测链接
                    InfoAdverJson.Extended extended = infoAdverJson.getExtended();
                    // The SDK monitor is normalised to an empty string when the extended block or
                    // its value is missing, so banners built here never carry a null monitor.
                    if (extended != null) {
                        String sDKmonitor = extended.getSDKmonitor();
                        if (!TextUtils.isEmpty(sDKmonitor)) {
                            itemBanner.setsDKmonitor(sDKmonitor);
                        } else {
                            itemBanner.setsDKmonitor("");
                        }
                    } else {
                        itemBanner.setsDKmonitor("");
                    }

                    //该广告位的广告添加至首位
                    if (!TextUtils.isEmpty(posid) && posid.equals("510091")) {
                        itemModelList.add(0, itemBanner);
                    } else {
                        itemModelList.add(itemBanner);
                    }
                }
            }
        }
        return itemModelList;
    }

    /**
     * 信息流广告数据的处理
     * 1、样式为t_ad_1 image字段含"|"时，只有一张图则用多图样式，否则跳过
     * 2、样式为t_ad_2 image字段含"|"时，只有一张图则用多图样式，否则跳过
     * 3、样式为t_ad_3 必须通过"|"分割图片数量，必须为3张图
     * 4、样式为t_ad_4 image字段含"|"时，只有一张图则用多图样式，否则跳过
     */
    public static List<InfoItemModelBase> parseInfoAdListJson(List<InfoAdverJson> infoadverJson) {
        // Converts feed ad entries into feed ad items, one per usable entry, keeping input order.
        // The style picks the item class, and an image field containing "|" is split so that the
        // piece count either switches the class to the multi-picture ad or drops the entry.
        // Entries are also dropped when null, styleless, of an unknown style, without material, or
        // when the decoded text is empty. The list argument must be non-null.
        ArrayList<InfoItemModelBase> itemModelList = new ArrayList<>();
        for (InfoAdverJson infoAdverJson : infoadverJson) {
            if (infoAdverJson == null) {
                continue;
            }
            String style = infoAdverJson.getStyle();
            if (style == null) {
                continue;
            }
            InfoItemModelBaseAd itemAd = null;
            switch (style) {
                case "t_ad_1":
                    itemAd = new InfoItemModelAdWide();
                    List<InfoAdverJson.Material> materials1 = infoAdverJson.getMaterial();
                    if (materials1 != null && !materials1.isEmpty()) {
                        String materialImage1 = materials1.get(0).getImg();
                        // String.split drops trailing empty strings, so "a.jpg|" yields one piece
                        // and becomes a multi-picture ad, while "a.jpg|b.jpg" yields two and
                        // continue skips the whole entry. An image without "|" keeps the wide
                        // class. The image string must be non-null whenever material is present,
                        // because contains is called on it directly.
                        if (materialImage1.contains("|")) {
                            String[] split = materialImage1.split("\\|");
                            if (split.length == 1) {
                                itemAd = new InfoItemModelAdPics();
                            } else {
                                continue;
                            }
                        }
                    }
                    break;
                case "t_ad_2":
                    // t_ad_2 starts as a text ad and follows the same one-piece rule as t_ad_1: a
                    // single piece switches it to the multi-picture class, two or more pieces drop
                    // it.
                    itemAd = new InfoItemModelAdText();
                    List<InfoAdverJson.Material> materials2 = infoAdverJson.getMaterial();
                    if (materials2 != null && !materials2.isEmpty()) {
                        String materialImage2 = materials2.get(0).getImg();
                        if (materialImage2.contains("|")) {
                            String[] split = materialImage2.split("\\|");
                            if (split.length == 1) {
                                itemAd = new InfoItemModelAdPics();
                            } else {
                                continue;
                            }
                        }
                    }
                    break;
                // t_ad_3 creates no item up front: only an image that splits on "|" into exactly
                // three pieces produces a multi-picture ad. An image with no "|" leaves itemAd
                // null and is dropped at the later null check, and a split into any other count is
                // skipped at once. Example: "a|b|c" gives 3 and is kept; "a|b" gives 2 and is
                // skipped.
                case "t_ad_3":
                    //样式为t_ad_3 必须通过"|"分割图片数量，必须为3张图
                    List<InfoAdverJson.Material> materials3 = infoAdverJson.getMaterial();
                    if (materials3 != null && !materials3.isEmpty()) {
                        String materialImage3 = materials3.get(0).getImg();
                        if (materialImage3.contains("|")) {
                            String[] split = materialImage3.split("\\|");
                            if (split.length == 3) {
                                itemAd = new InfoItemModelAdPics();
                            } else {
                                continue;
                            }
                        }
                    }
                    break;
                case "t_ad_4":
                    // t_ad_4 starts as a video ad; the same one-piece rule as t_ad_1 turns it into
                    // the multi-picture class, and the video address is still copied onto
                    // whichever class results.
                    itemAd = new InfoItemModelAdVideo();
                    List<InfoAdverJson.Material> materials4 = infoAdverJson.getMaterial();
                    if (materials4 != null && !materials4.isEmpty()) {
                        String materialImage4 = materials4.get(0).getImg();
                        if (materialImage4.contains("|")) {
                            String[] split = materialImage4.split("\\|");
                            if (split.length == 1) {
                                itemAd = new InfoItemModelAdPics();
                            } else {
                                continue;
                            }
                        }
                    }
                    break;
                default:
                    itemAd = null;
                    break;
            }

            // Reached with itemAd possibly null only for t_ad_3 without "|" and for unknown
            // styles. size() is called before the null test, so the material list must be non-null
            // here as well.
            if (infoAdverJson.getMaterial().size() <= 0 || itemAd == null) {
                continue;
            }
            String decoderText = null;
            // A null text, a malformed escape or any other decode failure leaves decoderText null,
            // and the isEmpty check right after then skips the entry, so no item without a title
            // is added.
            try {
                decoderText = URLDecoder.decode(infoAdverJson.getMaterial().get(0).getText(), "utf-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (TextUtils.isEmpty(decoderText)) {
                continue;
            }
            //设置 sdk 监测链接
            InfoAdverJson.Extended extended = infoAdverJson.getExtended();
            // The SDK monitor is set to an empty string when the extended block or its value is
            // absent, the same normalisation the banner path applies.
            if (extended != null) {
                String sDKmonitor = extended.getSDKmonitor();
                if (!TextUtils.isEmpty(sDKmonitor)) {
                    itemAd.setsDKmonitor(sDKmonitor);
                } else {
                    itemAd.setsDKmonitor("");
                }
            } else {
                itemAd.setsDKmonitor("");
            }
            itemAd.setShowLabel(style);
            itemAd.setLink(infoAdverJson.getMaterial().get(0).getLink());
            itemAd.setStart(infoAdverJson.getMonitor().getStart());
            itemAd.setClick(infoAdverJson.getMonitor().getClick());
            itemAd.setDeeplink(infoAdverJson.getMaterial().get(0).getDeeplink());
            itemAd.setContentTitle(decoderText);
            // The cover is the whole image string, separators included; for a kept t_ad_3 entry
            // the full "a|b|c" text is stored rather than one address, and the view layer receives
            // it as is.
            itemAd.setContentCover(infoAdverJson.getMaterial().get(0).getImg());
            itemAd.setColorControlBean(null);
            itemAd.setPlay(infoAdverJson.getMonitor().getPlay());
            // The video address is copied for every style, not only t_ad_4, taking whatever the
            // first material holds.
            itemAd.setVideo(infoAdverJson.getMaterial().get(0).getVideo());
            itemModelList.add(itemAd);
        }
        return itemModelList;
    }


    /**
     * 解析推荐频道的首次数据加载，有续刷数据时混插
     */
    public static List<InfoItemModelBase> parseInfoRecommendPageJson(InfoRecommendFirstCategoryPageJson recommendFirstCategoryPageJson,
                                                                     InfoRecommendContinuRefreshJson recommendContinuRefreshJson) {
        // Merges a first-page response with continuation content into one list. Unlike
        // parseInfoRecommendFirstCategoryPageJson it neither updates the static version time,
        // server "now" value or has-data flag nor appends middle gm ads, so its cards receive the
        // sNowTimestamp left by earlier parses. Both response objects must be non-null; only a
        // null data block on either side is tolerated.
        ArrayList<InfoItemModelBase> itemModelList = new ArrayList<>();
        InfoRecommendFirstCategoryPageJson.DataBean firstData = recommendFirstCategoryPageJson.getData();
        InfoRecommendContinuRefreshJson.DataBean continueData = recommendContinuRefreshJson.getData();

        if (firstData != null) {
            // The append order fixes the display order: continue-edition banner, recommend match
            // card with its index-1 and index-2 gm ads, fixed floors, then content. Nothing at all
            // is added when the first-page data block is null, even if continuation data exists.
            createCommonContinueEditonList(firstData, itemModelList);
            createInfoItemModelsForRecommendMatch(true, firstData.getRecommendMatchesList(),
                    firstData.getMatcheCount(), firstData.getGmAdvList(), itemModelList);
            createInfoItemModelsForFixedPosition(firstData.getFixedPositionList(), itemModelList);
            if (continueData != null) {
                // With continuation data present, continuation cards come first and first-page
                // cards after them. The enableAsync value (true when asyncFlag is 0) reaches only
                // the first-page cards; continuation cards always get false.
                createMixedInfoItemModelsForContentList(firstData.getContentList(), continueData.getContentList(),
                        firstData.getAsyncFlag() == 0, itemModelList);
            } else {
                createInfoItemModelsForContentList(firstData.getContentList(), firstData.getAsyncFlag() == 0, itemModelList);
            }
        }
        return itemModelList;
    }

    /**
     * 解析推荐频道的首次数据加载
     */
    private static List<InfoItemModelBase> parseInfoRecommendFirstCategoryPageJson(InfoRecommendFirstCategoryPageJson recommendFirstCategoryPageJson,
                                                                                   ArrayList<InfoItemModelBase> itemModelList) {
        // Parses the recommend channel's first page. The static version time, server "now" value
        // and has-data flag are written before any card is built, because createInfoItemModel
        // stamps sNowTimestamp onto every card; building first would stamp the previous page's
        // value. The same list passed in is returned.
        InfoRecommendFirstCategoryPageJson.DataBean firstData = recommendFirstCategoryPageJson.getData();
        sHasNewData = firstData != null;
        if (firstData != null) {
            sServerTime = firstData.getVersionTimestamp();
            sNowTimestamp = firstData.getNowTimestamp();

            createCommonContinueEditonList(firstData, itemModelList);
            // Middle gm ads (indexType 3) are appended right after the banner and before the match
            // card, which is the layout the match channel's insertion index in
            // parseInfoCommonMatchCategoryPageJson also counts on.
            createMiddleGmad(firstData.getGmAdvList(), itemModelList);
            createInfoItemModelsForRecommendMatch(true, firstData.getRecommendMatchesList(), firstData.getMatcheCount(), firstData.getGmAdvList(), itemModelList);
            createInfoItemModelsForFixedPosition(firstData.getFixedPositionList(), itemModelList);
            createInfoItemModelsForContentList(firstData.getContentList(), firstData.getAsyncFlag() == 0, itemModelList);
        }
        return itemModelList;
    }

    /**
     * 插入中间位置(indexType为3)的gm广告
     */
    public static void createMiddleGmad(List<InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean> gmAdvList, ArrayList<InfoItemModelBase> itemModelList) {

        // Appends one GmadModel per ad whose indexType is 3, in list order; ads with index types 1
        // and 2 are handled by the match-card builder instead. A null or empty list adds nothing,
        // but a null element inside the list would fail on getIndexType.
        if (gmAdvList != null && !gmAdvList.isEmpty()) {
            for (int i = 0; i < gmAdvList.size(); i++) {
                InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean gmAdBean = gmAdvList.get(i);
                if (gmAdBean.getIndexType() == 3) {
                    GmadModel gmadModel = new GmadModel();
                    gmadModel.setAdvInfo(gmAdBean.getAdvInfo());
                    gmadModel.setAdvPic(gmAdBean.getAdvPic());
                    gmadModel.setAdvJumpType(gmAdBean.getAdvJumpType());
                    gmadModel.setAdvJumpUrl(gmAdBean.getAdvJumpUrl());
                    itemModelList.add(gmadModel);
                }
            }
        }
    }

    private static void createCommonContinueEditonList(InfoRecommendFirstCategoryPageJson.DataBean dataBean, ArrayList<InfoItemModelBase> itemModelList) {
        // Gathers the first page's continue-edition entries into a single recommend banner. Type 1
        // entries become match banner items, type 2 entries become common banner items, and any
        // other type is skipped. The banner is appended whenever the source list is non-empty,
        // even if every entry was skipped and its item list ends up empty.
        List<InfoRecommendFirstCategoryPageJson.CommonContinueEditon> commonContinueEditon = dataBean.getCommonContinueEditonList();
        if (commonContinueEditon != null && !commonContinueEditon.isEmpty()) {
            InfoItemModelBanner modelBanner = new InfoItemModelBanner();
            List<InfoItemModelBannerItem> bannerItems = new ArrayList<>();
            for (int i = 0; i < commonContinueEditon.size(); i++) {
                InfoRecommendFirstCategoryPageJson.CommonContinueEditon information = commonContinueEditon.get(i);
                int type = information.getType();
                if (type == 1) {
                    InfoItemModelMatchBannerItem matchBannerItem = new InfoItemModelMatchBannerItem();
                    matchBannerItem.setAdvImgUrl(information.getAdvImgUrl());
                    matchBannerItem.setAwayLogo(information.getAwayLogo());
                    matchBannerItem.setAwayTeam(information.getAwayTeam());
                    matchBannerItem.setGuestTeamScore(information.getGuestTeamScore());
                    // bestVedioFlag arrives as an int; only exactly 1 counts as true, so 0, 2 or
                    // any other value all give false.
                    matchBannerItem.setBestVedioFlag(information.getBestVedioFlag() == 1);
                    matchBannerItem.setStartTime(information.getStartTime());
                    matchBannerItem.setEndTime(information.getEndTime());
                    matchBannerItem.setHomeLogo(information.getHomeLogo());
                    matchBannerItem.setHomeTeam(information.getHomeTeam());
                    matchBannerItem.setHomeTeamScore(information.getHomeTeamScore());
                    matchBannerItem.setMatchitemShowId(information.getMatchitemShowId());
                    matchBannerItem.setMatchitemId(information.getMatchitemId());
                    matchBannerItem.setMatchdDes(information.getMatchDes());
                    matchBannerItem.setMatchitemShowName(information.getMatchitemShowName());
                    matchBannerItem.setCid(information.getCid());

                    // A match start time of 0 is treated as absent and the already formatted
                    // startTime string is reused; any other value is formatted through
                    // DateUtil.formatTimestamp. So a value of 0 leaves the card showing startTime
                    // exactly as sent.
                    if (information.getMatchStartTime() == 0) {
                        matchBannerItem.setMatchStartTime(information.getStartTime());
                    } else {
                        matchBannerItem.setMatchStartTime(DateUtil.formatTimestamp(information.getMatchStartTime()));
                    }
                    matchBannerItem.setRefreshInterval(dataBean.getRefreshInterval());
                    // Each type-1 entry stores the page's refresh interval under the key
                    // refresh_interval in shared preferences. Every write for one page stores the
                    // same page-level number, so several match items only repeat it.
                    SharedPrefsUtil.getInstance((Context) null).putInt("refresh_interval",
                            dataBean.getRefreshInterval());
                    // The banner item takes the page's version timestamp as its server time,
                    // whereas cards from createInfoItemModelsForRecommendMatch take the device
                    // clock.
                    matchBannerItem.setServerCurrentTime(dataBean.getVersionTimestamp());
                    bannerItems.add(matchBannerItem);
                } else if (type == 2) {
                    InfoItemModelCommonBannerItem commonBannerItem = new InfoItemModelCommonBannerItem();
                    commonBannerItem.setAdvImgUrl(information.getAdvImgUrl());
                    commonBannerItem.setAdvJumpType(information.getAdvJumpType());
                    commonBannerItem.setAdvJumpUrl(information.getAdvJumpUrl());
                    commonBannerItem.setAdvTitle(information.getAdvTitle());
                    commonBannerItem.setAdvId(information.getAdvId());
                    commonBannerItem.setShowLabel(information.getShowLabel());
                    commonBannerItem.setNewsType(information.getNewsType());
                    commonBannerItem.setVedioSetId(information.getVedioSetId());
                    commonBannerItem.setVideoId(information.getVideoId());
                    // Common items built here are flagged as recommend-channel items; the match
                    // channel banner builder leaves this flag unset on its items.
                    commonBannerItem.setRecommendCategory(true);
                    bannerItems.add(commonBannerItem);
                }
            }
            modelBanner.setItemModelBanners(bannerItems);
            modelBanner.setRecommend(true);
            itemModelList.add(modelBanner);
        }
    }

    /**
     * 创建赛事频道信息流上方的banner
     */
    private static void createInfoItemModelsForCommonMatchBanner(List<InfoRecommendFirstCategoryPageJson.DataBean.ComContinueAdvertiseBeanBean> modelBannerList, ArrayList<InfoItemModelBase> itemModelList) {
        // Builds the match channel's top banner from advertise entries, each mapped to a common
        // banner item in input order. The banner is added with recommend set to false and only
        // when the source list is non-empty; a null or empty list adds nothing.
        InfoItemModelBanner modelBanner = new InfoItemModelBanner();
        List<InfoItemModelBannerItem> bannerItems = new ArrayList<>();
        if (modelBannerList != null && modelBannerList.size() > 0) {
            int indexs = 1;
            for (InfoRecommendFirstCategoryPageJson.DataBean.ComContinueAdvertiseBeanBean bean : modelBannerList) {
                InfoItemModelCommonBannerItem matchBannerItem = new InfoItemModelCommonBannerItem();
                matchBannerItem.setAdvImgUrl(bean.getAdvImgUrl());
                matchBannerItem.setAdvJumpType(bean.getAdvJumpType());
                matchBannerItem.setAdvJumpUrl(bean.getAdvJumpUrl());
                matchBannerItem.setAdvTitle(bean.getAdvTitle());
                matchBannerItem.setAdvId(bean.getAdvId());
                matchBannerItem.setShowLabel(bean.getShowLabel());
                matchBannerItem.setNewsType(bean.getNewsType());
                matchBannerItem.setVedioSetId((String) bean.getVedioSetId());
                matchBannerItem.setVideoId(bean.getVideoId());
                bannerItems.add(matchBannerItem);
                indexs++;
            }
            modelBanner.setItemModelBanners(bannerItems);
            modelBanner.setRecommend(false);
            itemModelList.add(modelBanner);
        }
    }

    /**
     * 创建信息流的内容列表
     */
    private static void createInfoItemModelsForContentList(
            List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> contentList,
            boolean enableAsync,
            ArrayList<InfoItemModelBase> itemModelList) {
        // Maps each first-page content bean to a card through createInfoItemModel and skips nulls,
        // which stand for unknown types or incomplete entries. The async flag is pushed only onto
        // video-collection and post cards, the two classes given it here; other cards are added
        // unchanged. Nothing happens for a null or empty list.
        if (contentList != null && contentList.size() > 0) {
            for (InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean bean : contentList) {
                InfoItemModelBase item = createInfoItemModel(bean);
                if (item != null) {
                    if (item instanceof InfoItemModelMipVideoS) {
                        ((InfoItemModelMipVideoS) item).setAsyncFlag(enableAsync);
                    } else if (item instanceof InfoItemModelPosts) {
                        ((InfoItemModelPosts) item).setAsyncFlag(enableAsync);
                    }
                    itemModelList.add(item);
                }
            }
        }
    }

    private static void createContinueContentList(
            List<InfoRecommendContinuRefreshJson.Content> contentList,
            ArrayList<InfoItemModelBase> itemModelList) {
        // Same loop as the first-page version but for continuation beans, built through
        // createContinueInfoItemModel; video-collection and post cards from this path always carry
        // async false.
        if (contentList != null && contentList.size() > 0) {
            for (InfoRecommendContinuRefreshJson.Content bean : contentList) {
                InfoItemModelBase item = createContinueInfoItemModel(bean);
                if (item != null) {
                    if (item instanceof InfoItemModelMipVideoS) {
                        ((InfoItemModelMipVideoS) item).setAsyncFlag(false);
                    } else if (item instanceof InfoItemModelPosts) {
                        ((InfoItemModelPosts) item).setAsyncFlag(false);
                    }
                    itemModelList.add(item);
                }
            }
        }
    }

    //混插内容列表：先添加续刷的内容，再添加首屏的内容
    private static void createMixedInfoItemModelsForContentList(
            List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> contentListOfline,
            List<InfoRecommendContinuRefreshJson.Content> contentListOnline,
            boolean enableAsync,
            ArrayList<InfoItemModelBase> itemModelList) {

        // Either list may be null or empty and the other is still appended. Only the offline
        // (first-page) cards receive enableAsync; online (continuation) cards always get false,
        // matching createContinueContentList.
        if (contentListOnline != null && contentListOnline.size() > 0) {
            for (InfoRecommendContinuRefreshJson.Content bean : contentListOnline) {
                InfoItemModelBase item = createContinueInfoItemModel(bean);
                if (item != null) {
                    if (item instanceof InfoItemModelMipVideoS) {
                        ((InfoItemModelMipVideoS) item).setAsyncFlag(false);
                    } else if (item instanceof InfoItemModelPosts) {
                        ((InfoItemModelPosts) item).setAsyncFlag(false);
                    }
                    itemModelList.add(item);
                }
            }
        }
        if (contentListOfline != null && contentListOfline.size() > 0) {
            for (InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean bean : contentListOfline) {
                InfoItemModelBase item = createInfoItemModel(bean);
                if (item != null) {
                    if (item instanceof InfoItemModelMipVideoS) {
                        ((InfoItemModelMipVideoS) item).setAsyncFlag(enableAsync);
                    } else if (item instanceof InfoItemModelPosts) {
                        ((InfoItemModelPosts) item).setAsyncFlag(enableAsync);
                    }
                    itemModelList.add(item);
                }
            }
        }
    }

    /**
     * 创建信息流item对象
     */
    private static InfoItemModelBase createInfoItemModel(InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean bean) {
        // Maps one first-page content bean to a card. contentType picks the family and, for most
        // families, threeFlag or isBigImg picks the layout, usually 1 for wide, 0 for text with
        // one image and 2 for three pictures. An unknown type or flag returns null and the caller
        // drops the bean. All cases except 5 fall through to the shared block below; case 5
        // returns its own object early.
        InfoItemModelBaseContent item;
        int contentType = bean.getContentType();
        switch (contentType) {
            case 0:
            default:
                return null;
            case 1:
                // The three-picture layout needs at least three covers: threeFlag 2 with only two
                // entries in threeCoverList returns null, while three or more are kept as given.
                // Any threeFlag other than 0, 1 or 2 also returns null.
                int threeFlag = bean.getThreeFlag();
                if (threeFlag == 1) {
                    item = new InfoItemModelPicWide();
                } else if (threeFlag == 0) {
                    //创建一张图适配样式
                    item = new InfoItemModelPicText();
                } else if (threeFlag == 2) {
                    //创建多张图适配样式
                    item = new InfoItemModelThreePics();
                    if (bean.getThreeCoverList() != null && bean.getThreeCoverList().size() >= 3) {
                        item.setThreeCoverList(bean.getThreeCoverList());
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
                break;
            case 2:
                List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.PicCollection> picCollection = bean.getPicCollection();
                // An empty or missing picture collection returns null. picCount is copied as sent
                // and is not compared with the collection size; each picture keeps only its gif
                // flag and address.
                if (picCollection != null && picCollection.size() > 0) {
                    item = new InfoItemModelPics();
                    ((InfoItemModelPics) item).setPicCount(bean.getPicCount());
                    List<InfoItemModelPics.PicsItem> picsItemList = new ArrayList<>();
                    for (InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.PicCollection picCollectionItem : picCollection) {
                        InfoItemModelPics.PicsItem picsItem = new InfoItemModelPics.PicsItem();
                        picsItem.setGifFlag(picCollectionItem.getGifFlag());
                        picsItem.setPicUrl(picCollectionItem.getPicUrl());
                        picsItemList.add(picsItem);
                    }
                    ((InfoItemModelPics) item).setPicCollection(picsItemList);
                } else {
                    return null;
                }
                break;
            case 3:
                // contentType 3 and 4 both produce video cards chosen by isBigImg, 1 for wide and
                // 0 for text; any other value returns null. Type 3 marks the card with info true
                // and takes its video id from vedioId.
                if (bean.getIsBigImg() == 1) {
                    item = new InfoItemModelMipVideoWide();
                    ((InfoItemModelMipVideoWide) item).setVideoTime(bean.getVideoTime());
                    ((InfoItemModelMipVideoWide) item).setInfo(true);
                    ((InfoItemModelMipVideoWide) item).setVedioId(bean.getVedioId());
                } else if (bean.getIsBigImg() == 0) {
                    item = new InfoItemModelMipVideoText();
                    ((InfoItemModelMipVideoText) item).setVideoTime(bean.getVideoTime());
                    ((InfoItemModelMipVideoText) item).setInfo(true);
                    ((InfoItemModelMipVideoText) item).setVedioId(bean.getVedioId());
                } else {
                    return null;
                }
                item.setCollectionId(bean.getCollectionId());
                break;
            case 4:
                if (bean.getIsBigImg() == 1) {
                    // Type 4 marks the card with info false and uses the bean's contentId as the
                    // video id, unlike type 3 which reads vedioId.
                    item = new InfoItemModelMipVideoWide();
                    ((InfoItemModelMipVideoWide) item).setVideoTime(bean.getVideoTime());
                    ((InfoItemModelMipVideoWide) item).setInfo(false);
                    ((InfoItemModelMipVideoWide) item).setVedioId(bean.getContentId());
                } else if
                        (bean.getIsBigImg() == 0) {
                    item = new InfoItemModelMipVideoText();
                    ((InfoItemModelMipVideoText) item).setVideoTime(bean.getVideoTime());
                    ((InfoItemModelMipVideoText) item).setInfo(false);
                    ((InfoItemModelMipVideoText) item).setVedioId(bean.getContentId());
                } else {
                    return null;
                }
                break;
            case 5:
                //视频集合，直接返回，不经过下方的通用设置
                List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.VideoCollection> videoCollection = bean.getVideoCollection();
                // A video collection needs at least one entry, otherwise null is returned. Each
                // collection item inherits the parent bean's isRm and amv values, and only a
                // non-empty version string overwrites the card's default version.
                if (videoCollection != null && videoCollection.size() > 0) {
                    InfoItemModelMipVideoS videoS = new InfoItemModelMipVideoS();
                    videoS.setCollectionId(bean.getContentId());
                    videoS.setTitle(bean.getContentTitle());
                    videoS.setShowLabel(bean.getShowLabel());
                    videoS.setColorControlBean(bean.getColorControlBean());

                    // Because this case returns early, the shared block below never runs for it:
                    // the collection card gets only the fields copied here, and its collection id
                    // is the bean's contentId rather than its collectionId.
                    videoS.setNowTimestamp(sNowTimestamp);
                    videoS.setUpdateTimestamp(bean.getUpdateTimestamp());
                    videoS.tabName = bean.tabName;
                    videoS.moveIndex = bean.moveIndex;
                    if (!TextUtils.isEmpty(bean.getVersion())) {
                        videoS.setVersion(bean.getVersion());
                    }
                    List<InfoItemModelMipVideoSItem> mipVideoSItemList = new ArrayList<>();
                    int isRm = bean.getIsRm();
                    String amv = bean.getAmv();

                    for (InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.VideoCollection videoCollectionItem : videoCollection) {
                        InfoItemModelMipVideoSItem videoItem = new InfoItemModelMipVideoSItem();
                        videoItem.setCollectionId(videoCollectionItem.getCollectionId());
                        videoItem.setCover(videoCollectionItem.getCover());
                        videoItem.setTime(videoCollectionItem.getTime());
                        videoItem.setTitle(videoCollectionItem.getTitle());
                        videoItem.setVideoId(videoCollectionItem.getVideoId());
                        videoItem.setIsRm(isRm);
                        videoItem.setAmv(amv);
                        mipVideoSItemList.add(videoItem);
                    }

                    videoS.setmList(mipVideoSItemList);
                    videoS.setShowLabelColour(bean.getShowLabelColour());
                    return videoS;
                } else {
                    return null;
                }
            case 6:
                //专题信息流
                List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.SpecialCollectionBeanNew> specialCollectionNew = bean.getSpecialCollectionNew();
                if (specialCollectionNew != null && specialCollectionNew.size() > 0) {
                    // A special-topic card needs a non-empty collection. The item list is attached
                    // to the card first and filled in the loop afterwards, so the card holds the
                    // same list object that the loop fills.
                    item = new InfoItemModelSpecialTopic();
                    List<InfoItemModelSpecialTopicItem> specialItemList = new ArrayList<>();
                    ((InfoItemModelSpecialTopic) item).setSpecialCollection(specialItemList);
                    ((InfoItemModelSpecialTopic) item).setGmAdvUrl(bean.getGmAdvUrl());
                    ((InfoItemModelSpecialTopic) item).setGuideStr(bean.getGuideStr());
                    ((InfoItemModelSpecialTopic) item).setGmAdvJumpUrl(bean.getGmAdvJumpUrl());
                    ((InfoItemModelSpecialTopic) item).setGmAdvJumpType(bean.getGmAdvJumpType());
                    for (InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.SpecialCollectionBeanNew specialCollectionBean : specialCollectionNew) {
                        InfoItemModelSpecialTopicItem specialItem = new InfoItemModelSpecialTopicItem();
                        specialItem.setContentCover(specialCollectionBean.getContentCover());
                        specialItem.setContentId(specialCollectionBean.getContentId());
                        ((InfoItemModelSpecialTopic) item).setContentId(specialCollectionBean.getContentId());
                        specialItem.setContentTitle(specialCollectionBean.getContentTitle());
                        specialItem.setCommentNum(specialCollectionBean.getCommentNum());
                        specialItem.setCreateTime(specialCollectionBean.getCreateTime());
                        specialItem.setFromCircle(specialCollectionBean.getFromCircle());
                        specialItem.setNewsAuthorName(specialCollectionBean.getNewsAuthorName());
                        specialItem.setNewsAuthorType(specialCollectionBean.getNewsAuthorType());
                        specialItem.setContentType(specialCollectionBean.getContentType());
                        specialItem.setVideoTime(specialCollectionBean.getVideoTime());
                        specialItemList.add(specialItem);
                    }
                } else {
                    return null;
                }
                break;
            case 7:
                // Posts need no layout flag and no validation; fromCircle is the only field set
                // here before the shared block.
                item = new InfoItemModelPosts();
                ((InfoItemModelPosts) item).setFromCircle(bean.getFromCircle());
                break;
            case 8:
                // contentType 8 follows the same threeFlag mapping and three-cover rule as type 1
                // but uses the daily card classes.
                int dailyFlag = bean.getThreeFlag();
                if (dailyFlag == 1) {
                    item = new InfoItemModelDailyPicWide();
                } else if (dailyFlag == 0) {
                    item = new InfoItemModelDailyPicText();
                } else if (dailyFlag == 2) {
                    item = new InfoItemModelDailyPics();
                    if (bean.getThreeCoverList() != null && bean.getThreeCoverList().size() >= 3) {
                        item.setThreeCoverList(bean.getThreeCoverList());
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
                break;
            case 9:
                // contentType 9 picks by isBigImg: 2 means three pictures and needs at least three
                // covers, 1 wide, 0 text, anything else returns null. Author fields are then
                // copied onto whichever class was chosen.
                if (bean.getIsBigImg() == 2) {
                    item = new InfoItemModelPPPics();
                    if (bean.getThreeCoverList() != null && bean.getThreeCoverList().size() >= 3) {
                        item.setThreeCoverList(bean.getThreeCoverList());
                    } else {
                        return null;
                    }
                } else if (bean.getIsBigImg() == 1) {
                    item = new InfoItemModelPPPicWide();
                } else if (bean.getIsBigImg() == 0) {
                    item = new InfoItemModelPPPicText();
                } else {
                    return null;
                }
                item.setAuthorId(bean.getAuthorId());
                item.setAuthorLabel(bean.getAuthorLabel());
                item.setAuthorName(bean.getAuthorName());
                item.setPpType(bean.getPpType());
                item.setCommentNum(bean.getCommentNum());
                item.setUpdateTimestamp(bean.getUpdateTimestamp());
                item.setHeadPic(bean.getHeadPic());
                item.setAuthentInfo(bean.getAuthentInfo());
                item.setvFlag(bean.getvFlag());
                break;
            case 10:
                // Short videos accept only isBigImg 1 or 0; 2 is not a layout for this type and
                // returns null like any other value.
                int isBigImg = bean.getIsBigImg();
                if (isBigImg == 1) {
                    item = new InfoItemModelShortVedioPicWide();
                } else if (isBigImg == 0) {
                    item = new InfoItemModelShortVedioPicText();
                } else {
                    return null;
                }
                item.setVedioId(bean.getVedioId());
                break;
            case 11:
                // contentType 11 uses the same 2/1/0 rule and three-cover check as type 9 and
                // additionally carries a jump url and jump type.
                int comImg = bean.getIsBigImg();
                if (comImg == 2) {
                    item = new InfoItemModelCommonPics();
                    if (bean.getThreeCoverList() != null && bean.getThreeCoverList().size() >= 3) {
                        item.setThreeCoverList(bean.getThreeCoverList());
                    } else {
                        return null;
                    }
                } else if (comImg == 1) {
                    item = new InfoItemModelCommonPicWide();
                } else if (comImg == 0) {
                    item = new InfoItemModelCommonPicText();
                } else {
                    return null;
                }
                item.setComJumpUrl(bean.getComJumpUrl());
                item.setComJumpType(bean.getComJumpType());
                break;
            case 12:
                // contentType 12 always yields a video post card; the video id comes from vedioId
                // and fromCircle is copied.
                item = new InfoItemModelVideoPost();
                item.setVedioId(bean.getVedioId());
                ((InfoItemModelVideoPost) item).setFromCircle(bean.getFromCircle());
                break;
        }

        if (item == null) {
            return null;
        }

        // Shared fields copied onto every card except video collections. Whatever a case set
        // earlier for the same field, such as collectionId for type 3, is written again here from
        // the bean.
        item.setShareUrl(bean.getShareUrl());
        item.setIsPay(bean.getIsPay());
        item.setShowLabel(bean.getShowLabel());
        item.setContentTitle(bean.getContentTitle());

        item.setContentId(bean.getContentId());
        item.setCollectionId(bean.getCollectionId());
        item.setContentCover(bean.getContentCover());
        item.setCommentNum(bean.getCommentNum());
        item.setColorControlBean(bean.getColorControlBean());
        item.setShowLabelColour(bean.getShowLabelColour());

        // The card pairs the static sNowTimestamp with its own update timestamp, so any age
        // computed from them uses the server time of the current parse rather than the device
        // clock.
        item.setNowTimestamp(sNowTimestamp);
        item.setUpdateTimestamp(bean.getUpdateTimestamp());
        item.setMatchLabel(bean.getMatchLabel());
        item.setNewsAuthorId(bean.getNewsAuthorId());
        item.setNewsAuthorName(bean.getNewsAuthorName());
        item.setNewsHeadPic(bean.getNewsHeadPic());
        item.setNewsAuthorType(bean.getNewsAuthorType());

        item.setVersion(bean.getVersion());
        item.setIsRm(bean.getIsRm());
        item.setAmv(bean.getAmv());

        item.tabName = bean.tabName;
        item.moveIndex = bean.moveIndex;

        return item;
    }

    /**
     * 创建续刷信息流item对象
     */
    private static InfoItemModelBase createContinueInfoItemModel(InfoRecommendContinuRefreshJson.Content bean) {
        // Same mapping as createInfoItemModel, applied to continuation beans. Differences: type 4
        // takes its video id from vedioId, colour control is converted into the first-page
        // ColorControlBean type, matchLabel is filled from showLabel, and tabName and moveIndex
        // are not set. An unknown type or layout flag returns null and the bean is dropped.
        InfoItemModelBaseContent item;
        int contentType = bean.getContentType();
        switch (contentType) {
            case 0:
            default:
                return null;
            case 1:
                int threeFlag = bean.getThreeFlag();
                if (threeFlag == 1) {
                    item = new InfoItemModelPicWide();
                } else if (threeFlag == 0) {
                    //创建一张图适配样式
                    item = new InfoItemModelPicText();
                } else if (threeFlag == 2) {
                    //创建多张图适配样式
                    item = new InfoItemModelThreePics();
                    // Three-picture layout needs three or more covers, as in the first-page
                    // builder; fewer returns null.
                    if (bean.getThreeCoverList() != null && bean.getThreeCoverList().size() >= 3) {
                        item.setThreeCoverList(bean.getThreeCoverList());
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
                break;
            case 2:
                List<InfoRecommendContinuRefreshJson.PicCollection> picCollection = bean.getPicCollection();
                if (picCollection != null && picCollection.size() > 0) {
                    item = new InfoItemModelPics();
                    ((InfoItemModelPics) item).setPicCount(bean.getPicCount());
                    List<InfoItemModelPics.PicsItem> picsItemList = new ArrayList<>();
                    for (InfoRecommendContinuRefreshJson.PicCollection picCollectionItem : picCollection) {
                        InfoItemModelPics.PicsItem picsItem = new InfoItemModelPics.PicsItem();
                        picsItem.setGifFlag(picCollectionItem.getGifFlag());
                        picsItem.setPicUrl(picCollectionItem.getPicUrl());
                        picsItemList.add(picsItem);
                    }
                    ((InfoItemModelPics) item).setPicCollection(picsItemList);
                } else {
                    return null;
                }
                break;
            case 3:
                // Type 3 continuation videos behave like first-page ones: info true, id from
                // vedioId, and collectionId set before the shared block sets it again.
                if (bean.getIsBigImg() == 1) {
                    item = new InfoItemModelMipVideoWide();
                    ((InfoItemModelMipVideoWide) item).setVideoTime(bean.getVideoTime());
                    ((InfoItemModelMipVideoWide) item).setInfo(true);
                    ((InfoItemModelMipVideoWide) item).setVedioId(bean.getVedioId());
                } else if (bean.getIsBigImg() == 0) {
                    item = new InfoItemModelMipVideoText();
                    ((InfoItemModelMipVideoText) item).setVideoTime(bean.getVideoTime());
                    ((InfoItemModelMipVideoText) item).setInfo(true);
                    ((InfoItemModelMipVideoText) item).setVedioId(bean.getVedioId());
                } else {
                    return null;
                }
                item.setCollectionId(bean.getCollectionId());
                break;
            case 4:
                if (bean.getIsBigImg() == 1) {
                    // Here type 4 reads vedioId for the video id, whereas the first-page builder
                    // uses contentId for the same content type.
                    item = new InfoItemModelMipVideoWide();
                    ((InfoItemModelMipVideoWide) item).setVideoTime(bean.getVideoTime());
                    ((InfoItemModelMipVideoWide) item).setInfo(false);
                    ((InfoItemModelMipVideoWide) item).setVedioId(bean.getVedioId());
                } else if
                        (bean.getIsBigImg() == 0) {
                    item = new InfoItemModelMipVideoText();
                    ((InfoItemModelMipVideoText) item).setVideoTime(bean.getVideoTime());
                    ((InfoItemModelMipVideoText) item).setInfo(false);
                    ((InfoItemModelMipVideoText) item).setVedioId(bean.getVedioId());
                } else {
                    return null;
                }
                break;
            case 5:
                //视频集合，直接返回，不经过下方的通用设置
                List<InfoRecommendContinuRefreshJson.VideoCollection> videoCollection = bean.getVideoCollection();
                // Needs a non-empty video collection; items inherit the parent's isRm and amv. As
                // in the first-page builder, this case returns before the shared block, so only
                // the fields set here reach the card.
                if (videoCollection != null && videoCollection.size() > 0) {
                    InfoItemModelMipVideoS videoS = new InfoItemModelMipVideoS();
                    videoS.setCollectionId(bean.getContentId());
                    videoS.setTitle(bean.getContentTitle());
                    videoS.setShowLabel(bean.getShowLabel());
                    videoS.setUpdateTimestamp(bean.getUpdateTimestamp());
                    videoS.setNowTimestamp(sNowTimestamp);
                    if (!TextUtils.isEmpty(bean.getVersion())) {
                        videoS.setVersion(bean.getVersion());
                    }

                    // A fresh first-page ColorControlBean is always attached, so the card never
                    // holds a null colour object; when the source has no colour block the new
                    // object keeps its default field values.
                    InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.ColorControlBean colorControlBean = new InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.ColorControlBean();
                    InfoRecommendContinuRefreshJson.ColorControlBean colorControlBeanOriginal = bean.getColorControlBean();

                    if (colorControlBeanOriginal != null) {
                        colorControlBean.setBorderColor(colorControlBeanOriginal.getBorderColor());
                        colorControlBean.setContentColor(colorControlBeanOriginal.getContentColor());
                    }

                    videoS.setColorControlBean(colorControlBean);

                    List<InfoItemModelMipVideoSItem> mipVideoSItemList = new ArrayList<>();
                    int isRm = bean.getIsRm();
                    String amv = bean.getAmv();

                    for (InfoRecommendContinuRefreshJson.VideoCollection videoCollectionItem : videoCollection) {
                        InfoItemModelMipVideoSItem videoItem = new InfoItemModelMipVideoSItem();
                        videoItem.setCollectionId(videoCollectionItem.getCollectionId());
                        videoItem.setCover(videoCollectionItem.getCover());
                        videoItem.setTime(videoCollectionItem.getTime());
                        videoItem.setTitle(videoCollectionItem.getTitle());
                        videoItem.setVideoId(videoCollectionItem.getVideoId());
                        videoItem.setAmv(amv);
                        videoItem.setIsRm(isRm);
                        mipVideoSItemList.add(videoItem);
                    }

                    videoS.setmList(mipVideoSItemList);
                    videoS.setShowLabelColour(bean.getShowLabelColour());
                    return videoS;
                } else {
                    return null;
                }
            case 6:
                //专题信息流
                List<InfoRecommendContinuRefreshJson.SpecialCollectionBeanNew> specialCollectionNew = bean.getSpecialCollectionNew();
                // Special-topic handling matches the first-page builder: a non-empty collection is
                // required and the card holds the same list the loop fills.
                if (specialCollectionNew != null && specialCollectionNew.size() > 0) {
                    item = new InfoItemModelSpecialTopic();
                    List<InfoItemModelSpecialTopicItem> specialItemList = new ArrayList<>();
                    ((InfoItemModelSpecialTopic) item).setSpecialCollection(specialItemList);
                    ((InfoItemModelSpecialTopic) item).setGmAdvUrl(bean.getGmAdvUrl());
                    ((InfoItemModelSpecialTopic) item).setGuideStr(bean.getGuideStr());
                    ((InfoItemModelSpecialTopic) item).setGmAdvJumpUrl(bean.getGmAdvJumpUrl());
                    ((InfoItemModelSpecialTopic) item).setGmAdvJumpType(bean.getGmAdvJumpType());
                    for (InfoRecommendContinuRefreshJson.SpecialCollectionBeanNew specialCollectionBean : specialCollectionNew) {
                        InfoItemModelSpecialTopicItem specialItem = new InfoItemModelSpecialTopicItem();
                        specialItem.setContentCover(specialCollectionBean.getContentCover());
                        specialItem.setContentId(specialCollectionBean.getContentId());
                        ((InfoItemModelSpecialTopic) item).setContentId(specialCollectionBean.getContentId());
                        specialItem.setContentTitle(specialCollectionBean.getContentTitle());
                        specialItem.setCommentNum(specialCollectionBean.getCommentNum());
                        specialItem.setCreateTime(specialCollectionBean.getCreateTime());
                        specialItem.setFromCircle(specialCollectionBean.getFromCircle());
                        specialItem.setNewsAuthorName(specialCollectionBean.getNewsAuthorName());
                        specialItem.setNewsAuthorType(specialCollectionBean.getNewsAuthorType());
                        specialItem.setContentType(specialCollectionBean.getContentType());
                        specialItem.setVideoTime(specialCollectionBean.getVideoTime());
                        specialItemList.add(specialItem);
                    }
                } else {
                    return null;
                }
                break;
            case 7:
                item = new InfoItemModelPosts();
                ((InfoItemModelPosts) item).setFromCircle(bean.getFromCircle());
                break;
            case 8:
                // contentType 8 uses threeFlag like type 1, with daily card classes and the
                // three-cover rule for flag 2.
                int dailyFlag = bean.getThreeFlag();
                if (dailyFlag == 1) {
                    item = new InfoItemModelDailyPicWide();
                } else if (dailyFlag == 0) {
                    item = new InfoItemModelDailyPicText();
                } else if (dailyFlag == 2) {
                    item = new InfoItemModelDailyPics();
                    if (bean.getThreeCoverList() != null && bean.getThreeCoverList().size() >= 3) {
                        item.setThreeCoverList(bean.getThreeCoverList());
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
                break;
            case 9:
                // contentType 9 picks by isBigImg 2/1/0 and copies author fields, exactly as in
                // the first-page builder.
                if (bean.getIsBigImg() == 2) {
                    item = new InfoItemModelPPPics();
                    if (bean.getThreeCoverList() != null && bean.getThreeCoverList().size() >= 3) {
                        item.setThreeCoverList(bean.getThreeCoverList());
                    } else {
                        return null;
                    }
                } else if (bean.getIsBigImg() == 1) {
                    item = new InfoItemModelPPPicWide();
                } else if (bean.getIsBigImg() == 0) {
                    item = new InfoItemModelPPPicText();
                } else {
                    return null;
                }
                item.setAuthorId(bean.getAuthorId());
                item.setAuthorLabel(bean.getAuthorLabel());
                item.setAuthorName(bean.getAuthorName());
                item.setPpType(bean.getPpType());
                item.setCommentNum(bean.getCommentNum());
                item.setUpdateTimestamp(bean.getUpdateTimestamp());
                item.setHeadPic(bean.getHeadPic());
                item.setAuthentInfo(bean.getAuthentInfo());
                item.setvFlag(bean.getvFlag());
                break;
            case 10:
                // Short videos accept only isBigImg 1 or 0; every other value returns null.
                int isBigImg = bean.getIsBigImg();
                if (isBigImg == 1) {
                    item = new InfoItemModelShortVedioPicWide();
                } else if (isBigImg == 0) {
                    item = new InfoItemModelShortVedioPicText();
                } else {
                    return null;
                }
                item.setVedioId(bean.getVedioId());
                break;
            case 11:
                // contentType 11 mirrors the first-page mapping, including the jump url and jump
                // type.
                int comImg = bean.getIsBigImg();
                if (comImg == 2) {
                    item = new InfoItemModelCommonPics();
                    if (bean.getThreeCoverList() != null && bean.getThreeCoverList().size() >= 3) {
                        item.setThreeCoverList(bean.getThreeCoverList());
                    } else {
                        return null;
                    }
                } else if (comImg == 1) {
                    item = new InfoItemModelCommonPicWide();
                } else if (comImg == 0) {
                    item = new InfoItemModelCommonPicText();
                } else {
                    return null;
                }
                item.setComJumpUrl(bean.getComJumpUrl());
                item.setComJumpType(bean.getComJumpType());
                break;
            case 12:
                item = new InfoItemModelVideoPost();
                item.setVedioId(bean.getVedioId());
                ((InfoItemModelVideoPost) item).setFromCircle(bean.getFromCircle());
                break;
        }

        if (item == null) {
            return null;
        }

        item.setShareUrl(bean.getShareUrl());
        item.setIsPay(bean.getIsPay());
        item.setShowLabel(bean.getShowLabel());
        item.setContentTitle(bean.getContentTitle());

        item.setContentId(bean.getContentId());
        item.setCollectionId(bean.getCollectionId());
        item.setContentCover(bean.getContentCover());
        item.setCommentNum(bean.getCommentNum());
        // Colour control is converted field by field into the first-page bean type for every card;
        // when the continuation bean has none, an object with default fields is still attached.
        InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.ColorControlBean colorControlBean = new InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.ColorControlBean();
        InfoRecommendContinuRefreshJson.ColorControlBean colorControlBeanOriginal = bean.getColorControlBean();
        item.setShowLabelColour(bean.getShowLabelColour());
        if (colorControlBeanOriginal != null) {
            colorControlBean.setContentColor(colorControlBeanOriginal.getContentColor());
            colorControlBean.setBorderColor(colorControlBeanOriginal.getBorderColor());
        }
        item.setColorControlBean(colorControlBean);

        item.setNowTimestamp(sNowTimestamp);
        item.setUpdateTimestamp(bean.getUpdateTimestamp());
        // For continuation cards matchLabel is filled from the bean's showLabel, so both fields
        // carry the same text.
        item.setMatchLabel(bean.getShowLabel());
        item.setNewsAuthorId(bean.getNewsAuthorId());
        item.setNewsAuthorName(bean.getNewsAuthorName());
        item.setNewsHeadPic(bean.getNewsHeadPic());
        item.setNewsAuthorType(bean.getNewsAuthorType());
        item.setVersion(bean.getVersion());
        item.setIsRm(bean.getIsRm());
        item.setAmv(bean.getAmv());
        return item;
    }

    /**
     * 创建固定内容的item对象
     */
    private static void createInfoItemModelsForFixedPosition(List<InfoRecommendFirstCategoryPageJson.DataBean.FixedPositionList> fixedPositionList, ArrayList<InfoItemModelBase> itemModelList) {
        // Adds one card per fixed-position entry with floorType 1 (author column) or 2 (position
        // ad); other floor types are skipped. The matching parameter block must be present for
        // those two types, since it is read without a check. Cards are appended after whatever the
        // list already holds; indexs is copied onto the card, and this method itself does not
        // place the card by it.
        if (fixedPositionList != null && fixedPositionList.size() > 0) {
            for (InfoRecommendFirstCategoryPageJson.DataBean.FixedPositionList bean : fixedPositionList) {
                if (bean.getFloorType() == 1) {
                    InfoItemModelSpecialColumn columnItem = new InfoItemModelSpecialColumn();
                    InfoRecommendFirstCategoryPageJson.DataBean.ChannelFixedFloorAuthorColumnParam firstPageParam = bean.getChannelFixedFloorAuthorColumnParam();
                    columnItem.setAuthorId(firstPageParam.getAuthorId());
                    columnItem.setHeadPic(firstPageParam.getHeadPic());
                    columnItem.setIntroduction(firstPageParam.getIntroduction());
                    columnItem.setAuthorName(firstPageParam.getAuthorName());
                    columnItem.setIndexs(bean.getIndexs());
                    List<InfoItemModelSpecialColumnItem> columnItemList = new ArrayList<>();
                    // The news list is attached before it is filled, so an author column without
                    // news still carries an empty list rather than null.
                    columnItem.setNewsList(columnItemList);
                    List<InfoRecommendFirstCategoryPageJson.DataBean.NewsList> newsList = firstPageParam.getNewsList();
                    if (newsList != null && newsList.size() > 0) {
                        for (InfoRecommendFirstCategoryPageJson.DataBean.NewsList newsItemBean : newsList) {
                            InfoItemModelSpecialColumnItem infoItemModelSpecialColumnItem = new InfoItemModelSpecialColumnItem();
                            infoItemModelSpecialColumnItem.setNewsType(newsItemBean.getNewsType());
                            infoItemModelSpecialColumnItem.setNewsId(newsItemBean.getNewsId());
                            infoItemModelSpecialColumnItem.setCover(newsItemBean.getCover());
                            infoItemModelSpecialColumnItem.setTitle(newsItemBean.getTitle());
                            columnItemList.add(infoItemModelSpecialColumnItem);
                        }
                    }
                    itemModelList.add(columnItem);
                } else if (bean.getFloorType() == 2) {
                    InfoItemModelAd adItem = new InfoItemModelAd();
                    InfoRecommendFirstCategoryPageJson.DataBean.ChannelFixedFloorLocationAdParam locationAdParam = bean.getChannelFixedFloorLocationAdParam();
                    adItem.setAdvImgUrl(locationAdParam.getAdvImgUrl());
                    adItem.setIndexs(bean.getIndexs());
                    adItem.setAdvJumpType(locationAdParam.getAdvJumpType());
                    adItem.setAdvJumpUrl(locationAdParam.getAdvJumpUrl());
                    adItem.setVedioSetId(locationAdParam.getVedioSetId());
                    adItem.setNewsType(locationAdParam.getNewsType());
                    adItem.setVideoId(locationAdParam.getVideoId());
                    itemModelList.add(adItem);
                }
            }
        }
    }

    /**
     * 创建推荐赛事列表，showGmAd为true时添加indexType为2的gm广告
     */
    private static void createInfoItemModelsForRecommendMatch(boolean showGmAd, List<InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean> recommendMatchesList, int matchCount, List<InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean> gmAdList, ArrayList<InfoItemModelBase> itemModelList) {
        // Builds the recommend match card. With matches: one item per match, index-1 gm ads only
        // when there are at least two matches, index-2 gm ads only when showGmAd is true. Without
        // matches: a card is still added when matchCount is above 0, carrying the count and
        // index-2 ads but no match list. Example: one match plus an index-1 ad attaches no index
        // ad; two matches attach it.
        if (recommendMatchesList != null && recommendMatchesList.size() > 0) {
            InfoItemModelRecommendMatch recommendMatch = new InfoItemModelRecommendMatch();
            recommendMatch.setMatcheCount(matchCount);
            List<InfoItemModelRecommendMatchItem> matchItemList = new ArrayList<>();
            for (InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean bean : recommendMatchesList) {
                InfoItemModelRecommendMatchItem matchItem = new InfoItemModelRecommendMatchItem();
                matchItem.setAwayLogo(bean.getAwayLogo());
                matchItem.setAwayTeam(bean.getAwayTeam());
                matchItem.setEndTime(bean.getEndTime());
                matchItem.setHomeLogo(bean.getHomeLogo());
                matchItem.setHomeTeam(bean.getHomeTeam());
                matchItem.setMatchLogo(bean.getMatchLogo());
                matchItem.setMatchdDes(bean.getMatchDes());
                matchItem.setMatchitemId(bean.getMatchitemId());
                matchItem.setMatchitemShowId(bean.getMatchitemShowId());
                matchItem.setMatchitemShowName(bean.getMatchitemShowName());
                matchItem.setScore(bean.getScore());
                // bestVedioFlag counts as true only when the int value is exactly 1.
                matchItem.setBestVedioFlag(bean.isBestVedioFlag() == 1);
                matchItem.setIsMiddle(bean.isMiddle());
                matchItem.setStartTime(bean.getStartTime());
                matchItem.setIcon(bean.getIcon());

                // A match start time of 0 means absent and the formatted startTime string is
                // reused; otherwise the numeric time is formatted through DateUtil.
                if (bean.getMatchStartTime() == 0) {
                    matchItem.setMatchStartTime(bean.getStartTime());
                } else {
                    matchItem.setMatchStartTime(DateUtil.formatTimestamp(bean.getMatchStartTime()));
                }
                // The server time on each match item is taken from the device clock at parse time,
                // not from the response, so every item in one call gets nearly the same value.
                matchItem.setServerCurrentTime(DateUtil.formatTimestamp(System.currentTimeMillis()));
                matchItemList.add(matchItem);
            }

            // Each ad with indexType 1 is passed in list order to setInfoGmAdModelIndex; with a
            // single match this block is skipped and such ads are not attached at all.
            if (matchItemList.size() > 1 && gmAdList != null) {
                for (InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean gmAd : gmAdList) {
                    if (gmAd.getIndexType() == 1) {
                        InfoItemModelRecommendMatch.InfoGmAdModel infoGmAdModel = new InfoItemModelRecommendMatch.InfoGmAdModel();
                        infoGmAdModel.setAdvInfo(gmAd.getAdvInfo());
                        infoGmAdModel.setAdvPic(gmAd.getAdvPic());
                        infoGmAdModel.setAdvJumpType(gmAd.getAdvJumpType());
                        infoGmAdModel.setAdvJumpUrl(gmAd.getAdvJumpUrl());
                        recommendMatch.setInfoGmAdModelIndex(infoGmAdModel);
                    }
                }
            }

            // showGmAd is true only on the recommend channel paths; the match channel, by-user and
            // special-topic parsers pass false, so index-2 ads are attached only on the recommend
            // channel.
            if (showGmAd && gmAdList != null) {
                for (InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean gmAd : gmAdList) {
                    if (gmAd.getIndexType() == 2) {
                        InfoItemModelRecommendMatch.InfoGmAdModel infoGmAdModel = new InfoItemModelRecommendMatch.InfoGmAdModel();
                        infoGmAdModel.setAdvInfo(gmAd.getAdvInfo());
                        infoGmAdModel.setAdvPic(gmAd.getAdvPic());
                        infoGmAdModel.setAdvJumpType(gmAd.getAdvJumpType());
                        infoGmAdModel.setAdvJumpUrl(gmAd.getAdvJumpUrl());
                        recommendMatch.setInfoGmAdModel(infoGmAdModel);
                    }
                }
            }

            recommendMatch.setRecommendMatchesList(matchItemList);
            itemModelList.add(recommendMatch);
        } else {
            // The by-user and special-topic parsers pass matchCount 0, so for them an empty match
            // list adds no card; only first-page and match-channel data can yield a card without
            // matches.
            if (matchCount > 0) {
                InfoItemModelRecommendMatch recommendMatch = new InfoItemModelRecommendMatch();
                recommendMatch.setMatcheCount(matchCount);
                if (showGmAd && gmAdList != null) {
                    for (InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean gmAd : gmAdList) {
                        if (gmAd.getIndexType() == 2) {
                            InfoItemModelRecommendMatch.InfoGmAdModel infoGmAdModel = new InfoItemModelRecommendMatch.InfoGmAdModel();
                            infoGmAdModel.setAdvInfo(gmAd.getAdvInfo());
                            infoGmAdModel.setAdvPic(gmAd.getAdvPic());
                            infoGmAdModel.setAdvJumpType(gmAd.getAdvJumpType());
                            infoGmAdModel.setAdvJumpUrl(gmAd.getAdvJumpUrl());
                            recommendMatch.setInfoGmAdModel(infoGmAdModel);
                        }
                    }
                }
                itemModelList.add(recommendMatch);
            }
        }
    }

    /**
     * 创建专题频道推荐赛事列表
     */
    private static void createInfoItemModelsForSpecialTopicMatch(List<InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean> recommendMatchesList, ArrayList<InfoItemModelBase> itemModelList, String channelDes) {
        // Builds a special-topic match card holding the channel description. The card is appended
        // even when the match list is null or empty, in which case it carries no match list; each
        // item is mapped the same way as in the recommend match builder, device-clock server time
        // included.
        InfoItemModelSpecialTopicMatch specialTopicMatch = new InfoItemModelSpecialTopicMatch();
        specialTopicMatch.setChannelDes(channelDes);
        if (recommendMatchesList != null && recommendMatchesList.size() > 0) {
            List<InfoItemModelRecommendMatchItem> matchItemList = new ArrayList<>();
            for (InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean bean : recommendMatchesList) {
                InfoItemModelRecommendMatchItem matchItem = new InfoItemModelRecommendMatchItem();
                matchItem.setAwayLogo(bean.getAwayLogo());
                matchItem.setAwayTeam(bean.getAwayTeam());
                matchItem.setEndTime(bean.getEndTime());
                matchItem.setHomeLogo(bean.getHomeLogo());
                matchItem.setHomeTeam(bean.getHomeTeam());
                matchItem.setMatchLogo(bean.getMatchLogo());
                matchItem.setMatchdDes(bean.getMatchDes());
                matchItem.setMatchitemId(bean.getMatchitemId());
                matchItem.setMatchitemShowId(bean.getMatchitemShowId());
                matchItem.setMatchitemShowName(bean.getMatchitemShowName());
                matchItem.setScore(bean.getScore());
                matchItem.setBestVedioFlag(bean.isBestVedioFlag() == 1);
                matchItem.setIsMiddle(bean.isMiddle());
                matchItem.setStartTime(bean.getStartTime());
                matchItem.setIcon(bean.getIcon());
                if (bean.getMatchStartTime() == 0) {
                    matchItem.setMatchStartTime(bean.getStartTime());
                } else {
                    matchItem.setMatchStartTime(DateUtil.formatTimestamp(bean.getMatchStartTime()));
                }
                matchItem.setServerCurrentTime(DateUtil.formatTimestamp(System.currentTimeMillis()));
                matchItemList.add(matchItem);
            }
            specialTopicMatch.setRecommendMatchesList(matchItemList);
        }
        itemModelList.add(specialTopicMatch);
    }

    /**
     * 解析赛事频道的首次数据加载
     */
    private static List<InfoItemModelBase> parseInfoCommonMatchCategoryPageJson(InfoCommonMatchCategoryPageJson commonMatchCategoryPageJson,
                                                                                ArrayList<InfoItemModelBase> itemModelList) {
        // Parses the match channel's first page. Static values are stored first, then the banner,
        // middle gm ads, match card (without index-2 ads because showGmAd is false), fixed floors
        // and content are appended. Afterwards a data quick entry (dataFloorFlag 1) or a data
        // floor (dataFloorFlag 2) is inserted near the top; any other flag inserts nothing.
        InfoCommonMatchCategoryPageJson.DataBean firstData = commonMatchCategoryPageJson.getData();
        sHasNewData = firstData != null;
        if (firstData != null) {
            sServerTime = firstData.getVersionTimestamp();
            sNowTimestamp = firstData.getNowTimestamp();
            createInfoItemModelsForCommonMatchBanner(firstData.getComContinueAdvertiseList(), itemModelList);
            createMiddleGmad(firstData.getGmAdvList(), itemModelList);
            createInfoItemModelsForRecommendMatch(false, firstData.getRecommendMatchesList(), firstData.getMatcheCount(), firstData.getGmAdvList(), itemModelList);
            createInfoItemModelsForFixedPosition(firstData.getFixedPositionList(), itemModelList);
            createInfoItemModelsForContentList(firstData.getContentList(), firstData.getAsyncFlag() == 0, itemModelList);

            InfoItemModelMatchDataQuickEntry matchDataQuickEntry = null;
            int dataFloorFlag = firstData.getDataFloorFlag();
            // Insertion index: 2 when both the advertise list and the match list are non-empty, 1
            // when only one is, 0 when neither is or nothing was appended; one more when any
            // middle gm ad exists. Example: advertise and match lists present with one middle ad
            // give [banner, gm, match, ...], so the insertion lands at 3, right after the match
            // card.
            boolean hasMid = hasMid(firstData.getGmAdvList());
            //插入位置在banner和推荐赛事之后，有中间gm广告时再后移一位
            if (dataFloorFlag == 1) {
                matchDataQuickEntry = new InfoItemModelMatchDataQuickEntry();
                matchDataQuickEntry.setCompetition_id(firstData.getMatchId());
                int index2Add = 0;
                // The index counts only the two source lists: a match card added solely because
                // matchCount is above 0 is not counted, and the quick entry is then placed before
                // it.
                if (itemModelList.size() > 0) {
                    if (firstData.getComContinueAdvertiseList() != null && firstData.getComContinueAdvertiseList().size() > 0 && firstData.getRecommendMatchesList() != null && firstData.getRecommendMatchesList().size() > 0) {
                        index2Add = 2;
                    } else if ((firstData.getRecommendMatchesList() != null && firstData.getRecommendMatchesList().size() > 0) || (firstData.getComContinueAdvertiseList() != null && firstData.getComContinueAdvertiseList().size() > 0)) {
                        index2Add = 1;
                    } else {
                        index2Add = 0;
                    }
                } else {
                    index2Add = 0;
                }
                if (hasMid) {
                    itemModelList.add(index2Add + 1, matchDataQuickEntry);
                } else {
                    itemModelList.add(index2Add, matchDataQuickEntry);
                }
            } else if (dataFloorFlag == 2) {
                List<InfoCommonMatchCategoryPageJson.DataBean.FloorBean> dataFloorList = firstData.getDataFloorList();
                InfoItemFloor infoItemFloor = null;
                if (dataFloorList != null && dataFloorList.size() > 0) {
                    infoItemFloor = new InfoItemFloor();
                    List<InfoItemFloor.FloorData> floorDataList = new ArrayList<>();
                    for (int i = 0; i < dataFloorList.size(); i++) {
                        InfoItemFloor.FloorData floorData = new InfoItemFloor.FloorData();
                        // Floor entries missing a link url or a name are skipped. The floor is
                        // still inserted when every entry is skipped, as long as the source list
                        // was non-empty, and it then holds an empty list.
                        if (TextUtils.isEmpty(dataFloorList.get(i).linkUrl) || TextUtils.isEmpty(dataFloorList.get(i).name)) {
                            continue;
                        }
                        floorData.setLinkUrl(dataFloorList.get(i).linkUrl);
                        floorData.setLogoUrl(dataFloorList.get(i).logoUrl);
                        floorData.setName(dataFloorList.get(i).name);
                        floorDataList.add(floorData);

                    }
                    infoItemFloor.setDataFloorList(floorDataList);
                    // Same index rule as the quick entry: 2, 1 or 0 from the advertise and match
                    // lists, plus one when a middle gm ad exists.
                    int index2Add = 0;
                    if (itemModelList.size() > 0) {
                        if (firstData.getComContinueAdvertiseList() != null && firstData.getComContinueAdvertiseList().size() > 0 && firstData.getRecommendMatchesList() != null && firstData.getRecommendMatchesList().size() > 0) {
                            index2Add = 2;
                        } else if ((firstData.getRecommendMatchesList() != null && firstData.getRecommendMatchesList().size() > 0) || (firstData.getComContinueAdvertiseList() != null && firstData.getComContinueAdvertiseList().size() > 0)) {
                            index2Add = 1;
                        } else {
                            index2Add = 0;
                        }
                    } else {
                        index2Add = 0;
                    }
                    if (hasMid) {
                        itemModelList.add(index2Add + 1, infoItemFloor);
                    } else {
                        itemModelList.add(index2Add, infoItemFloor);
                    }
                }
            }
        }
        return itemModelList;
    }

    private static boolean hasMid(List<InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean> gmAdList) {
        // Returns true as soon as any ad has indexType 3 and false for a null or empty list; the
        // result only decides the extra one-position shift of the inserted floor.
        boolean hasMid = false;
        if (gmAdList != null && !gmAdList.isEmpty()) {
            for (int i = 0; i < gmAdList.size(); i++) {
                if (gmAdList.get(i).getIndexType() == 3) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return hasMid;
    }

    /**
     * 关注作者查询结果，不产生条目 InfoAuthorAttentionQueryJson
     */
    private static List<InfoItemModelBase> parsenInfoSpecialColumnAuthorAttentionJson(InfoAuthorAttentionQueryJson authorAttentionQueryJson,
                                                                                      ArrayList<InfoItemModelBase> itemModelList) {
        // Returns the list untouched, so parseJsonToBo yields an empty list for attention query
        // responses.
        return itemModelList;
    }

    /**
     * 关注与取消关注作者结果，不产生条目 InfoAuthorAttentionUpdateJson
     */
    private static List<InfoItemModelBase> parsenInfoAuthorAttentionUpdateJson(InfoAuthorAttentionUpdateJson authorAttentionUpdateJson,
                                                                               ArrayList<InfoItemModelBase> itemModelList) {
        // Returns the list untouched, so attention update responses also come back from
        // parseJsonToBo as an empty list.
        return itemModelList;
    }

    /**
     * 按用户推荐赛事信息的解析 InfoRecommendMatchByUserJson
     */
    private static List<InfoItemModelBase> parsenInfoRecommendMatchByUserJson(InfoRecommendMatchByUserJson recommendMatchByUserJson,
                                                                              ArrayList<InfoItemModelBase> itemModelList) {
        // Passes matchCount 0 and showGmAd false, so a card is added only when matches exist, and
        // only index-1 ads (which need at least two matches) can attach. The static fields are
        // left as they were.
        InfoRecommendMatchByUserJson.DataBean firstData = recommendMatchByUserJson.getData();
        if (firstData != null) {
            createInfoItemModelsForRecommendMatch(false, firstData.getRecommendMatchesList(), 0, firstData.getGmAdvList(), itemModelList);
        }
        return itemModelList;
    }

    /**
     * 推荐赛事轮询数据，不产生条目
     */
    private static List<InfoItemModelBase> parsenInfoRecommendMatchPollingJson(InfoRecommendMatchPollingJson recommendMatchPollingJson, ArrayList<InfoItemModelBase> itemModelList) {
        // Polling responses produce no cards; the list is returned as received.
        return itemModelList;
    }

    /**
     * 专题页面信息流 InfoSpecialTopicPageJson
     */
    private static List<InfoItemModelBase> parsenInfoSpecialTopicPageJson(InfoSpecialTopicPageJson specialTopicPageJson, ArrayList<InfoItemModelBase> itemModelList) {
        // Parses a special-topic page. It stores the static values, then saves the channel name,
        // logo and description in shared preferences under topic_title, topic_img_url and
        // topic_des. It appends the header picture, the match card (only when matches exist,
        // because matchCount is 0), the content cards, and finally the fixed floors, which here
        // come after the content instead of before it.
        InfoSpecialTopicPageJson.DataBean firstData = specialTopicPageJson.getData();
        sHasNewData = firstData != null;
        if (firstData != null) {
            sServerTime = firstData.getVersionTimestamp();
            sNowTimestamp = firstData.getNowTimestamp();
            InfoItemModelSpecialRatioPicture specialRatioPicture = new InfoItemModelSpecialRatioPicture();
            SharedPrefsUtil.getInstance(AppContextHolder.context).putString("topic_title", firstData.getChannelName());
            SharedPrefsUtil.getInstance(AppContextHolder.context).putString("topic_img_url", firstData.getChannelLogo());
            SharedPrefsUtil.getInstance(AppContextHolder.context).putString("topic_des", firstData.getChannelDes());
            specialRatioPicture.setPicture(firstData.getChannelLogo());
            specialRatioPicture.setDescription(firstData.getChannelDes());
            itemModelList.add(specialRatioPicture);
            createInfoItemModelsForRecommendMatch(false, firstData.getRecommendMatchesList(), 0, firstData.getGmAdvList(), itemModelList);
            createInfoItemModelsForContentList(firstData.getContentList(), firstData.getAsyncFlag() == 0, itemModelList);
            createInfoItemModelsForFixedPosition(firstData.getFixedPositionList(), itemModelList);
        }
        return itemModelList;
    }

    /**
     * 视频分类页面的解析
     */
    private static List<InfoItemModelBase> parseInfoMipVideoCategoryPageJson(InfoMipVideoCategoryPageJson mipVideoCategoryPageJson,
                                                                             ArrayList<InfoItemModelBase> itemModelList) {
        // Parses the video category page and sets only the has-data flag, leaving both timestamps
        // alone. First-level tags become one category card; each second-level set becomes a
        // wrapper (disType 1) or a grid (disType 2), and other disType values are skipped.
        // Afterwards the first wrapper and the category card are moved to the top.
        sHasNewData = mipVideoCategoryPageJson.getData() != null;
        if (mipVideoCategoryPageJson.getData() != null) {
            //一级标签
            List<InfoMipVideoCategoryPageJson.DataBean.CategoryMatchListBean> lv1List = mipVideoCategoryPageJson.getData().getCategoryMatchList();
            if (lv1List != null && lv1List.size() > 0) {
                InfoItemModelMipVideoCategoryMatch mipVideoCategoryMatch = new InfoItemModelMipVideoCategoryMatch();
                List<InfoItemModelMipVideoCategoryMatchItem> mipVideoCategoryMatchItems = new ArrayList<>();
                for (InfoMipVideoCategoryPageJson.DataBean.CategoryMatchListBean mipLv1Bean : lv1List) {
                    InfoItemModelMipVideoCategoryMatchItem mipVideoCategoryMatchItem = new InfoItemModelMipVideoCategoryMatchItem();
                    mipVideoCategoryMatchItem.setIndexs(mipLv1Bean.getIndexs());
                    mipVideoCategoryMatchItem.setMatchLogo(mipLv1Bean.getMatchLogo());
                    mipVideoCategoryMatchItem.setMatchName(mipLv1Bean.getMatchName());
                    mipVideoCategoryMatchItem.setMatchId(mipLv1Bean.getMatchId());
                    mipVideoCategoryMatchItem.setMipMatchId(mipLv1Bean.getMipMatchId());
                    mipVideoCategoryMatchItems.add(mipVideoCategoryMatchItem);
                }
                mipVideoCategoryMatch.setItemModelMipVideoCategoryMatchItems(mipVideoCategoryMatchItems);
                itemModelList.add(mipVideoCategoryMatch);
            }

            //二级标签
            List<InfoMipVideoCategoryPageJson.DataBean.VedioListBean> lv2List = mipVideoCategoryPageJson.getData().getVedioList();
            if (lv2List != null && lv2List.size() > 0) {
                for (InfoMipVideoCategoryPageJson.DataBean.VedioListBean mipLv2Bean : lv2List) {
                    int disType = mipLv2Bean.getVedioDisType();
                    if (disType == 1) {
                        InfoItemModelMipVideoSWrapper mipVideoSWrapper = new InfoItemModelMipVideoSWrapper();
                        mipVideoSWrapper.setVedioDisNum(mipLv2Bean.getVedioDisNum());
                        mipVideoSWrapper.setVedioSetId(mipLv2Bean.getVedioSetId());
                        mipVideoSWrapper.setTitle(mipLv2Bean.getVedioTitle());
                        List<InfoItemModelMipVideoSWrapperItem> lv2ListItems = new ArrayList<>();
                        List<InfoMipVideoCategoryPageJson.DataBean.VedioListBean.VedioDetailListBean> videoDetails = mipLv2Bean.getVedioDetailList();
                        if (videoDetails != null && videoDetails.size() > 0) {
                            for (InfoMipVideoCategoryPageJson.DataBean.VedioListBean.VedioDetailListBean child : videoDetails) {
                                InfoItemModelMipVideoSWrapperItem mipVideoSWrapperItem = new InfoItemModelMipVideoSWrapperItem();
                                mipVideoSWrapperItem.setDuration(child.getDurationSecond());
                                mipVideoSWrapperItem.setPay(child.getPay());
                                // Slot urls pass through removeCp120 before they are stored, so
                                // "cp120/" segments are stripped for wrappers and grids alike.
                                mipVideoSWrapperItem.setSloturl(removeCp120(child.getSloturl()));
                                mipVideoSWrapperItem.setVedioId(child.getVedioId());
                                mipVideoSWrapperItem.setTitle(child.getTitle());
                                lv2ListItems.add(mipVideoSWrapperItem);
                            }
                            // The item list is set only when details exist; a wrapper without
                            // details is still appended and keeps whatever list its class starts
                            // with.
                            mipVideoSWrapper.setItemList(lv2ListItems);
                        }
                        itemModelList.add(mipVideoSWrapper);
                    } else if (disType == 2) {
                        InfoItemModelMipVideoSGrid mipVideoSGrid = new InfoItemModelMipVideoSGrid();
                        mipVideoSGrid.setVedioSetId(mipLv2Bean.getVedioSetId());
                        mipVideoSGrid.setVedioDisNum(mipLv2Bean.getVedioDisNum());
                        mipVideoSGrid.setTitle(mipLv2Bean.getVedioTitle());
                        List<InfoItemModelMipVideoSWrapperItem> lv2ListItems = new ArrayList<>();
                        List<InfoMipVideoCategoryPageJson.DataBean.VedioListBean.VedioDetailListBean> videoDetails = mipLv2Bean.getVedioDetailList();
                        if (videoDetails != null && videoDetails.size() > 0) {
                            for (InfoMipVideoCategoryPageJson.DataBean.VedioListBean.VedioDetailListBean child : videoDetails) {
                                InfoItemModelMipVideoSWrapperItem mipVideoSWrapperItem = new InfoItemModelMipVideoSWrapperItem();
                                mipVideoSWrapperItem.setDuration(child.getDurationSecond());
                                mipVideoSWrapperItem.setPay(child.getPay());
                                mipVideoSWrapperItem.setSloturl(removeCp120(child.getSloturl()));
                                mipVideoSWrapperItem.setVedioId(child.getVedioId());
                                mipVideoSWrapperItem.setTitle(child.getTitle());
                                lv2ListItems.add(mipVideoSWrapperItem);
                            }
                            mipVideoSGrid.setItemList(lv2ListItems);
                        }
                        itemModelList.add(mipVideoSGrid);
                    }
                }
            }

            //把第一个wrapper 置顶
            InfoItemModelMipVideoSWrapper mipVideoSWrapper = null;
            //把第一个一级标签 置顶
            InfoItemModelMipVideoCategoryMatch mipVideoCategoryMatch = null;
            // Scanning from the end and overwriting on each hit leaves the lowest-index wrapper
            // and category card. Example: [category, grid, wrapperA, wrapperB] finds wrapperA and
            // category, and the moves below give [wrapperA, category, grid, wrapperB].
            for (int i = itemModelList.size() - 1; i >= 0; i--) {
                InfoItemModelBase item = itemModelList.get(i);
                if (item instanceof InfoItemModelMipVideoSWrapper) {
                    mipVideoSWrapper = (InfoItemModelMipVideoSWrapper) item;
                } else if (item instanceof InfoItemModelMipVideoCategoryMatch) {
                    mipVideoCategoryMatch = (InfoItemModelMipVideoCategoryMatch) item;
                }
            }
            // The order of insertions matters: the category card goes to index 0 first and the
            // wrapper to index 0 after it, so the wrapper ends above the category card. Without a
            // wrapper only the category card is moved to the top.
            if (mipVideoSWrapper != null) {
                itemModelList.remove(mipVideoSWrapper);
                if (mipVideoCategoryMatch != null) {
                    itemModelList.remove(mipVideoCategoryMatch);
                    itemModelList.add(0, mipVideoCategoryMatch);
                }
                itemModelList.add(0, mipVideoSWrapper);//置顶
            } else if (mipVideoCategoryMatch != null) {
                itemModelList.remove(mipVideoCategoryMatch);
                itemModelList.add(0, mipVideoCategoryMatch);
            }
        }
        return itemModelList;
    }

    /**
     * 去除视频地址中的cp120/
     */
    public static String removeCp120(String sloturl) {
        // Example: "a/cp120/b.mp4" becomes "a/b.mp4", and every "cp120/" occurrence is removed.
        // Null or empty input is returned as is. The test looks for "cp120" but the removal needs
        // "cp120/", so a path where cp120 is not followed by a slash comes back unchanged.
        String removeStr = "cp120/";
        if (!TextUtils.isEmpty(sloturl) && sloturl.contains("cp120")) {
            return sloturl.replace(removeStr, "");
        }
        return sloturl;
    }

    /**
     * 视频集合异步数据的解析
     */
    private static List<InfoItemModelBase> parsenInfoAsynPullMipVideoSJson(InfoMipVideoSRealDataJson mipVideoSRealDataJson, ArrayList<InfoItemModelBase> itemModelList) {
        // Parses an asynchronous video-set response into one wrapper. The wrapper is appended
        // whenever v and its video list are non-null, carrying title and vid; items are added only
        // when playlink2 is present. Slot urls are stored as received here, without removeCp120.
        InfoItemModelMipVideoSWrapper videoSWrapper = new InfoItemModelMipVideoSWrapper();
        if (mipVideoSRealDataJson != null && mipVideoSRealDataJson.getV() != null &&
                mipVideoSRealDataJson.getV().getVideo_list() != null) {
            videoSWrapper.setTitle(mipVideoSRealDataJson.getV().getTitle());
            videoSWrapper.setVid(mipVideoSRealDataJson.getV().getVid());
            if (mipVideoSRealDataJson.getV().getVideo_list().getPlaylink2() != null) {
                List<InfoItemModelMipVideoSWrapperItem> itemList = new ArrayList<>();
                int size = mipVideoSRealDataJson.getV().getVideo_list().getPlaylink2().size();
                for (int i = 0; i < size; i++) {
                    InfoItemModelMipVideoSWrapperItem item = new InfoItemModelMipVideoSWrapperItem();
                    InfoMipVideoSRealDataJson.VBean.VideoListBean.Playlink2Bean videoBean = mipVideoSRealDataJson.getV().getVideo_list().getPlaylink2().get(i);
                    // The duration string is parsed with Long.parseLong; a null or non-numeric
                    // value throws NumberFormatException out of the parse, and no wrapper is added
                    // for that response.
                    item.setDuration(Long.parseLong(videoBean.get_attributes().getDurationSecond()));
                    item.setPay(videoBean.get_attributes().getPay());
                    item.setSloturl(videoBean.get_attributes().getSloturl());
                    item.setVedioId(videoBean.get_attributes().getId());
                    item.setTitle(videoBean.get_attributes().getTitle());
                    itemList.add(item);
                }
                videoSWrapper.setItemList(itemList);
            }
            itemModelList.add(videoSWrapper);
        }
        return itemModelList;
    }

    /**
     * 视频集合异步数据的解析(单条)
     */
    private static List<InfoItemModelBase> parsenInfoAsynPullMipVideoSJson_v(InfoMipVideoSRealDataJson_v mipVideoSRealDataJson_v, ArrayList<InfoItemModelBase> itemModelList) {
        // Single-entry variant: playlink2 is one object, so at most one item is built. The wrapper
        // is appended whenever v is non-null, even without a video list, in which case it carries
        // only title and vid.
        InfoItemModelMipVideoSWrapper videoSWrapper = new InfoItemModelMipVideoSWrapper();
        if (mipVideoSRealDataJson_v != null && mipVideoSRealDataJson_v.getV() != null) {
            videoSWrapper.setTitle(mipVideoSRealDataJson_v.getV().getTitle());
            videoSWrapper.setVid(mipVideoSRealDataJson_v.getV().getVid());
            if (mipVideoSRealDataJson_v.getV().getVideo_list() != null && mipVideoSRealDataJson_v.getV().getVideo_list().getPlaylink2() != null) {
                List<InfoItemModelMipVideoSWrapperItem> itemList = new ArrayList<>();
                InfoItemModelMipVideoSWrapperItem item = new InfoItemModelMipVideoSWrapperItem();
                InfoMipVideoSRealDataJson_v.VBean.VideoListBean.Playlink2Bean videoBean = mipVideoSRealDataJson_v.getV().getVideo_list().getPlaylink2();
                // Long.parseLong throws NumberFormatException for a null or non-numeric duration,
                // as in the multi-entry variant.
                item.setDuration(Long.parseLong(videoBean.get_attributes().getDurationSecond()));
                item.setPay(videoBean.get_attributes().getPay());
                item.setSloturl(videoBean.get_attributes().getSloturl());
                item.setVedioId(videoBean.get_attributes().getId());
                item.setTitle(videoBean.get_attributes().getTitle());
                itemList.add(item);
                videoSWrapper.setItemList(itemList);
            }
            itemModelList.add(videoSWrapper);
        }
        return itemModelList;
    }

    /**
     * 视频集合异步数据的解析(单条)
     */
    private static List<InfoItemModelBase> parsenInfoAsynPullMipVideoSJson2_v(InfoMipVideoSRealDataJson2_v mipVideoSRealDataJson2_v, ArrayList<InfoItemModelBase> itemModelList) {
        // Builds a video-collection card from a single-entry response; it is appended only when v
        // and its video list are non-null. The item's time comes from getDuration and its cover
        // from the slot url.
        InfoItemModelMipVideoS videoS = new InfoItemModelMipVideoS();
        if (mipVideoSRealDataJson2_v != null && mipVideoSRealDataJson2_v.getV() != null &&
                mipVideoSRealDataJson2_v.getV().getVideo_list() != null) {
            videoS.setTitle(mipVideoSRealDataJson2_v.getV().getTitle());
            if (mipVideoSRealDataJson2_v.getV().getVideo_list().getPlaylink2() != null) {
                List<InfoItemModelMipVideoSItem> itemList = new ArrayList<>();
                InfoItemModelMipVideoSItem item = new InfoItemModelMipVideoSItem();
                InfoMipVideoSRealDataJson2_v.VBean.VideoListBean.Playlink2Bean videoBean = mipVideoSRealDataJson2_v.getV().getVideo_list().getPlaylink2();
                item.setTime(videoBean.get_attributes().getDuration());
                item.setCover(videoBean.get_attributes().getSloturl());
                item.setVideoId(videoBean.get_attributes().getId());
                item.setTitle(videoBean.get_attributes().getTitle());
                itemList.add(item);
                videoS.setmList(itemList);
            }
            itemModelList.add(videoS);
        }
        return itemModelList;
    }

    /**
     * 视频集合异步数据的解析
     */
    private static List<InfoItemModelBase> parsenInfoAsynPullMipVideoSJson2(InfoMipVideoSRealDataJson2 mipVideoSRealDataJson2, ArrayList<InfoItemModelBase> itemModelList) {
        // Builds a video-collection card with one item per playlink2 entry; time comes from
        // getDurationSecond unparsed and the cover from the slot url. The card is appended when v
        // and its video list exist, even if playlink2 is null.
        InfoItemModelMipVideoS videoS = new InfoItemModelMipVideoS();
        if (mipVideoSRealDataJson2 != null && mipVideoSRealDataJson2.getV() != null &&
                mipVideoSRealDataJson2.getV().getVideo_list() != null) {
            videoS.setTitle(mipVideoSRealDataJson2.getV().getTitle());
            if (mipVideoSRealDataJson2.getV().getVideo_list().getPlaylink2() != null) {
                List<InfoItemModelMipVideoSItem> itemList = new ArrayList<>();
                int size = mipVideoSRealDataJson2.getV().getVideo_list().getPlaylink2().size();
                for (int i = 0; i < size; i++) {
                    InfoItemModelMipVideoSItem item = new InfoItemModelMipVideoSItem();
                    InfoMipVideoSRealDataJson2.VBean.VideoListBean.Playlink2Bean videoBean = mipVideoSRealDataJson2.getV().getVideo_list().getPlaylink2().get(i);
                    item.setTime(videoBean.get_attributes().getDurationSecond());
                    item.setCover(videoBean.get_attributes().getSloturl());
                    item.setVideoId(videoBean.get_attributes().getId());
                    item.setTitle(videoBean.get_attributes().getTitle());
                    itemList.add(item);
                }
                videoS.setmList(itemList);
            }
            itemModelList.add(videoS);
        }
        return itemModelList;
    }

    /**
     * 视频集合异步数据的解析
     */
    private static List<InfoItemModelBase> parsenInfoAsynPullMipVideoSJson2_1(InfoMipVideoSRealDataJson2_1 mipVideoSRealDataJson2_1, ArrayList<InfoItemModelBase> itemModelList) {
        // Same structure as the variant above for the 2_1 response type: one item per playlink2
        // entry, slot url as cover, card appended whenever v and its video list are non-null.
        InfoItemModelMipVideoS videoS = new InfoItemModelMipVideoS();
        if (mipVideoSRealDataJson2_1 != null && mipVideoSRealDataJson2_1.getV() != null &&
                mipVideoSRealDataJson2_1.getV().getVideo_list() != null) {
            videoS.setTitle(mipVideoSRealDataJson2_1.getV().getTitle());
            if (mipVideoSRealDataJson2_1.getV().getVideo_list().getPlaylink2() != null) {
                List<InfoItemModelMipVideoSItem> itemList = new ArrayList<>();
                int size = mipVideoSRealDataJson2_1.getV().getVideo_list().getPlaylink2().size();
                for (int i = 0; i < size; i++) {
                    InfoItemModelMipVideoSItem item = new InfoItemModelMipVideoSItem();
                    InfoMipVideoSRealDataJson2_1.VBean.VideoListBean.Playlink2Bean videoBean = mipVideoSRealDataJson2_1.getV().getVideo_list().getPlaylink2().get(i);
                    item.setTime(videoBean.get_attributes().getDurationSecond());
                    item.setCover(videoBean.get_attributes().getSloturl());
                    item.setVideoId(videoBean.get_attributes().getId());
                    item.setTitle(videoBean.get_attributes().getTitle());
                    itemList.add(item);
                }
                videoS.setmList(itemList);
            }
            itemModelList.add(videoS);
        }
        return itemModelList;
    }

    /**
     * 更多内容的解析
     */
    private static List<InfoItemModelBase> parseInfoMoreCategoryPageJson(InfoMoreCategoryPageJson moreCategoryPageJson,
                                                                         ArrayList<InfoItemModelBase> itemModelList) {
        // Load-more content: cards are built with async disabled, and neither timestamps nor the
        // has-data flag change, so these cards reuse the sNowTimestamp of an earlier page parse.
        InfoMoreCategoryPageJson.DataBean moreData = moreCategoryPageJson.getData();
        if (moreData != null) {
            createInfoItemModelsForContentList(moreData.getContentList(), false, itemModelList);
        }
        return itemModelList;
    }

    /**
     * 球队动态加载更多解析
     */
    private static void parseInfoTeamDynamicJson(InfoTeamDynamicJson dynamicJson, ArrayList<InfoItemModelBase> itemModelList) {
        // Team dynamic pages append content cards with async disabled and leave every static field
        // alone.
        InfoTeamDynamicJson.DataBean dynamicData = dynamicJson.getData();
        if (dynamicData != null) {
            createInfoItemModelsForContentList(dynamicData.getList(), false, itemModelList);
        }
    }

    /**
     * 球员动态加载更多解析
     */
    private static void parseInfoPlayerDynamicJson(InfoPlayerDynamicJson playerDynamicJson, ArrayList<InfoItemModelBase> itemModelList) {
        // Player dynamic pages follow the same path as team dynamics: content cards with async
        // disabled, no static updates.
        InfoPlayerDynamicJson.DataBean playerData = playerDynamicJson.getData();
        if (playerData != null) {
            createInfoItemModelsForContentList(playerData.getList(), false, itemModelList);
        }
    }

    /**
     * 搜索结果推荐内容的解析
     */
    public static List<InfoItemModelBase> parsenSearchResultRecommentJson(SearchResultRecommentMoreResult searchResultRecommentMoreResult, ArrayList<InfoItemModelBase> itemModelList) {
        // Search recommendations set only the has-data flag and build content cards with async
        // disabled; the cards reuse the sNowTimestamp left by an earlier parse.
        SearchResultRecommentMoreResult.DataBean firstData = searchResultRecommentMoreResult.data;
        sHasNewData = firstData != null;
        if (firstData != null) {
            InfoItemModelFactory.createInfoItemModelsForContentList(firstData.recomSearchList, false, itemModelList);
        }
        return itemModelList;
    }

    /**
     * 专题详情的解析
     */
    public static List<InfoItemModelBase> parsenInfoSpecialTopicPageJson(SpecialTopicResult specialTopicResult, ArrayList<InfoItemModelBase> itemModelList) {
        // Special-topic detail from a result object: stores version time and server "now", appends
        // content cards with async enabled when asyncFlag is 0, then fixed floors after the
        // content.
        SpecialTopicResult.DataBean dataBean = specialTopicResult.data;
        sHasNewData = dataBean != null;
        if (dataBean != null) {
            sServerTime = dataBean.versionTimestamp;
            sNowTimestamp = dataBean.nowTimestamp;
            InfoItemModelFactory.createInfoItemModelsForContentList(dataBean.contentList, dataBean.asyncFlag == 0, itemModelList);
            createInfoItemModelsForFixedPosition(dataBean.fixedPositionList, itemModelList);
        }
        return itemModelList;
    }

    /**
     * 更多专题内容的解析
     */
    public static List<InfoItemModelBase> parsenInfoMoreSpecialTopicPageJson(SpecialTopicMoreResult specialTopicResult, ArrayList<InfoItemModelBase> itemModelList) {
        // More special-topic content updates the has-data flag and sNowTimestamp but not the
        // version time, and forces async on for video collections and posts; a null content list
        // adds nothing.
        SpecialTopicMoreResult.DataBean dataBean = specialTopicResult.data;
        sHasNewData = dataBean != null;
        if (dataBean != null) {
            sNowTimestamp = dataBean.nowTimestamp;
            if (dataBean.contentList != null) {
                InfoItemModelFactory.createInfoItemModelsForContentList(dataBean.contentList, true, itemModelList);
            }
        }
        return itemModelList;
    }

    /**
     * 总接口的解析
     */

    public static List<InfoItemModelBase> parseJsonToBo(InfoResponseJson infoResponseJson) {
        // Dispatches on the concrete response type, and the first matching instanceof wins, so a
        // response class extending an earlier-tested class is handled by that earlier branch. A
        // null or unrecognised response matches nothing and yields an empty list. Continuation
        // responses are handled last and only when the object is not also an InfoAdverJson; ad
        // lists go through the two ad parsers instead.
        ArrayList<InfoItemModelBase> itemModelList = new ArrayList<>();
        if (infoResponseJson instanceof InfoRecommendFirstCategoryPageJson) {
            parseInfoRecommendFirstCategoryPageJson((InfoRecommendFirstCategoryPageJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoCommonMatchCategoryPageJson) {
            parseInfoCommonMatchCategoryPageJson((InfoCommonMatchCategoryPageJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoMipVideoCategoryPageJson) {
            parseInfoMipVideoCategoryPageJson((InfoMipVideoCategoryPageJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoMoreCategoryPageJson) {
            parseInfoMoreCategoryPageJson((InfoMoreCategoryPageJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoRecommendCategoryPageUserCareJson) {
            parseInfoCategoryUserCarePageJson((InfoRecommendCategoryPageUserCareJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoMipVideoSRealDataJson) {
            parsenInfoAsynPullMipVideoSJson((InfoMipVideoSRealDataJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoMipVideoSRealDataJson_v) {
            parsenInfoAsynPullMipVideoSJson_v((InfoMipVideoSRealDataJson_v) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoMipVideoSRealDataJson2) {
            parsenInfoAsynPullMipVideoSJson2((InfoMipVideoSRealDataJson2) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoMipVideoSRealDataJson2_1) {
            parsenInfoAsynPullMipVideoSJson2_1((InfoMipVideoSRealDataJson2_1) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoRecommendMatchByUserJson) {
            parsenInfoRecommendMatchByUserJson((InfoRecommendMatchByUserJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoSpecialTopicPageJson) {
            parsenInfoSpecialTopicPageJson((InfoSpecialTopicPageJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoRecommendMatchPollingJson) {
            parsenInfoRecommendMatchPollingJson((InfoRecommendMatchPollingJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoAuthorAttentionQueryJson) {
            parsenInfoSpecialColumnAuthorAttentionJson((InfoAuthorAttentionQueryJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoAuthorAttentionUpdateJson) {
            parsenInfoAuthorAttentionUpdateJson((InfoAuthorAttentionUpdateJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoLiveMatchBannerPollingJson) {
            parseInfoLiveMatchBannerPollingJson((InfoLiveMatchBannerPollingJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoMatchInRealQueryJson) {
            parseInfoMatchInRealQueryJson((InfoMatchInRealQueryJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoMatchInRealQueryJsonNew) {
            parseInfoMatchInRealQueryJsonNew((InfoMatchInRealQueryJsonNew) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoTeamDynamicJson) {
            parseInfoTeamDynamicJson((InfoTeamDynamicJson) infoResponseJson, itemModelList);
        } else if (infoResponseJson instanceof InfoPlayerDynamicJson) {
            parseInfoPlayerDynamicJson((InfoPlayerDynamicJson) infoResponseJson, itemModelList);
        } else if (!(infoResponseJson instanceof InfoAdverJson) && infoResponseJson instanceof InfoRecommendContinuRefreshJson) {
            //广告数据不在此处理
            parseContinueJson((InfoRecommendContinuRefreshJson) infoResponseJson, itemModelList);
        }
        return itemModelList;
    }

    private static void parseContinueJson(InfoRecommendContinuRefreshJson recommendContinuRefreshJson, ArrayList<InfoItemModelBase> itemModelList) {
        // Continuation pages update only sNowTimestamp, and do so before building, so their cards
        // carry this response's server time; the version time and has-data flag are left
        // unchanged.
        if (recommendContinuRefreshJson.getData() != null) {
            InfoRecommendContinuRefreshJson.DataBean data = recommendContinuRefreshJson.getData();
            sNowTimestamp = data.getNowTimestamp();
            createContinueContentList(data.getContentList(), itemModelList);
        }
    }

    private static List<InfoItemModelBase> parseInfoLiveMatchBannerPollingJson(InfoLiveMatchBannerPollingJson liveMatchBannerPollingJson, ArrayList<InfoItemModelBase> itemModelList) {
        // Always appends exactly one polling item, and getDataX must be non-null. The team info
        // object is attached before it is filled, so it stays empty when baseinfo is missing; when
        // baseinfo exists, its home and guest blocks must be present too.
        InfoItemModelLiveMatchPolling infoItemModelLiveMatchPolling = new InfoItemModelLiveMatchPolling();
        infoItemModelLiveMatchPolling.setServerTime(liveMatchBannerPollingJson.getDataX().getUtc_time());
        InfoItemModelLiveMatchPolling.TeamInfo teamInfo = new InfoItemModelLiveMatchPolling.TeamInfo();
        infoItemModelLiveMatchPolling.setBaseInfo(teamInfo);
        if (liveMatchBannerPollingJson.getDataX().getBaseinfo() != null) {
            teamInfo.matchPlayTime = liveMatchBannerPollingJson.getDataX().getBaseinfo().getMatchPlayTime();
            teamInfo.status = liveMatchBannerPollingJson.getDataX().getBaseinfo().getStatus();
            InfoItemModelLiveMatchPolling.HomeBean home = new InfoItemModelLiveMatchPolling.HomeBean();
            home.teamName = liveMatchBannerPollingJson.getDataX().getBaseinfo().getHome().getTeamName();
            home.teamLogo = liveMatchBannerPollingJson.getDataX().getBaseinfo().getHome().getTeamLogo();
            home.score = liveMatchBannerPollingJson.getDataX().getBaseinfo().getHome().getScore();
            teamInfo.home = home;
            InfoItemModelLiveMatchPolling.GuestBean guest = new InfoItemModelLiveMatchPolling.GuestBean();
            guest.teamName = liveMatchBannerPollingJson.getDataX().getBaseinfo().getGuest().getTeamName();
            guest.teamLogo = liveMatchBannerPollingJson.getDataX().getBaseinfo().getGuest().getTeamLogo();
            guest.score = liveMatchBannerPollingJson.getDataX().getBaseinfo().getGuest().getScore();
            teamInfo.guest = guest;
        }

        List<InfoItemModelLiveMatchPolling.TimeLineEntity> timelineList = new ArrayList<>();
        // The timeline is attached only when the response has one; a null timeline leaves the
        // item's timeline unset rather than empty.
        List<InfoLiveMatchBannerPollingJson.DataBean.TimelineBean> timeline = liveMatchBannerPollingJson.getDataX().getTimeline();
        if (timeline != null) {
            for (InfoLiveMatchBannerPollingJson.DataBean.TimelineBean timelineBean : timeline) {
                InfoItemModelLiveMatchPolling.TimeLineEntity timeLineEntity = new InfoItemModelLiveMatchPolling.TimeLineEntity();
                timeLineEntity.assistpname = timelineBean.getAssistpname();
                timeLineEntity.downname = timelineBean.getDownname();
                timeLineEntity.event = timelineBean.getEvent();
                timeLineEntity.minute = timelineBean.getMinute();
                timeLineEntity.pname = timelineBean.getPname();
                timeLineEntity.type = timelineBean.getType();
                timeLineEntity.upname = timelineBean.getUpname();
                timelineList.add(timeLineEntity);
            }
            infoItemModelLiveMatchPolling.setTimeline(timelineList);
        }
        itemModelList.add(infoItemModelLiveMatchPolling);
        return itemModelList;
    }

    private static List<InfoItemModelBase> parseInfoMatchInRealQueryJson(InfoMatchInRealQueryJson matchInRealQueryJson, ArrayList<InfoItemModelBase> itemModelList) {
        // An item is appended only when baseinfo is present; otherwise the list stays empty even
        // though the server time was already set on the discarded object.
        InfoItemModelMatchInRealQuery infoItemModelMatchInRealQuery = new InfoItemModelMatchInRealQuery();
        infoItemModelMatchInRealQuery.setServerTime(matchInRealQueryJson.getDataX().getUtc_time());
        if (matchInRealQueryJson.getDataX().getBaseinfo() != null) {
            InfoItemModelMatchInRealQuery.TeamInfo teamInfo = new InfoItemModelMatchInRealQuery.TeamInfo();
            infoItemModelMatchInRealQuery.setBaseInfo(teamInfo);
            teamInfo.matchPlayTime = matchInRealQueryJson.getDataX().getBaseinfo().getMatchPlayTime();
            teamInfo.status = matchInRealQueryJson.getDataX().getBaseinfo().getStatus();
            InfoItemModelMatchInRealQuery.HomeBean home = new InfoItemModelMatchInRealQuery.HomeBean();
            home.teamName = matchInRealQueryJson.getDataX().getBaseinfo().getHome().getTeamName();
            home.teamLogo = matchInRealQueryJson.getDataX().getBaseinfo().getHome().getTeamLogo();
            // Scores are turned into text by string concatenation, so a numeric 2 is stored as
            // "2".
            home.score = "" + matchInRealQueryJson.getDataX().getBaseinfo().getHome().getScore();
            teamInfo.home = home;
            InfoItemModelMatchInRealQuery.GuestBean guest = new InfoItemModelMatchInRealQuery.GuestBean();
            guest.teamName = matchInRealQueryJson.getDataX().getBaseinfo().getGuest().getTeamName();
            guest.teamLogo = matchInRealQueryJson.getDataX().getBaseinfo().getGuest().getTeamLogo();
            guest.score = "" + matchInRealQueryJson.getDataX().getBaseinfo().getGuest().getScore();
            teamInfo.guest = guest;
            itemModelList.add(infoItemModelMatchInRealQuery);
        }
        return itemModelList;
    }


    private static List<InfoItemModelBase> parseInfoMatchInRealQueryJsonNew(InfoMatchInRealQueryJsonNew infoMatchInRealQueryJsonNew, ArrayList<InfoItemModelBase> itemModelList) {
        // Appends one live-score item per list entry; the list must be non-null, and an empty list
        // adds nothing. All items share the response's utc time, the match id is converted with
        // String.valueOf, and only status and the two scores are filled, with no team names or
        // logos.
        if (infoMatchInRealQueryJsonNew != null && infoMatchInRealQueryJsonNew.getData() != null && infoMatchInRealQueryJsonNew.getData().getList().size() != 0) {
            for (int i = 0; i < infoMatchInRealQueryJsonNew.getData().getList().size(); i++) {
                InfoItemModelMatchInRealQuery infoItemModelMatchInRealQuery = new InfoItemModelMatchInRealQuery();
                infoItemModelMatchInRealQuery.setServerTime(infoMatchInRealQueryJsonNew.getData().getUtc_time());
                InfoItemModelMatchInRealQuery.TeamInfo teamInfo = new InfoItemModelMatchInRealQuery.TeamInfo();
                infoItemModelMatchInRealQuery.setBaseInfo(teamInfo);
                infoItemModelMatchInRealQuery.setMatchId(String.valueOf(infoMatchInRealQueryJsonNew.getData().getList().get(i).getMatchId()));
                teamInfo.status = infoMatchInRealQueryJsonNew.getData().getList().get(i).getStatus();
                InfoItemModelMatchInRealQuery.HomeBean home = new InfoItemModelMatchInRealQuery.HomeBean();
                // The home score is concatenated into text, while the guest score on the next
                // lines is assigned directly from its getter.
                home.score = infoMatchInRealQueryJsonNew.getData().getList().get(i).getHomeTeamScore() + "";
                teamInfo.home = home;

                InfoItemModelMatchInRealQuery.GuestBean guest = new InfoItemModelMatchInRealQuery.GuestBean();
                guest.score = infoMatchInRealQueryJsonNew.getData().getList().get(i).getGuestTeamScore();
                teamInfo.guest = guest;
                itemModelList.add(infoItemModelMatchInRealQuery);
            }

        }
        return itemModelList;
    }

    private static List<InfoItemModelBase> parseInfoCategoryUserCarePageJson(InfoRecommendCategoryPageUserCareJson categoryPageUserCareJson, ArrayList<InfoItemModelBase> itemModelList) {
        // Followed-content pages append content cards with async disabled and leave all static
        // fields unchanged.
        InfoRecommendCategoryPageUserCareJson.DataBean userCareData = categoryPageUserCareJson.getData();
        if (userCareData != null) {
            createInfoItemModelsForContentList(userCareData.getList(), false, itemModelList);
        }
        return itemModelList;
    }
}
