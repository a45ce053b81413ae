/*
 * Static endpoint strings, each built once at class initialization by joining a base address to a
 * path. Two bases are chosen here from isDebug, and the rest are copied from ApiHosts. Some URLs
 * end in "=" or "/" so callers can append an id. sectionWebUrl has two %s slots and is meant to be
 * filled with String.format. Because every URL is a static final computed when the class loads,
 * later changes to any base never reach these values.
 */
package com.mivaro.sports.modulepublic.constant;

import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * Function: 提供接口地址
 */
public class ApiUrls {
    /**
     * Read only while the class initializes. Setting it afterwards changes none of the URLs, since
     * baseUrl and webShowBaseUrl are already fixed.
     */
    public static boolean isDebug = false;
    /**
     * isDebug is declared above this line, so its initializer has already run when this expression
     * is evaluated.
     */
    private static final String baseUrl = isDebug ? "http://devapi.portal.example/mobile/v1" : "http://api.portal.example/mobile/v1";
    //-----------------------------------------------------------------------------------------------
    public final static String menusUrl = baseUrl + "/home/menus";// 首页应用、导航菜单、主题、平台列表的整体接口

    public final static String pageFeedsUrl = baseUrl + "/page/feeds";// 发现-所有入口

    public final static String groupTableUrl = baseUrl + "/group/table";// 小组赛-积分、小组赛-射手榜、助攻榜、射门榜通用 联赛积分榜接口

    public final static String groupFeedsUrl = baseUrl + "/group/feeds"; // 小组赛

    public final static String teamInfoUrl = baseUrl + "/team/teaminfo";// 球队-资料

    public final static String teamFeedsUrl = baseUrl + "/team/feeds";// 球队-全部（球队、赛程、新闻）

    public final static String integralUrl = baseUrl + "/integral/show";// 积分

    //-----------------------------------------------------------------------------------------------
    public static final String webShowBaseUrl = isDebug ? "http://devm.portal.example/app/v1/page/show/" : "http://m.portal.example/app/v1/page/show/";// 普通WEB 类接口
    /**
     * The caller appends the article id. For example, id "123" gives webShowBaseUrl +
     * "?html=news&aid=123", and because the base ends with "/" the result contains
     * ".../show/?html=news&aid=123".
     */
    public final static String newsWebUrl = webShowBaseUrl + "?html=news&aid=";// 资讯

    /**
     * The comment id is appended after "commentid="; the photo and video variants below differ
     * only in their type value.
     */
    public final static String articleCommentUrl = webShowBaseUrl + "?html=comment&type=article&commentid=";//图文评论

    public final static String photoCommentUrl = webShowBaseUrl + "?html=comment&type=photos&commentid=";//图集评论

    public final static String videoCommentUrl = webShowBaseUrl + "?html=comment&type=video&commentid=";//视频评论

    /**
     * Unlike the comment pages above, this one is built on the API base, not the web page base.
     */
    public final static String photoViewsUrl = baseUrl + "/photo/views";// 图集


    //-----------------------------------------------------------------------------------------------
    public static final String detailBaseUrl = ApiHosts.detailBaseUrl;
    public static final String passportBaseUrl = ApiHosts.passportBaseUrl;
    public static final String accountBaseUrl = ApiHosts.accountBaseUrl;
    public static final String thirdBaseUrl = ApiHosts.thirdBaseUrl;
    public static final String h5BaseUrl = ApiHosts.h5BaseUrl;
    public static final String payBaseUrl = ApiHosts.payBaseUrl;

    public static final String contentBaseUrl = ApiHosts.contentBaseUrl;


    /********************************** 基础接口 **********************************/
    public final static String detailUrl = detailBaseUrl + "/detail.api";// detail接口


    /********************************** 帐号登录、注册接口 **********************************/
    public final static String loginUrl = accountBaseUrl + "/login/ex_login.do";// 登录
    /**
     * The account endpoints share accountBaseUrl and end in ".do", while refreshTokenUrl below is
     * built on passportBaseUrl.
     */
    public final static String phoneRegisterUrl = accountBaseUrl + "/register/phone_simple.do";// 手机号注册,使用简单注册接口
    public final static String phoneCodeSendUrl = accountBaseUrl + "/phonecode/send.do";// 获取验证码
    public final static String checkCodeGuidUrl = accountBaseUrl + "/checkcode/guid.do";// 获取图形验证码ID
    public final static String checkCodeImageUrl = accountBaseUrl + "/checkcode/image.do";// 获取图形验证码
    public final static String thirdPartyLoginUrl = accountBaseUrl + "/login/mobile_thirdparty.do";//第三方登录（手机号方式）
    public final static String accountInfoUrl = accountBaseUrl + "/query/accountinfo.do";//获取用户信息
    public final static String refreshTokenUrl = passportBaseUrl + "/refreshToken";//刷新ticket
    public final static String updateUserProfileUrl = accountBaseUrl + "/update/userprofile.do"; //修改用户信息

    public final static String unbindPhoneUrl = accountBaseUrl + "/update/phone_unbound.do";//解绑手机号
    public final static String boundPhonePasswordUrl = accountBaseUrl + "/update/phonebound_passwordset.do";//解绑手机号后 的重置密码
    public final static String bindPhoneUrl = accountBaseUrl + "/update/phone_bound.do";//绑定原手机号
    public final static String bindPhone2Url = accountBaseUrl + "/update/phone_bound2.do";//绑定新手机号
    public final static String updateHeadPicUrl = accountBaseUrl + "/update/headpic.do";
    public final static String updatePasswordUrl = accountBaseUrl + "/update/password.do";//修改密码
    /**
     * Holds the same string as accountInfoUrl.
     */
    public final static String accountInfoAltUrl = accountBaseUrl + "/query/accountinfo.do";//获取用户信息

    /*********************************广场************************************/
    public final static String sectionWebUrl = webShowBaseUrl + "?html=%s&sectionid=%s";
    /**
     * These three feed URLs end with "/" so a path segment can be appended directly.
     */
    public final static String discoveryFeedsUrl = baseUrl + "/discovery/feeds/";
    public final static String itemSetFeedsUrl = baseUrl + "/itemset/feeds/";
    public final static String homemadeFeedsUrl = baseUrl + "/homemade/feeds/";

    /********************************* 会员与支付 *******************************/

    public final static String vodPriceUrl = payBaseUrl + "/priceinfo/vod";//点播支付
    public final static String livePriceUrl = payBaseUrl + "/priceinfo/live";//直播支付
    public final static String buyedMultiIsValidUrl = payBaseUrl + "/buyed/multiIsvalid";//批量验证购买
    /**
     * Holds the same string as buyedMultiIsValidUrl.
     */
    public final static String buyedMultiIsValidAltUrl = payBaseUrl + "/buyed/multiIsvalid";//验证支付状态
    /**
     * Built on h5BaseUrl and ends with "/", so any suffix is appended directly.
     */
    public final static String myOrderUrl = h5BaseUrl + "/h5/myorder/";//我的订单
}
