/*
 * Banner item model that stores its fields as strings (cover, title, position id, start, link,
 * deeplink, play, click, video and an SDK monitor value) plus an isVideo flag, and turns its links
 * into a NewsActionModel. getAction fills the action field it inherits only while that field is
 * null, so the first call fixes the result.
 */
package com.mivaro.info.data.viewmodel;

import android.text.TextUtils;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

public class BannerItemModelBase extends InfoItemModelBannerItem {

    private String contentCover;
    private String deeplink;

    private String contentTitle;
    private String posid;
    private String start;
    private String link;
    private String play;
    private String click;
    private String video;
    private String sDKmonitor;

    private boolean isVideo;

    @Override
    public NewsActionModel getAction() {

        String deeplink1 = getDeeplink();
        String link = getLink();
        // Once set, action is returned as is, so calling setDeeplink or setLink afterwards has no
        // effect on it.
        if(action==null){
            UrlParamsHolder.UrlParams.UrlParamsBuilder urlParamsBuilder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            action = new NewsActionModel();
            // a deeplink takes precedence over the plain link
            if(!TextUtils.isEmpty(deeplink1)){
                action.target = "innerlink";
                action.link = deeplink1;
            } else if(!TextUtils.isEmpty(link)) {
                if(link.startsWith("pptvsports")){
                    action.target = "native";
                    action.link = link;
                } else {
                    action.target = "innerlink";
                    action.link = link;
                }
            }

        }
        return action;
    }

    public String getClick() {
        return click;
    }

    public String getContentCover() {
        return contentCover;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getLink() {
        return link;
    }

    public String getPlay() {
        return play;
    }

    public String getPosid() {
        return posid;
    }

    @Override
    public String getStart() {
        return start;
    }

    public String getVideo() {
        return video;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public String getsDKmonitor() {
        return sDKmonitor;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setContentCover(String contentCover) {
        this.contentCover = contentCover;
    }

    public void setsDKmonitor(String sDKmonitor) {
        this.sDKmonitor = sDKmonitor;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    @Override
    public void setStart(String start) {
        this.start = start;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * This boolean overload sets isVideo, while setVideo(String) sets the video text;
     * setVideo(null) binds to the String form because a boolean cannot be null.
     */
    public void setVideo(boolean video) {
        isVideo = video;
    }


}
