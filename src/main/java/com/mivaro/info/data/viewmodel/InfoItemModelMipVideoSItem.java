/*
 * One video in an album: its id, cover, title, time and the album's collection id. Title and time
 * are overridden with this class's own fields, so these accessors ignore the supertype's copies.
 * getAction builds a native detail link once. It uses content type "5", the video id, the
 * collection id and the inherited isrm and amv values.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

public class InfoItemModelMipVideoSItem extends InfoItemModelBase {

    private String videoId;
    private String cover;
    private String title;
    private String time;
    private String collectionId;

    @Override
    public NewsActionModel getAction() {
        // Cached after the first call; videoId and collectionId must be set before then for the
        // link to carry them.
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            builder.setBaseUrl("pptvsports://page/news/detail/?")
                    .setContentType("5")
                    .setVid(videoId)
                    .setCollectionId(collectionId)
                    .setIsrm(getIsRm())
                    .setAmv(getAmv());
            action = new NewsActionModel();
            action.target = "native";
            action.link = builder.build().buildUrl();
        }
        return action;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getCover() {
        return cover;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
