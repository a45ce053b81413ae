/*
 * Holds one isAutoScrool flag, false until set.
 */
package com.mivaro.info.data.viewmodel;

public class BannerStatusBean {
     public boolean isAutoScrool ;
}
