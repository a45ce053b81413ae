package com.mivaro.sports.modulepublic.constant;

/**
 * Addresses of the sports live services: match lists, guesses, boxes, chat, props, group booking
 * and coupons. {@link #environment} ("PRD" or a test environment) is read by the classes that
 * build their addresses from it when they load. The hosts are placeholders: tests reach a server
 * of their own through the JVM's proxy settings.
 */
public class UrlConfig {
    /**
     * Not final, so it must be set before the classes that read it load. The final constants below
     * never depend on it.
     */
    public static String environment = "PRD";

    /**
     * These hosts and the paths built on them are compile-time constants and are inlined into the
     * classes using them, so changes need those classes rebuilt.
     */
    public static final String LIVE_HOST = "http://live.example";
    public static final String GUESS_HOST = "http://guess.example";
    public static final String BOX_HOST = "http://box.example";
    public static final String MSG_HOST = "http://msg.example";
    public static final String PROP_HOST = "http://prop.example";
    public static final String PAY_HOST = "http://pay.example";

    public static final String LIVE_ROTATION_LIST = LIVE_HOST + "/slsp-web/rotation/list.do";
    public static final String LIVE_ROTATION_DETAIL = LIVE_HOST + "/slsp-web/rotation/detail.do";
    public static final String liveCommonConfigUrl = LIVE_HOST + "/slsp-web/config/common.do";
    public static final String cashViewFlipperUrl = LIVE_HOST + "/slsp-web/cash/flipper.do";
    public static final String commonWordsUrl = LIVE_HOST + "/slsp-web/chat/commonWords.do";

    public static final String SUBMIT_GUESS = GUESS_HOST + "/guess-web/guess/submit.do";
    public static final String GUESS_GOLD = GUESS_HOST + "/guess-web/guess/gold.do";
    public static final String goldUrl = GUESS_HOST + "/guess-web/user/gold.do";

    public static final String QUERY_BOX_HOST = BOX_HOST + "/box-web/box/query.do";
    public static final String BOX_USER_HOST = BOX_HOST + "/box-web/box/users.do";
    public static final String boxDetailUrl = BOX_HOST + "/box-web/box/detail.do";
    public static final String boxGuessUrl = BOX_HOST + "/box-web/box/guess.do";
    public static final String myBoxGuessUrl = BOX_HOST + "/box-web/box/myGuess.do";
    public static final String boxGameUrl = BOX_HOST + "/box-web/box/game.do";
    public static final String createBoxUrl = BOX_HOST + "/box-web/box/create.do";
    public static final String joinBoxUrl = BOX_HOST + "/box-web/box/join.do";
    public static final String logoutBoxUrl = BOX_HOST + "/box-web/box/logout.do";
    public static final String boxSyncMsgUrl = BOX_HOST + "/box-web/msg/sync.do";
    public static final String boxHistoryUrl = BOX_HOST + "/box-web/msg/history.do";
    public static final String SEND_BOX_MSG_HOST = BOX_HOST + "/box-web/msg/send.do";

    public static final String SYNC_MSG_HOST = MSG_HOST + "/msg-web/msg/sync.do";
    public static final String historicalMsgUrl = MSG_HOST + "/msg-web/msg/history.do";
    public static final String SEND_CHAT_MSG_HOST = MSG_HOST + "/msg-web/msg/send.do";
    public static final String roomInfoUrl = MSG_HOST + "/msg-web/room/info.do";

    public static final String propListUrl = PROP_HOST + "/prop-web/prop/list.do";
    public static final String propInfoUrl = PROP_HOST + "/prop-web/prop/info.do";
    public static final String propBackUrl = PROP_HOST + "/prop-web/prop/backList.do";
    public static final String batchGetGoodsUrl = PROP_HOST + "/prop-web/goods/batchGet.do";

    public static final String groupBookUrl = PAY_HOST + "/group-web/group/book.do";
    public static final String groupStatusUrl = PAY_HOST + "/group-web/group/status.do";
    public static final String groupBookOrderUrl = PAY_HOST + "/group-web/group/order.do";
    public static final String groupBookOrderListUrl = PAY_HOST + "/group-web/group/orderList.do";
    public static final String tryPayUrl = PAY_HOST + "/pay-web/coupon/tryPay.do";
    public static final String consumeCouponUrl = PAY_HOST + "/pay-web/coupon/consume.do";

    /**
     * Ends in "?", so the share parameters are appended straight after it.
     */
    public static final String VIDEO_SHARE_URL = "http://m.live.example/share/video?";
}
