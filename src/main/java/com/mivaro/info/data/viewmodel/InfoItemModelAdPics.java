/*
 * Gives the inherited ad model the fixed content-type code "t_ad_3".
 */
package com.mivaro.info.data.viewmodel;

public class InfoItemModelAdPics extends InfoItemModelBaseAd {
    @Override
    protected String getContentType() {
        return "t_ad_3";
    }
}
