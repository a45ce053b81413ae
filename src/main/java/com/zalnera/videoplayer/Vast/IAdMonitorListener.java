package com.zalnera.videoplayer.Vast;

/**
 * Stages of an ad break that the controller times: ad info request, material download and
 * display.
 */
public interface IAdMonitorListener {

    /**
     * Every stage has a Begin and an End, and the time between the two is that stage's length.
     */
    void onReqeustAdInfoBegin();

    void onRequestAdInfoEnd();

    void onDownloadAdMaterialBegin();

    void onDownloadAdMaterialEnd();

    void onDisplayAdBegin();

    void onDisplayAdEnd();
}
