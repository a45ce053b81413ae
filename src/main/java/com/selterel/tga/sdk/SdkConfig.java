/*
 * Holds SDK-wide constants and static settings that other code reads directly: via values, package
 * ids and app keys for PP_TV and PP_SPORT, jump-type codes, key names, display switches, the
 * stream format and one shared OkHttp Dispatcher. The dispatcher's pool keeps 10 core threads,
 * grows to at most 100 and drops idle extra threads after 60 seconds. Its SynchronousQueue stores
 * no tasks, so each call either takes a free thread or starts a new one.
 */
package com.selterel.tga.sdk;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.internal.Util;

public class SdkConfig {
    public static final String VIA_PP_TV = "9";
    public static final String VIA_PP_SPORT = "11";

    public static final int PACKAGEID__PP_TV = 10;
    public static final int PACKAGEID__PP_SPORT = 11;

    public static final String APPKEY_PP_TV = "100006";
    public static final String APPKEY_PP_SPORT = "100008";

    public static final int GO_LOGIN = 1;
    public static final int GO_BIND_PHONE = 3;
    public static final int GO_JUMP_PPROOM = 4;

    public static final String KEY_TYPE = "key_type";
    public static final String KEY_ROOMID = "key_roomid";
    public static final String KEY_GAMEID = "key_gameid";
    public static final String KEY_STREAM_CID = "key_stream_cid";

    /**
     * These switches are static and not final, so any code can change them at runtime; the values
     * here are only defaults.
     */
    public static boolean isShowHot = false;
    public static boolean isShowFollow = false;
    public static boolean isLockVideoOrientation = true;
    public static boolean isHintNetwork = false;
    // 是否显示 Lz 图标
    public static boolean isShowLzIcon = true;
    // 切流格式 rtmp,flv
    public static String beautyFormat = BeautyFormat.RTMP;

    //是否展示充值详情
    public static  boolean showRechargeDetails = false;
    /**
     * Okhttp3 请求分发器
     */
    public static Dispatcher dispatcher = new Dispatcher(new ThreadPoolExecutor(10, 100, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), Util.threadFactory("OkHttp Dispatcher", false)));

    /**
     * Values for beautyFormat, which starts as RTMP.
     */
    public interface BeautyFormat {
        String RTMP = "rtmp";
        String FLV = "flv";
    }
}
