/*
 * Holds endpoint strings for section detail, match detail and price info requests, with both price
 * URLs built once from one shared host prefix.
 */
package com.mivaro.sport.player.api;

import com.mivaro.sports.modulepublic.config.ApiHosts;

public class ApiUrls {
    /**
     * Not final, so these two detail URLs can be reassigned at runtime, unlike the price URLs.
     */
    public static String sectionDetailUrl = "http://data-sit.example/wdlsp-web/section/detail.do";
    public static String matchDetailUrl = "http://data-sit.example/wdlsp-web/match/detail.do";

    public static final String apiHost = ApiHosts.PRICE_INFO_HOST;

    //vod 价格信息地址
    public static final String vodPriceUrl = apiHost + "/priceinfo/vod";
    //live 价格信息地址
    public static final String livePriceUrl = apiHost + "/priceinfo/live";


}
