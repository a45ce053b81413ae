/*
 * Stores live reservations in LiveReserveDao, schedules or cancels a matching LiveAlarmReceiver
 * alarm, and reports whether a reservation exists. Each method keys the reservation by sectionid
 * when it is non-empty and otherwise by matchId. The row id that insertReserve returns becomes the
 * alarm id, and fetch looks that id up again to cancel the same alarm.
 */
package com.zalnera.androidphone.ui.booking;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.mivaro.service.registry.api.RecordUploader;

import java.util.Date;

public class BookingServiceImpl implements RecordUploader {
    
    /* 添加预约并设置提醒 */
    @Override
    public void upload(Context context, String matchId, String sectionid, String logo,
            String title, Date playTime, Date endTime, Callback callback) {
        // These null checks return without calling back, so the caller gets no result at all.
        if (null == context || null == playTime || null == callback) {
            LogUtils.debug("come into SportsBookingService.subcribe; Params: has params is null");
            return;
        }
        if (TextUtils.isEmpty(sectionid) && TextUtils.isEmpty(matchId)) {
            LogUtils.debug("come into SportsBookingService.subcribe; Params:sectionid and matchid all are null");
            callback.onError(null);
            return;
        }

        try {
            // Example: a playTime of 20:00 gives an end of 21:30, since 90 * 60000 is 5,400,000
            // ms.
            if (endTime == null) {
                // 默认结束时间为开始后90分钟
                long endTimeMillis = playTime.getTime() + 90 * 60000;
                endTime = new Date(endTimeMillis);
            }

            String beginTimeStr = TimeUtil.dateToStrLong(playTime);
            String endTimeStr = null;
            if (endTime != null) {
                endTimeStr = TimeUtil.dateToStrLong(endTime);
            }

            long result = -1;
            LiveReserveDao dao = LiveReserveDao.getInstance(context);
            // Section reservations are stored with type "108" and match reservations with "109".
            // If a reservation already exists for the same id and start time, nothing is inserted
            // and the callback is not called.
            if (!TextUtils.isEmpty(sectionid)) {
                if (!LiveReserveDao.getInstance(context).hasReserve(sectionid, beginTimeStr)) {
                    result = dao.insertReserve(sectionid, title, beginTimeStr, endTimeStr, new java.util.Date().getTime(), 0, null, "108");
                    if (result > -1) {//插入到数据库成功
                        // The insert's row id is turned into an int through a string and becomes
                        // the alarm id.
                        LiveAlarmReceiver.scheduleAlarm(context, sectionid, title, beginTimeStr, 86, ParseUtil.parseInt("" + result));
                        callback.onSuccess();
                    } else {
                        callback.onError(null);
                    }
                }
            } else {
                if (!LiveReserveDao.getInstance(context).hasReserve(matchId, beginTimeStr)) {
                    result = dao.insertReserve(matchId, title, beginTimeStr, endTimeStr, new java.util.Date().getTime(), 0, null, "109");
                    if (result > -1) {//插入到数据库成功
                        LiveAlarmReceiver.scheduleAlarm(context, matchId, title, beginTimeStr, 86, ParseUtil.parseInt("" + result));
                        callback.onSuccess();
                    } else {
                        callback.onError(null);
                    }
                }
            }
        } catch (Exception e) {
            // An exception is only logged; the callback is not called.
            LogUtils.error("SportSdk do subcribe error:" + e.getMessage());
        }
    }
    
    /* 取消预约并取消提醒 */
    @Override
    public void fetch(Context context, String matchId, String sectionid, Date playTime,
            Callback callback) {
        if (null == context) {
            LogUtils.debug("come into SportsBookingService.unSubcribe; context is  null");
            return;
        }
        // Unlike upload, this does not check callback for null before calling onError.
        if (TextUtils.isEmpty(sectionid) && TextUtils.isEmpty(matchId)) {
            LogUtils.debug("come into SportsBookingService.subcribe; Params:sectionid and matchid all are null");
            callback.onError(null);
            return;
        }

        String returnid = "";

        if (!TextUtils.isEmpty(sectionid)) {
            returnid = sectionid;
        } else {
            returnid = matchId;
        }

        LiveReserveDao dao = LiveReserveDao.getInstance(context);
        int id = -1;
        int result = 0;
        // With a start time, only that slot is looked up and deleted; without one, every
        // reservation for the id is deleted.
        if (playTime != null) {
            String startTimeStr = TimeUtil.dateToStrLong(playTime);
            id = dao.getIdByVidAndStartTime(returnid, startTimeStr);
            result = dao.deleteByVidAndStartTime(returnid, startTimeStr);
        } else {
            id = dao.getIdByVid(returnid);
            result = dao.deleteByVid(returnid);
        }
        // Success needs a found id and exactly one deleted row, so deleting two rows for the same
        // id reports onError. The id read before the delete is the one scheduleAlarm was given, so
        // cancelAlarm targets that alarm.
        if (id > -1 && result == 1) {
            LiveAlarmReceiver.cancelAlarm(context, returnid, "", null, 86, id);
            callback.onSuccess();
        } else {
            callback.onError(null);
        }
    }
    
    /* 是否已预约 */
    @Override
    public boolean isUploaded(Context context, String matchId, String sectionid,
            Date playTime) {
        if (context == null) {
            LogUtils.debug("come into SportsBookingService.isSubscribed; context  is  null");
            return false;
        }
        if (TextUtils.isEmpty(sectionid) && TextUtils.isEmpty(matchId)) {
            LogUtils.debug("come into SportsBookingService.isSubscribed; Params:sectionid and matchid all are null");
            return false;
        }

        LogUtils.debug("come into SportsBookingService.isSubscribed; Params: sectionId:" + sectionid);
        boolean flag = false;
        LiveReserveDao.getInstance(context);
        // Without playTime, any reservation for the id counts as booked; with it, only a
        // reservation at that exact start time does.
        if (playTime != null) {
            String startTimeStr = TimeUtil.dateToStrLong(playTime);
            if (!TextUtils.isEmpty(sectionid)) {
                flag = LiveReserveDao.getInstance(context).hasReserve(sectionid, startTimeStr);
            } else {
                flag = LiveReserveDao.getInstance(context).hasReserve(matchId, startTimeStr);
            }
        } else {
            if (!TextUtils.isEmpty(sectionid)) {
                flag = LiveReserveDao.getInstance(context).hasReserve(sectionid);
            } else {
                flag = LiveReserveDao.getInstance(context).hasReserve(matchId);
            }
        }
        return flag;
    }

}
