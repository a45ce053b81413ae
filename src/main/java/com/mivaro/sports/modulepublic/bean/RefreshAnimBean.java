package com.mivaro.sports.modulepublic.bean;

/**
 * Posted on the bus to start (isAnim true) or stop the refresh animation of the tab bar.
 */
public class RefreshAnimBean {
    /**
     * false stops the animation.
     */
    public boolean isAnim;
}
