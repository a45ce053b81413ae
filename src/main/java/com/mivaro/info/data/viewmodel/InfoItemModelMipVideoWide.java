/*
 * A wide-style item whose content type is "3" when isInfo is set and "4" otherwise. Because isInfo
 * defaults to false, an unset item reports "4". videoTime is stored here but never read.
 */
package com.mivaro.info.data.viewmodel;

public class InfoItemModelMipVideoWide extends InfoItemModelBaseContent {
    private String videoTime;
    private boolean isInfo;


    @Override
    public String getContentType() {
        if (isInfo) {
            return "3";//资讯：3
        } else {
            return "4";//视频：4
        }
    }

    public String getVideoTime() {
        return videoTime;
    }

    public boolean isInfo() {
        return isInfo;
    }

    public void setInfo(boolean info) {
        isInfo = info;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }
}
