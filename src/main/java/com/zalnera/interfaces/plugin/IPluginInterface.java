package com.zalnera.interfaces.plugin;

import android.content.Context;
import android.content.Intent;

import com.zalnera.interfaces.IBaseInterface;

import org.json.JSONObject;

/**
 * Results travel as JSON objects with errorCode and errorMessage keys. login also returns the
 * stored info directly when already logged in, and null otherwise.
 */
public interface IPluginInterface extends IBaseInterface {

    /**
     * 获取位置信息
     *
     * @param context
     * @param listener
     */
    void getLocation(Context context, IOnGetLocationListener listener);

    /**
     * 登录，结果通过监听返回
     *
     * @param context
     * @param listener
     */
    JSONObject login(Context context, IOnLoginResultListener listener);

    /**
     * 播放视频，只负责页面跳转
     *
     * @param context
     * @param intent
     */
    void play(Context context, Intent intent);

    /**
     * 播放本地视频
     *
     * @param context
     * @param intent
     * @param path
     */
    void playLocal(Context context, Intent intent, String path, int mode);

    /**
     * 分享功能
     *
     * @param platform            平台号
     * @param shareType           分享类型
     * @param thumbUrl            分享图片
     * @param targetUrl           分享页面地址
     * @param shareResultListener 分享回调
     */
    void share(final Context context, int platform, int shareType, String thumbUrl, String targetUrl, final IOnShareResultListener shareResultListener);

    /**
     * Opens the share dialog; no outcome is reported back to the caller.
     */
    void share(final Context context, int shareType, final String title, final String url);


    /**
     * 发送DAC统计
     *
     * @param url
     */
    void sendDACStatistics(Context context, String url);

    /**
     * 发送BIP的统计
     */
    void sendBipStatistics(Context context, String refer, String eventType, String eventData);
}
