/*
 * Holds the chat-room, push, guessing, user and activity endpoints as mutable public static
 * strings. Most endpoints come in families for SIT, pre-release and production, plus a current
 * field that is read at request time. applyEnvironment copies one family into the current fields
 * and into a few unsuffixed fields such as barrageUrl and mvpRankUrl, so it must run before those
 * fields are read. Until then most current fields hold the empty string. The state is
 * process-wide: a later call overwrites only the fields its branch assigns.
 */
package com.mivaro.sports.comment.config;

import com.mivaro.sports.comment.config.CommentConstants;

/**
 * 直播接口统一存放地
 *
 */

public class ServerUrls {
    /**
     * Host roots end with a slash, so fields built from them append paths with no leading slash.
     * For example, chatSitHost plus sgcs-web/room/info/ gives the chat-sit host followed by
     * sgcs-web/room/info/.
     */
    public static String membersSitHost = "http://members-sit.example/";
    /**
     * Every SIT chat field below prepends chatSitHost, while the pre-release and production chat
     * fields are full literals.
     */
    public static String chatSitHost = "http://chat-sit.example/";
    public static String enjoySitHost = "http://enjoy-sit.example/";
    public static String enjoyXgpreHost = "http://enjoy-pre.example/";
    /**
     * Static fields initialize in textual order, so this line must stay below enjoySitHost. Moved
     * above it, a simple-name reference would not compile, and a qualified forward reference would
     * read null and yield nullsisp-web.
     */
    public static String enjoySispWebRoot = enjoySitHost + "sisp-web";

    /**
     * =========================== 聊天室相关地址 start ===============================
     */


    /**                                 ~发送消息~                                      **/

    /**  push  -cometd **/
    public static String pushSitHost = "ws://push-sit.example/";
    /**
     * The concatenation happens once, at class initialization. Later changes to pushSitHost do not
     * update this value, and applyEnvironment copies the finished string, not the host.
     */
    public static String cometdPushSitUrl = pushSitHost + "webpush/cometd";

    /** 预发环境推送地址 **/
    public static String cometdPushPreUrl = "ws://push-pre.example/webpush/cometd";

    /** 线上推送地址 **/
    public static String cometdPushProdUrl = "ws://push.example/webpush/cometd";

    /** 当前指向的推送地址 **/
    public static String currentPushUrl = "";

    /** 发送消息 **/
    public static String chatBaseSitUrl = chatSitHost + "";
    /**
     * The SIT counterpart is chatBaseSitUrl, and only the SIT and production branches of
     * applyEnvironment assign currentChatServiceUrl.
     */
    public static String chatServiceProdUrl = "http://chat.example/sgcs-web";
    public static String currentChatServiceUrl = "";
    public static String sendMsgSitUrl = chatSitHost + "sgcs-web/room/chat/sendMsg.do";
    public static String sendMsgProdUrl = "http://chat.example/sgcs-web/room/chat/sendMsg.do";
    /**
     * There is no pre-release send URL, and the pre-release branch leaves currentSendMsgUrl
     * untouched. It keeps whatever an earlier call, or the initial empty string, left there.
     */
    public static String currentSendMsgUrl = "";

    /** 房间信息 **/
    public static String roomInfoSitUrl = chatSitHost + "sgcs-web/room/info/";
    /** 预发环境房间信息 **/
    public static String roomInfoPreUrl = "http://chat-pre.example/sgcs-web/room/info/";
    public static String roomInfoProdUrl = "http://chat.example/sgcs-web/room/info/";
    /**
     * The room, history, props and box endpoints from here through the box user list share one
     * pattern: Sit, Pre and Prod fields feed a current field, and every branch of applyEnvironment
     * assigns that current field.
     */
    public static String currentRoomInfoUrl = "";

    /** 聊天记录-列表 **/
    public static String roomHistoryListSitUrl = chatSitHost + "sgcs-web/room/history/list/";

    public static String roomHistoryListPreUrl = "http://chat-pre.example/sgcs-web/room/history/list/";
    public static String roomHistoryListProdUrl = "http://chat.example/sgcs-web/room/history/list/";
    public static String currentRoomHistoryListUrl = "";

    /** 聊天记录-查询 **/
    public static String roomHistorySyncSitUrl = chatSitHost + "sgcs-web/room/history/sync/";
    public static String roomHistorySyncPreUrl = "http://chat-pre.example/sgcs-web/room/history/sync/";
    public static String roomHistorySyncProdUrl = "http://chat.example/sgcs-web/room/history/sync/";
    public static String currentRoomHistorySyncUrl = "";


    /** 礼物列表查询 **/
    public static String propsListSitUrl = chatSitHost + "sgcs-web/chat/props/list.do";
    public static String propsListPreUrl = "http://chat-pre.example/sgcs-web/chat/props/list.do";
    public static String propsListProdUrl = "http://chat.example/sgcs-web/chat/props/list.do";
    public static String currentPropsListUrl = "";

    /** 我的礼物列表 **/
    public static String userBagListSitUrl = chatSitHost + "sgcs-web/chat/props/userBag/list.htm";
    public static String userBagListPreUrl = "http://chat-pre.example/sgcs-web/chat/props/userBag/list.htm";
    public static String userBagListProdUrl = "http://chat.example/sgcs-web/chat/props/userBag/list.htm";
    public static String currentUserBagUrl = "";


    /** 礼物详情查询 **/
    public static String propsDetailSitUrl = chatSitHost + "sgcs-web/chat/props/detail.do";
    public static String propsDetailPreUrl = "http://chat-pre.example/sgcs-web/chat/props/detail.do";
    public static String propsDetailProdUrl = "http://chat.example/sgcs-web/chat/props/detail.do";
    public static String currentPropsDetailUrl = "";

    /** 我要参加(创建) **/
    public static String boxCreateSitUrl = chatSitHost + "sgcs-web/box/base/create.do";
    public static String boxCreatePreUrl = "http://chat-pre.example/sgcs-web/box/base/create.do";
    public static String boxCreateProdUrl = "http://chat.example/sgcs-web/box/base/create.do";
    public static String currentBoxCreateUrl = "";
    /**
     * currentLogeUrl takes one of the three loge fields that follow. Each of them ends with a
     * question mark, so anything appended lands in the query string.
     */
    public static String currentLogeUrl = "";
    public static String logeSitUrl = "http://portal-sit.example/loge/loge.html?";
    public static String logePreUrl = "http://portal-pre.example/loge/loge.html?";
    public static String logeProdUrl = "http://portal.example/loge/loge.html?";
    /** 加入竞猜 **/
    public static String boxJoinSitUrl = chatSitHost + "sgcs-web/box/base/join.do";
    public static String boxJoinPreUrl = "http://chat-pre.example/sgcs-web/box/base/join.do";
    public static String boxJoinProdUrl = "http://chat.example/sgcs-web/box/base/join.do";
    public static String currentBoxJoinUrl = "";

    /** 退出竞猜 **/
    public static String boxLogoutSitUrl = chatSitHost + "sgcs-web/box/base/logout.do";
    public static String boxLogoutPreUrl = "http://chat-pre.example/sgcs-web/box/base/logout.do";
    public static String boxLogoutProdUrl = "http://chat.example/sgcs-web/box/base/logout.do";
    public static String currentBoxLogoutUrl = "";

    /** 获取竞猜信息 **/
    public static String boxQueryInfoSitUrl = chatSitHost + "sgcs-web/box/base/queryInfo.do";
    public static String boxQueryInfoPreUrl = "http://chat-pre.example/sgcs-web/box/base/queryInfo.do";
    public static String boxQueryInfoProdUrl = "http://chat.example/sgcs-web/box/base/queryInfo.do";
    public static String currentBoxQueryInfoUrl = "";

    /** 获取竞猜游戏列表 **/
    public static String gameListSitUrl = chatSitHost + "sgcs-web/box/common/gameList.do";
    public static String gameListPreUrl = "http://chat-pre.example/sgcs-web/box/common/gameList.do";
    public static String gameListProdUrl = "http://chat.example/sgcs-web/box/common/gameList.do";
    public static String currentGameListUrl = "";

    /** 竞猜消息-列表 **/
    public static String boxChatHistoryListSitUrl = chatSitHost + "sgcs-web/box/chat/history/list/";
    public static String boxChatHistoryListPreUrl = "http://chat-pre.example/sgcs-web/box/chat/history/list/";
    public static String boxChatHistoryListProdUrl = "http://chat.example/sgcs-web/box/chat/history/list/";
    public static String currentBoxChatHistoryListUrl = "";

    /** 竞猜消息-查询 **/
    public static String boxChatHistorySyncSitUrl = chatSitHost + "sgcs-web/box/chat/history/sync/";
    public static String boxChatHistorySyncPreUrl = "http://chat-pre.example/sgcs-web/box/chat/history/sync/";
    public static String boxChatHistorySyncProdUrl = "http://chat.example/sgcs-web/box/chat/history/sync/";
    public static String currentBoxChatHistorySyncUrl = "";

    /** 竞猜-用户列表 **/
    public static String boxUserListSitUrl = chatSitHost + "sgcs-web/box/base/queryUserList.do";
    public static String boxUserListPreUrl = "http://chat-pre.example/sgcs-web/box/base/queryUserList.do";
    public static String boxUserListProdUrl = "http://chat.example/sgcs-web/box/base/queryUserList.do";
    public static String currentBoxUserListUrl = "";

    /** 查询竞猜单 **/
    public static String orderListSitUrl = enjoySispWebRoot + "/realMatchGuess/user/group/orderList.do";
    /**
     * Unlike its neighbours, this field is final. It sits just above orderListPreUrl, which
     * concatenates it, and the textual initialization order makes that placement necessary.
     */
    public static final String enjoySispWebPreRoot = enjoyXgpreHost + "sisp-web";
    public static String orderListPreUrl = enjoySispWebPreRoot + "/realMatchGuess/user/group/orderList.do";
    public static String orderListProdUrl = "https://enjoy.example/sisp-web/realMatchGuess/user/group/orderList.do";
    public static String currentOrderListUrl = "";

    /** 群发消息 **/
    public static String boxSendMsgSitUrl = chatSitHost + "sgcs-web/box/chat/sendMsg.do";
    public static String boxSendMsgProdUrl = "http://chat.example/sgcs-web/box/chat/sendMsg.do";
    /**
     * This URL has only SIT and production values; the pre-release branch of applyEnvironment does
     * not assign currentBoxSendMsgUrl.
     */
    public static String currentBoxSendMsgUrl = "";

    /** 获取热词 **/
    public static String hotWordSitUrl = chatSitHost + "common/hotWordList.do";
    public static String hotWordPreUrl = "http://chat-pre.example/common/hotWordList.do";
    public static String hotWordProdUrl = "http://chat.example/common/hotWordList.do";
    public static String currentHotWordUrl = "";

    /** 提交竞猜单 **/
    public static String submitGuessOrderSitUrl = chatSitHost + "sgcs-web/box/act/user/submitGuessOrder.do";
    public static String submitGuessOrderPreUrl = "http://chat-pre.example/sgcs-web//box/act/user/submitGuessOrder.do";
    public static String submitGuessOrderProdUrl = "http://chat.example/sgcs-web//box/act/user/submitGuessOrder.do";
    public static String currentSubmitGuessOrderUrl = "";

    /**
     * This field holds the same value as enjoySispWebRoot, built from the same host. They are
     * separate fields, so reassigning one at runtime leaves the other as it was.
     */
    public static String sispWebSitRoot = enjoySitHost + "sisp-web";

    /** 预发环境sispWebRoot **/
    public static String sispWebPreRoot = enjoyXgpreHost + "sisp-web";

    public static String sispWebProdRoot = "https://enjoy.example/sisp-web";
    /**
     * All three branches of applyEnvironment assign this field, choosing among the SIT,
     * pre-release and production roots above.
     */
    public static String currentSispWebRoot = "";
    /**
     * =========================== 聊天室相关地址 end ===============================
     */

    public static String reservedUrl = "";

    /** 弹幕地址 **/
    public static String barrageUrl = "";

    /**
     * 用户相关接口
     * 查询用户金币数接口
     */
    public static String goldCountSitUrl = membersSitHost + "sacs-web/partner/finance/queryUserGoldCount.do";
    public static String goldCountProdUrl = "https://accounts.example/sacs-web/partner/finance/queryUserGoldCount.do";
    /**
     * Only the SIT and production branches assign currentGoldCountUrl. The SIT value was built
     * from membersSitHost.
     */
    public static String currentGoldCountUrl = "";

    /**
     * 每日分享页面
     */
    public static String snsisCurrentRoot = CommentConstants.snsisSitHost + "snsis-web";
    public static String snsisPreRoot = "http://activity-pre.example/snsis-web";
    public static String snsisProdRoot = "http://activity.example/snsis-web";
    /**
     * currentSnsisRoot starts from snsisCurrentRoot, which is built from
     * CommentConstants.snsisSitHost, so reading it here needs that class's field at load time.
     * Unlike most current fields, this one and currentDailyShareUrl start with SIT values rather
     * than empty strings, and every branch of applyEnvironment later overwrites both.
     */
    public static String currentSnsisRoot = snsisCurrentRoot;
    public static String dailyShareSitUrl = "http://activity-page-sit.example/daily_share/index.html";
    public static String dailySharePreUrl = "http://activity-page-pre.example/daily_share/index.html";
    public static String dailyShareProdUrl = "http://activity-page.example/daily_share/index.html";
    /**
     * The initial value is the SIT page, the same one the SIT branch assigns.
     */
    public static String currentDailyShareUrl = dailyShareSitUrl;

    /**
     * MVP竞猜接口 start
     */
    public static String mvpRankUrl = "";
    /** 竞猜中心-我的排名信息*/
    public static String mvpMyRankUrl = "";
    /**
     * MVP竞猜接口 end
     */

    /**
     * ddpcs-web查询直播竞猜专用优惠券
     */
    public static String couponBatchOrderUrl = "";
    /**
     * 查询已购有效列表
     */
    public static String buyedListValidUrl = "";

    /**
     * 商品、活动信息
     */
    public static String batchGetGoodsUrl = "";

    /**
     * 按环境切换当前使用的地址
     */
    public static void applyEnvironment(String environment) {
        // DEV in any letter case makes this test false and selects the SIT family in the final
        // else. For example, dev matches through equalsIgnoreCase and takes that path. Any other
        // argument goes to the inner test, which chooses the pre-release or the production family.
        // The equalsIgnoreCase calls are made on literals, so a null argument counts as a
        // non-match instead of throwing NullPointerException.
        if (!"".equalsIgnoreCase(environment) && !"DEV".equalsIgnoreCase(environment)) {
            if ("".equalsIgnoreCase(environment)) {
                // This is the pre-release family. It skips currentChatServiceUrl,
                // currentSendMsgUrl, currentGoldCountUrl, currentBoxSendMsgUrl and barrageUrl.
                // Those keep their earlier values, so after switching from another environment
                // they still point there.
                currentPushUrl = cometdPushPreUrl;
                currentHotWordUrl = hotWordPreUrl;
                currentRoomHistoryListUrl = roomHistoryListPreUrl;
                currentRoomInfoUrl = roomInfoPreUrl;
                currentRoomHistorySyncUrl = roomHistorySyncPreUrl;
                currentBoxCreateUrl = boxCreatePreUrl;
                currentBoxJoinUrl = boxJoinPreUrl;
                currentBoxLogoutUrl = boxLogoutPreUrl;
                currentBoxQueryInfoUrl = boxQueryInfoPreUrl;
                currentGameListUrl = gameListPreUrl;
                currentBoxChatHistoryListUrl = boxChatHistoryListPreUrl;
                currentBoxChatHistorySyncUrl = boxChatHistorySyncPreUrl;
                currentBoxUserListUrl = boxUserListPreUrl;
                currentPropsListUrl = propsListPreUrl;
                currentPropsDetailUrl = propsDetailPreUrl;
                currentUserBagUrl = userBagListPreUrl;
                currentSnsisRoot = snsisPreRoot;
                currentDailyShareUrl = dailySharePreUrl;
                mvpRankUrl = "http://enjoy-sit.example/sisp-web/mvp/guess/match/rank.do";
                mvpMyRankUrl = "http://enjoy-sit.example/sisp-web/mvp/guess/match/myRank.do";
                currentLogeUrl = logePreUrl;
                currentSispWebRoot = sispWebPreRoot;
                currentSubmitGuessOrderUrl = submitGuessOrderPreUrl;
                currentOrderListUrl = orderListPreUrl;
                /**
                 * ddpcs-web查询直播竞猜专用优惠券
                 */
                couponBatchOrderUrl = "http://coupon-pre.example/ddpcs-web/queryBatchGroupbuyingOrder";
                /**
                 * 查询已购有效列表
                 */
                buyedListValidUrl = "http://10.200.20.138:8080/dipapi/buyed/listValid";
                // In every branch, batchGetGoodsUrl is a literal, as are couponBatchOrderUrl and
                // buyedListValidUrl; no Sit, Pre or Prod fields back them.
                batchGetGoodsUrl = "http://goods-pre.example/ddpgs-web/goods/batchGetGoods.htm";
            } else {
                if (!"".equalsIgnoreCase(environment)) {
                    // This is the guard for the production family. A failing argument stops here
                    // with IllegalStateException before any production URL is written, so every
                    // field keeps its prior value.
                    throw new IllegalStateException("");
                }
                // This is the production family. Besides the fields the pre-release branch sets,
                // it also writes currentChatServiceUrl, currentSendMsgUrl, currentGoldCountUrl,
                // currentBoxSendMsgUrl and barrageUrl.
                currentChatServiceUrl = chatServiceProdUrl;
                currentSendMsgUrl = sendMsgProdUrl;
                currentGoldCountUrl = goldCountProdUrl;
                currentPushUrl = cometdPushProdUrl;
                currentHotWordUrl = hotWordProdUrl;
                currentRoomHistoryListUrl = roomHistoryListProdUrl;
                currentBoxCreateUrl = boxCreateProdUrl;
                currentBoxJoinUrl = boxJoinProdUrl;
                currentBoxLogoutUrl = boxLogoutProdUrl;
                currentBoxQueryInfoUrl = boxQueryInfoProdUrl;
                currentGameListUrl = gameListProdUrl;
                currentBoxChatHistoryListUrl = boxChatHistoryListProdUrl;
                currentBoxChatHistorySyncUrl = boxChatHistorySyncProdUrl;
                currentBoxUserListUrl = boxUserListProdUrl;
                currentRoomInfoUrl = roomInfoProdUrl;
                currentRoomHistorySyncUrl = roomHistorySyncProdUrl;
                currentPropsListUrl = propsListProdUrl;
                currentPropsDetailUrl = propsDetailProdUrl;
                currentUserBagUrl = userBagListProdUrl;
                barrageUrl = "http://enjoy.example/sisp-web/gift/cash/match/barrage.do";
                currentSnsisRoot = snsisProdRoot;
                currentDailyShareUrl = dailyShareProdUrl;
                mvpRankUrl = "http://enjoy.example/sisp-web/mvp/guess/match/rank.do";
                mvpMyRankUrl = "http://enjoy.example/sisp-web/mvp/guess/match/myRank.do";
                currentLogeUrl = logeProdUrl;
                currentSispWebRoot = sispWebProdRoot;
                currentSubmitGuessOrderUrl = submitGuessOrderProdUrl;
                currentOrderListUrl = orderListProdUrl;
                currentBoxSendMsgUrl = boxSendMsgProdUrl;
                /**
                 * ddpcs-web查询直播竞猜专用优惠券
                 */
                couponBatchOrderUrl = "https://coupon.example/ddpcs-web/queryBatchGroupbuyingOrder";
                /**
                 * 查询已购有效列表
                 */
                buyedListValidUrl = "http://vip-api.example/buyed/listValid";
                batchGetGoodsUrl = "https://goods.example/ddpgs-web/goods/batchGetGoods.htm";
            }
        } else {
            // This is the SIT family, reached for DEV. It assigns the same set of fields as the
            // production branch, with chatBaseSitUrl as the chat service root.
            currentChatServiceUrl = chatBaseSitUrl;
            currentSendMsgUrl = sendMsgSitUrl;
            currentGoldCountUrl = goldCountSitUrl;
            currentPushUrl = cometdPushSitUrl;
            currentHotWordUrl = hotWordSitUrl;
            currentRoomHistoryListUrl = roomHistoryListSitUrl;
            currentRoomHistorySyncUrl = roomHistorySyncSitUrl;
            currentBoxCreateUrl = boxCreateSitUrl;
            currentBoxJoinUrl = boxJoinSitUrl;
            currentBoxLogoutUrl = boxLogoutSitUrl;
            currentBoxQueryInfoUrl = boxQueryInfoSitUrl;
            currentGameListUrl = gameListSitUrl;
            currentBoxChatHistoryListUrl = boxChatHistoryListSitUrl;
            currentBoxChatHistorySyncUrl = boxChatHistorySyncSitUrl;
            currentBoxUserListUrl = boxUserListSitUrl;
            currentRoomInfoUrl = roomInfoSitUrl;
            currentPropsListUrl = propsListSitUrl;
            currentPropsDetailUrl = propsDetailSitUrl;
            currentUserBagUrl = userBagListSitUrl;
            barrageUrl = "http://enjoy-sit.example/sisp-web/gift/cash/match/barrage.do";
            // snsisCurrentRoot is the SIT root built from CommentConstants.snsisSitHost, so this
            // restores the initial value of currentSnsisRoot.
            currentSnsisRoot = snsisCurrentRoot;
            currentDailyShareUrl = dailyShareSitUrl;
            // The MVP URLs here are written as literals rather than built from enjoySitHost, so
            // editing that host leaves them unchanged.
            mvpRankUrl = "http://enjoy-sit.example/sisp-web/mvp/guess/match/rank.do";
            mvpMyRankUrl = "http://enjoy-sit.example/sisp-web/mvp/guess/match/myRank.do";
            currentLogeUrl = logeSitUrl;
            currentSispWebRoot = sispWebSitRoot;
            currentSubmitGuessOrderUrl = submitGuessOrderSitUrl;
            // orderListSitUrl was built at class load from enjoySitHost, then sisp-web, then
            // /realMatchGuess/user/group/orderList.do; the slash comes from the path because
            // sisp-web has none.
            currentOrderListUrl = orderListSitUrl;
            currentBoxSendMsgUrl = boxSendMsgSitUrl;
            /**
             * ddpcs-web查询直播竞猜专用优惠券
             */
            couponBatchOrderUrl = "http://coupon-pre.example/ddpcs-web/queryBatchGroupbuyingOrder";
            /**
             * 查询已购有效列表
             */
            buyedListValidUrl = "http://10.200.20.138:8080/dipapi/buyed/listValid";
            batchGetGoodsUrl = "http://goods-pre.example/ddpgs-web/goods/batchGetGoods.htm";
        }
    }

}
