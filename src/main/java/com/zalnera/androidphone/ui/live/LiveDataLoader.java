/*
 * Loads and trims the data behind the live lists. loadLiveList joins yesterday's lives that run
 * past midnight with today's schedule, then drops items by status through removeEndedItems.
 * filterVipSections and keepUpcomingSections prune section lists. playLiveSection starts playback
 * of a section and marks a matching reminder as played. Except for filterOutSameDay, which builds
 * a new list, the list methods change the list they are given.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.dip.DipLiveDetailModel;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.base.LiveDetailLauncher;
import com.zalnera.androidphone.ui.detail.logic.DipDataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class LiveDataLoader {
    public static ArrayList<MtbuTVList.Live> loadLiveList(Context context) {
        String todayStr = DateUtils.dateToString(new Date(), "yyyy-MM-dd");
        // Yesterday's schedule is fetched first so that lives which started yesterday and end
        // today come before today's entries.
        MtbuTVList yesterdayList = DataService.get(context).getMtbuTVList(DateUtils.stringFrom(-1, "yyyy-MM-dd"), DataCommon.platform.toString());
        ArrayList<MtbuTVList.Live> lives = null;
        if (yesterdayList != null && yesterdayList.getLives() != null && !yesterdayList.getLives().isEmpty()) {
            // The result is a fresh sorted list, so the addAll below appends to this copy and not
            // to yesterday's model list.
            lives = filterOutSameDay(yesterdayList.getLives());
        }
        MtbuTVList todayList = DataService.get(context).getMtbuTVList(todayStr, DataCommon.platform.toString());
        // Without today's schedule the method returns null, even when yesterday supplied lives.
        if (todayList != null) {
            if (lives != null)
                lives.addAll(todayList.getLives());
            else
                lives = todayList.getLives();
            // removeEndedItems edits the list in place and returns it, so the cast back to an
            // ArrayList of Live holds. An emptied list becomes null, so callers only need to test
            // for null.
            lives = (ArrayList<MtbuTVList.Live>) removeEndedItems(context, lives);
            if (lives == null || lives.isEmpty()) {
                return null;
            } else {
                return lives;
            }
        } else {
            return null;
        }
    }

    public static ArrayList<? extends BaseModel> removeEndedItems(Context context, ArrayList<? extends BaseModel> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }

        for (int i = 0; i < list.size(); i++) {
            BaseModel model = list.get(i);
            String status;
            if (model instanceof MtbuTVList.Live) {
                status = ((MtbuTVList.Live) model).getStatus();
            } else if (model instanceof Section) {
                status = ((Section) model).getStatus();
            } else {
                // Models other than Live and Section get an empty status and are always kept.
                status = "";
            }

            if (status.equals("\u5df2\u7ed3\u675f") // "已结束"
                    || status.equals("\u4e0d\u786e\u5b9a")) { // "不确定"
                // Decrementing i makes the loop revisit the index that the next element shifted
                // into. With [A, B] and A removed, i goes from 0 to -1 and back to 0, so B is
                // still checked.
                list.remove(i--);
            }

        }
        return list;
    }

    public static ArrayList<MtbuTVList.Live> filterOutSameDay(ArrayList<MtbuTVList.Live> lives) {
        ArrayList<MtbuTVList.Live> filterList = new ArrayList<MtbuTVList.Live>();
        for (MtbuTVList.Live live : lives) {
            // A live from 23:00 to 01:00 spans two days and is kept; one from 20:00 to 22:00 is
            // dropped.
            boolean isInSameDay = DateUtils.isInSameDay(live.getStartDate(), live.getEndDate());
            if (!isInSameDay) {
                filterList.add(live);
            }
        }
        // Order comes from the natural ordering of Live.
        Collections.sort(filterList);
        return filterList;
    }

    public static void playLiveSection(Context context, Section section, LiveReserveDao liveReserveDao, String cid) {
        try {
            LiveList.LiveVideo video = new LiveList.LiveVideo();
            // If the section has no stream, nothing is launched or updated.
            Stream streamWithHighestPosition = section.getStreamWithHighestPosition();
            if (streamWithHighestPosition != null) {
                video.setVid(ParseUtil.parseInt(streamWithHighestPosition.channelID));
                video.setNowPlayName(section.title);
                // A positive vipPay marks the video as not free; otherwise the LiveVideo default
                // is left as it is.
                if (section.vipPay > 0) {
                    video.setFreeInfo(false);
                }
                video.setLiveType(0);
                // Playback starts before the reservation update. The catch below only logs, so a
                // failing launch or database call never reaches the caller.
                new LiveDetailLauncher.Builder(context)
                        .withVideo(video)
                        .withViewFrom(2)
                        .withCid(cid)
                        .build()
                        .start();

                // 设置：直播提醒正在播放
                int id = liveReserveDao.getIdByVidAndStartTime(streamWithHighestPosition.channelID, section.startTime);
                if (!(id <= -1)) {
                    // The reservation gets the current time in milliseconds and the flag 1, then a
                    // play event is reported.
                    liveReserveDao.updateReserve(streamWithHighestPosition.channelID, section.startTime, new Date().getTime(), 1);
                    AccountManager2.reportEvent(context, "live_alarm_play");
                }
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }

    }

    public static ArrayList<Section> filterVipSections(final Context c, ArrayList<Section> sections) {
        // A null list is returned as null. Otherwise sections are removed from the given list
        // itself, and that same list is returned.
        if (sections == null) return sections;
        ArrayList<Section> vipSections = new ArrayList<Section>();
        for (Section s: sections) {
            if (s.vipPay > 0) {
                vipSections.add(s);
            }
        }
        if (vipSections.size() > 0) {
            DipDataProvider dataProvider = new DipDataProvider();
            // All VIP sections are looked up in one call, and every VIP section gets its program
            // attached, including those that are kept.
            DipLiveDetailModel model = dataProvider.getDipLiveDetailBySections(c, vipSections);
            for (Section s : vipSections) {
                s.program = model.getProgramById(s.id);
                // A VIP section is dropped when its program's buy start time lies after the server
                // time; a section without a program is kept. Removing from sections is possible
                // here because the loop walks vipSections.
                if (s.program != null && s.program.getBuyStartTime() > s.program.getServerTime()) {
                    sections.remove(s);
                }
            }
        }
        return sections;
    }

    public static void keepUpcomingSections(ArrayList<Section> sections) {
        if (sections == null || sections.isEmpty()) return;

        ArrayList<Section> upcoming = new ArrayList<Section>();
        for (Section s : sections) {
            // Only sections ending after the current moment survive; a section whose end equals
            // now is dropped.
            if (s.getEndDate().compareTo(new Date()) > 0) {
                upcoming.add(s);
            }
        }

        Collections.sort(upcoming); // 保证时间递增
        // Clearing and refilling the list lets callers holding the same reference see the
        // filtered, time-sorted result.
        sections.clear();
        sections.addAll(upcoming);
    }
}
