/*
 * Holds server endpoint paths as static string constants that callers join to a host, since no
 * constant includes a host. Most are relative paths that start with a slash and end in .do or
 * .htm. URL_INFO_DETAIL is a format pattern with two %s slots, which must be filled in order, for
 * example with String.format. URL_VIDEO_SET has no leading slash, so it has to be joined
 * differently from the rest. The doc on QUERY_PRAISE_STATUS records the reply values, 0 for not
 * liked and 1 for liked.
 */
package com.mivaro.info.data.common;

/**
 * Declared as a class even though it has only static constants; the shown code never creates an
 * instance, and every member is read through the class name.
 */
public class IAction {
    /**
     * 查询用户频道接口
     */
    public final static String HOME_USER_TAB_URL = "/client/queryUserChannelNewV3.do";

    /**
     * 查询全部频道接口
     */
    public final static String HOME_TAB_URL = "/client/customization/queryAllChannelV3.do";

    /**
     * 我的关注单个球员/球队
     */
    public final static String QUERY_ATTENTION_STATUS = "/client/queryUserIsAttachedToAuthor.do";

    /**
     * 批量球员/球队关注
     */
    public final static String BATCH_TEAM_PLAYER_FOLLOW = "/client/batchTeamPlayerFollow.do";

    /**
     * 第一次登陆成功后调取，改变频道数据标识接口
     */
    public final static String FIRST_LOGIN_AND_CHANNEL = "/client/firstLoginAndChannelRel.do";

    /**
     * 推荐频道接口 新版
     */
    public final static String MATCH_LABEL = "/client/customization/queryMatchLabelList.do";

    /**
     * 推荐球队接口
     */
    public final static String RECOMMEND_TEAM = "/client/customization/queryRecommendTeamList.do";

    /**
     * 推荐球员接口
     */
    public final static String RECOMMEND_PLAYER = "/client/customization/queryRecommendPlayerList.do";

    /**
     * 点赞或取消点赞
     */
    public final static String PRAISE_OR_UNPRAISE = "/client/contentLike.do";

    /**
     * 是否点赞查询 0：未点赞；1：点赞
     */
    public final static String QUERY_PRAISE_STATUS = "/client/queryContentLike.do";

    /**
     * 点赞个数查询
     */
    public final static String QUERY_PRAISE_NUM = "/client/queryContentLikeCount.do";

    /**
     * 收藏状态查询
     */
    public final static String URL_QRY_COLLECT_STATUS = "/client/queryUserCollection.do";

    /**
     * 图片内容详情页接口
     */
    public final static String SHOW_PICTURE_LIST = "/client/queryContentDetails.do";

    /**
     * 他人关注球员接口
     */
    public final static String TA_ATTENTION_PLAYER_OR_TEAM = "/client/userAttentionController/getHisAttendion.htm";

    /**
     * 我的关注球员接口
     */
    public final static String MY_ATTENTION_PLAYER_OR_TEAM = "/client/userAttentionController/getMyAttention.htm";

    /**
     * 批量查询球员/球队关注
     */
    public final static String QUERY_TEAM_ATTENTION_STATUS = "/client/batchQueryTeamPlayerFollow.do";

    /**
     * 查询联想词
     */
    public final static String ASSOCIATE_WORDS = "/sportsTips.api";

    /**
     * 查询热词
     */
    public final static String QUERYKEYWORDS = "/search/queryKeywords.htm";


    /**
     * 请求评论基本信息（第一页）
     */
    public final static String URL_COMMENT_BASE_LIST = "/client/comment/queryHotAndFirst.do";

    /**
     * 请求更多评论信息
     */
    public final static String URL_COMMENT_MORE_LIST = "/client/comment/queryOfPage.do";

    /**
     * 评论点赞查询查询
     */
    public final static String URL_INFO_LIKE_REL = "/client/comment/queryLikeRel.do";

    /**
     * 评论点赞或者取消点赞
     */
    public final static String URL_INFO_DO_LIKE = "/client/comment/like.do";

    /**
     * 回复评论功能
     */
    public final static String URL_REPLY_COMMENT = "/client/comment/publish.do";

    /**
     * 删除评论功能
     */
    public final static String URL_DELETE_COMMENT = "/client/comment/del.do";

    /**
     * 举报评论功能
     */
    public final static String URL_REPORT_COMMENT = "/client/comment/report.do";


    /**
     * 获取内容详情
     */
    public final static String URL_INFO_DETAIL = "/client/queryContentDetails/%s/%s.htm";

    /**
     * 我的俱乐部搜索
     */
    public final static String URL_MY_CLUB_SEARCH = "/club/my/list/search";

    /**
     * 内容收藏操作
     */
    public final static String URL_COLLECT_INFO = "/client/contentCollect.do";

    /**
     * 内容举报操作
     */
    public final static String URL_REPORT_INFO = "/client/contentReport.do";

    /**
     * 视频剧集（合辑）
     */
    public static final String URL_VIDEO_SET = "detail.api";

    /**
     * 积分板
     */
    public final static String URL_SCORE_BOARD = "/client/matchData/getMatchScoreRanks.do";

    /**
     * 助攻板
     */
    public final static String URL_ASSIST_BOARD = "/client/matchData/getPlayerRank.do";

    /**
     * 广告
     */
    public final static String URL_AD_DETAIL = "/client/commonAdv/getDetailAdv.do";

    /**
     * 广告,上海的大广告单独请求,信息流用
     */
    public final static String URL_AD_DETAIL_SH_FOR_INFO_DETAIL = "/ikandelivery/ipadad";
}
