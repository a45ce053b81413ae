/*
 * A picture-and-text video item that reports content type "10". It lazily builds a native link to
 * the news-video route carrying content type, content id, video id, collection id, amv and isrm.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

/**
 * 图文视频播放
 */
public class InfoItemModelShortVedioPicText extends InfoItemModelBaseContent {

    @Override
    public String getContentType() {
        return "10";
    }

    /**
     * Values are read from the getters on the first call only. After that the cached action is
     * returned, so later field changes do not alter the link. Unlike the wide variant, this link
     * also carries amv and isrm.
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
                    .setAmv(getAmv())
                    .setIsrm(getIsRm())
                    .build().buildUrl();
            action.target = "native";
            action.link = url;
        }
        return action;
    }
}
