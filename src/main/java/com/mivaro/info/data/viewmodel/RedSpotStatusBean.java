/*
 * Holds one public flag, isShow, which defaults to false.
 */
package com.mivaro.info.data.viewmodel;

public class RedSpotStatusBean {
    public boolean isShow;
}
