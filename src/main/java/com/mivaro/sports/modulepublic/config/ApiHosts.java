package com.mivaro.sports.modulepublic.config;

/**
 * Hosts and pages of the sports servers. The servers are not reached from here: every host points
 * at this machine.
 */
public class ApiHosts {
    public static final String BASE_HOST = "http://127.0.0.1";
    public static final String WEB_HOST = BASE_HOST + "/web";
    public static final String REFERER_URL = WEB_HOST + "/";
    public static final String NO_TITLE_BAR_URL_PREFIX = WEB_HOST + "/notitle/";
    public static final String SIGN_IN_URL_PRIMARY = BASE_HOST + "/passport/login";
    public static final String SIGN_IN_URL_SECONDARY = BASE_HOST + "/passport/m/login";
    public static final String LOGIN_REQUIRED_URL = BASE_HOST + "/passport/needlogin";
    public static final String KICK_OUT_URL = BASE_HOST + "/passport/kickout";
    public static final String CLOSE_PAGE_URL_PRIMARY = WEB_HOST + "/close";
    public static final String CLOSE_PAGE_URL_SECONDARY = WEB_HOST + "/closepage";
    public static final String FINAL_PWD_URL = WEB_HOST + "/pay/finalpwd";
    public static final String CASH_COUPON_URL = WEB_HOST + "/exchange/coupon.html";

    public static final String detailBaseUrl = BASE_HOST + "/detail/";
    public static final String passportBaseUrl = BASE_HOST + "/passport/";
    public static final String accountBaseUrl = BASE_HOST + "/account/";
    public static final String thirdBaseUrl = BASE_HOST + "/third/";
    public static final String h5BaseUrl = WEB_HOST + "/h5/";
    public static final String payBaseUrl = BASE_HOST + "/pay/";
    public static final String contentBaseUrl = BASE_HOST + "/content/";

    public static String getBaseUrl() {
        return h5BaseUrl;
    }
}
