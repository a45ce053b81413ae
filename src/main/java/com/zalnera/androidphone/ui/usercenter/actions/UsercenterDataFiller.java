/*
 * Builds the item lists for the user center's recent-play, history and follow sections, each as
 * UsercenterItemModel.ItemData entries whose numeric type tells the view which source filled it.
 * Recent play merges unfinished downloads into one summary entry, then adds one entry per
 * finished-download row. History reads local play records, or server records with local playing
 * records appended when logged in. Follows merge favorites with live reservations, drop expired
 * reservations, then sort, lift flagged entries to the top and trim. Live status comes from the
 * shared static ScheduleState.lastStatus, so it must be read right after computeStatusForDates.
 */
package com.zalnera.androidphone.ui.usercenter.actions;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.MtbuTVList.Live;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.status.ScheduleState;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.android.data.sync.CollectionSyncManager;
import com.zalnera.android.data.sync.RemoteSyncHelper;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.history.HistoryUtils;
import com.zalnera.androidphone.ui.live.LiveAlarmHelper;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;
import com.zalnera.androidphone.utils.ImageUrlResizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

/**
 * 我的界面数据填充
 *
 */
public class UsercenterDataFiller {

    /**
     * Returns the status text for a live, replacing it with "未开始" for status 0, or with "回看" for
     * status 4 when LiveAlarmHelper judges the live recent; any other status keeps the string
     * computeStatusForDates produced.
     */
    private static String liveStatusText(Live live) {
        String str = ScheduleState.computeStatusForDates(live.getStartTime(), live.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        // computeStatusForDates also stores the numeric status in the static lastStatus, so this
        // read must follow that call directly; getFollowItems later reads the same field again for
        // the error code.
        int status = ScheduleState.lastStatus;

        switch (status) {
            case 0:
                str = "未开始";
                break;
            case 4:
                if (LiveAlarmHelper.isRecentLive(live)) {
                    str = "回看";
                }
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * Builds a display title: for channel types "2" and "3" a title that parses to a positive
     * number, e.g. "5", is formatted through recent_lastview_subvideo, then the channel name is
     * appended after two spaces.
     */
    private static String downloadTitle(DownloadInfo info, Context context) {
        String channelName = info.channelName;
        String videoTitle = info.videoTitle;
        if ("2".equals(info.channelType) || "3".equals(info.channelType)) {
            if (ParseUtil.parseInt(videoTitle) > 0) {
                videoTitle = context.getString(R.string.recent_lastview_subvideo, videoTitle);
            }
        }
        // A null title, or one equal to the channel name ignoring case, yields just the channel
        // name, so the name is never shown twice.
        if (videoTitle == null || videoTitle.equalsIgnoreCase(channelName))
            return channelName;
        else
            videoTitle = videoTitle + "  " + channelName;
        return videoTitle;

    }

    /**
     * 最近播放
     */
    public static ArrayList<UsercenterItemModel.ItemData> getRecentPlayItems(Context context, int maxNums) {
        // All unfinished video downloads collapse into one entry, added before maxNums is checked,
        // followed by finished-download entries until the list holds maxNums.
        ArrayList<UsercenterItemModel.ItemData> items = new ArrayList<UsercenterItemModel.ItemData>();
        ArrayList<DownloadInfo> unfinished = DownloadManager.getInstance(context).getAllTasks("video");
        if (unfinished != null && unfinished.size() > 0) {
            UsercenterItemModel.ItemData item = new UsercenterItemModel.ItemData();
            item.setErrorCode(unfinished.size());
            item.tag = "";
            item.setErrorCode(unfinished.size());
            for (DownloadInfo info : unfinished) {
                // The tag collects every task id with a trailing comma, e.g. ids 7 and 9 give
                // "7,9,".
                item.tag += info.mId + ",";
                // A task with mControl 1 always takes over the entry, so the last such task wins;
                // a task with mControl 0 is used only while no task has been chosen yet.
                if (info.mControl == 1) {
                    item.name = downloadTitle(info, context);
                    item.id = info.mId + "";
                    item.data = info;
                    item.type = 101;
                } else if (item.data == null && info.mControl == 0) {
                    item.name = downloadTitle(info, context);
                    item.id = info.mId + "";
                    item.data = info;
                    item.type = 101;
                }
            }
            // When no task has mControl 0 or 1, the first task is shown instead and type 102 marks
            // that case apart from type 101.
            if (item.data == null) {
                DownloadInfo info = unfinished.get(0);
                item.type = 102;
                item.name = downloadTitle(info, context);
                item.id = info.mId + "";
                item.data = info;
            }
            items.add(item);
        }
        Cursor finished = DownloadDatabase.queryVideoCounts(context);
        if (finished != null && finished.getCount() != 0) {
            try {
                // Each cursor row is turned into one DownloadInfo; the size check stops adding
                // once maxNums entries exist, counting the unfinished summary entry.
                while (finished.moveToNext() && items.size() < maxNums) {
                    UsercenterItemModel.ItemData item = new UsercenterItemModel.ItemData();
                    DownloadInfo info = LiveDownloadHelper.buildDownloadInfo(finished);
                    // Several videos, or a single video whose channelVt is "21" or "22", are shown
                    // as a collection (type 104) carrying the video count as its error code;
                    // everything else is a single video (type 103).
                    if (info.videoCount > 1 || info.videoCount == 1 && ("21".equals(info.channelVt) || "22".equals(info.channelVt))) {
                        if (TextUtils.isEmpty(info.channelName)) {
                            item.name = "未知视频集";
                        } else {
                            item.name = info.channelName;
                        }
                        item.setErrorCode(info.videoCount);
                        item.type = 104;
                    } else {
                        item.type = 103;
                        String name = null;
                        // Only a videoCount of -1 takes its name from videoTitle (formatted when
                        // numeric); an empty result falls back to mTitle.
                        if (info.videoCount == -1) {
                            name = info.videoTitle;
                            if (ParseUtil.parseInt(name) > 0) {
                                name = context.getString(R.string.recent_lastview_subvideo, name);
                            }
                        }
                        if (TextUtils.isEmpty(name)) {
                            name = info.mTitle;
                        }
                        item.name = name;
                    }
                    item.id = info.mId + "";
                    item.data = info;
                    items.add(item);
                }
            } catch (Exception e) {
                LogUtils.error("UsercenterDataFillUtil:" + e);
            } finally {
                // The cursor is closed here whether the loop ends normally or by exception.
                if (finished != null)
                    finished.close();
            }
        }
        return items;
    }

    /**
     * 播放历史view
     */
    public static ArrayList<UsercenterItemModel.ItemData> getHistoryItems(Context context, int maxNums) {
        PlaybackHistory helper = new PlaybackHistory(context);

        ArrayList<UsercenterItemModel.ItemData> items = new ArrayList<UsercenterItemModel.ItemData>();
        // Logged-out users see local history. Logged-in users see server records with the local
        // file plays (which are not synced) appended, so the server rows come first and take the
        // limited slots.
        if (!AccountPreferences.getLogin(context)) {
            ArrayList<PlaybackState> local = helper.getAllPlayRecords();
            if (local != null && local.size() > 0) {
                // Local records become type 105 entries, taken in the order getAllPlayRecords
                // returns them until maxNums is reached.
                for (int i = 0; i < local.size() && items.size() < maxNums; i++) {
                    UsercenterItemModel.ItemData item = new UsercenterItemModel.ItemData();
                    item.name = HistoryUtils.getChannelTitle(local.get(i)) + " " + HistoryUtils.getChannelSubtitle(context, local.get(i));
                    item.type = 105;
                    item.data = local.get(i);
                    // A local record keeps its modify time in the duration field (HistoryRecordManager).
                    item.tag = HistoryUtils.getDateGroupLabel(context, local.get(i).getDuration());
                    items.add(item);
                }
            }
        } else {
            String username = AccountPreferences.getUsername(context);
            ArrayList<PlaybackState> history = helper.getAllPlayRecords();
            ArrayList<SyncItem> server = SyncDao.getInstance(context).getRecentRecords(username);
            if (history != null && !history.isEmpty()) {
                for (PlaybackState item : history) {
                    // Only records that report isPlaying() are appended as SyncItems behind the
                    // server rows; other local records are left out of the logged-in view.
                    if (item.isPlaying()) {
                        SyncItem syncItem = new SyncItem();
                        syncItem.id = item.channel.getVid() + "";
                        syncItem.name = item.channel.getTitle();
                        syncItem.subId = item.video.getVid() + "";
                        // The position is converted from milliseconds to seconds, e.g. 90500
                        // becomes 90.
                        syncItem.pos = item.position / 1000L;
                        syncItem.isFilePlay = item.playing;
                        syncItem.videoUrl = item.source;
                        syncItem.subName = SyncDao.getDisplayTitle(item.channel,item.video);
                        syncItem.modifyTime = item.getDuration();
                        server.add(syncItem);
                    }
                }
            }
            if (server != null && server.size() > 0) {
                // Server rows and appended local rows all become type 106 entries, tagged with a
                // date group label from their modify time.
                for (int i = 0; i < server.size() && items.size() < maxNums; i++) {
                    UsercenterItemModel.ItemData item = new UsercenterItemModel.ItemData();
                    item.name = HistoryUtils.getVideoTitle(server.get(i));
                    item.type = 106;
                    item.data = server.get(i);
                    item.tag = HistoryUtils.getDateGroupLabel(context, server.get(i).modifyTime);
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * 我的关注
     */
    public static ArrayList<UsercenterItemModel.ItemData> getFollowItems(Context context, int maxNums) {
        ArrayList<UsercenterItemModel.ItemData> items = new ArrayList<UsercenterItemModel.ItemData>();
        // Favorites are only loaded for a logged-in user; they become type 3 entries with the
        // updated flag as error code and are not trimmed until the end.
        if (AccountPreferences.getLogin(context)) {
            CollectionSyncManager mgr = CollectionSyncManager.getInstance(context);
            ArrayList<SyncItem> list = mgr.getFavorites();
            if (list != null && !list.isEmpty()) {
                for (SyncItem syncItem : list) {
                    UsercenterItemModel.ItemData item = new UsercenterItemModel.ItemData();
                    item.id = syncItem.id;
                    item.name = syncItem.name;
                    item.type = 3;
                    item.tag = HistoryUtils.getVideoSubtitle(context, syncItem);
                    item.setErrorCode(syncItem.updated);
                    item.data = syncItem;
                    item.updateTime = RemoteSyncHelper.fromFileTime(syncItem.modifyTime);
                    items.add(item);
                    // The picture URL is resized on the SyncItem itself after it was stored as
                    // item data, so the entry still sees the resized URL.
                    if (!TextUtils.isEmpty(syncItem.picInfo)) {
                        syncItem.picInfo = new ImageUrlResizer(context).resizeImageUrl(syncItem.picInfo);
                    }
                }
            }
        }
        LiveReserveDao liveReserveDao = new LiveReserveDao(context);
        ArrayList<Live> lives = new LiveReserveDao(context).getAllReserves();
        if (lives != null && !lives.isEmpty()) {
            Iterator<Live> ite = lives.iterator();
            while (ite.hasNext()) {
                Live live = ite.next();
                // Lives with cid "106" are only dropped from this list, while lives no longer
                // visible at the current time also lose their alarm and their stored reservation.
                if ("106".equals(live.getCid())) {
                    ite.remove();
                } else {
                    boolean isOK = LiveAlarmHelper.isLiveVisible(live, new Date());
                    if (!isOK) {
                        LiveAlarmHelper.cancelAlarm(context, liveReserveDao, live, 43);
                        liveReserveDao.deleteReserve(live);
                        ite.remove();
                    }
                }
            }
            for (Live live : lives) {
                UsercenterItemModel.ItemData item = new UsercenterItemModel.ItemData();
                item.id = live.getID();
                item.name = live.getTitle();
                item.type = 4;
                item.data = live;
                // liveStatusText sets ScheduleState.lastStatus, which the next line stores as the
                // error code, so these two lines must stay in this order.
                item.tag = liveStatusText(live);
                item.setErrorCode(ScheduleState.lastStatus);
                item.updateTime = live.getUpdateTime();
                items.add(item);
            }
            // Sorting and lifting to the top only happen when at least one live reservation
            // exists; otherwise favorites are just trimmed below.
            Collections.sort(items);
            ArrayList<UsercenterItemModel.ItemData> toReturn = new ArrayList<UsercenterItemModel.ItemData>();
            for (UsercenterItemModel.ItemData item : items) {
                // Favorites with updated == 1 and lives whose status is 8 go to the front; each is
                // inserted at index 0, so they end up in reverse sorted order, e.g. sorted A*, B,
                // C* gives C*, A*, B.
                boolean shouldInsertToTop = false;
                if (item.data instanceof SyncItem) {
                    shouldInsertToTop = (((SyncItem) item.data).updated) == 1;
                } else if (item.data instanceof Live) {
                    Live live = (Live) item.data;
                    // The status is recomputed here because lastStatus now holds the value from
                    // the last live processed in the loop above, not this one.
                    ScheduleState.computeStatusForDates(live.getStartTime(), live.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                    shouldInsertToTop = ScheduleState.lastStatus == 8;
                }
                if (shouldInsertToTop) {
                    toReturn.add(0, item);
                } else {
                    toReturn.add(item);
                }
            }
            // toReturn holds the same entries as items, so both sizes match and the list is cut
            // back to its first maxNums entries.
            if (toReturn.size() > maxNums) {
                toReturn.subList(maxNums, items.size()).clear();
            }
            items = toReturn;
        } else {
            if (items.size() > maxNums) {
                items.subList(maxNums, items.size()).clear();
            }
        }
        return items;
    }
}
