/*
 * Turns a share-page URL into a player launch. handleUrl checks the URL prefix, decodes a
 * ShareToken from the last path segment and posts a JumpRequest to its handler as message 3. The
 * handler calls onJumpStart and starts a ChannelQueryThread, which looks up channel details off
 * the handler's thread, marks live content and posts the request back as message 4. The handler
 * then calls jumpToPlayer and onJumpFinished, so both callbacks and the launch run on the
 * handler's thread. The handler and the query thread hold the helper only through a WeakReference.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.base.LiveDetailLauncher;
import com.zalnera.androidphone.ui.share.ShareCodec;
import com.zalnera.androidphone.ui.share.ShareToken;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class UrlPlayerJumpHelper {

    private Context context;
    private JumpHandler handler;
    private JumpCallback callback;

    public interface JumpCallback {
        /**
         * 当体校验不合法时回调 (url不合法/或没有解析到vid)
         */
        public void onInvalidUrl();

        /**
         * 当开始查询时回调
         */
        public void onJumpStart();

        /**
         * 当查询结束且已经启动player时回调
         */
        public void onJumpFinished();

    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the helper, and that thread must have one.
     */
    private static final class JumpHandler extends Handler {
        WeakReference<UrlPlayerJumpHelper> helper;

        public JumpHandler(WeakReference<UrlPlayerJumpHelper> ref) {
            helper = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Any failure on the message path, including a helper that has already been
                // collected, is caught and logged, and the jump stops there.
                JumpCallback callback = helper.get().callback;
                switch (msg.what) {
                case 3:
                    // 启动查询频道信息
                    if (callback != null) {
                        callback.onJumpStart();
                    }
                    new ChannelQueryThread((JumpRequest) msg.obj, helper).start();
                    break;
                case 4:
                    // 查询结束处理跳转逻辑
                    helper.get().jumpToPlayer((JumpRequest) msg.obj);
                    if (callback != null) {
                        callback.onJumpFinished();
                    }
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
                LogUtils.error("url2PlayerJumpHelper e: " + e.getMessage());
            }

        }
    }

    /**
     * State for one jump: created in handleUrl, with isLive set by ChannelQueryThread and the
     * fields read by jumpToPlayer.
     */
    private static class JumpRequest {
        long targetVid;
        // 可以是sub_channel或root_channel的vid
        long vid;
        int startTime;
        boolean isLive = false;
    }

    private static class ChannelQueryThread extends Thread {
        private WeakReference<UrlPlayerJumpHelper> helperRef;
        private JumpRequest request;

        ChannelQueryThread(JumpRequest request, WeakReference<UrlPlayerJumpHelper> helperRef) {
            this.request = request;
            this.helperRef = helperRef;
        }

        @Override
        public void run() {
            ChannelDetailInfo info = null;
            try {
                info = DataService.get(helperRef.get().context).getChannelDetailByVid(request.vid);
                // A detail type of "0" or "4" marks the request live; any other value, or a failed
                // lookup, leaves isLive false.
                if ("0".equals(info.vt) || "4".equals(info.vt)) {
                    request.isLive = true;
                }
            } catch (Exception e) {
                LogUtils.error("Url2PlayerJumpHelper e: " + e.getMessage());
            }

            // Message 4 is posted even after a failed lookup, so the jump still goes ahead on the
            // non-live path.
            try {
                helperRef.get().handler.sendMessage(helperRef.get().handler.obtainMessage(4, request));
            } catch (Exception e) {
                LogUtils.error("Url2PlayerJumpHelper e: " + e.getMessage());
            }
        }
    }

    public UrlPlayerJumpHelper(Context context, JumpCallback callback) {
        this.context = context;
        this.callback = callback;
        handler = new JumpHandler(new WeakReference<>(this));
    }

    /**
     * Does nothing without a context or when the context is a finishing Activity. Live requests go
     * to LiveDetailLauncher with vid narrowed to int. Other requests go to ChannelDetailLauncher
     * with vid as the channel and targetVid as the sub-channel.
     */
    private void jumpToPlayer(JumpRequest request) {
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            if (request.isLive) {
                LiveList.LiveVideo liveVideo = new LiveList.LiveVideo();
                liveVideo.setVid((int) request.vid);
                new LiveDetailLauncher.Builder(context)
                        .withVideo(liveVideo)
                        .withViewFrom(34)
                        .withShowPlayer(0)
                        .build()
                        .start();
            } else {
                Video video = new Video();
                video.setVid(request.targetVid);
                ChannelInfo chInfo = new ChannelInfo();
                chInfo.setVid(request.vid);
                new ChannelDetailLauncher.Builder(context)
                        .withChannel(chInfo)
                        .withViewFrom(34)
                        .withSubChannelVid(request.targetVid + "")
                        .withPageFrom("barcode") //添加路径标识
                        .build()
                        .start();
            }
        }
    }

    /**
     * Takes the text after the first "?", or the whole URL when there is none. Pairs without "="
     * are dropped and values stay undecoded, so "a=b=c" maps a to "b".
     */
    private HashMap<String, String> parseQueryParams(String url) {
        int i = url.indexOf("?");
        if (i >= 0 && i < url.length()) {
            url = url.substring(i + 1);
        }
        LogUtils.error("remote login url: " + url);
        String params[] = url.split("&");
        HashMap<String, String> paramMap = new HashMap<String, String>();
        for (String p : params) {
            String p2[] = p.split("=");
            if (p2.length > 1) {
                paramMap.put(p2[0], p2[1]);
            }
        }
        return paramMap;
    }

    /**
     * 跳转到Player
     */
    public void handleUrl(String url) {
        // 校验
        if (url == null||!(url.startsWith("http://v.ixraren.com/show/") || url.startsWith("http://m.ixraren.com/show/")
			|| url.startsWith("https://v.ixraren.com/show/") || url.startsWith("https://m.ixraren.com/show/"))) {
            // A null URL, or one without any of the four accepted share prefixes, returns with no
            // callback; only an undecodable token below reports onInvalidUrl.
            return;
        }

        HashMap<String, String> params = parseQueryParams(url);
        // 查找vid
        String vc = null;
        ShareToken token = null;
        try {
            // The token is the text between the last "/" and the last ".", so "/show/abc.html"
            // gives "abc"; separators that are missing or out of order throw, which leaves token
            // null.
            vc = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            token = ShareCodec.decodeToken(vc);
        } catch (Exception e) {
        }
        if (token == null) {
            if (callback != null) {
                callback.onInvalidUrl();
            }
            return;
        }

        JumpRequest jRequest = new JumpRequest();
        jRequest.targetVid = token.getVid();
        int chid = token.getChannelId();
        // A non-zero channel id becomes the channel vid while the token vid stays the target; with
        // 0, both fields hold the token vid.
        if (chid != 0) {
            jRequest.vid = chid;
        } else {
            // 其他情况作为根级别的媒资
            jRequest.vid = token.getVid();
        }
        // A missing or empty rcc_starttime gives -1; otherwise the value is parsed with -1 passed
        // as the fallback.
        String st = params.get("rcc_starttime");
        if (st != null && !"".equals(st)) {
            jRequest.startTime = ParseUtil.parseInt(st, -1);
        } else {
            jRequest.startTime = -1;
        }
        handler.sendMessage(handler.obtainMessage(3, jRequest));
    }
}
