/*
 * Holds one ad's image URL plus its jump URL and jump type, all as strings.
 */
package com.mivaro.live.entity.result;

/**
 * <p/>
 * 现金红包广告信息
 */

public class AdInfoBean {

    public String advJumpUrl;
    public String adImgUrl;
    public String advJumpType;
}
