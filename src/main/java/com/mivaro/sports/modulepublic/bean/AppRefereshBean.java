package com.mivaro.sports.modulepublic.bean;

/**
 * Posted on the bus when the user taps the current tab again: isReferesh asks the shown page to
 * reload.
 */
public class AppRefereshBean {
    /**
     * Only true asks the shown page to reload.
     */
    public boolean isReferesh;
}
