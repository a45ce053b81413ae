package com.mivaro.live.entity.result;

/**
 * <p/>
 * 赛事广告
 * <p/>
 */

public class CompetitonAdData {

    /**
     * The ad image URL, plus the wider ad info.
     */
    public String adImgUrl;
    public AdInfoBean adInfo;
}
