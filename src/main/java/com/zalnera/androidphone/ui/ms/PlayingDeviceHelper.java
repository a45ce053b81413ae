/*
 * Static helpers around a PlayingDevice. They read its play item and render device, null-checking
 * each level of the chain, and turn them into history records, analytics events and display
 * strings. reportPlayInfo measures elapsed seconds from the startTime set when the PlayingDevice
 * was built. The other helpers cover the default definition for the account, playback permission
 * prompts and the phone's Wi-Fi IPv4 address.
 */
package com.zalnera.androidphone.ui.ms;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account.AccountStatus;
import com.zalnera.android.data.dac.DacDrmRecord;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.logic.HistoryManager;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.dlna.upnp.IUpnpDevice;

/**
 * 正在播放的设备的帮助类
 */
public class PlayingDeviceHelper {
    /**
     * 获取当前播放类型
     */
    public static int getPlayType(Context context) {
        // Non-VIP accounts get 2 in place of a default of 3 or 22, and any other value passes
        // through unchanged. For example, 22 without VIP returns 2, while 22 with VIP returns 22.
        int ft = DownloadHelper2.getDefaultFt(context);
        if (ft == 3 && !AccountPreferences.isVip(context)) {
            ft = 2;
        }
        if (ft == 22 && !AccountPreferences.isVip(context)) {
            ft = 2;
        }

        return ft;
    }

    /**
     * 获取正在播放视频id
     */
    public static long getVid(PlayingDevice playingDevice) {
        // Returns 0 when the device, its item or the item's video is missing.
        if (playingDevice != null && playingDevice.playItem != null && playingDevice.playItem.video != null) {
            return playingDevice.playItem.video.vid;
        }
        return 0;
    }

    /**
     * 格式化时间
     * @return 格式：00:00:00
     */
    public static String formatDuration(int duration) {
        // Splits whole seconds into hours, minutes and seconds and zero-pads each to two digits.
        // For example, 3725 gives 1 h, 2 min and 5 s, so "01:02:05"; 100 or more hours print all
        // their digits.
        try {
            int h = duration / 3600;
            int m = (duration - h * 3600) / 60;
            int s = duration - h * 3600 - m * 60;

            String sh = h >= 10 ? "" + h : "0" + h;
            String sm = m >= 10 ? "" + m : "0" + m;
            String ss = s >= 10 ? "" + s : "0" + s;

            return sh + ":" +  sm + ":" + ss;
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return "00:00:00";
    }

    /**
     * 上报播放信息
     */
    public static void reportPlayInfo(Context context, PlayingDevice playingDevice, int operator) {
        // 上报数据
        if (playingDevice != null) {
            PlayItem playItem = playingDevice.playItem;
            IUpnpDevice device = playingDevice.mCurrentRenderDevice;
            // Nothing is reported unless both an item and a render device are set.
            if (playItem != null && device != null) {
                DacDrmRecord info = new DacDrmRecord(AppUtils.buildDacInfo(context));
                info.setNetworkStatus(operator);
                info.mode = AccountStatus.getLoginLevel(context);
                if (false) {
                    info.drmType = null;
                    info.drType = "";
                } else {
                    info.drmType = "11";
                    info.drType = device.getFriendlyName();
                }
                // Channel and live items report their own vid, title and type with deviceModel 2.
                // Download and file items report deviceModel 1 with the generated title. Any other
                // play mode returns without sending.
                if (playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_CHANNEL) {
                    info.deviceModel = "2";
                    if (playItem.channelInfo != null) {
                        info.screen = playItem.channelInfo.getVid() + "";
                        info.resolution = playItem.channelInfo.getTitle();
                        info.osVersion = playItem.channelInfo.getType();
                    }
                } else if (playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_LIVE) { // live
                    info.deviceModel = "2";
                    if (playItem.liveVideo != null) {
                        info.screen = playItem.liveVideo.getVid() + "";
                        info.resolution = playItem.liveVideo.getTitle();
                        info.osVersion = playItem.liveVideo.getType() + "";
                    }
                } else if (playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_DOWNLOADINFO) {
                    info.deviceModel = "1";
                    info.screen = "";
                    info.resolution = playItem.generateTitle(context);
                    info.osVersion = "";
                } else if (playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_FILE) {
                    info.deviceModel = "1";
                    info.screen = "";
                    info.resolution = playItem.generateTitle(context);
                    info.osVersion = "";
                } else {
                    return;
                }

                // Milliseconds elapsed since the PlayingDevice was created, clamped at zero and
                // stored as whole seconds in retryCount; for example, 65,400 ms becomes 65.
                long duration = SystemClock.elapsedRealtime() - playingDevice.startTime;
                if (duration < 0) {
                    duration = 0;
                }
                info.retryCount = (int) (duration / 1000);

                LogUtils.debug("info:" + info);

                EventTracker.getInstance(context).sendDefault(info);
            }
        }
    }

    /**
     * 保存播放记录
     * @param currentPosition 秒
     * @param duration 秒
     */
    public static void saveProgress(Context context, PlayItem playItem, long currentPosition, long duration) {
        // Only channel items, and downloaded items that carry a video, are saved, so file and live
        // items leave no history. The seconds passed in are stored as milliseconds, so 90 s
        // becomes 90000.
        if (playItem != null) { // 保存播放记录
            if (playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_CHANNEL) {
                HistoryManager.saveHistory(context, playItem.channelInfo, playItem.video, currentPosition * 1000, duration * 1000);
            } else if (playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_DOWNLOADINFO && playItem.video != null) {
                HistoryManager.saveHistory(context, playItem.channelInfo, playItem.video, currentPosition * 1000, duration * 1000);
            }
        }
    }

    /**
     * 检测是否可以进行播放
     */
    public static boolean checkPermission(Activity activity, long id) {
        // Returns true when ftState is 0, or when a login or VIP prompt was shown. It returns
        // false only when ftState is nonzero and the checks for that state pass; states other than
        // 2 and 3 have no checks.
        boolean nopermission = true;
        DownloadHelper2 helper = DownloadHelper2.getInstance(activity);
        int ftState = helper.getFtState();
        if (ftState != 0) {
            if (ftState == 2) {
                if (!AccountPreferences.getLogin(activity)) {
                    DetailUtils.showLoginPrompt(activity, null, activity.getString(R.string.dlna_dmc_login_msg), 0);
                    return nopermission;
                }
            } else if (ftState == 3) {
                if (!AccountPreferences.getLogin(activity)) {
                    DetailUtils.showLoginPrompt(activity, null, activity.getString(R.string.dlna_dmc_vip_login_msg), 0);
                    return nopermission;
                }
                if (!AccountPreferences.isVip(activity)) {
                    DetailUtils.showVipDialog(activity,
                            activity.getString(R.string.dlna_dmc_vip_not_msg),
                            id);
                    return nopermission;
                }
            }
            nopermission = false;
        }

        return nopermission;
    }

    public static String ipToString(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    /**
     * 获取本地ip
     */
    public static String getLocalIp(Context context) {
        // Uses the current Wi-Fi connection only, formatting getConnectionInfo's address through
        // ipToString.
        WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifi_service.getConnectionInfo();
        return ipToString(wifiinfo.getIpAddress());
    }

    public static boolean hasVideo(PlayingDevice playingDevice) {
        return playingDevice != null && playingDevice.playItem != null && playingDevice.playItem.video != null;
    }

    public static boolean isLive(PlayingDevice playingDevice) {
        return playingDevice != null && playingDevice.playItem != null && playingDevice.playItem.isValidLive();
    }

    public static boolean isFilePlaying(PlayingDevice playingDevice) {
        return playingDevice != null && playingDevice.playItem != null && playingDevice.playItem.isFilePlay();
    }

    /**
     * Delegates to the item's own next-item rule, and returns false when there is no device or
     * item.
     */
    public static boolean canPlayNext(PlayingDevice playingDevice) {
        if (playingDevice != null && playingDevice.playItem != null) {
            return playingDevice.playItem.isCanNext();
        }
        return false;
    }
}
