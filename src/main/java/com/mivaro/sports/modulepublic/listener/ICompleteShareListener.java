package com.mivaro.sports.modulepublic.listener;

import java.io.Serializable;

/**
 * 分享按钮Listener
 */
public interface ICompleteShareListener extends Serializable {
    /**
     * 分享按钮是否可见
     */
    public void onCompleteShareVisible(boolean isVisible);
}
