/*
 * A recommended related-content item with an id, background image, title, comment count text and
 * int content type. getAction builds a native link once, choosing the route and parameters by
 * contentType, and caches it.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

/**
 * 趣文推荐
 */
public class InfoItemRelatedInfo extends InfoItemModelBase {
    private String contentId;

    private String imgBg;

    private String infoTitle;
    //评论数
    private String commentCount;

    public int getContentType() {
        return contentType;
    }

    /**
     * 跳转内容类型（1 文章，2 组图），决定 getAction() 的跳转地址
     */
    private int contentType;


    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getContentId() {
        return contentId;
    }

    public String getImgBg() {
        return imgBg;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setImgBg(String imgBg) {
        this.imgBg = imgBg;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    @Override
    public NewsActionModel getAction() {
        if(action == null){
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            action = new NewsActionModel();
            action.target = "native";

            // Types 1 and 3 both use the news-detail route with the content id and the type string
            // "1" or "3". Type 2 uses the atlas route with the id as atlas id.
            if (contentType == 1) {
                builder.setBaseUrl("pptvsports://page/news/detail/?").setContentId(contentId).setContentType("1");

            } else if(contentType ==2){
                builder.setBaseUrl("pptvsports://page/news/atlas/?")
                        .setAtlasId(contentId);

            } else if (contentType ==3) {
                builder.setBaseUrl("pptvsports://page/news/detail/?").setContentId(contentId).setContentType("3");

            }

            // Type 4 passes the id as a video id and type 5 passes it as a collection id. Any
            // other value sets nothing, so the link is whatever the builder produces with no
            // settings.
            if (contentType == 4) {
                builder.setBaseUrl("pptvsports://page/news/detail/?")
                        .setVideoId(contentId).setContentType("4");

            }
            if (contentType == 5) {
                builder.setBaseUrl("pptvsports://page/news/detail/?")
                        .setContentType("5")
                        .setCollectionId(contentId);
            }

            action.link = builder.build().buildUrl();
        }

        return action;
    }
}
