/*
 * Static click handlers for user-center card items. Each handler receives an ItemData and casts
 * its data field to the type it expects: DownloadInfo, SyncItem or Live. A mismatched type throws
 * ClassCastException, except in openCategoryModule, which checks with instanceof. Handlers either
 * start an activity directly or go through the launcher, navigator and router helpers, passing
 * notify or a fixed 5 as the view-from source. playLiveItem first has ScheduleState compute a
 * status from the start and end times, then reads the shared static ScheduleState.lastStatus. That
 * order must be kept, and because the value is shared, concurrent callers could see each other's
 * status.
 */
package com.zalnera.androidphone.ui.usercenter.actions;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.MtbuTVList.Live;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.model.status.ScheduleState;
import com.zalnera.android.data.sync.CollectionSyncManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.base.LiveDetailLauncher;
import com.zalnera.androidphone.base.VideoPlayerLauncher;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.download.DownloadFolderActivity;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.history.HistoryUtils;
import com.zalnera.androidphone.ui.live.LiveAlarmHelper;
import com.zalnera.androidphone.ui.singtoknown.SingToKnownRouter;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.StatisticsReporter;

import java.io.File;

/**
 * Usercenter 卡片 item 点击方法工具类
 */
public class UsercenterClickHelper {

    public static void openDownloadList(ItemData itemData, Context context) {
        // The download list is opened with tab index 1 selected. itemData is not consulted.
        Intent intent = new Intent(context, DownloadListActivity.class);
        intent.putExtra("extra_tab_to_show", 1);
        context.startActivity(intent);
    }

    public static void playDownloadedFile(ItemData itemData, Context context, int notify) {
        DownloadInfo downloadInfo = (DownloadInfo) itemData.data;
        File file = new File(downloadInfo.mFileName);
        // A missing file only shows a toast, and the read status is left unchanged.
        if (!file.exists()) {
            ToastUtil.showShortMsg(context, R.string.download_file_notexist);
        } else {
            new VideoPlayerLauncher.Builder(context).withDownloadInfo(downloadInfo)
                    .withViewFrom(notify)
                    .build().start();
            // The item is marked read by channelVid only after the player has been launched.
            DownloadHelper.updateReadStatus(context, downloadInfo.channelVid, true);
        }
    }

    public static void openDownloadFolder(ItemData itemData, Context context) {
        Cursor cursor = null;
        // Scans every row of the video-count query for the one whose _id, written as a decimal
        // string, equals itemData.id. For example, _id 42 matches "42" but not "042". If the query
        // returns a null cursor, nothing happens and no toast is shown.
        cursor = DownloadDatabase.queryVideoCounts(context);

        if (cursor != null) {
            DownloadInfo dinfo = null;
            try {
                while (cursor.moveToNext()) {
                    if (("" + cursor.getInt(cursor
                            .getColumnIndexOrThrow("_id")))
                            .equals(itemData.id)) {
                        // buildDownloadInfo needs all of its required columns in this query's
                        // projection; a missing column throws and is caught below.
                        dinfo = LiveDownloadHelper.buildDownloadInfo(cursor);
                        break;
                    }
                }
                if (dinfo != null) {
                    // A control value of 3 is forwarded unchanged; any other value is sent as 1.
                    // The remaining extras are the same in both branches, including the channelVid
                    // narrowed to int.
                    if (dinfo.mControl == 3) {
                        Intent intent = new Intent(context, DownloadFolderActivity.class);
                        intent.putExtra("extra_channle_type",
                                dinfo.channelType);
                        intent.putExtra(
                                "channle_id",
                                (int) dinfo.channelVid);
                        intent.putExtra("control", 3);
                        intent.putExtra("title", dinfo.channelName);

                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, DownloadFolderActivity.class);
                        intent.putExtra("extra_channle_type",
                                dinfo.channelType);
                        intent.putExtra(
                                "channle_id",
                                (int) dinfo.channelVid);
                        intent.putExtra("control",
                                1);
                        intent.putExtra("title",
                                dinfo.channelName);

                        context.startActivity(intent);
                    }
                    // Read status is updated after the folder activity starts. If no row matched,
                    // only the not-exist toast is shown.
                    DownloadHelper.updateReadStatus(context, dinfo.channelVid, true);
                } else {
                    ToastUtil.showShortMsg(context, R.string.download_file_notexist);
                }
            } catch (Exception e) {
                LogUtils.error("UsercenterDataClickUtile:" + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public static void playChannel(ItemData itemData, Context context, int notify) {
        CollectionSyncManager manager = CollectionSyncManager
                .getInstance(context);
        SyncItem collectionData = (SyncItem) itemData.data;
        // The item is marked read (and saved) before any navigation, whichever branch runs.
        manager.markRead(collectionData);
        // The special app id check runs first, then the known app id check. Only items matching
        // neither open ChannelDetailLauncher.
        if (AppIdUtil.isSpecialAppId(collectionData.videoClassify)) {
            DlistItemNavigator.openVrVideo(context, "vod", "", collectionData.id, collectionData.name, notify, "");
        } else if (AppIdUtil.isKnownAppId(collectionData.videoClassify)) {
            SingToKnownRouter.showUnsupported(context, null, collectionData.id, notify);
        } else {
            ChannelInfo channel = new ChannelInfo();
            // The collection id is parsed as an int for the channel vid.
            channel.setVid(ParseUtil.parseInt(collectionData.id));
            channel.setTitle(collectionData.name);
            channel.setAct(collectionData.act);

            new ChannelDetailLauncher.Builder(context).withChannel(channel)
                    .withViewFrom(notify)
                    .build().start();
        }
    }

    public static void openHistory(ItemData itemData, Context context) {
        // The history item data is passed as-is, with 5 as the source.
        HistoryUtils.playItem(context, itemData.data, 5);
    }

    /**
     * 播放直播item
     */
    public static void playLiveItem(ItemData itemData, Context context, int notify) {
        Live live = (Live) itemData.data;
        if (live != null) {
            // 按开始、结束时间计算出的状态分别处理
            ScheduleState.computeStatusForDates(live.getStartTime(), live.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            switch (ScheduleState.lastStatus) {
                // Status 0 with cid "100" parses the ID like playLive, but useSectionId depends on
                // whether the ID had two parts, not on sectionId being non-zero. So "0_345" gives
                // use true with sectionId 0, and "12_" gives pid 0 with use false.
                case 0:
                    if ("100".equals(live.getCid())) {
                        long pid;
                        long sectionId = 0;
                        boolean use = false;

                        String id = live.getID();
                        if (id.contains("_")) {
                            String[] ids = id.split("_");
                            if (ids.length > 1) {
                                use = true;
                                sectionId = ParseUtil.parseLong(ids[0]);
                                pid = ParseUtil.parseLong(ids[1]);
                            } else {
                                pid = 0;
                            }
                        } else {
                            pid = ParseUtil.parseLong(id);
                        }

                        new LiveDetailLauncher.Builder(context)
                                .withCompetitionId(pid)
                                .withSectionId(sectionId)
                                .withUseSectionId(use)
                                .withVersion(1)
                                .build().start();
                        return;
                    }

                    // Cids "108" and "109" are sent to StatisticsReporter with the live ID and -1,
                    // and a null ID returns without any action. In status 0, any other cid reaches
                    // the break and nothing opens.
                    if ("108".equals(live.getCid())) {
                        StatisticsReporter reporter = ServiceRegistry.getInstance()
                                .getService(StatisticsReporter.class);
                        if (live.getID() != null) {
                            reporter.showNotificationWithAction(context, live.getID(), null, null, -1);
                        }
                        return;
                    }
                    if ("109".equals(live.getCid())) {
                        StatisticsReporter reporter = ServiceRegistry.getInstance()
                                .getService(StatisticsReporter.class);
                        if (live.getID() != null) {
                            reporter.showNotification(context, live.getID(), -1);
                        }
                        return;
                    }
                    break;
                // Status 4 acts only when LiveAlarmHelper.isRecentLive holds. Apart from cids
                // "108" and "109", it plays as a replay, which trims the times to the text after
                // the first space.
                case 4:
                    if (LiveAlarmHelper.isRecentLive(live)) {
                        if ("108".equals(live.getCid())) {
                            StatisticsReporter reporter = ServiceRegistry.getInstance()
                                    .getService(StatisticsReporter.class);
                            if (live.getID() != null) {
                                reporter.showNotificationWithAction(context, live.getID(), null, null, -1);
                            }
                            return;
                        }

                        if ("109".equals(live.getCid())) {
                            StatisticsReporter reporter = ServiceRegistry.getInstance()
                                    .getService(StatisticsReporter.class);
                            if (live.getID() != null) {
                                reporter.showNotification(context, live.getID(), -1);
                            }
                            return;
                        }

                        LiveDownloadHelper.playLive(context, live, true, notify);
                    }
                    break;

                // Status 8 sends "108" and "109" to StatisticsReporter as above and plays every
                // other cid without trimming the times.
                case 8:
                    if ("108".equals(live.getCid())) {
                        StatisticsReporter reporter = ServiceRegistry.getInstance()
                                .getService(StatisticsReporter.class);
                        if (live.getID() != null) {
                            reporter.showNotificationWithAction(context, live.getID(), null, null, -1);
                        }
                        return;
                    }

                    if ("109".equals(live.getCid())) {
                        StatisticsReporter reporter = ServiceRegistry.getInstance()
                                .getService(StatisticsReporter.class);
                        if (live.getID() != null) {
                            reporter.showNotification(context, live.getID(), -1);
                        }
                        return;
                    }

                    LiveDownloadHelper.playLive(context, live, false, notify);
                    break;
                // Any other status ignores the click.
                default:
                    break;
            }
        }
    }

    public static void openCategoryModule(ItemData itemData, Context context) {
        // The instanceof check also rejects a null itemData.data. The click event is reported only
        // after navigation has been called.
        if (itemData != null && itemData.data instanceof DlistItem) {
            DlistItem dlist = (DlistItem) itemData.data;
            CategoryNavigator.navigate(context, dlist, 5);
            EventTracker.getInstance(context).reportInstantClick("usercenter_history_0");
        }
    }
}
