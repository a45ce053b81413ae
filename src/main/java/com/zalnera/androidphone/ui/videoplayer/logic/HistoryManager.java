/*
 * Reads and writes playback resume points, locally through PlaybackHistory and as account sync
 * records through SyncDao. Lookups prefer a logged-in user's sync record that matches both channel
 * and episode, and fall back to the local record keyed by the video id. Sync records hold seconds,
 * so results are scaled to milliseconds. Saving always writes the local record and, when asked,
 * also writes a Recent sync record. Generic items without channel data are stored under their URI
 * and its hash code.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.android.data.sync.RemoteSyncHelper;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.UUID;

public class HistoryManager {

    /**
     * Example: a matching sync record with pos 95 returns 95000. Without one, the local position
     * is returned as stored, and 0 when neither record exists.
     */
    public static long getHistoryPosition(Context context, ChannelInfo channelInfo, Video video) {
        long historyPosition = 0;

        SyncItem item = getSyncedRecord(context, channelInfo, video);
        if (item == null) {
            PlaybackState ps = getLocalRecord(context, channelInfo, video);
            if (ps != null) {
                historyPosition = ps.getPosition();
                LogUtils.info("HistoryMananger historyPosition local:" + historyPosition);
                if (video != null) {
                    LogUtils.info(video.getTitle() + ":" + historyPosition);
                }
            }
        } else {
            historyPosition = 1000L * item.pos;
            LogUtils.info("HistoryMananger historyPosition sync:" + historyPosition);
        }

        return historyPosition;
    }

    /**
     * Reads only the local record keyed by the URI; an empty URI gives 0.
     */
    public static long getHistoryPositionByKey(Context context, String uri) {
        long historyPosition = 0;

        PlaybackState ps = loadLocalRecord(context, uri);
        if (ps != null) {
            historyPosition = ps.getPosition();
        }

        return historyPosition;
    }

    public static void saveHistory(Context context, ChannelInfo channelInfo, Video video, long position, long hdtype) {
        saveHistoryEntry(context, channelInfo, video, position, hdtype, true);
    }

    public static void saveHistoryEntry(Context context, ChannelInfo channelInfo, Video video, long position, long hdtype, boolean sync) {
        // If the local write fails, the error is logged and the sync step still runs. Sync needs
        // sync true and a source other than 80. A null video takes source 26, which passes that
        // check, but syncRecentRecord then returns at once.
        int from = video == null ? 26 : video.getFrom();
        PlaybackHistory history = new PlaybackHistory(context);
        try {
            history.savePlayRecord(channelInfo, video, position, "", 0, false);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        if (sync && from != 80) {
            syncRecentRecord(context, channelInfo, video, position, hdtype);
        }
    }

    /**
     * 保存播放记录(通用版本)
     *
     * @param playItem    视频信息
     * @param position    播放位置
     */
    public static void saveLocalHistory(Context ctx, PlayItem playItem, long position) {
        // Positions of 0 or less are not saved. The channel id is the URI's hash code, and the URI
        // is passed as the record key, the same key getHistoryPositionByKey looks up by.
        if (position > 0) {
            PlaybackHistory history = new PlaybackHistory(ctx);
            try {
                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.setVid(playItem.getUri().hashCode());
                channelInfo.setTitle(playItem.generateTitle(ctx));
                history.savePlayRecord(channelInfo, new Video(), position, playItem.getUri(), 0, true);
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
    }

    public static void saveLocalHistoryWithType(Context ctx, PlayItem playItem, long position, int type) {
        // Same as saveLocalHistory, except that type is passed on to savePlayRecord.
        if (position > 0) {
            PlaybackHistory history = new PlaybackHistory(ctx);
            try {
                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.setVid(playItem.getUri().hashCode());
                channelInfo.setTitle(playItem.generateTitle(ctx));
                history.savePlayRecord(channelInfo, new Video(), position, playItem.getUri(), 0, true, type);
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
    }

    public static long getHistoryDuration(Context context, ChannelInfo channelInfo, Video video) {
        // The duration comes only from a matching sync record, scaled from seconds to
        // milliseconds; otherwise it is 0.
        long historyDuration = 0;

        SyncItem item = getSyncedRecord(context, channelInfo, video);
        if (item != null) {
            historyDuration = 1000L * item.duration;
            LogUtils.info("HistoryMananger historyDuration sync:" + historyDuration);
        }

        return historyDuration;
    }

    private static PlaybackState loadLocalRecord(Context context, String uri) {
        PlaybackHistory history = new PlaybackHistory(context);

        if (!TextUtils.isEmpty(uri)) {
            return history.getPlayRecord(uri);
        } else {
            return null;
        }
    }

    private static void syncRecentRecord(Context context, ChannelInfo channelInfo, Video video, long position, long hdtype) {
        // Writes a Recent sync record only for a logged-in user with a username and a non-null
        // channel and video; any other call returns without effect.
        if (channelInfo == null || video == null || !AccountPreferences.getLogin(context)) {
            return;
        }
        String username = AccountPreferences.getUsername(context);
        if (TextUtils.isEmpty(username)) {
            return;
        }

        SyncItem syncItem = new SyncItem();
        syncItem.uuid = UUID.randomUUID().toString();
        syncItem.videoType = "3";
        // videoType is "3" unless the channel's vt is "4".
        if ("4".equals(channelInfo.vt)) {
            syncItem.videoType = "4";
        }
        syncItem.device = "16";
        syncItem.deviceHistory = 16 + "";
        syncItem.id = "" + channelInfo.getVid();
        syncItem.videoClassify = channelInfo.getType();
        syncItem.name = channelInfo.getTitle();
        syncItem.vt = ParseUtil.parseInt(channelInfo.vt);
        syncItem.subId = "" + video.getVid();
        syncItem.subName = SyncDao.getDisplayTitle(channelInfo, video);
        // hdtype carries the duration. Both it and position arrive in milliseconds and are stored
        // as truncated seconds: a position of 125500 becomes 125.
        syncItem.duration = hdtype / 1000L;
        syncItem.pos = position / 1000L;
        syncItem.modifyTime = RemoteSyncHelper.getSyncTime(context, username, "Recent");
        syncItem.type = "Recent";
        syncItem.user = username;
        syncItem.isVirtual = video.isVirtual();

        // Starts from the item's existing property bits. It ORs in 1 when a detail channel has
        // several videos, or a single video whose vid differs from the channel's, and ORs in 4
        // when vip is "1" in any letter case.
        int property = syncItem.property;
        if (channelInfo != null && channelInfo instanceof ChannelDetailInfo) {
            ChannelDetailInfo detailChannelInfo = (ChannelDetailInfo) channelInfo;
            if (detailChannelInfo.getVideoList().size() > 1) {
                property |= 1;
            } else if (detailChannelInfo.getVideoList().size() == 1 && detailChannelInfo.getVid() != detailChannelInfo.getVideoList().get(0).getVid()) {
                property |= 1;
            }
        }

        if (channelInfo != null && channelInfo.getVip() != null && "1".equalsIgnoreCase(channelInfo.getVip())) {
            property |= 4;
        }

        syncItem.property = property;
        syncItem.picInfo = channelInfo.getSloturl();

        SyncDao dao = SyncDao.getInstance(context);
        dao.saveRecord(syncItem, false);
    }

    private static SyncItem getSyncedRecord(Context context, ChannelInfo channelInfo, Video video) {
        // Returns null unless the user is logged in with a username, channel and video are
        // non-null, the video id is non-zero, and the channel's Recent record has subId equal to
        // the video id. A record for another episode of the same channel is discarded.
        SyncItem item = null;

        if (AccountPreferences.getLogin(context)) {
            String username = AccountPreferences.getUsername(context);
            if (!TextUtils.isEmpty(username) && channelInfo != null && video != null) {
                if (video.getVid() == 0) {
                    return item;
                }
                SyncDao dao = SyncDao.getInstance(context);
                item = dao.getRecentById(username, "" + channelInfo.getVid());
                if (item != null && !item.subId.equals("" + video.getVid())) {
                    item = null;
                }
            }
        }

        return item;
    }

    private static PlaybackState getLocalRecord(Context context, ChannelInfo channelInfo, Video video) {
        // Looks up by the video id narrowed to int. A null video or an id of 0 gives null, and
        // getHistoryPosition then returns 0.
        PlaybackState ps = null;
        PlaybackHistory history = new PlaybackHistory(context);
        if (video != null && video.getVid() != 0) {
            ps = history.getPlayRecordById((int) video.getVid());
        }
        return ps;
    }

}
