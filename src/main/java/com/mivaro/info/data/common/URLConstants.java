/*
 * Holds the request addresses the client uses for its info, live, price, search and detail
 * services, all as string constants. Each host constant picks a production or test host by
 * comparing UrlConfig.environment with "PRD" once, when the class is initialized, so a later
 * change to that field does not change any value here. Most endpoints are a host plus a fixed
 * path. Others are bare paths, or String.format templates with %s slots, that the caller fills and
 * joins to a host. Java rejects forward references by simple name, so each host must stay declared
 * above the fields that build on it.
 */
package com.mivaro.info.data.common;

import com.mivaro.sports.modulepublic.constant.ApiUrls;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

/**
 * Every field is a public static final String, and the class has no methods.
 */
public class URLConstants {

    // 资讯最外层host
    public static final String URL_INFO_BASE = UrlConfig.environment
            .equals("PRD") ? "http://info.example" : "http://info-sit.example";
    // 资讯外层广告层
    public static final String URL_INFO_ADVER =
            UrlConfig.environment.equals("PRD") ? "http://#de.ads.example"
                    : "http://#de.ads.example";
    /**
     * Uses the same test as URL_INFO_BASE, which is case-sensitive: only exactly "PRD" gives the
     * production host, and "prd" or "SIT" give the test host.
     */
    public static final String URL_INFO_PRICE =
            UrlConfig.environment.equals("PRD") ? "http://price.example"
                    : "http://price-sit.example";

    /**
     * Relative template with five %s slots and no host. String.format(URL_OUT_PRICE, "a", "b",
     * "c", "d", "e") gives "/icps-web/getVarnishAllPrice014/a_b__c_d_e.vhtm", with the double
     * underscore between the second and third values. Fewer than five arguments throws
     * MissingFormatArgumentException, and extra arguments are ignored.
     */
    public static final String URL_OUT_PRICE =
            "/icps-web/getVarnishAllPrice014/%s_%s__%s_%s_%s.vhtm";

    /**
     * The test host names port 8080 explicitly, while the production host uses the default HTTP
     * port.
     */
    public static final String URL_INFO_SEARCH = UrlConfig.environment
            .equals("PRD") ? "http://tips.example" : "http://tips-sit.example:8080";

    // 资讯评论接口
    public static final String URL_INFO_COMMONET_DETIAL = "/comment/detail.htm";

    // 资讯评论接口
    public static final String URL_COMMENT_BASE_LIST = URL_INFO_BASE
            + "/snsis-web//client/comment/queryHotAndFirst.do";

    /**
     * Shares its host and path prefix with URL_COMMENT_BASE_LIST and differs only in the final
     * queryOfPage.do segment.
     */
    public static final String URL_COMMENT_BASE_LIST_PAGE = URL_INFO_BASE
            + "/snsis-web//client/comment/queryOfPage.do";

    // 直播间host
    public static final String URL_LIVE_BASE = UrlConfig.environment
            .equals("PRD") ? "http://live.example" : "http://live-sit" +
            ".example";

    // 推荐频道接口
    public static final String URL_RECOMMEND_MATCH = URL_INFO_BASE + "/snsis-web/client"
            + "/queryRecommendedChannelUserLabelRecommendedCompetition.do";

    // banner轮询
    public static final String URL_LIVE_MATCH_BANNER_POLLING = URL_LIVE_BASE +
            "/slsp-web/cms/matchData/MATCH_EVENT,BASEINFO/";
    // 小红点轮询
    public static final String URL_RED_REFRESH_POLLING = URL_INFO_BASE + "/snsis-web/client" +
            "/redRefresh/";
    // 新版小红点轮询
    public static final String URL_RED_REFRESH_POLLING_NEW = URL_INFO_BASE +
            "/snsis-web/client/recomRedRefresh/";

    // banner 无等待实时查询
    public static final String URL_LIVE_MATCH_2_BANNER_IN_REAL_QUERY = URL_LIVE_BASE +
            "/slsp-web/cms/matchData/BASEINFO/";
    // 推荐频道 无等待实时查询
    public static final String URL_RECOMMEND_MATCH_IN_REAL_QUERY = URL_LIVE_BASE +
            "/slsp-web/cms/matchData/BASEINFO/";

    // 直播间无等待实时查询(新接口)
    public static final String URL_RECOMMEND_MATCH_IN_REAL_QUERY_NEW = URL_LIVE_BASE +
            "/slsp-web/live/v1/matchReal.do?";

    // 推荐频道下拉刷新
    public static final String URL_INFO_RECOMMANED_CATEGORY_REFRESH = URL_INFO_BASE +
            "/snsis-web/client/recomChannelDownRefresh";
    // 推荐频道下拉刷新(新接口)
    public static final String URL_INFO_RECOMMANED_CATEGORY_REFRESH_NEW = URL_INFO_BASE +
            "/snsis-web/client/recomChannelInfoRefresh";
    // 推荐频道连续刷新
    public static final String URL_INFO_RECOMMANED_CHANNEL_CONTINUE_REFRESH = URL_INFO_BASE +
            "/snsis-web/client/recomChannelContinuRefresh";
    // 推荐频道连续刷新(新接口)
    public static final String URL_INFO_RECOMMANED_CHANNEL_CONTINUE_REFRESH_NEW = URL_INFO_BASE +
            "/snsis-web/client/recomChannelInfoContinuRefresh";

    // 普通频道下拉刷新
    public static final String URL_INFO_COMMON_MATCH_CATEGORY_REFRESH = URL_INFO_BASE +
            "/snsis-web/client/comChannelDownRefresh";
    // MIP频道下拉刷新
    public static final String URL_INFO_MIP_VIDEO_CATEGORY_REFRESH = URL_INFO_BASE +
            "/snsis-web/client/vedioChannel/detail";
    // 专题频道下拉刷新
    public static final String URL_INFO_SPECIAL_TOPIC_REFRESH = URL_INFO_BASE +
            "/snsis-web/client/specialChannelDownRefresh";
    // 频道上拉加载刷新
    public static final String URL_INFO_CATEGORY_LOAD_MORE = URL_INFO_BASE +
            "/snsis-web/client/channelContentUpRefresh";
    // 关注频道下拉刷新
    public static final String URL_INFO_RECOMMEND_CATEGORY_USER_CARE = URL_INFO_BASE +
            "/snsis-web/client/queryUserFollowNews.do";
    // 帖子实时评论数
    public static final String URL_INFO_POSTS_REAL_COMMENTS_COUNT = URL_INFO_BASE +
            "/snsis-web/client/channel/getTopicComment.do";

    // 查询用户是否关注了作者
    public static final String URL_INFO_AUTHOR_ATTENTION_QUERY = URL_INFO_BASE +
            "/snsis-web/client/queryUserIsAttachedToAuthor.do";
    // 用户关注作者操作
    public static final String URL_INFO_AUTHOR_ATTENTION_UPDATE = URL_INFO_BASE +
            "/snsis-web/client/alterUserAttachedAuthor.do";
    // 查询文章是否赞过
    public static final String URL_INFO_ARTICLE_LIKE_QUERY = URL_INFO_BASE +
            "/snsis-web/client/queryContentLike.do";
    // 用户赞文章操作
    public static final String URL_INFO_ARTICLE_LIKE_UPDATE = URL_INFO_BASE +
            "/snsis-web/client/contentLike.do";
    // 查询文章赞的总数
    public static final String URL_INFO_ARTICLE_LIKE_COUNT = URL_INFO_BASE +
            "/snsis-web/client/queryContentLikeCount.do";
    // 用户举报
    public static final String URL_INFO_ARTICLE_REPORT_UPDATE = URL_INFO_BASE +
            "/snsis-web/client/contentReport.do";

    // 用户收藏查询
    public static final String URL_INFO_ARTICLE_FAVORITE_Query = URL_INFO_BASE +
            "/snsis-web/client/queryUserCollection.do";

    // 用户文章收藏、取消收藏
    public static final String URL_INFO_ARTICLE_FAVORITE_UPDATE = URL_INFO_BASE +
            "/snsis-web/client/contentCollect.do";

    // 用户分享
    public static final String URL_INFO_ARTICLE_SHARE = URL_INFO_BASE +
            "/snsis-web/client/contentShare.do";

    // 发送评论
    public static final String URL_INFO_DETAIL_SEND_COMMENT = URL_INFO_BASE +
            "/snsis-web/client/comment/publish.do";

    // 评论举报
    public static final String URL_INFO_DETAIL_REPORT_COMMENT = URL_INFO_BASE +
            "/snsis-web/client/comment/report.do";

    // 评论点赞状态查询
    public static final String URL_INFO_DETAIL_COMMENT_LIKE_STATUS = URL_INFO_BASE +
            "/snsis-web/client/comment/queryLikeRel.do";

    // 评论点赞、取消赞
    public static final String URL_INFO_DETAIL_LIKE_COMMENT = URL_INFO_BASE +
            "/snsis-web/client/comment/like.do";

    // 删除评论
    public static final String URL_INFO_DETAIL_DELETE_COMMENT = URL_INFO_BASE +
            "/snsis-web/client/comment/del.do";

    /**
     * Common prefix (info host plus "/snsis-web/client") reused by the customization fields
     * further down. Those fields therefore yield the same strings as writing URL_INFO_BASE +
     * "/snsis-web/client/..." out in full.
     */
    public static final String HOST_URL = URL_INFO_BASE + "/snsis-web/client";

    // 详情页广告接口
    public static final String URL_INFO_DETAIL_AD_QUERY = URL_INFO_BASE +
            "/snsis-web/client/commonAdv/getDetailAdv.do";

    // MIP视频播放
    public static final String URL_MIP_VIDEO_S = ApiUrls.detailBaseUrl + "/detail.api";

    // 详情页host
    public static final String URL_TEAM_DETAIL = ApiUrls.detailBaseUrl + "/";

    /**
     * A fixed address that the environment switch does not change. Unlike URL_TEAM_DETAIL, it is
     * not built from ApiUrls.detailBaseUrl.
     */
    public static final String URL_TEAM_DETAIL_VIDEO =
            "http://10.200.218.131:8080/detailonlyset.api";

    /**
     * Only a scheme, host and port with no path, so a caller has to append the resource path
     * itself.
     */
    public static final String URL_RELATED_VIDEO = "http://10.200.20.185:8080";

    // 主页广告接口
    public static final String URL_INFO_HOME_ADVER = URL_INFO_ADVER + "/ikandelivery/ipadad";

    /**
     * Same fixed host and port as URL_TEAM_DETAIL_VIDEO, with a different path, and likewise
     * independent of the environment switch.
     */
    public static final String URL_TEAM_EXTERNAL_VIDEO = "http://10.200.218.131:8080/newList.api";

    /**
     * 球队，球员，赛事封面，用户自定义频道
     */
    public static final String PLAYER_DATA = "/playersHomepage/getPlayerInfo/%s.htm";
    /**
     * Each of these player and team templates has exactly one %s and no host. For example,
     * String.format(PLAYER_CA, "123") gives "/playersHomepage/getPlayerAbility/123.htm".
     */
    public static final String PLAYER_CA = "/playersHomepage/getPlayerAbility/%s.htm";
    public static final String PLAYER_MATCH = "/playersHomepage/getPlayerMatchData/%s.htm";
    public static final String TEAM_DATA = "/teamArea/ballTeamBasic/%s.htm";
    /**
     * Differs from TEAM_MATH only in the path segment ballTeamMatchNew, so the two address
     * separate server resources.
     */
    public static final String TEAM_MATH_NEW = "/teamArea/ballTeamMatchNew/%s.htm";

    public static final String TEAM_MATH = "/teamArea/ballTeamMatch/%s.htm";
    public static final String TEAM_PLAYER = "/teamArea/ballTeamPlayer/%s.htm";
    /**
     * Lives under /channel rather than /teamArea, but is filled the same way, with one id in place
     * of %s.
     */
    public static final String TEAM_LIST = "/channel/getTeamList/%s.htm";

    /**
     * Fixed relative path with no placeholder and no host, appended as-is to whichever host the
     * caller chooses.
     */
    public static final String ATTENTION = "/teamPlayerFollow.do";

    /**
     * Queries a single follow state; ATTTENTIONN_STATUS_S below is the batch form of the same
     * query.
     */
    public static final String ATTENTION_STATUS = "/queryTeamPlayerFollow.do";
    public static final String ATTTENTIONN_STATUS_S = "/batchQueryTeamPlayerFollow.do";

    /**
     * The two literals join into ".../firstLoginAndChannelRel.do", so the split has no effect on
     * the result.
     */
    public static final String URL_INFO_HOME_CUSTOM_CHANNEL = HOST_URL +
            "/firstLoginAndChannelRel" + ".do";

    /**
     * Spelled out from URL_INFO_BASE instead of HOST_URL, but the resulting prefix is identical.
     */
    public static final String URL_INFO_HOME_CUSTOM_CHANNELLIST = URL_INFO_BASE +
            "/snsis-web/client/customization/queryAllChannelV3.do";

    /**
     * Built on HOST_URL, so it always follows the same environment choice as URL_INFO_BASE.
     */
    public static final String URL_INFO_HOME_CUSTOM_USER_COSTOM_CHANNEL = HOST_URL +
            "/queryUserChannelNewV3.do";

    /**
     * Same customization path prefix as URL_INFO_HOME_CUSTOM_CHANNELLIST, with a different
     * endpoint name.
     */
    public static final String URL_INFO_HOME_CUSTOM_MATCHLIST = URL_INFO_BASE +
            "/snsis-web/client/customization/queryMatchLabelList.do";

    /**
     * Adds "/customization" after HOST_URL, giving the same prefix the neighbouring fields spell
     * out from URL_INFO_BASE.
     */
    public static final String URL_INFO_HOME_CUSTOM_TEAM = HOST_URL +
            "/customization/queryMatchTeam.do";

    /**
     * Recommendation list for teams; URL_INFO_HOME_CUSTOM_RECOMMEND_PLAYER below is its player
     * counterpart under the same prefix.
     */
    public static final String URL_INFO_HOME_CUSTOM_RECOMMEND_TEAM = URL_INFO_BASE +
            "/snsis-web/client/customization/queryRecommendTeamList.do";

    /**
     * Last customization endpoint; like the others, it is fixed when the class is initialized and
     * cannot be reassigned.
     */
    public static final String URL_INFO_HOME_CUSTOM_RECOMMEND_PLAYER = URL_INFO_BASE +
            "/snsis-web/client/customization/queryRecommendPlayerList.do";
}
