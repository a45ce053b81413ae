/*
 * A topic-detail item holding a guide string, a list of topic entries, an ad picture URL, an ad
 * jump URL and an ad jump type. getContentType returns null. getAction builds a native link to the
 * news-subject route once, passing the inherited content id as the subject id, and caches it.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

import java.util.List;

/**
 * 专题页详情
 */
public class InfoItemModelSpecialTopic extends InfoItemModelBaseContent {

    private String guideStr;

    /**
     * Each entry is an InfoItemModelSpecialTopicItem. The field stays null until it is set.
     */
    private List<InfoItemModelSpecialTopicItem> specialCollection;

    private String gmAdvUrl;

    private String gmAdvJumpUrl;

    /**
     * Reads 0 until setGmAdvJumpType is called. The three ad fields are plain storage with no
     * logic here.
     */
    private int gmAdvJumpType;

    public String getGuideStr() {
        return guideStr;
    }

    public List<InfoItemModelSpecialTopicItem> getSpecialCollection() {
        return specialCollection;
    }

    public void setGuideStr(String guideStr) {
        this.guideStr = guideStr;
    }

    public void setSpecialCollection(List<InfoItemModelSpecialTopicItem> specialCollection) {
        this.specialCollection = specialCollection;
    }

    public String getGmAdvUrl() {
        return gmAdvUrl;
    }

    public void setGmAdvUrl(String gmAdvUrl) {
        this.gmAdvUrl = gmAdvUrl;
    }

    public String getGmAdvJumpUrl() {
        return gmAdvJumpUrl;
    }

    public void setGmAdvJumpUrl(String gmAdvJumpUrl) {
        this.gmAdvJumpUrl = gmAdvJumpUrl;
    }

    public int getGmAdvJumpType() {
        return gmAdvJumpType;
    }

    public void setGmAdvJumpType(int gmAdvJumpType) {
        this.gmAdvJumpType = gmAdvJumpType;
    }

    /**
     * Returns null, unlike the sibling content items that return a fixed type string, so any
     * caller reading it must handle null.
     */
    @Override
    public String getContentType() {
        return null;
    }

    /**
     * getContentId is read on the first call only. The subject link is not rebuilt if the content
     * id changes afterwards.
     */
    @Override
    public NewsActionModel getAction() {
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder
                    .UrlParams.UrlParamsBuilder();
            String url = builder
                    .setBaseUrl("pptvsports://page/news/subject/?")
                    .setSubjectId(getContentId())
                    .build().buildUrl();
            action = new NewsActionModel();
            action.target = "native";
            action.link = url;
        }
        return action;
    }
}
