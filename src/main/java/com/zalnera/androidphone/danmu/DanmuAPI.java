/*
 * Talks to the danmu HTTP service: it fetches one segment of comments for a live or on-demand
 * video, posts a new comment, and sends an upvote for an existing one. Every request names the
 * video by a ref built from "live_" or "vod_" plus the vid, and carries the platform tag "aph" and
 * the app version. fetchDanmu runs its request on the caller's thread and returns a result object
 * after passing the parsed segment through DanmuBlockFilter. sendDanmu and likeDanmu return at
 * once and do their network work on ThreadPool. Errors in all three are caught and logged rather
 * than thrown.
 */
package com.zalnera.androidphone.danmu;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.Strings;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.danmu.data.DanmuParser;
import com.zalnera.androidphone.danmu.data.DanmuSegment;
import com.zalnera.androidphone.danmu.data.DanmuSegmentResult;
import com.zalnera.androidphone.danmuv2.DanmuItem;
import com.zalnera.androidphone.utils.AppUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public class DanmuAPI {

    public enum DanmuSwitch {
        ON, OFF, DISABLE
    }

    /**
     * The segment is null when the response or its body is missing, when the body is empty, or
     * when any exception occurs, and in each of those cases success is set true; cosplayList is
     * handed straight to the parser.
     */
    public static DanmuSegmentResult fetchDanmu(Context context, final boolean isLive, final long position, final long vid, final boolean isFilter, final boolean isBlock, final SparseArray<DanmuItem> cosplayList) {
        // 加载弹幕
        DanmuSegmentResult result = new DanmuSegmentResult();

        // The pos query value is ten times the given position, so position 3 sends pos=30.
        long locPos = 10 * position;
        // Live and on-demand videos use different hosts, and the ref part of the path is the
        // prefix plus vid, so on-demand vid 42 gives vod_42.
        String url = String.format(isLive ? "http://livecdn.danmu.video.example/danmu/v2/zalnera/ref/%s/danmu?pos=%s"
                : "http://apicdn.danmu.video.example/danmu/v2/zalnera/ref/%s/danmu?pos=%s", isLive ? "live_" + vid : "vod_" + vid, locPos);
        // isBlock wins over isFilter: both true gives f=2, only isFilter gives f=1, and neither
        // adds no f parameter.
        if (isBlock) {
            url += "&f=2";
        } else {
            if (isFilter) {
                url += "&f=1";
            }
        }

        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("appplt", "aph");
            headers.put("appver", AppUtils.getAppVersionName(context));
            // Cookies and caching are switched off for this request, and the body is read below
            // before the method returns, so the caller waits for the whole round trip.
            Response response = new OkHttpWrapperClient.Builder().url(url)
                    .header(headers)
                    .cookie(false)
                    .enableCache(false)
                    .get()
                    .build()
                    .execute();
            DanmuSegment danmuSegment = null;

            // A missing response or body is reported the same way as an empty body: success with
            // no segment.
            if (response == null || response.body() == null) {
                result.success = true;
            } else {
                String str = response.body().string();
                if (!TextUtils.isEmpty(str)) {
                    danmuSegment = DanmuParser.parseWithCosplay(str, cosplayList);
                    // ownUser is false here, so only the cached block lists apply; if they are not
                    // loaded yet, the filter starts loading them and this segment comes back
                    // unfiltered.
                    DanmuBlockFilter.getInstance(context).filterDanmu(danmuSegment, false);
                } else {
                    result.success = true;
                }
            }
            // On the parse path, success keeps the value DanmuSegmentResult gives it.
            result.segment = danmuSegment;
        } catch (Exception e) {
            LogUtils.error(e + "~~~ get danmu");
            result.success = true;
        }
        return result;
    }

    /**
     * Does nothing for empty content, content over 140 characters, or a logged-out user; otherwise
     * it posts the comment in the background and, if a handler is given, shows the server's msg as
     * a toast.
     */
    public static void sendDanmu(Context context, final String content, final String vid, final int position, final int color, final boolean isLive, final long playPoint, final DanmuItem cosplay, final Handler handler) {
        if (TextUtils.isEmpty(content)){
            return;
        }

        if (content.length() > 140 || !AccountPreferences.getLogin(context)){
            return;
        }

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                String ref_name = isLive ? "live_" + vid : "vod_" + vid;
                String text = content;
                // Negative play points are clamped to 0.
                long play_point = playPoint > 0 ? playPoint : 0;

                try {
                    JSONObject jo = new JSONObject();
                    jo.put("ref_name", ref_name);
                    jo.put("content", text);
                    jo.put("play_point", play_point);
                    // The color is sent as "#" followed by a hex string built with width 6.
                    jo.put("font_color", "#" + Strings.intToHexString(color, true, 6));
                    // Positions 100, 200 and 300 send motion 1 with that same font_position; any
                    // other value, such as 0, sends motion 0 with font_position 100.
                    switch (position) {
                        case 100:
                            jo.put("motion", 1);
                            jo.put("font_position", 100);
                            break;
                        case 200:
                            jo.put("motion", 1);
                            jo.put("font_position", 200);
                            break;
                        case 300:
                            jo.put("motion", 1);
                            jo.put("font_position", 300);
                            break;
                        default:
                            jo.put("motion", 0);
                            jo.put("font_position", 100);
                            break;
                    }

                    // A chosen cosplay role travels as attachment.cosplayRoleId.
                    if (cosplay != null) {
                        JSONObject attachment = new JSONObject();
                        attachment.put("cosplayRoleId", cosplay.id);
                        jo.put("attachment", attachment);
                    }

                    String params = jo.toString();
                    Map<String, String> headers = new HashMap<>();
                    // The login token goes in the Authorization header, while platform, version
                    // and the UTF-8 URL-encoded user name go in the query string.
                    headers.put("Authorization", "tk=" + AccountPreferences.getLoginToken(context));

                    String url = String.format("http://api.danmu.video.example/danmu/v1/zalnera/danmu/info?appplt=%s&appver=%s&user_name=%s",
                            "aph",
                            AppUtils.getAppVersionName(context),
                            URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8"));
                    Response response = new OkHttpWrapperClient.Builder().url(url)
                            .header(headers)
                            .postString(params)
                            .build()
                            .execute();

                    if (response != null) {
                        String result = response.body().string();
                        LogUtils.info("~~~send danmu--->" + result);

                        JSONObject resultJO = new JSONObject(result);
                        // getString throws if msg is absent, and the catch below logs that, so no
                        // toast appears.
                        String msg = resultJO.getString("msg");

                        // A msg that is the literal text "null" counts as no message.
                        if (handler != null && msg != null && !msg.equals("null")){
                            // Posting through the handler runs the toast on the handler's looper
                            // thread instead of the pool thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShortMsg(context, msg);
                                }
                            });
                        }

                    }
                } catch (Exception e) {
                    LogUtils.error("~~~send danmu error--->" + e.getMessage());
                }
            }
        });
    }

    /**
     * Fire-and-forget upvote of the comment with the given id: the response is ignored and
     * failures are only logged.
     */
    public static void likeDanmu(final Context context, final String vid, final boolean isLive, final String id) {
        // 弹幕点赞
        LogUtils.info("zanDanmu: vid: " + vid + " live: " + isLive);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    String ref_name = isLive ? "live_" + vid : "vod_" + vid;

                    String tk = AccountPreferences.getLoginToken(context);
                    String url = String.format(
                            "http://api.danmu.video.example/danmu/v2/zalnera/%s/invoke/up", ref_name);
                    // The token is appended as a query parameter only when present, so a
                    // logged-out user still sends the request, just without it.
                    if (!TextUtils.isEmpty(tk)) {
                        url += "?tk=" + tk;
                    }

                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    Map<String, String> params = new HashMap<>();
                    params.put("appplt", "aph");
                    params.put("appver", AppUtils.getAppVersionName(context));
                    params.put("id", id);

                    String user_name = AccountPreferences.getUsername(context);
                    // user_name is sent only when non-empty.
                    if (!TextUtils.isEmpty(user_name)) {
                        params.put("user_name", user_name);
                    }

                    new OkHttpWrapperClient.Builder().url(url)
                            .header(headers)
                            .postForm(params)
                            .build()
                            .execute();
                } catch (Exception e) {
                    LogUtils.error("zanDanmu error: " + e.getMessage());
                }
            }
        });
    }
}
