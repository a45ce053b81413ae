/*
 * A wide-layout video item with the same content type "10" and news-video route as the narrow
 * variant. Its link carries only content type, content id, video id and collection id.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

/**
 * 宽--图文视频播放
 */
public class InfoItemModelShortVedioPicWide extends InfoItemModelBaseContent {

    @Override
    public String getContentType() {
        return "10";
    }

    /**
     * Built on the first call and cached in action, so later changes to the ids do not reach the
     * returned link.
     */
    @Override
    public NewsActionModel getAction() {
        if (action == null) {
            action = new NewsActionModel();
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder
                    .UrlParams.UrlParamsBuilder();
            String url = builder.setBaseUrl
                    ("pptvsports://page/news/video/?").setContentType(getContentType()).setContentId(getContentId()).setVideoId(getVedioId())
                    .setCollectionId(getCollectionId())
                    .build().buildUrl();
            action.target = "native";
            action.link = url;
        }
        return action;
    }
}
