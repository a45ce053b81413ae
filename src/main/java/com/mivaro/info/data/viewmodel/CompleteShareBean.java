package com.mivaro.info.data.viewmodel;

/**
 * Holds the id of the item playing now and whether the share view should show after playback.
 */
public class CompleteShareBean {
    public int currentPlayId;
    public boolean isShowShare;
}
