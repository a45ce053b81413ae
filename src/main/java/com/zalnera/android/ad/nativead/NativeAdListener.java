package com.zalnera.android.ad.nativead;

import com.zalnera.android.ad.AdInfo;

import java.util.ArrayList;

/**
 * Receives the outcome of one NativeAdLoader.start call; a null argument means no usable ads.
 */
public interface NativeAdListener {
    
    /**
     * 广告加载完成后回调；超时或参数不合法时传入null。
     */
    public void onAdsLoaded(ArrayList<AdInfo> ads);
    
}
