/*
 * Holds one public flag, isReferesh, which defaults to false.
 */
package com.mivaro.info.data.viewmodel;

public class VideoRefreshBean {
    public  boolean isReferesh;
}
