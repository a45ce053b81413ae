/*
 * Static helpers for the channel detail screen, grouped around ChannelDetailInfo. Predicates read
 * its type, vt and vsValue strings to classify a channel; getPlayMode builds on them, and
 * getPlayStatus and selectVideoToPlay use the mode to decide each episode's badge and which
 * episode plays first. Other helpers split episode lists into pages or year groups, format times,
 * dates and image URLs, and send recommendation-click and play events. checkCommentBinding gates
 * commenting on phone binding and runs an account-upgrade check on ThreadPool, posting the result
 * back to the main looper. Shared static state is small: formatDuration reuses one
 * StringBuilder/Formatter pair, and checkCommentBinding throttles on lastActionTime.
 */
package com.zalnera.androidphone.ui.detail.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.dac.DacPlayRecord;
import com.zalnera.android.data.dac.RecommendDac;
import com.zalnera.android.data.model.Catalog;
import com.zalnera.android.data.model.ChannelCollection;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.VirtualChannel;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;
import com.zalnera.android.data.parser.ApiRequest;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeActivity;
import com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeChecker;
import com.zalnera.androidphone.ui.accountupgrade.PhoneBindingAssistActivity;
import com.zalnera.androidphone.ui.accountupgrade.UpgradeCallback;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.layout.PlayingIconSpan;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.utils.ActivityNavigator;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Holds only static members, so the builder, formatter and throttle timestamp below are shared by
 * every caller in the process.
 */
public class DetailUtils {

    /**
     * Tells that the programme has not started yet and when it starts; olt is its start time in
     * seconds.
     */
    public static void showNotStartedTip(Context context, long olt) {
        // olt is multiplied by 1000L so the product stays in long arithmetic before Date takes
        // milliseconds. The pattern gives month-day hour:minute in the default locale and time
        // zone.
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(olt * 1000L));
        ToastUtil.showShortMsg(context, context.getString(R.string.detail_not_begin, time));
    }

    /**
     * Backing buffer for timeFormatter. formatDuration clears it before each use, because
     * Formatter appends and its toString returns the whole buffer.
     */
    private static StringBuilder timeBuilder = new StringBuilder();
    /**
     * Writes into timeBuilder, so each formatted value lands in the shared buffer instead of a
     * fresh string.
     */
    private static Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

    /**
     * True only for type "2" or "3" with vt "21" and vsValue other than "3". A null channel gives
     * false. The comparisons are exact string matches, so "02" would not count as "2".
     */
    public static boolean isVirtualEpisodeList(ChannelDetailInfo channelInfo) {
        return channelInfo != null
                && (Integer.toString(2).equals(channelInfo.getType()) || Integer
                .toString(3).equals(channelInfo.getType()))
                && Integer.toString(21).equals(channelInfo.vt) && !"3".equals(channelInfo.vsValue);
    }

    /**
     * 剧集虚拟表
     */
    public static boolean isTvSeriesVirtual(ChannelDetailInfo channelInfo) {
        // Narrower than isVirtualEpisodeList: only type "2" qualifies, and vsValue is not looked
        // at.
        return channelInfo != null && "2".equals(channelInfo.getType()) && Integer.toString(21).equals(channelInfo.vt);
    }

    /**
     * Known codes map to fixed labels and anything else maps to an empty string. type must be
     * non-null because equals is called on it. getCategoryName differs: it parses the code to an
     * int and falls back to a non-empty default.
     */
    public static String getCategoryLabel(String type) {
        return type.equals("1") ? "电影" : type.equals("2") ? "电视剧"
                : type.equals("3") ? "动漫" : type.equals("4") ? "综艺"
                : type.equals("211110") ? "明星" : type.equals("6") ? "热点"
                : type.equals("5") ? "体育" : type.equals("75400") ? "旅游"
                : type.equals("75099") ? "VIP尊享"
                : type.equals("1269") ? "时尚" : type.equals("75399") ? "生活"
                : type.equals("210602") ? "财经" : type.equals("75340") ? "搞笑"
                : type.equals("210548") ? "纪录片"
                : type.equals("7") ? "游戏"
                : type.equals("210784") ? "亲子"
                : type.equals("75289") ? "汽车"
                : type.equals("75199") ? "音乐"
                : type.equals("75395") ? "原创"
                : type.equals("210766") ? "绿色" : "";
    }

    /**
     * 特殊虚拟表
     */
    public static boolean isSpecialVirtual(ChannelDetailInfo channelInfo) {
        // vt "22" alone decides, whatever the channel type.
        return channelInfo != null && Integer.toString(22).equals(channelInfo.vt);
    }

    /**
     * Type "2" always counts. Type "75099" counts only when titles look like episode numbers,
     * either from the server flag or from hasNumericTitles on the first few titles.
     */
    public static boolean isSeriesChannel(ChannelDetailInfo channelInfo) {
        return channelInfo != null
                && (Integer.toString(2).equals(channelInfo.getType()) || (Integer
                .toString(75099).equals(channelInfo.getType()) &&
                (channelInfo.isVideoTitleNumber() || hasNumericTitles(channelInfo))));
    }

    /**
     * Same test as isShowChannel: type "4" and nothing else.
     */
    public static boolean isVarietyChannel(ChannelDetailInfo channelInfo) {
        return channelInfo != null && Integer.toString(4).equals(channelInfo.getType());
    }

    /**
     * && binds tighter than ||, so type "1" is true with no title check. Type "75099" is true only
     * when both numeric-title checks are false. This makes a "75099" channel either this or
     * isSeriesChannel, never both.
     */
    public static boolean isMovieOrVip(ChannelDetailInfo channelInfo) {
        return channelInfo != null
                && (Integer.toString(1).equals(channelInfo.getType()) || Integer
                .toString(75099).equals(channelInfo.getType()) &&
                (!channelInfo.isVideoTitleNumber()) && (!hasNumericTitles(channelInfo)));
    }

    public static boolean isFamilyChannel(ChannelDetailInfo channelInfo) {
        return channelInfo != null
                && Integer.toString(210784).equals(channelInfo.getType());
    }

    public static boolean isAnimeChannel(ChannelDetailInfo channelInfo) {
        return channelInfo != null
                && Integer.toString(3).equals(channelInfo.getType());
    }

    /**
     * Null or any other string gives false.
     */
    public static boolean isVideoType(String type) {
        return "1".equals(type) || "2".equals(type) || "3".equals(type) || "75099".equals(type);
    }

    /**
     * Returns null when name is empty or context is null.
     */
    public static SpannableString buildPlayingTitle(String name, Context context) {

        SpannableString ss = null;
        if (!TextUtils.isEmpty(name) && context != null) {
            // The two leading spaces reserve room for the icon. The span over index 0..1 draws the
            // icon on the first space, and the second space separates it from the name.
            ss = new SpannableString("  " + name);

            // The square bounds come from the distance_image dimension. A drawable with no bounds
            // draws at zero size. If the drawable is null, the padded text is returned with no
            // icon.
            Drawable d = context.getResources().getDrawable(R.drawable.short_playing);
            if (d != null) {
                d.setBounds(0, 0, context.getResources().getDimensionPixelSize(R.dimen.distance_image),
                        context.getResources().getDimensionPixelSize(R.dimen.distance_image));
                ss.setSpan(new PlayingIconSpan(d), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    public static Toast createToast(CharSequence text, Context context) {
        // Builds and shows the toast at once, then returns it so the caller can cancel it.
        Toast result = new Toast(context);
        LinearLayout myLayout = new LinearLayout(context);
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        // 14 dp is converted to pixels, so density 2.0 gives 28 px of padding on every side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(text);
        tv.setGravity(Gravity.TOP | Gravity.LEFT);
        tv.setBackgroundResource(R.drawable.player_popbg);
        myLayout.addView(tv);
        result.setView(myLayout);
        result.setDuration(Toast.LENGTH_SHORT);
        result.show();
        return result;
    }

    /**
     * Returns 1 or 0 rather than a boolean. The list must be non-empty. Then either the server
     * flag holds, or the type is "2" or "3" (or isVirturl is true) and hasNumericTitles passes.
     * getType is dereferenced without a null check whenever the flag is false.
     */
    public static int hasNumberedTitles(ChannelDetailInfo channelInfo) {
        return (channelInfo != null
                && channelInfo.getVideoList() != null
                && channelInfo.getVideoList().size() > 0
                && ((channelInfo.isVideoTitleNumber())
                || ((channelInfo.getType().equals(Integer.toString(2))
                || channelInfo.getType().equals(Integer.toString(3)) || channelInfo
                .isVirturl()) && hasNumericTitles(channelInfo))))
                ? 1 : 0;
    }

    /**
     * Result codes: 0 when video or channel is null, or the default for a free, begun video. 1 for
     * a begun video whose pay is "1". 2 when contentType is "1". 3 for an unplayed, non-current
     * episode that the mode rules mark. 4 when the video has not begun.
     */
    public static int getPlayStatus(VideoEx video, long vid, int i, int lastIndex,
                                    ChannelDetailInfo channelInfo) {

        int playStatus = 0;
        if (video != null && channelInfo != null) {
            playStatus = 1;
            String vt = channelInfo.vt;
            String type = channelInfo.getType();
            String vsValue = channelInfo.vsValue;
            // Computed once per call. Callers rendering a list pay for its title scan once per
            // item.
            int playMode = getPlayMode(channelInfo);

            if (video.isVideoBegin()) {
                if (!"1".equals(video.pay)) {
                    playStatus = 0;
                    if ("1".equals(video.contentType)) {
                        // feature
                        playStatus = 2;
                    } else {
                        if (!video.getVideoPlayedInfo().isPlayed()
                                && vid != video.getVid()) {
                            // Status 3 needs all of these: the video was never played, it is not
                            // the current vid, and the channel's vt is "21" or "22".
                            if ("21".equals(vt) || "22".equals(vt)) {
                                if (playMode == 1 &&
                                        ("2".equals(type) || "75099".equals(type)) &&
                                        "4".equals(vsValue)) {
                                    // Marks two neighbours. With lastIndex 10, both i = 10 and i =
                                    // 11 get 3. The vsValue "4" branch below marks only i = 10.
                                    if (i == lastIndex || i - 1 == lastIndex) {
                                        playStatus = 3;
                                    }
                                } else if (playMode == 5) {
                                    // Mode 5 instead marks the episode whose vid equals vsEpId,
                                    // parsed with ParseUtil.parseInt.
                                    if (video.getVid() == ParseUtil.parseInt(channelInfo.vsEpId)) {
                                        playStatus = 3;
                                    }
                                } else if ("4".equals(vsValue)) {
                                    if (i == lastIndex) {
                                        playStatus = 3;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                playStatus = 4;
            }
        }
        return playStatus;
    }

    /**
     * Ceiling division. 25 items on a 3x4 page: 25 % 12 = 1, so 2 + 1 = 3 pages; 24 items give
     * exactly 2. A size of 0 gives 0, and rows * columns of 0 throws ArithmeticException.
     */
    public static int pageCount(int size, int rows, int columns) {
        return size % (rows * columns) != 0 ? size / (rows * columns) + 1 : size / (rows * columns);
    }

    /**
     * Returns 0 when not downloaded, 2 when a download exists, and 1 when its control value is 3.
     */
    public static int getDownloadState(Context context, Video video) {
        // Virtual videos are looked up by vid only, others by play code and vid. The control
        // lookup below always uses play code and vid.
        boolean exist = context != null && video != null
                && (video.isVirtual() ? DownloadHelper.isVirtualExist(context, video.getVid())
                : DownloadHelper.isExist(context, video.getPlayCode(), video.getVid()));
        int downloadState = exist ? 2 : 0;
        if (exist && DownloadHelper
                .getDownloadControl(context, video.getPlayCode(), video.getVid()) == 3) {
            // 如果是正在下载状态,设置该状态为正在下载
            downloadState = 1;
        }
        return downloadState;
    }

    /**
     * Looks at no more than the first four videos and stops at the first usable verdict. A title
     * of four characters or fewer that parses as an int gives true. A longer title stops with
     * false. A short non-numeric title or a null title throws inside the try, is logged, and the
     * next video is tried. For titles "abc", "2" the result is true.
     */
    private static boolean hasNumericTitles(ChannelDetailInfo channelInfo) {
        boolean hasNumericTitles = false;
        if (channelInfo != null && channelInfo.getVideoList() != null) {
            int size = (channelInfo.getVideoList().size() > 4) ? 4 : channelInfo.getVideoList()
                    .size();
            for (int index = 0; index < size; index++) {
                Video video = channelInfo.getVideoList().get(index);
                String title = video.getTitle();
                try {
                    if (title.length() <= 4) {
                        // Integer.parseInt accepts a sign, so "-1" also counts as a numeric title.
                        Integer.parseInt(title);
                        hasNumericTitles = true;
                        break;
                    } else {
                        // a long title ends the check
                        break;
                    }
                } catch (Exception e) {
                    LogUtils.error("contain Number Error " + e.getMessage());
                }

            }
        }

        return hasNumericTitles;
    }

    /**
     * 特色
     */
    private static boolean hasFreeContent(ChannelDetailInfo channelInfo) {
        boolean hasFree = false;
        if (channelInfo != null && channelInfo.getVideoList() != null) {
            for (int index = 0; index < channelInfo.getVideoList().size(); index++) {
                Video video = channelInfo.getVideoList().get(index);
                try {
                    if ("0".equals(video.contentType)) {
                        hasFree = true;
                        break;
                    }
                } catch (Exception e) {
                    LogUtils.error("contain Feature Error " + e.getMessage());
                }

            }
        }

        return hasFree;
    }

    /**
     * Returns 4 for a null channel or when no rule matches. The checks are ordered, so numeric
     * titles win over everything: a type "4", vt "21" channel with titles "1", "2" gets 1, not 5.
     */
    public static int getPlayMode(ChannelDetailInfo channelInfo) {
        int state = 4;
        if (channelInfo != null) {
            String type = channelInfo.getType();
            String vt = channelInfo.vt;

            if (channelInfo.getVideoList() != null
                    && channelInfo.getVideoList().size() > 0
                    && hasNumericTitles(channelInfo)) {
                state = 1;
            } else if (("3".equals(type) || "210784".equals(type)) && "21".equals(vt)) {
                state = 3; // 动漫虚表
            } else if (("22".equals(vt) && ("1".equals(type) || "75099".equals(type)) && hasFreeContent(channelInfo))) {
                state = 2; // vip尊享
            } else if (("4".equals(type) || "75399".equals(type)) && "21".equals(vt)) {
                state = 5;
            }


        }
        return state;
    }

    /**
     * Returns null when the channel is null or the list is null or empty; otherwise it always
     * returns an element of videos.
     */
    public static VideoEx selectVideoToPlay(ChannelDetailInfo channelInfo, ArrayList<VideoEx> videos, long lastPlayVid, boolean preferNext, boolean hasCP, String needLogin) {
        if (channelInfo == null || videos == null || videos.size() == 0) return null;

        VideoEx userLastPlay = null, systemLastPlay = null;
        // In a single pass, userLastPlay is the video matching lastPlayVid (-1 means none).
        // systemLastPlay is the one the history marks as last played, or its successor when
        // preferNext is set and it is not the final entry. If several match, the later one wins.
        // The else-if keeps a user match from also counting as the system one.
        for (int i = 0; i < videos.size(); i++) {
            if (lastPlayVid != -1 && lastPlayVid == videos.get(i).vid) { // 最后看过的视频
                userLastPlay = videos.get(i);
            } else if (videos.get(i).getVideoPlayedInfo().isLastPlayed())  // 系统记录的最后观看视频
            {
                systemLastPlay = videos.get(i);
                if (preferNext && i < videos.size() - 1) systemLastPlay = videos.get(i + 1);
            }
        }

        // Any value except "0", null included, counts as needing login.
        boolean needLogin2 = !"0".equals(needLogin);
        // getType must be non-null here, since equals is called on it.
        boolean tvSeriesCPNeedLogin = hasCP && "21".equals(channelInfo.vt) && (channelInfo.getType().equals(Integer.toString(2)) || channelInfo.getType().equals(Integer.toString(3))) && needLogin2;

        VideoEx video = null;
        // Only the preference order changes. With the user match at index 2 and the system mark at
        // index 5 with preferNext, this branch plays index 6 and the other branch plays index 2.
        if (tvSeriesCPNeedLogin) {
            // 需要登陆且虚表则播放动漫或电视剧系统记录的观看视频
            video = systemLastPlay != null ? systemLastPlay : userLastPlay;
        } else {
            video = userLastPlay != null ? userLastPlay : systemLastPlay;
        }
        // Neither record found, so playback starts from the first episode.
        if (video == null) video = videos.get(0);
        return video;
    }

    /**
     * Keeps a non-null video. Otherwise it takes the first list entry, or null when the list is
     * null or empty.
     */
    public static VideoEx getOrFirst(VideoEx video, ArrayList<VideoEx> videos) {
        VideoEx result = null;
        if (video != null) {
            result = video;
        } else if (videos != null && !videos.isEmpty()) {
            result = videos.get(0);
        }
        return result;
    }

    /**
     * Null, empty, "unknown" and unrecognised codes all give an empty string. Known short codes
     * map to a "from ... client" label.
     */
    public static String getClientName(String clientName) {
        String result = "";
        if (clientName != null && !clientName.equals("") && !clientName.equals("unknown")) {
            if (clientName.equals("aph")) {
                result = "来自Android客户端";
            } else if (clientName.equals("apd")) {
                result = "来自Apad客户端";
            } else if (clientName.equals("atv")) {
                result = "来自AndroidTV客户端";
            } else if (clientName.equals("clt")) {
                result = "来自Windows客户端";
            } else if (clientName.equals("ik")) {
                result = "来自IKan播放器";
            } else if (clientName.equals("web")) {
                result = "来自PP视频网页";
            } else if (clientName.equals("wph")) {
                result = "来自WinPhone客户端";
            } else if (clientName.equals("wpd")) {
                result = "来自WindowsMetro客户端";
            } else if (clientName.equals("iph")) {
                result = "来自iphone客户端";
            } else if (clientName.equals("ipd")) {
                result = "来自ipad客户端";
            } else if (clientName.equals("box")) {
                result = "来自PP视频机顶盒客户端";
            } else if (clientName.equals("mcl")) {
                result = "来自Mac客户端";
            }
        }
        return result;
    }

    public static VirtualSite findVirtualSite(ChannelDetailInfo channel, int siteId) {
        VirtualSite site = null;
        if (channel != null &&
                channel.virtualSiteList != null &&
                !channel.virtualSiteList.isEmpty()) {
            // The loop does not stop on a hit, so the last entry with a matching siteid is
            // returned; null when none matches.
            for (VirtualSite item : channel.virtualSiteList) {
                if (item != null && item.siteid == siteId) {
                    site = item;
                }
            }
        }
        return site;
    }

    /** Whether the channel's episodes go by date (its first video's date string is a date). */
    public static boolean isUpdatedByDate(ChannelDetailInfo channelInfo) {
        // Only the first video's date string is checked, using isValidDate's yyyyMMdd rule.
        return channelInfo != null && channelInfo.getVideoList() != null && !channelInfo.getVideoList().isEmpty()
                && isValidDate(channelInfo.getVideoList().get(0).getDateString());
    }

    /**
     * Same test as isVarietyChannel.
     */
    public static boolean isShowChannel(ChannelDetailInfo channelInfo) {
        return channelInfo != null
                && Integer.toString(4).equals(channelInfo.getType());
    }

    /**
     * 3725 s gives hour 1, minute 2, second 5, shown as "1:02:05". 125 s gives "02:05", without an
     * hour field.
     */
    public static String formatDuration(int seconds) {
        int second = seconds % 60;
        int minute = (seconds / 60) % 60;
        int hour = seconds / 3600;
        // Clearing the shared buffer is what keeps earlier results out of this one. toString
        // copies the text out before the next call reuses it.
        timeBuilder.setLength(0);
        return hour > 0 ?
                timeFormatter.format("%d:%02d:%02d", hour, minute, second).toString()
                :
                timeFormatter.format("%02d:%02d", minute, second).toString();
    }

    public static String getCategoryName(String category) {
        String type = "其他";
        // ParseUtil.parseInt does the conversion. Any value without a case, including unparsable
        // text, keeps the default label.
        switch (ParseUtil.parseInt(category)) {
            case 1:
                type = "电影";
                break;
            case 2:
                type = "电视剧";
                break;
            case 3:
                type = "动漫";
                break;
            case 4:
                type = "综艺";
                break;
            case 5:
                type = "体育";
                break;
            case 6:
                type = "热点";
                break;
            case 7:
                type = "游戏";
                break;
            case 75099:
                type = "VIP";
                break;
            case 75199:
                type = "音乐";
                break;
            case 75340:
                type = "搞笑";
                break;
            case 75374:
                type = "娱乐";
                break;
            case 210548:
                type = "纪录片";
                break;
            case 210602:
                type = "财经";
                break;

        }
        return type;
    }

    /**
     * Compares references with ==, not vids. It returns 0 both for a match at the first position
     * and when nothing matches or an argument is null.
     */
    public static int indexOfVideoInstance(ArrayList<? extends Video> videos, Video video) {
        int result = 0;
        if (videos != null && video != null) {
            int number = videos.size();
            for (int i = 0; i < number; i++) {
                Video temp = videos.get(i);
                if (temp == video) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * 返回相等VID在video列表的位置
     */
    public static int indexOfVideoById(ArrayList<? extends Video> videos, Video video) {
        int result = -1;
        if (videos != null && video != null) {
            int number = videos.size();
            for (int i = 0; i < number; i++) {
                Video temp = videos.get(i);
                if (temp != null && temp.vid == video.vid) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 返回相等VID在video列表的位置
     */
    public static int indexOfVideo(List<Video> videos, Video video) {
        int result = -1;
        if (videos != null && video != null) {
            int number = videos.size();
            for (int i = 0; i < number; i++) {
                Video temp = videos.get(i);
                if (temp != null && temp.getVid() == video.getVid()) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /** The page (of pageSize episodes) that holds the video, 0 when it is not in the list. */
    public static int getPageIndex(VideoEx video, ArrayList<VideoEx> videos, int pageSize) {
        // Uses the reference match, so the video must be the same instance held in the list. Index
        // 25 with pageSize 12 gives page 2. A pageSize of zero or less gives page 0.
        int index = indexOfVideoInstance(videos, video);
        return index < 0 || pageSize <= 0 ? 0 : index / pageSize;
    }

    /** The index of the episode the play history marks as the last one played, or -1. */
    public static int getLastPlayedIndex(ArrayList<VideoEx> videos) {
        // Returns the first marked entry. Null entries and entries without played info are
        // skipped.
        if (videos != null) {
            for (int i = 0; i < videos.size(); i++) {
                VideoEx video = videos.get(i);
                if (video != null && video.getVideoPlayedInfo() != null && video.getVideoPlayedInfo().isLastPlayed()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Scans from the end and returns the last video that has begun and has contentType "0"; -1 for
     * a null or empty list or when none qualifies.
     */
    public static int findLastBeginIndex(ArrayList<VideoEx> videos) {
        if (videos == null || videos.isEmpty()) {
            return -1;
        }
        for (int i = videos.size() - 1; i >= 0; i--) {
            VideoEx video = videos.get(i);
            if (video.isVideoBegin() && "0".equals(video.contentType)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取推荐页item的id列表
     */
    private static String joinRecommendIds(RecommendResult recommendInfo) {
        String result = "";
        if (recommendInfo != null && recommendInfo.getTotal() != 0) {
            StringBuilder builder = new StringBuilder();
            for (RecommendResult.RecommendItem item : recommendInfo.getItems()) {
                builder.append(item.getId());
                builder.append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            result = builder.toString();
        }
        return result;
    }

    public static ArrayList<RecommendResult.RecommendItem> filterRecommendItems(
            RecommendResult recommendInfo) {
        // Null input or a total of zero or less gives null rather than an empty list.
        if (recommendInfo == null || recommendInfo.getTotal() <= 0) return null;
        ArrayList<RecommendResult.RecommendItem> items =
                (ArrayList<RecommendResult.RecommendItem>) recommendInfo.getItems();
        ArrayList<RecommendResult.RecommendItem> list = new ArrayList<>();
        for (RecommendResult.RecommendItem item : items) {
            // Every item except those whose algorithm is "TagRec:0" is copied into a new list; the
            // source list is left as it is.
            if (!"TagRec:0".equals(item.getAlgorithm())) {
                list.add(item);
            }
        }
        return list;
    }

    public static void sendRecommendClick(Context context, ChannelInfo channelInfo,
                                          RecommendResult recommendInfo, int index, RecommendResult.RecommendItem item) {
        // Same as the full overload with zt and topicId both null.
        sendRecommendClick(context, channelInfo, recommendInfo, index, item, null);
    }

    public static void sendRecommendClick(Context context, ChannelInfo channelInfo,
                                          RecommendResult recommendInfo, int index, RecommendResult.RecommendItem item, String zt) {
        // Same as the full overload with topicId null.
        sendRecommendClick(context, channelInfo, recommendInfo, index, item, zt, null);
    }

    public static void sendRecommendClick(Context context, ChannelInfo channelInfo,
                                          RecommendResult recommendInfo, int index, RecommendResult.RecommendItem item, String zt, String topicId) {

        // The event carries a 1-based position (index + 1) and the comma-joined ids of every item
        // in recommendInfo. Any exception while building or sending it is logged, not thrown to
        // the caller.
        try {
            RecommendDac dac = new RecommendDac(context);
            dac.sendFullAsync(dac.createChannelClickEvent(
                    channelInfo, recommendInfo, item, joinRecommendIds(recommendInfo), index + 1, zt, topicId));
        } catch (Exception e) {
            LogUtils.error("send Click Dac error " + e.getMessage());
        }
    }

    /**
     * Each call stamps a fresh random UUID as vvid and fixed f1Value "0" and ptValue "3". Video
     * and channel fields are filled only when those parts of playItem are present.
     */
    private static void sendPlayDac(Context context, PlayItem playItem) {
        DacPlayRecord playRecord = new DacPlayRecord(
                ApiRequest.createDeviceInfo(context));
        playRecord.setVvid(UUID.randomUUID().toString());
        playRecord.f1Value = "0";
        playRecord.ptValue = "3";
        playRecord.setKCode(playItem.viewFrom);
        if (playItem.video != null) {
            playRecord.f2Value = String.valueOf(playItem.video.siteId);
            playRecord.g1Value = playItem.video.getVid();
        }
        if (playItem.channelInfo != null) {
            playRecord.setS1Value(playItem.channelInfo.getVid());
            playRecord.setSourceF(playItem.channelInfo.getType());
            playRecord.setPlayFlag(playItem.channelInfo.vt);
        }

        EventTracker.getInstance(context).sendDefault(playRecord);
    }

    /**
     * Opens a virtual video either in an external viewer or in the category web page.
     */
    public static void playVirtualVideo(ChannelDetailInfo channelInfo, Video video, boolean openInApp,
                                        Activity activity, int viewFrom) {
        // Does nothing when video is null or its url is empty.
        if (video != null && !TextUtils.isEmpty(video.url)) {
            // Outside the app, ACTION_VIEW on the url lets the system pick a handler. If none
            // exists, startActivity throws, the catch logs it, and no play event is sent, because
            // sendPlayDac runs only after a successful start.
            if (!openInApp) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(video.url));
                    activity.startActivity(intent);
                    // Tracking takes the application context rather than the activity.
                    sendPlayDac(activity.getApplicationContext(), new PlayItem(channelInfo, video));
                } catch (Exception e) {
                    LogUtils.error("play virtual:" + e);
                }
            } else {
                try {
                    // In the app, the url is passed to CategoryWebActivity as the ChannelType's
                    // recTypeInfo. Its name falls back to "" when channelInfo is null.
                    ChannelType channelType = new ChannelType();
                    channelType.recTypeInfo = video.url;
                    channelType.setName(channelInfo == null ? "" : channelInfo.getTitle());
                    Intent intent = new Intent();
                    intent.putExtra("view_from", viewFrom);
                    intent.putExtra("videoPlayer_ChannelInfo", channelInfo);
                    intent.putExtra("virtual", true);
                    intent.setClass(activity, CategoryWebActivity.class);
                    intent.putExtra("_type", channelType);
                    activity.startActivity(intent);
                    sendPlayDac(activity.getApplicationContext(), new PlayItem(channelInfo, video));
                } catch (Exception e) {
                    LogUtils.error("play virtual:" + e);
                }
            }
        }
    }

    public static void showVipDialog(final Context context, final String message, final long vid) {
        // The custom layout is set on the dialog's window after show(), so it replaces the
        // dialog's default content.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.default_message_dialog);
        TextView messageText = (TextView) window.findViewById(R.id.text);
        messageText.setText(message);

        TextView button = (TextView) window.findViewById(R.id.ok);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The OK button opens the VIP centre with the source vid and a fixed aid, then
                // dismisses the dialog. Cancel only cancels it.
                Bundle mBundle = new Bundle();
                mBundle.putLong("fromvid", vid);
                mBundle.putString("aid", "neirong");
                ActivityNavigator.startActivity(context, UserCenterVipActivity.class, mBundle);
                dialog.dismiss();
            }
        });

        TextView cancelButton = (TextView) window.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 显示登陆提示
     */
    public static void showLoginPrompt(final Activity activity, String toastMsg,
                                       final String promptMsg, int loginType) {
        // The toast shows promptMsg, or the default login string when promptMsg is null. The login
        // flow starts right after it.
        ChannelDetailToastUtil.showCustomToast(activity,
                promptMsg == null ? activity.getString(R.string.detail_if_login) : promptMsg,
                Toast.LENGTH_SHORT, true);
        // loginType is passed on only when it is non-zero and below 0xffff (65535). Any other
        // value starts the login with null.
        if (0 != loginType && loginType < 0xffff) {
            PPTVAuth.login(activity, loginType);
        } else {
            PPTVAuth.login(activity, null);
        }
    }

    /**
     * 获取到距离播放流地址开播时间的时间差
     *
     * @param startTime 流地址开播时间，单位秒
     */
    public static void showCountdownToast(Context context, long startTime) {
        // Both times are in seconds and are turned into a millisecond gap. A start at 1000 s with
        // server time 940 s gives 60000 ms. A negative gap means the stream has already started
        // and shows nothing; zero still shows the toast.
        long distanceTime = startTime * 1000 - ServerTimeSync.getServerTimeSeconds() * 1000;
        if (distanceTime >= 0) {
            ChannelDetailToastUtil.showCustomToast(context,
                    String.format("剩余%s开播", TimeUtil.getLeftTime(distanceTime)), Toast.LENGTH_SHORT, true);
        }
    }

    public static ArrayList<ChannelCollection.ProgramInfo> getVideoItems(ChannelCollection topics) {

        if (topics != null) {
            // Returns the collection's own tag list, not a copy, so changes by the caller affect
            // topics.
            ArrayList<ChannelCollection.ProgramInfo> programInfos = topics.getTags();
            return programInfos;
        }
        return null;
    }

    public static Video convertToVideo(@NonNull ChannelCollection.ProgramInfo tag) {
        Video video = new Video();
        // ParseUtil.parseLong converts the id string into the numeric vid.
        video.vid = ParseUtil.parseLong(tag.id);
        video.title = tag.title;
        // FeatureListParser keeps pv in duration, durationSecond in image and sloturl in group
        video.pv = tag.duration;
        video.durationSecond = ParseUtil.parseDouble(tag.image);
        video.sloturl = tag.group;
        return video;
    }

    /**
     * In buildPages, index is the page number and both titles may be set. In groupByYear, index is
     * the list position where a year starts and beginTitle holds the year.
     */
    public static class PageItem {
        /**
         * the begin title of the page.
         */
        public String beginTitle;
        /**
         * the end title of the page.
         */
        public String endTitle;

        public int index;
    }

    /**
     * Splits the videos into pages of rowCount * columnCount items.
     */
    public static ArrayList<PageItem> buildPages(ArrayList<VideoEx> videos, int rowCount, int columnCount) {
        if (videos != null && videos.size() > 0) {
            ArrayList<PageItem> pageItems = new ArrayList<>();
            int pageCount = pageCount(videos.size(), rowCount, columnCount);
            LogUtils.debug("pageCount:" + pageCount);
            for (int i = 0; i < pageCount; ++i) {
                int begin = rowCount * columnCount * i + 1;
                int end = (i + 1) * (rowCount * columnCount);
                // The last page is clamped to the list size, so it can be shorter than rowCount *
                // columnCount.
                if (end > videos.size()) {
                    end = videos.size();
                }
                LogUtils.debug("begin:" + begin + "end:" + end);

                PageItem pageItem = new PageItem();

                // A one-item page has end equal to begin, so only beginTitle is set and endTitle
                // stays null.
                if (end > begin) {
                    LogUtils.debug("end>begin");
                    pageItem.beginTitle = videos.get(begin - 1).getTitle();
                    pageItem.endTitle = videos.get(end - 1).getTitle();
                    pageItem.index = i;
                } else {
                    LogUtils.debug("end=begin");
                    pageItem.beginTitle = videos.get(begin - 1).getTitle();
                    pageItem.index = i;
                }
                pageItems.add(pageItem);
            }
            return pageItems;
        } else {
            return null;
        }
    }

    public static ArrayList<PageItem> groupByYear(ArrayList<VideoEx> videos) {
        // Returns null unless the first video's date string is a valid yyyyMMdd date. The first
        // group always starts at index 0.
        if (videos == null || videos.isEmpty() || !isValidDate(videos.get(0).getDateString())) {
            return null;
        } else {
            ArrayList<PageItem> result = new ArrayList<>();
            String year = videos.get(0).getDateString().substring(0, 4);
            PageItem item = new PageItem();
            item.beginTitle = year;
            item.index = 0;
            result.add(item);
            for (int i = 1; i < videos.size(); i++) {
                // Invalid dates are skipped and stay in the current group. A group starts whenever
                // a valid year differs from the current one, so 2018, 2019, 2018 yields three
                // groups. Dates 20181230, 20190105 give "2018" at 0 and "2019" at 1.
                if (isValidDate(videos.get(i).getDateString()) && !year.equals(videos.get(i).getDateString().substring(0, 4))) {
                    year = videos.get(i).getDateString().substring(0, 4);
                    item = new PageItem();
                    item.beginTitle = year;
                    item.index = i;
                    result.add(item);
                }
            }
            return result;
        }
    }

    /**
     * Picks random catalogs and removes them from the given list.
     */
    public static ArrayList<Catalog> pickRandomCatalogs(ArrayList<Catalog> catalogs, int count) {
        ArrayList<Catalog> picked = null;
        if (catalogs != null && !catalogs.isEmpty() && count > 0) {
            int size = catalogs.size();
            picked = new ArrayList<>();
            // With eight or more entries, count items are drawn. Decrementing size keeps nextInt
            // inside the shrinking list.
            if (size >= 8) {
                for (int i = 0; i < count; i++) {
                    int index = new Random().nextInt(size);
                    picked.add(catalogs.get(index));
                    catalogs.remove(index);
                    size--;
                }
            } else if (size >= 4) {
                for (int i = 0; i < 4; i++) {
                    int index = new Random().nextInt(size);
                    picked.add(catalogs.get(index));
                    catalogs.remove(index);
                    size--;
                }
            } else {
                // Fewer than four entries gives null, even though the list was not empty.
                picked = null;
            }
        }
        return picked;
    }

    public static void checkCommentBinding(Context context, String comeFrom,
                                           UpgradeCallback callback) {
        // lastActionTime is updated on every call, ignored ones included, so taps arriving less
        // than 500 ms apart keep being dropped. The first call compares against 0 and always
        // passes.
        long curBtnClickTime = System.currentTimeMillis();
        long elapsed = curBtnClickTime - lastActionTime;
        lastActionTime = curBtnClickTime;
        if (elapsed >= 500) { // 500ms 响应一次
            // A bound phone with a non-empty number lets the comment go ahead at once.
            if (AccountPreferences.isPhoneBound(context) &&
                    !TextUtils.isEmpty(AccountPreferences.getPhone(context))) { // 已绑定手机直接评论
                callback.onProceed();
            } else if (TextUtils.isEmpty(AccountPreferences.getSuningID(context))) { // 未绑定手机但未绑定苏宁需先升级账号
                upgradeAccount(context, comeFrom, callback);
            } else {
                // Otherwise the user is sent to phone binding. The request code is 10041 for the
                // "REG_PPTV_BARRAGE" source and 10040 for the rest. The activity starts only when
                // context is an Activity, but onRedirect is called either way.
                ToastUtil.showShortMsg(context, "请绑定手机后再评论");
                callback.onRedirect();
                if (context instanceof Activity) {
                    if ("REG_PPTV_BARRAGE".equals(comeFrom)) {
                        Intent intent = new Intent(context, PhoneBindingAssistActivity.class);
                        ((Activity) context).startActivityForResult(intent, 10041);
                    } else {
                        Intent intent = new Intent(context, PhoneBindingAssistActivity.class);
                        ((Activity) context).startActivityForResult(intent, 10040);
                    }
                }
            }
        }
    }

    /**
     * Time of the previous checkCommentBinding call in milliseconds, shared by all screens.
     */
    private static long lastActionTime = 0;

    public static void upgradeAccount(Context context, String comeFrom, UpgradeCallback callback) {
        // With no network, the toast and onNoNetwork happen synchronously and no check is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showShortMsg(context, "无网络");
            callback.onNoNetwork();
        } else {
            // Credentials are read on the caller's thread. Only the upgrade check runs on
            // ThreadPool.
            String userName = AccountPreferences.getUsername(context);
            String loginToken = AccountPreferences.getLoginToken(context);
            String suningToken = AccountPreferences.getSuningToken(context);
            String dfp = AccountPreferences.getDfpToken(context);

            // Weak references stop the pending check from keeping the screen or callback alive. If
            // either is collected before the result arrives, no callback fires.
            WeakReference<Context> contextHolder = new WeakReference<>(context);
            WeakReference<UpgradeCallback> callbackHolder = new WeakReference<>(callback);
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread. Callbacks and UI work are posted to the context's
                    // main looper below.
                    final AccountUpgrade upgrade = AccountUpgradeChecker.check(userName, loginToken, suningToken, comeFrom, dfp);
                    if (contextHolder.get() != null && callbackHolder.get() != null) {
                        new Handler(contextHolder.get().getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (upgrade != null) {
                                    LogUtils.info("epa AccountUpgradeRequest.request: suning id: "
                                            + upgrade.snId + " code: "
                                            + upgrade.errorCode + " state: "
                                            + upgrade.status);
                                }
                                // Only errorCode "0" together with status "0" means an upgrade is
                                // needed. A null result or any other code lets the comment go
                                // ahead through onProceed.
                                if (upgrade != null && "0".equals(upgrade.errorCode)
                                        && "0".equals(upgrade.status)) {
                                    // The scene travels with the upgrade so jumpToUpgrade can
                                    // choose the request code.
                                    upgrade.setScene(comeFrom);

                                    // Checked again because the references may have been cleared
                                    // between the background check and this main-thread run.
                                    if (contextHolder.get() != null && callbackHolder.get() != null) {
                                        callbackHolder.get().onRedirect();
                                        // The toast is skipped for the three listed scenes; every
                                        // scene still jumps to the upgrade page.
                                        if (!"REG_PPTV_YZ".equals(comeFrom)
                                                && !"REG_PPTV_RW".equals(comeFrom)
                                                && !"REG_PPTV_ZF".equals(comeFrom)) {
                                            ToastUtil.showShortMsg(contextHolder.get(), "请升级账户后再评论");
                                        }
                                        jumpToUpgrade(contextHolder.get(), upgrade);
                                    }
                                } else {
                                    UpgradeCallback proceedCallback = callbackHolder.get();
                                    if (proceedCallback != null) proceedCallback.onProceed();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Request codes follow the scene: "REG_PPTV_BARRAGE" gives 10041, "REG_PPTV_RW" gives 10042
     * and adds the current screen orientation, and any other Activity gives 10040. A non-Activity
     * context starts it without a result. Any exception is logged and the jump is dropped.
     */
    private static void jumpToUpgrade(Context context, AccountUpgrade upgrade) {
        try {
            Intent intent = new Intent(context, AccountUpgradeActivity.class);
            intent.putExtra("extra_account_upgrade_info", upgrade);
            if ("REG_PPTV_BARRAGE".equals(upgrade.getScene())) {
                ((Activity) context).startActivityForResult(intent, 10041);
            } else if ("REG_PPTV_RW".equals(upgrade.getScene())) {
                int orientation = context.getResources().getConfiguration().orientation;
                intent.putExtra("orientation", orientation);
                ((Activity) context).startActivityForResult(intent, 10042);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 10040);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.error("jumpToUpgradeAccountPage: " + e.getMessage());
        }
    }

    /**
     * 修正图片的尺寸
     */
    public static String resizeImageUrl(String imgUrl, boolean isReplaced) {
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(imgUrl)) {
            if (isReplaced) {
                // String.replace changes every occurrence. isReplaced swaps the size token, while
                // the other branch swaps the path segment.
                imgUrl = imgUrl.replace("_96X128.", "_230X306.");
            } else {
                imgUrl = imgUrl.replace("/cp120/", "/cp308/");
            }
        }
        return imgUrl;
    }


    /**
     * cover image to 230 x 306
     */
    public static String resizeJpgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Every ".jpg" gets the size suffix, so "a/b.jpg" becomes "a/b_230X306.jpg". Null or empty
        // input gives "".
        url = url.replace(".jpg", "_230X306.jpg");
        return url;
    }

    public static String resizePosterUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Unlike resizeImageUrl, the size token is matched without the surrounding underscore and
        // dot.
        url = url.replace("96X128", "230X306");
        return url;
    }

    public static Drawable getSiteIcon(Context context, int siteId) {
        Drawable sitIcon = null;
        // Ids without a case, such as 8, leave the icon null.
        switch (siteId) {
            case 1:
                sitIcon = context.getResources().getDrawable(R.drawable.youku);
                break;
            case 2:
                sitIcon = context.getResources().getDrawable(R.drawable.tudou);
                break;
            case 3:
                sitIcon = context.getResources().getDrawable(R.drawable.souhu);
                break;
            case 4:
                sitIcon = context.getResources().getDrawable(R.drawable.sina);
                break;
            case 5:
                sitIcon = context.getResources().getDrawable(R.drawable.qiyi);
                break;
            case 6:
                sitIcon = context.getResources().getDrawable(R.drawable.leshi);
                break;
            case 7:
                sitIcon = context.getResources().getDrawable(R.drawable.tencentvideo);
                break;
            case 9:
                sitIcon = context.getResources().getDrawable(R.drawable.pps);
                break;
            case 10:
                sitIcon = context.getResources().getDrawable(R.drawable.xunlei);
                break;
            case 11:
                sitIcon = context.getResources().getDrawable(R.drawable.tv56);
                break;
            case 12:
                sitIcon = context.getResources().getDrawable(R.drawable.ku6);
                break;
            case 13:
                sitIcon = context.getResources().getDrawable(R.drawable.m1905);
                break;
            case 14:
                sitIcon = context.getResources().getDrawable(R.drawable.fenxing);
                break;
            case 15:
                sitIcon = context.getResources().getDrawable(R.drawable.icon);
                break;
            case 16:
                sitIcon = context.getResources().getDrawable(R.drawable.tianyi);
                break;
            case 20:
                sitIcon = context.getResources().getDrawable(R.drawable.huashutv);
                break;
            case 21:
                sitIcon = context.getResources().getDrawable(R.drawable.baidu);
                break;
            case 22:
                sitIcon = context.getResources().getDrawable(R.drawable.mangotv);
                break;
        }
        return sitIcon;
    }

    public static ArrayList<ChannelCollection.ProgramInfo> getTopVideoItems(
            ChannelCollection defaultTags) {
        // Always returns a new non-null list, empty when there are no default tags.
        ArrayList<ChannelCollection.ProgramInfo> topics = new ArrayList<>();
        if (defaultTags != null && defaultTags.getDefaultTags() != null) {
            topics.addAll(defaultTags.getDefaultTags());
        }
        if (topics != null && topics.size() > 3) {
            // The first three are copied out of subList so the result does not depend on the full
            // list.
            topics = new ArrayList<>(topics.subList(0, 3));
        }
        return topics;
    }

    public static boolean isValidDate(String date) {
        boolean validDate = true;

        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat format = null;
            try {
                // Non-lenient yyyyMMdd rejects impossible dates such as 20190230. parse(String)
                // reads from the start, so trailing text after a valid date still passes.
                format = new SimpleDateFormat("yyyyMMdd");
                format.setLenient(false);
                format.parse(date);
            } catch (ParseException e) {
                validDate = false;
            }
        } else {
            validDate = false;
        }

        return validDate;
    }

    public static String formatDate(String dateStr) {
        // "20190105" becomes "2019-01-05", and an invalid date gives null. Only the first eight
        // characters are used, so any trailing text is dropped.
        return isValidDate(dateStr) ? dateStr.substring(0, 4) + "-" + dateStr.substring(4, 6) + "-" + dateStr.substring(6, 8) : null;
    }

    public static String stripDatePrefix(String date) {
        // Null or empty gives null rather than the input.
        if (date == null || date.equals("")) {
            return null;
        }
        String[] arr = date.split("-");
        if (arr.length > 1) {
            if (isValidDate(arr[0])) {
                // When the part before the first "-" is a valid date, the first nine characters
                // are cut off. That is the eight date digits plus the separator, so
                // "20190105-Title" gives "Title". Anything else is returned unchanged.
                return date.substring(9);
            }
        }
        return date;
    }

    public static boolean checkNetwork(Context context) {
        // Shows the network-error toast when offline and returns false; otherwise true.
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            ToastUtil.showShortMsg(context, R.string.network_error);
            return false;
        }
        return true;
    }

    public static boolean isValidDownloadList(List<DownloadInfo> infos) {
        // Only the first entry is checked. The list is rejected when that entry's channelType is
        // "2" or "3" and its videoTitle parses to a number below 10000000. Null or empty lists
        // count as valid.
        if (infos != null && !infos.isEmpty()) {
            DownloadInfo info = infos.get(0);
            if (info != null && ("2".equals(info.channelType) || "3".equals(info.channelType))) {
                long vid = ParseUtil.parseLong(info.videoTitle, -1);
                if (vid != -1 && vid < 10000000) {
                    return false;
                }
            }
        }
        return true;
    }

    public static int flagsToLimit(int flags) {
        int limit = 0;
        // Bits are checked by priority: 8, then 4, then any of 2, 1 or 32. Flags 12 give
        // MAX_VALUE, 6 gives MAX_VALUE - 1, 33 gives MAX_VALUE - 2, and 16 gives 0.
        if ((flags & 8) != 0) limit = Integer.MAX_VALUE;
        else if ((flags & 4) != 0) limit = Integer.MAX_VALUE - 1;
        else if ((flags & 2) != 0 || (flags & 1) != 0 || (flags & 32) != 0) {
            limit = Integer.MAX_VALUE - 2;
        }
        return limit;
    }

    public static void fillVideos(ArrayList<Video> videos, Context context, int channelPageSize, String channelId) {
        // Same as the full overload with no listener.
        fillVideos(videos, context, channelPageSize, channelId, null);
    }

    /**
     * Appends to videos in place, one page request after another. A null list returns at once.
     */
    public static void fillVideos(ArrayList<Video> videos, Context context,
                                  int channelPageSize, String channelId, HttpUtils.HttpListener listener) {
        boolean hasNext = true;
        if (videos == null) return;

        // Uses the platform's string form, or "android" when it is not set.
        String os = DataCommon.platform == null ? "android" : DataCommon.platform.toString();

        int page = 1;
        VirtualChannel vc = null;
        ArrayList<Video> temp = null;
        while (hasNext) {
            // Each request asks for page page of channelId with channelPageSize items, along with
            // the fixed "200" argument.
            vc = DataService.getVirtualChannel(context, channelId, "200", "" + page, os, "" + channelPageSize, listener);

            // The test reads page before the increment, so the results of pages 1 to 10 are used.
            // Once page reaches 11, that response is not used and the loop breaks.
            if (page++ <= 10) { // limit max page
                // temp is null when vc is null. The hasNext test below ends the loop in that
                // case because it requires vc to be non-null.
                temp = vc != null ? vc.getVideos(channelPageSize) : null;
                if (temp != null) videos.addAll(temp);

                // Items already in videos count toward maxTotal. With a page size of 50 and
                // maxTotal 120, the sizes go 50, 100, 150 and the loop stops after the third page.
                // An empty page also stops it.
                hasNext = vc != null && temp != null && !temp.isEmpty() && videos.size() < vc.maxTotal;
            } else break;
        }

        // Logs the final size at error level, whatever the outcome.
        LogUtils.error("fill videos->" + videos.size());
    }

}
