package com.zalnera.android.ad.vast.bip;

/**
 * Error codes for reporting. 1 to 5 are request failures, 100 to 104 are playback and parsing
 * failures, 2xx are blocking, 301 is mid-roll countdown, and 1001 and above are user or app
 * cancellations. Codes are not in declaration order, for example 204, 206, 205.
 */
public enum AdErrorEnum {

    REQ_POLICY_FAIL(1),     //获取VAST POLICY失败
    REQ_VAST_FAIL(2),      //请求ad server的VAST失败
    REQ_THIRD_VAST_FAIL(3),     //第三方VAST请求失败
    REQ_JP_FAIL(4),
    REQ_THIRD_MONITOR_FAIL(5),

    PLAY_FAIL(100),              // 广告播放失败
    EMPTY_AD(101),           //无广告
    IMAGE_NOT_DOWNLOAD(102),    // 图片广告未下载

    AD_INTERNAL_ERR(103),        // 广告解析内部错误
    AD_FREE_FLOW(104),           // 免流广告失败

    AD_SINGLE_BLOCK(204),            //单一屏蔽条件下，导致广告请求不播放   单一 supplier 和 AD 屏蔽
    AD_TOTAL_BLOCK(206),             //总屏蔽条件下，导致广告请求不播放 全部屏蔽（准入屏蔽与黑名单屏蔽）
    AD_BLOCK_SKIP_ALL(205),      //跳过所有此类广告

    MID_AD_PRE_COUNT_DOWN_BLOCK(301),     //前倒计时取消广告播放

    SKIP_AD(1001),                  //手动/自动 跳过广告
    SWITCH_EPISODE(1002),        //切换剧集
    HOMEBTN_PRESS_IN_3G(1003),  //运营商网络下，无用户确认
    BACK_BTN_PRESSED(1004),     //按下返回键，取消广告播放
    DLNA_PUSH(1005),            //dlna直联中
    SWITCH_AUDIO_MODE(1007),     //切换音频模式
    OTHER_USER_CLOSE(1008),    //其它错误，用户选择关闭
    VAST_REQ_IGNORE(1009),      //VAST请求被忽略
    HIGH_PRIORITY_AD_CLOSE(1010),     //用户主动关闭高优先级广告
    ;

    private int errorCode;

    private AdErrorEnum(int code){
        this.errorCode = code;
    }

    public int val(){
        return errorCode;
    }


}
