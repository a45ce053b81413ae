/*
 * Two playback flags, auto-play and download, both false until set; CarrierParams extends this
 * class, so its instances carry these flags too.
 */
package com.zalnera.sdk.carrieroperator.model;

public class PlaySettings {
    //是否允许自动播放
    private boolean allowAutoPlay;
    //是否可下载
    private boolean allowDownload;

    public boolean isAllowAutoPlay() {
        return allowAutoPlay;
    }

    public void setAllowAutoPlay(boolean allowAutoPlay) {
        this.allowAutoPlay = allowAutoPlay;
    }

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

}
