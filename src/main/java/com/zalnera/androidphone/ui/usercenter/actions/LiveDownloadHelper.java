/*
 * Converts a download-provider cursor row into a DownloadInfo, and turns a Live entry into a
 * LiveVideo that is opened through LiveDetailLauncher. playLive optionally trims the start and end
 * times for replays and derives the video id, plus a section id when the cid is "100", from the
 * entry's ID string. It then updates the reservation row in LiveReserveDao and hands off to
 * playLiveVideo. playLiveVideo picks between a competition-id launch and a generic launch that
 * carries the whole video. Every method is static and no state is kept between calls.
 */
package com.zalnera.androidphone.ui.usercenter.actions;

import android.content.Context;
import android.database.Cursor;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.MtbuTVList.Live;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.base.LiveDetailLauncher;

import java.util.Date;

/**
 * 直播、下载item的打开逻辑
 */
public class LiveDownloadHelper {
    /**
     * build a download info from cursor
     */
    public static DownloadInfo buildDownloadInfo(Cursor cursor) {
        // The cursor must already sit on a row, and its projection must contain every column read
        // before video_count, because getColumnIndexOrThrow throws for any of them that is
        // missing.
        DownloadInfo dinfo = new DownloadInfo();
        dinfo.mFileName = cursor.getString(cursor
                .getColumnIndexOrThrow("_data"));
        dinfo.channelVid = cursor.getInt(cursor
                .getColumnIndexOrThrow("channel_vid"));
        dinfo.channelName = cursor
                .getString(cursor
                        .getColumnIndexOrThrow("channel_name"));
        dinfo.videoId = cursor.getLong(cursor
                .getColumnIndexOrThrow("playlink_id"));
        dinfo.videoTitle = cursor
                .getString(cursor
                        .getColumnIndexOrThrow("video_title"));
        dinfo.mTitle = cursor.getString(cursor
                .getColumnIndexOrThrow("title"));

        dinfo.channelType = cursor
                .getString(cursor
                        .getColumnIndexOrThrow("channel_type"));

        dinfo.channelVt = cursor.getString(cursor
                .getColumnIndexOrThrow("channel_vt"));

        dinfo.mId = cursor.getInt(cursor
                .getColumnIndexOrThrow("_id"));

        dinfo.mControl = cursor.getInt(cursor
                .getColumnIndexOrThrow("control"));

        dinfo.channelDuration = cursor.getInt(cursor
                .getColumnIndexOrThrow("channel_duration"));

        dinfo.mMimeType = cursor.getString(cursor
                .getColumnIndexOrThrow("mimetype"));
        dinfo.videoSolturl = cursor.getString(cursor
                .getColumnIndexOrThrow("video_sloturl"));
        dinfo.mTotalBytes = cursor.getLong(cursor
                .getColumnIndexOrThrow("total_bytes"));
        // video_count is optional: if the lookup throws, idx stays -1 and videoCount becomes -1
        // instead of the whole build failing.
        int idx = -1;
        try {
            idx = cursor.getColumnIndexOrThrow("video_count");
        } catch (Exception e) {
            LogUtils.info("合辑界面");
        }
        dinfo.videoCount = idx >= 0 ? cursor.getInt(idx) : -1;

        // readcount is also optional, but on failure readCount is simply left unassigned and the
        // error is logged.
        try {
            dinfo.readCount = cursor.getInt(cursor.getColumnIndexOrThrow("readcount"));

        } catch (Throwable throwable) {
            LogUtils.error(throwable + "", throwable);
        }

        return dinfo;
    }

    /**
     * 播放直播视频
     */
    private static void playLiveVideo(Context context, LiveVideo video, int showPlayer, String cid, int viewKtId) {
        // Only cid "100" with a positive vid takes the competition path; useSectionId is true only
        // when sectionId is non-zero. The early return means "live_alarm_play" is not reported for
        // this path.
        if ("100".equals(cid) && video.getVid() > 0) {
            long pid = video.getVid();
            long sectionId = video.sectionId;
            new LiveDetailLauncher.Builder(context).withCompetitionId(pid)
                    .withSectionId(sectionId)
                    .withUseSectionId(sectionId != 0)
                    .withVersion(1)
                    .build().start();
            return;
        }

        new LiveDetailLauncher.Builder(context)
                .withVideo(video)
                .withViewFrom(viewKtId)
                .withShowPlayer(showPlayer)
                .withCid(cid)
                .build().start();
        // Reported only after the generic launch, never for the competition path above.
        AccountManager2.reportEvent(context, "live_alarm_play");
    }

    /**
     * 播放直播
     *
     * @param isReplay 为 true 时截取开始、结束时间中空格之后的部分
     */
    public static void playLive(Context context, Live live, boolean isReplay, int viewKtId) {
        if (live != null) {
            LiveVideo video = new LiveVideo();
            // Each time keeps only the text after its first space, e.g. "a b" becomes "b" and "a b
            // c" becomes "b c". Both times must be non-null and contain a space, otherwise neither
            // is set.
            if (isReplay) {
                //做时间切割
                String start = live.getStartTime();
                String end = live.getEndTime();
                if (start != null && end != null) {
                    int sIndex = start.indexOf(" ");
                    int eIndex = end.indexOf(" ");
                    if (sIndex != -1 && eIndex != -1) {
                        video.startTime = start.substring(sIndex + 1);
                        video.endTime = end.substring(eIndex + 1);
                    }
                }
            }

            long vid;
            long sectionId = 0;
            // For cid "100", the ID "12_345" gives sectionId 12 and vid 345, "1_2_3" ignores the
            // extra part, "345" gives vid 345 with sectionId 0, and "12_" splits to one part and
            // gives vid 0. Because playLiveVideo needs vid > 0, a vid of 0 falls through to the
            // generic launch. The ID must not be null here.
            if ("100".equals(live.getCid())) {
                String id = live.getID();
                if (id.contains("_")) {
                    String[] idStr = id.split("_");

                    if (idStr.length > 1) {
                        sectionId = ParseUtil.parseLong(idStr[0]);
                        vid = ParseUtil.parseLong(idStr[1]);
                    } else {
                        vid = 0;
                    }
                } else {
                    vid = ParseUtil.parseLong(id);
                }
                video.setVid(vid);
                video.sectionId = sectionId;
            } else {
                // Other cids parse the whole ID as an int and set no section id.
                video.setVid(ParseUtil.parseInt(live.getID()));
            }

            video.setTitle(live.getTitle());
            //更新预约状态
            LiveReserveDao reserveDao = new LiveReserveDao(context);
            // The reservation is updated, keyed by ID and start time with the current epoch
            // millis, before the player starts.
            reserveDao.updateReserve(live.getID(), live.getStartTime(), new Date().getTime(), 1);
            playLiveVideo(context, video, 0, live.getCid(), viewKtId);
        }
    }
}
