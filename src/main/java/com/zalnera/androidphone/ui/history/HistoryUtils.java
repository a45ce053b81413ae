/*
 * Shared helpers for history lists that turn local PlaybackState records and synced SyncItem
 * records into labels and navigation. Date grouping picks today, yesterday, within a week or
 * earlier from local midnight, converting the boundaries to a tick unit when the user is logged
 * in. playItem first looks for a playable local file (the record's own path, a completed download
 * found by hasLocalCopy, or a local videoUrl). Otherwise, with network, it routes by app id and
 * live flag to a VR player, an unsupported screen, live detail or channel detail. getResumeInfo
 * gives duration and position in seconds, with live items marked by Integer.MIN_VALUE.
 */
package com.zalnera.androidphone.ui.history;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.FileUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.base.LiveDetailLauncher;
import com.zalnera.androidphone.base.VideoPlayerLauncher;
import com.zalnera.androidphone.ui.singtoknown.SingToKnownRouter;
import com.zalnera.androidphone.utils.DlistItemNavigator;

import java.io.File;

/**
 * 公用的方法类
 */
public class HistoryUtils {

    /**
     * 获取分组的Label
     */
    public static String getDateGroupLabel(Context context, long time) {
        // The login flag decides whether time is compared in milliseconds or in the converted tick
        // unit.
        boolean islogin = AccountPreferences.getLogin(context);
        return getDateGroupLabelForTimeFormat(context, time, islogin);
    }
    /**
     * 根据当日00:00的毫秒数确定今天、昨天、一周以内和更早的日期分隔
     */
    public static String getDateGroupLabelForTimeFormat(Context context, long time, boolean islogin){
        String dateGroupTitle = "";
        // Yesterday starts one day before midnight today and the week group five days before that,
        // so today and the six days before it are grouped before "earlier". Example: with midnight
        // today at T, a time of T minus 3 days falls in the week group and T minus 7 days in
        // earlier.
        long startOfToday = TimeUtil.getStartOfToday();
        long startOfYesterday = startOfToday - 86400000L;
        long startOfWeek = startOfYesterday - 5 * 86400000L;
        // When logged in, each boundary is shifted by the fixed offset and multiplied by 10000 to
        // match times stored in that unit; time itself is never converted.
        if(islogin){
            //从Java日期毫秒变为C日期毫秒(10^-4ms)
            startOfToday = (startOfToday + 11644473600000L) * 10000L;
            startOfYesterday = (startOfYesterday + 11644473600000L) * 10000L;
            startOfWeek = (startOfWeek + 11644473600000L) * 10000L;
        }
        //今天
        if(time>=startOfToday){
            dateGroupTitle = context.getResources().getString(R.string.history_today);
        }else{
            //昨天
            if(time >= startOfYesterday){
                dateGroupTitle = context.getResources().getString(R.string.history_yesterday);
            }else{
                //一周以内
                if(time >= startOfWeek){
                    dateGroupTitle = context.getResources().getString(R.string.history_week);

                }else{
                    //更早
                    dateGroupTitle = context.getResources().getString(R.string.history_earlier);
                }
            }
        }
        return dateGroupTitle;
    }

    /**
     * Returns an empty string when the item, its channel or its video is missing. For channel
     * types "2" and "3" a numeric video title becomes an episode label, e.g. title "12" fills
     * recent_lastview_subvideo with 12. Otherwise the video title is shown only when it differs
     * from the channel title, ignoring case.
     */
    public static String getChannelSubtitle(Context context, PlaybackState item){
        String videoTitleLabel = "";

        if(item == null || item.getChannel()==null || item.getVideo()==null)
            return videoTitleLabel;

        ChannelInfo channelInfo = item.getChannel();
        Video video = item.getVideo();
        String videoTitle = item.getChannel().getTitle();
        // 多期节目显示集数
        if("2".equals(channelInfo.getType())||"3".equals(channelInfo.getType())){
            try {
                // A result of -1 counts as not a number, so such titles (and a literal "-1") fall
                // through to the general rule.
                int value = ParseUtil.parseInt(video.getTitle(), -1);
                if(value != -1){
                    return context.getString(R.string.recent_lastview_subvideo, "" + value);
                }
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
        // 通用逻辑，若不同，则显示具体节目的名称
        if(video.getTitle() != null && !video.getTitle().equalsIgnoreCase(videoTitle)){
            videoTitleLabel = video.getTitle();
        }
        return videoTitleLabel;
    }

    /**
     * Codes 1, 2, 3 and 75099 produce a category_cover_quan or category_cover_jishu label only
     * when vt is 21 and vsValue is "3" or "4" with a non-empty vsTitle. Codes 4 and 210784 show
     * update progress. When nothing was produced and catalog is non-empty, the channel_detail_type
     * label plus catalog is used instead.
     */
    public static String getVideoSubtitle(Context context, SyncItem item) {
        String videoSubtitle = "";

        if(context==null || item==null)return videoSubtitle;

        int videoClassify = ParseUtil.parseInt(item.videoClassify);
        switch (videoClassify) {
            case 1:
            case 75099:
            case 2:
            case 3:
                if(21 == item.vt) {
                    if("3".equals(item.vsValue) && item.vsTitle!=null && item.vsTitle.length()>0) {
                        videoSubtitle = context.getString(R.string.category_cover_quan, item.vsTitle);
                    } else if("4".equals(item.vsValue) && item.vsTitle!=null && item.vsTitle.length()>0) {
                        videoSubtitle = context.getString(R.string.category_cover_jishu, item.vsTitle);
                    }
                }
                break;
            // 显示节目更新到哪一期
            case 210784:
            case 4:
                String vp = item.vsTitle;
                if(!TextUtils.isEmpty(vp)){
                        // A vsTitle starting with eight digits is split 4-2-2 with hyphens and
                        // wrapped in the update prefix and 期 suffix, e.g. "12345678x" gives
                        // 更新至1234-56-78期, and anything after the eighth digit is dropped; other
                        // values are shown unchanged.
                        if(vp.matches("[0-9]{8}.*")){
                            vp = String.format("%s-%s-%s期", vp.substring(0,4), vp.substring(4,6), vp.substring(6,8));
                            videoSubtitle = "更新至" + vp;
                        }else{
                            videoSubtitle = item.vsTitle;
                        }
                }
                break;
            default:
                break;
        }

        if(videoSubtitle.length()==0 && item.catalog!=null && item.catalog.length()>0) {
            videoSubtitle = context.getString(R.string.channel_detail_type) + item.catalog;
        }

        return videoSubtitle;
    }

    public static String getChannelTitle(PlaybackState item){
        String channelTitle = "";

        if(item != null && item.getChannel()!=null){
            channelTitle = item.getChannel().getTitle();
        }

        return channelTitle;
    }

    /**
     * Prefers subName over name when subName is non-empty and differs ignoring case; item must not
     * be null.
     */
    public static String getVideoTitle(SyncItem item){
        String videoTitle = item.name;
        //通用逻辑，若不同，则显示具体节目的名称
        if(!TextUtils.isEmpty(item.subName) && !item.subName.equalsIgnoreCase(videoTitle)){
            videoTitle = item.subName;
        }
        return videoTitle;
    }

    /**
     * Opens channel detail with viewFrom 5 and play-next enabled, or shows a network-error toast
     * when offline. A SyncItem has no ChannelInfo, so a minimal one is built from its id, parsed
     * to int, and its name. Other item types and a null context or item are ignored.
     */
    public static void openDetail(Context context, Object item){
        if(context!=null && item!=null){
            if(item instanceof PlaybackState){
                if(!NetworkUtils.isNetworkAvailable(context)){
                    ToastUtil.showShortMsg(context, R.string.network_error);
                } else {
                    PlaybackState si = (PlaybackState) item;
                    new ChannelDetailLauncher.Builder(context)
                    .withChannel(si.getChannel())
                    .withViewFrom(5)
                    .withPlayNext(true)
                    .build()
                    .start();
                }
            }else if (item instanceof SyncItem) {
                if(!NetworkUtils.isNetworkAvailable(context)){
                    ToastUtil.showShortMsg(context, R.string.network_error);
                } else {
                    SyncItem si = (SyncItem) item;
                    ChannelInfo channelInfo = new ChannelInfo();
                    channelInfo.setVid(ParseUtil.parseInt(si.id));
                    channelInfo.setTitle(si.name);
                    new ChannelDetailLauncher.Builder(context)
                    .withChannel(channelInfo)
                    .withViewFrom(5)
                    .withPlayNext(true)
                    .build()
                    .start();
                }
            }
        }
    }

    /**
     * Passes viewFrom to whichever screen is launched. Local files win and need no network. Online
     * routes are tried in a fixed order: app-id checks, then the live flag, then plain channel
     * detail, so a live item with a special app id goes to the VR player.
     */
    public static void playItem(Context context, Object item, int viewFrom){
        if(context!=null && item!=null){
            if (item instanceof PlaybackState) {
                //从播放记录跳转，自己封装Intent
                PlaybackState si = (PlaybackState) item;
                Intent intent = new Intent();
                // A PlaybackState whose source file exists goes straight to the player as an
                // ACTION_VIEW uri.
                if (!new File(si.source).exists()) {
                    // With no file, an entry whose video vid is 0 and whose channel is not live is
                    // reported as a missing download before any network check.
                    if (si.getVideo().getVid() == 0 && !("4".equals(si.getChannel().vt))) {
                        ToastUtil.showShortMsg(context, R.string.download_file_notexist);
                    }else if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtil.showShortMsg(context, R.string.network_error);
                    }else {
                        if(AppIdUtil.isSpecialAppId(si.getChannel().getType())){
                            String channelType = HistoryUtils.isLiveItem(si)? "live" : "vod";
                            DlistItemNavigator.openVrVideo(context, channelType, si.getChannel().getSiteid()+""
                                    , si.getChannel().getVid()+"", si.getChannel().getTitle(), viewFrom,"");
                        }else if(AppIdUtil.isKnownAppId(si.getChannel().getType())){
                            SingToKnownRouter.showUnsupported(context, null, si.getChannel().getVid()+"", viewFrom);
                        }else if(isLiveItem(si)){
                            LiveList.LiveVideo liveVideo = new LiveList.LiveVideo();
                            liveVideo.setVid(ParseUtil.parseInt(si.getChannel().getVid()+""));
                            liveVideo.setNowPlayName(si.getChannel().getTitle());
                            new LiveDetailLauncher.Builder(context)
                                .withVideo(liveVideo)
                                .withViewFrom(viewFrom)
                                .build()
                                .start();
                        }else{
                            new ChannelDetailLauncher.Builder(context)
                                .withChannel(si.getChannel())
                                .withViewFrom(viewFrom)
                                .build()
                                .start();
                        }
                    }
                } else {
                    new VideoPlayerLauncher.Builder(context)
                    .withViewFrom(viewFrom)
                    .build()
                    .startWithAction(Intent.ACTION_VIEW, Uri.parse(si.source));
                }
            } else if (item instanceof SyncItem) {
                //从同步记录跳转
                SyncItem si = (SyncItem) item;
                // 检查是否下载过
                if(!hasLocalCopy(si.subId, context, true)){
                    // hasLocalCopy with play true has already started a completed download when it
                    // returns true, so only entries without one get here. A local-uri videoUrl is
                    // played if its file exists and otherwise reported missing, never tried
                    // online.
                    if(!TextUtils.isEmpty(si.videoUrl) && FileUtil.isLocalUri(si.videoUrl)) {
                        if (!new File(si.videoUrl).exists()) {
                            ToastUtil.showShortMsg(context, R.string.download_file_notexist);
                        } else {
                            new VideoPlayerLauncher.Builder(context)
                            .withViewFrom(viewFrom)
                            .build()
                            .startWithAction(Intent.ACTION_VIEW, Uri.parse(si.videoUrl));
                        }
                    } else {
                        if(!NetworkUtils.isNetworkAvailable(context)){
                            ToastUtil.showShortMsg(context, R.string.network_error);
                        }else{
                            // 新片单点击处理
                            if(AppIdUtil.isSpecialAppId(si.videoClassify)){
                                String channelType = HistoryUtils.isLiveItem(si)? "live" : "vod";
                                DlistItemNavigator.openVrVideo(context, channelType, ""
                                        , si.id, si.name, viewFrom,"");
                            }else {
                                // Special app ids are matched on the raw classify string, while
                                // the known-app check and channel type use its integer form, with
                                // -1 for an unparsable value.
                                int videoClassify = ParseUtil.parseInt(si.videoClassify, -1);
                                if(AppIdUtil.isKnownAppId(videoClassify)){
                                    SingToKnownRouter.showUnsupported(context, null, si.id, viewFrom);
                                }else if(isLiveItem(si)){
                                    LiveList.LiveVideo liveVideo = new LiveList.LiveVideo();
                                    liveVideo.setVid(ParseUtil.parseInt(si.id));
                                    liveVideo.setNowPlayName(si.name);
                                    new LiveDetailLauncher.Builder(context)
                                        .withVideo(liveVideo)
                                        .withViewFrom(viewFrom)
                                        .build()
                                        .start();
                                }else{
                                    ChannelInfo channelInfo = new ChannelInfo();
                                    channelInfo.setVid(ParseUtil.parseInt(si.id));
                                    channelInfo.setTitle(si.name);
                                    // Only a positive classify code is copied as the channel type.
                                    if(videoClassify>0){
                                        channelInfo.setType(si.videoClassify);
                                    }
                                    new ChannelDetailLauncher.Builder(context)
                                    .withViewFrom(viewFrom)
                                    .withChannel(channelInfo)
                                    .build()
                                    .start();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the cursor's current row into a DownloadInfo and starts the player with viewFrom 9.
     * The _data path is checked first, so a row whose file is gone only shows a toast. A missing
     * column makes getColumnIndexOrThrow throw, which the caller's catch absorbs.
     */
    private static void playDownloadedFile(Cursor cursor, Context context) {
        DownloadInfo dsi = new DownloadInfo();
        String filename = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        if (!new File(filename).exists()) {
            ToastUtil.showShortMsg(context, R.string.download_file_notexist);
            return;
        }
        dsi.mFileName = filename;
        dsi.channelVid = cursor.getInt(cursor.getColumnIndexOrThrow("channel_vid"));
        dsi.channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
        dsi.videoId = cursor.getLong(cursor.getColumnIndexOrThrow("playlink_id"));
        dsi.videoTitle = cursor.getString(cursor.getColumnIndexOrThrow("video_title"));
        dsi.mTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        dsi.channelType = cursor.getString(cursor.getColumnIndexOrThrow("channel_type"));
        dsi.channelVt = cursor.getString(cursor.getColumnIndexOrThrow("channel_vt"));

        new VideoPlayerLauncher.Builder(context)
            .withViewFrom(9)
            .withDownloadInfo(dsi)
            .build()
            .start();
    }

    /**
     * Live means "4" in the channel's vt for a PlaybackState or in videoType for a SyncItem; null,
     * other types and a PlaybackState without a channel give false.
     */
    public static boolean isLiveItem(Object item){
        boolean isLiveItem = false;
        
        if(item!=null){
            if (item instanceof PlaybackState) {
                PlaybackState si = (PlaybackState) item;
                if(si.getChannel()!=null){
                    isLiveItem = "4".equals(si.getChannel().vt);
                }
            } else if (item instanceof SyncItem) {
                SyncItem si = (SyncItem) item;
                isLiveItem = "4".equals(si.videoType);
            } 
        }
        
        return isLiveItem;
    }

    /**
     * Reports whether a completed download exists for playlink and starts it when play is true.
     * The query keeps rows with control '3' and a null or listed video mimetype, groups by
     * playlink_id and sorts newest lastmod first, so the first match is the most recent. An empty
     * playlink returns false without querying.
     */
    public static boolean hasLocalCopy(String playlink, Context context, boolean play) {
        if (TextUtils.isEmpty(playlink)) {
            return false;
        }
        boolean result = false;
        Cursor cursor = null;
        try {
            // 查询已下载完成的视频
            cursor = DownloadDatabase.getInstance(context).query(new String[]{"*"},
                    "control == '3' AND (mimetype is null OR mimetype in (?,?,?)  ) AND playlink_id =?",
                    new String[]{
                            "video/mp4",
                            "video/mp4-local",
                            "video/virtual",
                            playlink
                    }, "playlink_id", null, "lastmod DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // The stored int is compared as decimal text, so "42" matches but "042" does
                    // not.
                    if (playlink.equals(cursor.getInt(cursor
                            .getColumnIndex("playlink_id")) + "")) {
                        if (play) {
                            playDownloadedFile(cursor, context);
                        }
                        result = true;
                        break;
                    }
                }while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any query or read error is logged and the method returns false; the finally block
            // closes the cursor on every path.
            LogUtils.error("VideoHistoryAdapter cursor error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Same as playItem with viewFrom 5, the value openDetail also uses.
     */
    public static void playDefault(Context context, Object item){
        playItem(context, item, 5);
    }

    /**
     * 获取时长和播放位置
     */
    public static long[] getResumeInfo(Object item){
        // PlaybackState keeps position in milliseconds and channel duration in minutes, so both
        // become seconds, e.g. 90500 and 45 give 90 and 2700; SyncItem values are used unchanged.
        long pos = 0;
        long duration = 0;

        if (item instanceof PlaybackState) {
            PlaybackState si = (PlaybackState) item;
            pos = si.getPosition() / 1000;
            duration = si.getChannel().getDuration() * 60;
        }else if (item instanceof SyncItem) {
            SyncItem si = (SyncItem) item;
            pos = si.pos;
            duration = si.duration;
        }

        LogUtils.info("gongdan pos: " + pos + " duration: " + duration);

        // Index 0 is duration and index 1 is position; live items get Integer.MIN_VALUE in both.
        return new long[]{
                isLiveItem(item) ? Integer.MIN_VALUE : duration,
                isLiveItem(item) ? Integer.MIN_VALUE : pos
        };
    }
}
