/*
 * Launches native playback screens from web pages by two paths: handleUrl takes URLs with the vod,
 * live, pptv or third schemes, and the injected playVideo takes a JSON playlink from JavaScript.
 * Both paths pass the page URL and title on as zt and ru and set viewfrom to 11. vod and live
 * links go through the typed playVideo overload, which picks the channel or live detail launcher.
 * pptv links are reopened as ACTION_VIEW intents, and third links go to VideoPlayerLauncher.
 */
package com.zalnera.androidphone.web.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.base.LiveDetailLauncher;
import com.zalnera.androidphone.base.VideoPlayerLauncher;
import com.zalnera.androidphone.ui.JumpProxyActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放，直播页
 */
public class MultiMediaComponent extends BaseWebComponent {
    private static final String URL_PATTERN = "^(vod|live|pptv|third)://.*";

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(WebNativeContext context, String url, WebCallback callback) {
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }

        if ("vod".equals(uri.getScheme())) {
            int vid = ParseUtil.parseInt(uri.getHost());
            int apppid = ParseUtil.parseInt(uri.getQueryParameter("apppid"));
            if (vid != 0 || apppid != 0) {
                this.playVideo(context.context, vid, apppid, "ppvod", context.pageUrl, context.pageTitle);
            }
        } else if ("pptv".equals(uri.getScheme())) {
            if ("page".equals(uri.getHost())) {
                Module.DlistItem item = new Module.DlistItem();
                item.target = "native";
                item.link = url;
                return CategoryNavigator.navigate(context.context, item, 26);
            } else if ("event".equals(uri.getHost())) {
                // event 链接不在此处理
                return false;
            } else {
                StringBuilder builder = new StringBuilder(uri.toString());
                builder.append("&").append("viewfrom").append("=").append(11);
                if (!TextUtils.isEmpty(context.pageUrl)) {
                    builder.append("&").append("zt").append("=").append(URLEncoder.encode(context.pageUrl));
                }
                if (!TextUtils.isEmpty(context.pageTitle)) {
                    builder.append("&").append("ru").append("=").append(URLEncoder.encode(context.pageTitle));
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
                context.context.startActivity(intent);
            }
        } else if ("live".equals(uri.getScheme())) { // live://{liveId}
            // The liveId goes in as appPid with vid 0, and because the type is not "ppvod" the
            // live branch of playVideo runs.
            int liveId = ParseUtil.parseInt(uri.getHost());
            if (liveId != 0) {
                this.playVideo(context.context, 0, liveId, "zalnera2", context.pageUrl, context.pageTitle);
            }
        } else if ("third".equals(uri.getScheme())) {
            String link = uri.getQueryParameter("link");
            if (!TextUtils.isEmpty(link)) {
                new VideoPlayerLauncher.Builder(context.context)
                        .withDlnaVisibility(View.GONE)
                        .withTitleVisibility(View.INVISIBLE)
                        .build().startWithAction(Intent.ACTION_VIEW, Uri.parse(link));
            }
        }
        return true;
    }

    /**
     * Type "ppvod" opens the channel detail screen and any other type opens the live screen; zt
     * and ru are passed on only when non-null.
     */
    public void playVideo(Context context, int vid, int appPid, String type, String zt, String ru) {
        if ("ppvod".equals(type)) {
            ChannelDetailLauncher.Builder builder = new ChannelDetailLauncher.Builder(context);
            // The channel id uses vid when it is positive and appPid otherwise: vid 12 with appPid
            // 300 gives channel 12 and site 300, and vid 0 with appPid 300 gives channel 300 and
            // site 300.
            ChannelInfo channelInfo = new ChannelInfo(vid > 0 ? vid :appPid);
            if (appPid > 0) {
                channelInfo.setSiteid(appPid);
            }

            if (ru != null) {
                builder.withRuLink(ru);
            }
            if (zt != null) {
                builder.withZt(zt);
            }
            builder.withChannel(channelInfo)
                    .withViewFrom(11);
            builder.build().start();


        } else {
            LiveList.LiveVideo liveVideo = new LiveList.LiveVideo();
            // On the live path only appPid is used, as the live video id, and vid is ignored.
            liveVideo.setVid(appPid);

            LiveDetailLauncher.Builder builder = new LiveDetailLauncher.Builder(context);
            if (ru != null) {
                builder.withRuLink(ru);
            }
            if (zt != null) {
                builder.withZt(zt);
            }
            builder.withVideo(liveVideo)
                    .withViewFrom(11)
                    .withShowPlayer(1);
            builder.build().start();
        }
    }

    /**
     * Accepts {"playlink": ...} and succeeds only for a pptv link whose cp parameter is 1 and
     * which JumpProxyActivity reports as directly playable; any other input, including an empty
     * link or bad JSON, ends with error 5.
     */
    @InjectedMethod(jsName = "playVideo")
    public void playVideo(String jsonParams, WebNativeContext context, WebCallback callback) {
        String playlink = null;
        try {
            JSONObject params = new JSONObject(jsonParams);
            playlink = params.optString("playlink");
            if (TextUtils.isEmpty(playlink)) {
                callback.onError(5, "请求参数不合法");
                return;
            }

            Uri uri = Uri.parse(playlink);
            // A missing cp falls back to -1, which fails the cp == 1 check.
            int cp = ParseUtil.parseInt(uri.getQueryParameter("cp"), -1);

            if ("pptv".equals(uri.getScheme()) && cp == 1) {
                StringBuilder builder = new StringBuilder(uri.toString());
                builder.append("&").append("viewfrom").append("=").append(11);
                if (!TextUtils.isEmpty(context.pageUrl)) {
                    builder.append("&").append("zt").append("=").append(URLEncoder.encode(context.pageUrl));
                }
                if (!TextUtils.isEmpty(context.pageTitle)) {
                    builder.append("&").append("ru").append("=").append(URLEncoder.encode(context.pageTitle));
                }

                if (JumpProxyActivity.canPlayDirectly(uri)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
                    // Success is sent to the page before startActivity is called.
                    callback.onSuccess("{}");
                    context.context.startActivity(intent);
                    return;
                }
            }
            callback.onError(5, "请求参数不合法");
        } catch (JSONException e) {
            callback.onError(5, "请求参数不合法");
        }
    }
}
