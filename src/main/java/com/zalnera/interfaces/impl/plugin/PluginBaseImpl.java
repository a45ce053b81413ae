/*
 * Host-side implementation of the plugin interface: it reports location, account, login and share
 * outcomes to callers as JSONObjects with an errorCode and an errorMessage, and it launches the
 * video player activity. In the location and login paths errorCode is 0 for success and 1 for
 * failure, while share results pass on whatever code the share module reports. getLocation and
 * share answer only through listener callbacks. login returns stored user info at once when
 * already logged in; otherwise it opens the auth UI and answers through the listener. getUserInfo
 * is the single builder of user JSON, used on both login paths. The class holds no state beyond
 * two key constants, so calls do not depend on each other.
 */
package com.zalnera.interfaces.impl.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareResultListener;
import com.zalnera.androidphone.utils.BaiduLocationUtil;
import com.zalnera.interfaces.impl.BaseImpl;
import com.zalnera.interfaces.plugin.IOnGetLocationListener;
import com.zalnera.interfaces.plugin.IOnLoginResultListener;
import com.zalnera.interfaces.plugin.IOnShareResultListener;
import com.zalnera.interfaces.plugin.IPluginInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宿主模块插件接口：
 * <ol>
 *     <li>登录（返回用户信息）</li>
 *     <li>播放</li>
 *     <li>分享</li>
 *     <li>位置获取</li>
 *     <li>Bip统计</li>
 * </ol>
 */
public class PluginBaseImpl extends BaseImpl implements IPluginInterface {

    /**
     * JSON key names for the location and login results; the share path writes the same literal
     * strings directly.
     */
    public final static String ERROR_CODE = "errorCode";
    public final static String ERROR_MESSAGE = "errorMessage";

    /**
     * 获取位置信息
     *
     * @param context
     * @param listener
     */
    @Override
    public void getLocation(Context context, final IOnGetLocationListener listener) {
        // A null context ends the call silently, and the listener is then never called.
        if (context == null) return;
        try {
            // A fresh helper is created on each call, and its listener is registered before
            // getAppLocation starts the lookup so that it is in place when results arrive.
            final BaiduLocationUtil baiduLocationUtil = new BaiduLocationUtil(context);
            baiduLocationUtil.registerLocationListener(new BaiduLocationUtil.OnGetLocationListener() {
                @Override
                public void onGetLocation(AdLocation mBDLocation) {
                    try {
                        JSONObject json = new JSONObject();
                        // A failed lookup still produces a callback, with errorCode 1, so the
                        // caller is not left waiting.
                        if (mBDLocation == null) {
                            json.put(ERROR_CODE, 1);
                            json.put(ERROR_MESSAGE, "定位失败");
                        } else {
                            json.put(ERROR_CODE, 0);
                            json.put(ERROR_MESSAGE, "");
                            // On success the object carries lat, lng and the location's city code
                            // under "city".
                            json.put("lat", mBDLocation.getLatitude());
                            json.put("lng", mBDLocation.getLongitude());
                            json.put("city", mBDLocation.getCityCode());
                        }

                        // Without a listener the lookup still runs, but its result is discarded.
                        if (listener != null) {
                            listener.onGetLocation(json);
                        }

                    } catch (org.json.JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            });
            baiduLocationUtil.getAppLocation();

        } catch (Exception e) {
            // Any failure while setting up the lookup is only logged; in that case the listener
            // gets no callback.
            e.printStackTrace();
        }

    }

    /**
     * 获取用户信息
     *
     * @param context
     * @return
     */
    public JSONObject getUserInfo(final Context context) {
        // Stays null only for a null context. If a put throws part way through, the partly filled
        // object is still returned.
        JSONObject json = null;

        if (context != null) {
            try {
                json = new JSONObject();
                // 尚未登录过
                if (!AccountPreferences.getLogin(context)) {
                    json.put(ERROR_CODE, 1);
                    json.put(ERROR_MESSAGE, "用户未登录");
                } else {
                    json.put(ERROR_CODE, 0);
                    json.put(ERROR_MESSAGE, "");
                    // The profile fields come from account preferences, except uuid, which is read
                    // from the UUID database helper.
                    json.put("username", AccountPreferences.getUsername(context));
                    json.put("token", AccountPreferences.getLoginToken(context));
                    json.put("isVip", AccountPreferences.isVip(context));
                    json.put("uuid", UUIDDatabaseHelper.getInstance(context).getUUID());
                    json.put("facepic", AccountPreferences.getAvatarURL(context));
                    json.put("nickname", AccountPreferences.getNickName(context));
                    json.put("gender", AccountPreferences.getGender(context));
                    json.put("province", AccountPreferences.getProvince(context));
                    json.put("city", AccountPreferences.getCity(context));
                    json.put("birthday", AccountPreferences.getBirthday(context));
                    json.put("level", AccountPreferences.getLevel(context));
                    json.put("isVip", AccountPreferences.isVip(context));
                    json.put("validdate", AccountPreferences.getVipValidDate(context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    /**
     * 登录操作，如果已经登录，返回用户已经保存的登录信息
     *
     * @param context
     * @param listener
     * @return
     */
    @Override
    public JSONObject login(final Context context, final IOnLoginResultListener listener) {
        // The return value is non-null only on the already-logged-in path. When the auth UI is
        // used, the method returns null and the outcome arrives only through the listener.
        JSONObject json = null;
        if (context != null) {
            // 已经登录过
            if (AccountPreferences.getLogin(context)) {
                json = getUserInfo(context);

                if (listener != null) {
                    listener.onLogin(json);
                }
            } else if (listener != null) { // 需要注册结果监听
                // This branch runs only when a listener exists. If the user is not logged in and
                // no listener is given, nothing happens and null is returned, because an auth
                // result would have nowhere to go.
                PPTVAuth.login(context, new IAuthUiListener() {
                    @Override
                    public void onCancel() {
                        // A cancelled login is reported in the same shape as a failure: errorCode
                        // 1 with a fixed message.
                        onError("用户取消了登录");
                    }

                    @Override
                    public void onError(final String error) {
                        try {
                            // Auth errors reach the listener with errorCode 1 and the error text
                            // from the auth module.
                            final JSONObject json = new JSONObject();
                            json.put(ERROR_CODE, 1);
                            json.put(ERROR_MESSAGE, error);

                            listener.onLogin(json);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(User user) {

                        // The User argument is not read here. The info is re-read from account
                        // preferences, so if the login flag is not yet set there, the listener
                        // receives errorCode 1.
                        JSONObject json = getUserInfo(context);
                        listener.onLogin(json);

                    }
                });
            }

        }

        return json;
    }

    /**
     * 播放视频，只负责页面跳转
     *
     * @param context
     * @param intent
     */
    @Override
    public void play(final Context context, final Intent intent) {
        // The call does nothing unless both context and intent are given; the caller's intent is
        // modified and reused for the launch.
        if (context == null || intent == null) return;
        // The ChannelID extra becomes the video id for both ChannelInfo and Video. Missing long
        // extras default to 0, and missing booleans default to false.
        long vid = intent.getLongExtra("ChannelID", 0L);
        ChannelInfo channelInfo = new ChannelInfo(vid);
        channelInfo.mIsCloudPlay = intent.getBooleanExtra("isCloudPlay", false);
        channelInfo.setTitle(intent.getStringExtra("title"));
        channelInfo.setPlayCode(intent.getStringExtra("playStr"));
        channelInfo.fid(intent.getLongExtra("fid", 0L));
        channelInfo.metaId(intent.getLongExtra("id", 0L));
        channelInfo.pid(intent.getLongExtra("pid", 0L));
        // The player activity receives the built objects as extras under these two keys.
        intent.putExtra("videoPlayer_ChannelInfo", channelInfo);

        Video video = new Video();
        video.setVid(vid);
        intent.putExtra("videoPlayer_Video", video);

        // The component is built from the caller's own package name, so the player activity is
        // resolved inside the host app.
        String className = VideoPlayerFragmentActivity.class.getName();
        ComponentName cname = new ComponentName(context.getPackageName(), className);
        System.out.println(intent.getIntExtra("cloud_source", -1));
        intent.setComponent(cname);

        // No FLAG_ACTIVITY_NEW_TASK is added here, so when the context is not an Activity the
        // caller must set that flag on the intent.
        context.startActivity(intent);
    }

    @Override
    public void playLocal(final Context context, final Intent intent, String url, int offlineMode) {
        if (context == null || intent == null) return;
        String className = VideoPlayerFragmentActivity.class.getName();
        ComponentName cname = new ComponentName(context.getPackageName(), className);
        // Local playback is expressed as a VIEW intent with the url as its data and offlineMode
        // under "view_from", sent to the same player activity.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        intent.putExtra("view_from", offlineMode);
        intent.setComponent(cname);
        context.startActivity(intent);
    }

    /**
     * 分享功能
     *
     * @param context        上下文
     * @param platform       平台号
     * @param shareType      分享类型
     * @param thumbUrl       分享图片
     * @param targetUrl      分享页面地址
     * @param shareResultListener 分享回调
     */
    @Override
    public void share(final Context context, int platform, int shareType, String thumbUrl, String targetUrl, final IOnShareResultListener shareResultListener) {
        // A null context returns without any callback.
        if (context == null) return;

        // Both callbacks of the share module go through notifyResult, so OAuth outcomes and share
        // outcomes reach the caller in the same JSON shape. The share type passed back by the
        // module is dropped.
        ShareHelper2.shareWith(context, platform, new ShareParam(shareType, thumbUrl, targetUrl), new ShareResultListener() {
            private void notifyResult(int errCode, String errMessage) {
                if (shareResultListener != null) {
                    JSONObject json = new JSONObject();
                    // If a put fails, the object is still delivered, possibly without some fields.
                    try {
                        json.put("errorCode", errCode);
                        json.put("errorMessage", errMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    shareResultListener.onShareResult(json);
                }
            }

            // OAuth results are passed on with their error code and message unchanged.
            public void onOAuthResult(int errCode, String errMessage) {
                notifyResult(errCode, errMessage);
            }

            @Override
            public void onShareResult(int shareType, int errCode, String errMessage) {
                notifyResult(errCode, errMessage);
            }
        });
    }


    /**
     * Opens the share dialog instead of sharing directly, with no result listener. The third and
     * fourth arguments go into ShareParam as the thumbnail and target URLs.
     */
    @Override
    public void share(Context context, int shareType, String thumbUrl, String targetUrl) {
        final ShareParam item = new ShareParam(shareType, thumbUrl, targetUrl);

        ShareDialog shareDialog = new ShareDialog(context, item, null);
        shareDialog.show();
    }

    @Override
    public void sendDACStatistics(Context context, String url) {
    }

    /**
     * 发送BIP的统计
     *
     * @param context
     * @param refer
     * @param eventType
     * @param eventData
     */
    @Override
    public void sendBipStatistics(Context context, String refer, String eventType, String eventData) {
        // Matching is case-insensitive, and any other value, including null, falls back to tk. For
        // example, "MV" gives mv, and "xyz" gives tk.
        BipManager.EventType type = BipManager.EventType.tk;
        if ("ex".equalsIgnoreCase(eventType)) {
            type = BipManager.EventType.ex;
        } else if ("mv".equalsIgnoreCase(eventType)) {
            type = BipManager.EventType.mv;
        } else if ("rf".equalsIgnoreCase(eventType)) {
            type = BipManager.EventType.rf;
        } else if ("st".equalsIgnoreCase(eventType)) {
            type = BipManager.EventType.st;
        }
        BipManager.onEvent(context, refer, type, eventData);
    }
}
