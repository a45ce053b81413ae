/*
 * Builds every server and page address as a string constant from BASE_HOST, so changing BASE_HOST
 * moves them all. Because they are static final compile-time strings, the Java compiler copies
 * their values into the classes that use them, and those classes must be recompiled to see a
 * change. Pages hang off WEB_HOST, account and payment bases off BASE_HOST, and the sports APIs
 * off HOST.
 */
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

    /**
     * These bases end in "/" so that a relative path can be appended directly.
     */
    public static final String detailBaseUrl = BASE_HOST + "/detail/";
    public static final String passportBaseUrl = BASE_HOST + "/passport/";
    public static final String accountBaseUrl = BASE_HOST + "/account/";
    public static final String thirdBaseUrl = BASE_HOST + "/third/";
    public static final String h5BaseUrl = WEB_HOST + "/h5/";
    public static final String payBaseUrl = BASE_HOST + "/pay/";
    public static final String contentBaseUrl = BASE_HOST + "/content/";

    public static final String HOST = BASE_HOST + "/sports";
    /**
     * Same value as HOST under a second name.
     */
    public static final String host = HOST;
    public static final String apiHost = HOST + "/api";
    public static final String SERVICE_HOST = HOST + "/service";
    public static final String ACTIVITY_HOST = HOST + "/activity";
    public static final String SECTION_HOST = HOST + "/section";
    public static final String PRICE_INFO_HOST = HOST + "/price";
    public static final String RetrofitFactory = HOST + "/recommend";
    public static final String LIVE_HOT_LIST = HOST + "/live/hotList.do";
    public static final String LIVE_CUSTOMIZED_LIST = HOST + "/live/customizedList.do";
    public static final String LIVE_CATEGORY_LIST = HOST + "/live/categoryList.do";
    public static final String CALENDAR_LIST = HOST + "/live/calendarList.do";
    public static final String CALENDAR_MATCH_NUM = HOST + "/live/calendarMatchNum.do";
    public static final String COMPETITION_LIST = HOST + "/live/competitionList.do";
    public static final String COMPETITION_MATCH_NUM = HOST + "/live/competitionMatchNum.do";
    public static final String MATCH_SCORE = HOST + "/live/matchScore.do";
    public static final String liveDetailUrl = HOST + "/match/%s/detail";
    public static final String liveDetailWithIdUrl = HOST + "/match/%s/detailWithId";
    public static final String matchOverviewUrl = HOST + "/match/overview";
    public static final String matchDetailUrl = HOST + "/match/detail";
    public static final String matchVideoListUrl = HOST + "/match/videoList";
    public static final String matchVideoCategoryUrl = HOST + "/match/videoCategory";
    public static final String guessUrl = HOST + "/guess/after";
    public static final String mvpUrl = HOST + "/guess/mvp";
    public static final String MVP_GUESS_HOST = HOST + "/guess/mvpVote";
    public static final String VIP_PAY_URL = payBaseUrl + "vip";
    public static final String VOD_PAY_URL = payBaseUrl + "vod";
    public static final String GROUP_PAY_URL = payBaseUrl + "group";
    public static final String XY_VIP_PAY_URL = payBaseUrl + "xyvip";

    public static String getBaseUrl() {
        return h5BaseUrl;
    }
}
