/*
 * Builds share dialogs for three kinds of content: a short video, a video detail page and a PGC
 * author page. The plain video method gets its parameters from ShareParamFactory. The detail and
 * PGC methods fill a ShareParam created with share type 1: the link goes in through setVideo, the
 * cover and title through VideoExtras and, where available, a comment. Each method wraps the
 * result in a ShareDialog whose listener forwards the share type and status to
 * ShareHelper2.showShareResult with the captured context. Only createVideoShareDialog can return
 * null, which happens when the parameter factory yields nothing.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.data.shortvideo.ShortVideoDetailInfo;
import com.zalnera.android.data.shortvideo.ShortVideoSummary;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;

import java.util.Date;

/**
 * 分享弹窗类生成工厂.
 */
public class ShareDialogFactory {

    /**
     * 创建视频分享弹窗.
     * @param context Context.
     * @param videoInfo ShortVideo.
     */
    @Nullable
    public static Dialog createVideoShareDialog(final Context context, ShortVideo videoInfo) {
        Dialog dialog = null;
        ShareParam shareParam = ShareParamFactory.createShortVideoParam(context, videoInfo);
        // When ShareParamFactory cannot build parameters, a failure toast is shown and null is
        // returned, so callers must check the result before calling show().
        if (shareParam == null) {
            ToastUtil.showShortMsg(context, R.string.share_fail_hint);
        } else {
            dialog = new ShareDialog(context, shareParam, new ShareResultListener() {
                @Override
                public void onShareResult(int shareType, int status, String extra) {
                    ShareHelper2.showShareResult(context, shareType, status);
                }
            });
        }
        return dialog;
    }

    /**
     * 创建视频点档页分享弹窗.
     * @param context Context.
     * @param videoDetailInfo ShortVideoDetailInfo.
     */
    @Nullable
    public static Dialog createDetailShareDialog(final Context context, ShortVideoDetailInfo videoDetailInfo) {
        // Type 1 makes the QQ and Qzone channels route this through their video branch, which
        // reads getVideo() and VideoExtras.
        ShareParam shareParam = new ShareParam(1);
        String url = "";
        // 短视频地址
        if (videoDetailInfo.type == 1) {
            url = "http://m.video.example/toutiao_news/pg_index";
        } else if (videoDetailInfo.type == 2) {
            url = "http://m.video.example/information/pg_index/detail";
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append("?newsid=").append(videoDetailInfo.id);
        // Type 2 links carry extra query fields, and free-text values go through Uri.encode so
        // that spaces or an & in an author or title cannot split the query; for example, id 42
        // gives .../detail?newsid=42&vod_id=... followed by the encoded fields.
        if (videoDetailInfo.type == 2) {
            urlBuilder.append("&vod_id=").append(videoDetailInfo.bppChannelId);
            urlBuilder.append("&author=").append(Uri.encode(videoDetailInfo.author));
            // sourceCreateTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and sent as epoch
            // milliseconds; if parsing yields null, the releasetime field is left out rather than
            // sent empty.
            Date date = ParseUtil.parseDate(videoDetailInfo.sourceCreateTime, "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                urlBuilder.append("&releasetime=").append(date.getTime());
            }
            urlBuilder.append("&title=").append(Uri.encode(videoDetailInfo.title));
            urlBuilder.append("&nickname=").append(Uri.encode(videoDetailInfo.nickName));
            urlBuilder.append("&headurl=").append(Uri.encode(videoDetailInfo.profilePhoto));
            // The string from addBipParam is appended as returned, with no separator added here.
            urlBuilder.append(DataCommon.addBipParam(context));
        }
        shareParam.setVideo(urlBuilder.toString());
        ShareParam.VideoExtras videoExtras = new ShareParam.VideoExtras();
        // 分享封面图
        videoExtras.videoPic = videoDetailInfo.getImg();
        // 分享标题
        videoExtras.videoTitle = videoDetailInfo.title;
        videoExtras.isLive = false;
        shareParam.setVideoExtras(videoExtras);
        // 分享描述
        shareParam.setComment(String.format(context.getString(R.string.share_hint), videoDetailInfo.title));
        return new ShareDialog(context, shareParam, new ShareResultListener() {
            @Override
            public void onShareResult(int shareType, int status, String extra) {
                ShareHelper2.showShareResult(context, shareType, status);
            }
        });
    }

    /**
     * 创建pgc分享弹窗.
     * @param context Context.
     * @param pgcInfo ShortVideoSummary.
     * @return Dialog
     */
    @Nullable
    public static Dialog createPgcShareDialog(final Context context, ShortVideoSummary pgcInfo) {
        ShareParam shareParam = new ShareParam(1);
        String url = "http://m.video.example/information/pg_index";
        StringBuilder urlBuilder = new StringBuilder(url);
        // The author name is the only query field built here; the bip and platform-auth strings
        // from DataCommon follow it as returned.
        urlBuilder.append("?author=").append(Uri.encode(pgcInfo.name));
        urlBuilder.append(DataCommon.addBipParam(context));
        urlBuilder.append(DataCommon.addPpiPlatformAuth(context));
        shareParam.setVideo(urlBuilder.toString());
        ShareParam.VideoExtras videoExtras = new ShareParam.VideoExtras();
        // 分享封面图
        videoExtras.videoPic = pgcInfo.imageUrl;
        // 分享标题
        videoExtras.videoTitle = String.format(context.getString(R.string.share_pgc_hint), pgcInfo.url);
        videoExtras.isLive = false;
        shareParam.setVideoExtras(videoExtras);
        // 分享描述
        if (!TextUtils.isEmpty(pgcInfo.description) && !"null".equals(pgcInfo.description)) {
            shareParam.setComment(pgcInfo.description);
        }
        return new ShareDialog(context, shareParam, new ShareResultListener() {
            @Override
            public void onShareResult(int shareType, int status, String extra) {
                ShareHelper2.showShareResult(context, shareType, status);
            }
        });
    }
}
