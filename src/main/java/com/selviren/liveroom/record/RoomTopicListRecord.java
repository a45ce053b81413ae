/*
 * Holds two lists of promotional entries and picks the one to display. Both entry types implement
 * Advert and parse numeric start and end strings. They scale those values to the digit length of
 * the server clock, then decide visibility and countdown text against TimeUtil's server time.
 * getAdvert checks the first et entry before it scans the ad list.
 */
package com.selviren.liveroom.record;

import android.text.TextUtils;
import android.util.Base64;

import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.module.live.common.giftlayer.Advert;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class RoomTopicListRecord extends BaseRecord {

    public String apiVersion;

    private List<RoomTopicAd> ad;

    private List<RoomTopicEt> et;

    /**
     * Pads a timestamp with trailing zeros to the digit count of the server time
     * (e.g. seconds to milliseconds).
     */
    private static final long getFormatTime(long st) {
        // Example: server time 1234567890123 has 13 digits and st 1234567890 has 10, so padding is
        // 3 and the result is 1234567890000. A value that is already as long or longer comes back
        // unchanged.
        int serverLength = String.valueOf(TimeUtil.getServerTime()).length();
        int itemLength = String.valueOf(st).length();
        if (itemLength < serverLength) {
            int padding = serverLength - String.valueOf(st).length();
            st = Long.parseLong(st + String.format(Locale.getDefault(), "%0" + padding + "d", 0));
        }
        return st;
    }

    /**
     * Returns an empty string before the start, the fixed settling text after the end, and a
     * countdown otherwise. Example: with 90061000 ms left, day, hour, minute and second are each
     * 1, and the text shows 2 days remaining because any partial day rounds up. With 3723000 ms
     * left the text is 01:02:03.
     */
    private static String getDurtime(long st, long et) {
        long duration = TimeUtil.getServerTime();
        long diff = getFormatTime(et) - duration;
        if (duration < getFormatTime(st)) {
            return "";
        } else if (duration > getFormatTime(et)) {
            return "结算中";
        } else {
            long allsecond = diff / 1000;
            long allminute = allsecond / 60;
            long allhour = allminute / 60;
            long allday = allhour / 24;

            long day = allday;
            long hour = allhour % 24;
            long minute = allminute % 60;
            long second = allsecond % 60;
            long mills = diff % 1000;

            // An exact whole number of days would otherwise show one day too many. For example,
            // 86400000 ms becomes day 0, hour 24 and prints 24:00:00 instead of 2 days remaining.
            if (hour == 0 && minute == 0 && second == 0 && mills == 0) {
                day = day - 1;
                hour = 24;
            }

            if (day > 0) {
                return "剩余 " + (day + 1) + " 天";
            } else {
                StringBuilder durtime = new StringBuilder();
                durtime.append(String.format(Locale.getDefault(), "%02d", hour));
                durtime.append(":");
                durtime.append(String.format(Locale.getDefault(), "%02d", minute));
                durtime.append(":");
                durtime.append(String.format(Locale.getDefault(), "%02d", second));
                return durtime.toString();
            }
        }
    }

    /**
     * Only the first et entry is considered. If it is neither showing nor waiting, or the list is
     * empty, the first non-null ad that is showing or waiting wins. Returns null when nothing
     * qualifies.
     */
    public Advert getAdvert() {
        Advert show = null;
        if (et != null && et.size() > 0 && (et.get(0).isShow() || et.get(0).waiting())) {
            show = et.get(0);
        } else if (ad != null && ad.size() > 0) {
            for (RoomTopicAd item : ad) {
                if (item != null && (item.isShow() || item.waiting())) {
                    show = item;
                    break;
                }
            }
        }
        return show;
    }

    /**
     * An et entry whose real end is endTime; its visible end adds a 30-second grace period.
     */
    public static class RoomTopicEt extends BaseRecord implements Advert {
        public String platfromVal;

        public String startTime;

        public String endTime;

        public boolean showCountdown;

        public String targetUrl;

        public List<String> materialUrls;


        /**
         * 获取广告宣传位 id
         */
        @Override
        public String getId() {
            // The id is the Base64 of the target URL bytes, so two entries with the same URL share
            // an id; a null URL gives an empty id.
            if (targetUrl != null)
                return Base64.encodeToString(targetUrl.getBytes(), Base64.DEFAULT);
            else
                return "";
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public String getCountTime() {
            // From the real end onward, including the 30-second grace window in which isShow is
            // still true, this returns the settling text instead of a countdown.
            return TimeUtil.getServerTime() >= getRealEndTime() ? "结算中" : getDurtime(getStartTime(), getRealEndTime());
        }

        @Override
        public long getStartTime() {
            // Only an all-digit string is parsed. Null, empty, signed or decimal text gives 0,
            // which passes the start check in isShow for any non-negative server time.
            if (startTime != null && startTime.matches("\\d+")) {
                return getFormatTime(Long.valueOf(startTime));
            } else {
                return 0;
            }
        }

        @Override
        public long getEndTime() {
            // Example: a real end of 1000000 gives 1030000, so the entry stays visible for 30
            // seconds after it switches to the settling text. An unparsable endTime makes this
            // 30000.
            return getRealEndTime() + 30 * 1000;
        }

        public long getRealEndTime() {
            if (endTime != null && endTime.matches("\\d+")) {
                return getFormatTime(Long.valueOf(endTime));
            } else {
                return 0;
            }
        }

        /**
         * 判定该宣传位当前是否满足展示条件
         */
        @Override
        public boolean isShow() {
            // All four conditions must hold: the entry has started, the grace end has not passed,
            // platfromVal is exactly "2", and the target URL is not empty.
            return TimeUtil.getServerTime() >= getStartTime()
                    && TimeUtil.getServerTime() < getEndTime()
                    && "2".equals(platfromVal)
                    && !TextUtils.isEmpty(getTargetUrl());
        }

        /**
         * 获取该宣传位当前是否正在等待
         */
        @Override
        public boolean waiting() {
            return TimeUtil.getServerTime() < getStartTime();
        }


        @Override
        public long getServerTime() {
            return TimeUtil.getServerTime();
        }

        @Override
        public String getTargetUrl() {
            return targetUrl;
        }

        @Override
        public boolean isShowCountTime() {
            return showCountdown;
        }

        @Override
        public String getAdVertIcon() {
            if (materialUrls != null && materialUrls.size() > 0) {

                return materialUrls.get(0);
            } else {

                return "";
            }
        }
    }

    /**
     * An ad entry with no grace period; its end time sets both visibility and the countdown.
     */
    public static class RoomTopicAd extends BaseRecord implements Advert {
        public int id;

        public int type;

        public String createdTime;

        public String startTime;

        public String endTime;

        public String name;

        public String platfrom;

        public String targetUrl;

        public List<String> materialUrls;

        public String targetUrlDesc;
        public boolean isSuning;
        public boolean isppsdk;

        public int status;
        public int enabled;
        public String opt;
        public int showTime;
        public int closeDuration;
        public String monitorCode;
        public String roomCategory;
        public int closedAnewOpen;
        public String remarks;
        public String platfromVal;
        public String createdUserName;
        public String lastChangeUserName;
        public String lastChanged;
        public String roomIds;
        public String gameCategory;
        public boolean canClose;
        public int videoSound;

        @Override
        public boolean isShowCountTime() {
            // Ads never request a countdown display, but getCountTime still computes one.
            return false;
        }


        /**
         * 获取广告宣传位 id
         */
        @Override
        public String getId() {
            return String.valueOf(id);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getCountTime() {
            // The times passed here are already padded; getDurtime pads them again, which leaves
            // them unchanged.
            return getDurtime(getStartTime(), getEndTime());
        }


        @Override
        public long getStartTime() {
            if (startTime != null && startTime.matches("\\d+")) {
                return getFormatTime(Long.valueOf(startTime));
            } else {
                return 0;
            }
        }

        @Override
        public long getEndTime() {
            // A missing or unparsable end gives 0, so isShow is false for any non-negative server
            // time.
            if (endTime != null && endTime.matches("\\d+")) {
                return getFormatTime(Long.valueOf(endTime));
            } else {
                return 0;
            }
        }

        /**
         * 判定该宣传位当前是否满足展示条件
         */
        @Override
        public boolean isShow() {
            return TimeUtil.getServerTime() >= getStartTime()
                    && TimeUtil.getServerTime() < getEndTime()
                    && "2".equals(platfromVal)
                    && !TextUtils.isEmpty(getTargetUrl());
        }

        /**
         * 获取该宣传位当前是否正在等待
         */
        @Override
        public boolean waiting() {
            // Both branches of getAdvert accept a waiting entry, so a future ad can be returned
            // before isShow turns true.
            return TimeUtil.getServerTime() < getStartTime();
        }

        @Override
        public long getServerTime() {
            return TimeUtil.getServerTime();
        }

        @Override
        public String getTargetUrl() {
            return targetUrl;
        }

        @Override
        public String getAdVertIcon() {
            if (materialUrls != null && materialUrls.size() > 0) {

                return materialUrls.get(0);
            } else {

                return "";
            }
        }
    }

}
