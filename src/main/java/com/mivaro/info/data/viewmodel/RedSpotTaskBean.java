/*
 * Holds one public flag, isPollStart, which defaults to false.
 */
package com.mivaro.info.data.viewmodel;

public class RedSpotTaskBean {
    public boolean isPollStart;
}
