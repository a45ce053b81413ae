/*
 * Row for one programme in a live station's schedule. It shows the start time, title and a status
 * button, and lets the user reserve or cancel a reminder for an upcoming programme. setTVData
 * copies the row's date, programme, vid, cid, image URL and view source into fields. bindButton
 * then gets the status from LiveStatusHelper, checks the reservation store, and styles and wires
 * the button for that state. Reserve and cancel clicks write to LiveReserveDao, schedule or cancel
 * an alarm, and call the listener's onDataReady.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.zalnera.androidphone.ui.live.LiveStatusHelper;
import com.zalnera.androidphone.ui.live.LiveTabListener;
import com.zalnera.androidphone.ui.live.TVStationUtils;
import com.zalnera.androidphone.ui.live.model.TVStationBaseModel;
import com.zalnera.androidphone.ui.live.model.TVStationParade;

import java.util.Date;

/**
 * 直播节目的预订
 */
public class TVStationParadeView extends LinearLayout implements TVStationDataListener {

    private Context context;
    private LiveTabListener callback;

    // time
    private TextView timeText;

    // title
    private TextView titleText;

    // live status
    private TextView statusText;

    private LiveParade.Parade parade;
    private TVStationParade model;

    // 相关的视频ID
    private long vid;

    // 专辑ID
    private String cid;

    /**
     * Date part that is prefixed to the parade's begin and end times to build full timestamps.
     */
    private String paradeDate;

    private int viewFrom;

    private String imgUrl;

    public TVStationParadeView(Context context, LiveTabListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.tv_station_parade_view, this);
        timeText = (TextView) findViewById(R.id.time);
        titleText = (TextView) findViewById(R.id.title);
        statusText = (TextView) findViewById(R.id.status);
    }

    /**
     * 显示直播预订按钮，并绑定监听器
     * 
     * @return 直播状态
     */
    private int bindButton(final TextView reserveText) {
        // -1 means no programme is bound; in that case the method returns before touching the
        // button.
        int status = -1;
        if (null == parade) {
            return status;
        }
        // Both timestamps use the same paradeDate, for example the date followed by " 23:00:00".
        // The format passed to getLiveStatus below must match this shape.
        final String startTime = paradeDate + " " + parade.getBeginTime();// 开始日期 + 时间
        final String endTime = paradeDate + " " + parade.getEndTime();// 结束日期 + 时间
        String statusMessage = LiveStatusHelper.getLiveStatus(startTime, endTime, "yyyy-MM-dd HH:mm:ss");
        // Read straight after the call, because the code is kept in LiveStatusHelper's shared
        // static field.
        status = LiveStatusHelper.liveStatus;
        // The reservation is looked up by vid and the full start string, which is the same key
        // used for the insert and delete below.
        Boolean isReserved = LiveReserveDao.getInstance(context).hasReserve("" + vid, startTime);// 是否预约
        // Status 1 is only produced here: it marks an upcoming programme that the user has already
        // reserved.
        if (status == 0 && isReserved) {
            status = 1;
            statusMessage = "已预订";
        }
        switch (status) {
            case 0:// 未开始
                reserveText.setText(statusMessage);
                reserveText.setTextColor(getResources().getColor(R.color.tv_station_reserve_text));
                reserveText.setBackgroundResource(R.drawable.tv_station_cancel_bg);
                reserveText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Only a non-negative row id counts as a successful insert; only then is
                        // the button restyled, the alarm scheduled and the event logged.
                        long reserveID = LiveReserveDao.getInstance(context).insertReserve("" + vid,
                                                                        parade.getTitle(),
                                                                        startTime,
                                                                        endTime,
                                                                        new Date().getTime(),
                                                                        1,
                                                                        imgUrl,
                                                                        cid);
                        if (reserveID > -1) {
                            reserveText.setText("已预订");
                            reserveText.setTextColor(getResources().getColor(R.color.white));
                            reserveText.setBackgroundResource(R.drawable.tv_station_reserve_bg);
                            // The alarm is keyed by the new reservation id, converted from long to
                            // int through ParseUtil.parseInt on its string form.
                            LiveAlarmReceiver.scheduleAlarm(context, "" + vid, parade.getTitle(), startTime, viewFrom, ParseUtil.parseInt("" + reserveID));
                            AccountManager2.onEvent(context, "live_alarm_click");
                        }
                        // This event is sent on every click, whether the insert succeeded or not.
                        DetailStats.onEvent(context, "bip—ad—zb—yud");
                        if (callback != null) {
                            // The listener is notified after every reserve click, successful or
                            // not.
                            callback.onDataReady();
                        }
                    }
                });
                break;
            case 1:// 已预订
                reserveText.setText(statusMessage);
                reserveText.setTextColor(getResources().getColor(R.color.white));
                reserveText.setBackgroundResource(R.drawable.tv_station_reserve_bg);
                reserveText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The id is read before the delete, because the row no longer exists
                        // afterwards and cancelAlarm needs the id.
                        int reserveID = LiveReserveDao.getInstance(context).getIdByVidAndStartTime("" + vid, startTime);
                        int status = LiveReserveDao.getInstance(context).deleteByVidAndStartTime("" + vid, startTime);
                        // The button returns to the reserve look only if the row existed and
                        // exactly one row was deleted.
                        if (reserveID > -1 && status == 1) {
                            reserveText.setText("预订");
                            reserveText.setTextColor(getResources().getColor(R.color.tv_station_reserve_text));
                            reserveText.setBackgroundResource(R.drawable.tv_station_cancel_bg);
                            // Cancels using the same vid, title, start time and view source that
                            // were used when scheduling, plus the reservation id.
                            LiveAlarmReceiver.cancelAlarm(context, "" + vid, parade.getTitle(), startTime, viewFrom, reserveID);
                            AccountManager2.onEvent(context, "live_alarm_cancel");
                        }
                        if (callback != null) {
                            callback.onDataReady();
                        }
                    }
                });
                break;
            case 2:// 直播中
                reserveText.setText(statusMessage);
                reserveText.setTextColor(getResources().getColor(R.color.white));
                reserveText.setBackgroundResource(R.drawable.tv_station_playing_bg);
                if (callback != null) {
                    // A live programme reports its title through onAdEvent every time the row is
                    // bound, not on a click.
                    callback.onAdEvent(parade.getTitle());
                }
                break;
            case 4:// 直播完成
                reserveText.setText(statusMessage);
                reserveText.setTextColor(getResources().getColor(R.color.tv_station_reserve_text));
                // Finished programmes get a transparent background and no click handler.
                reserveText.setBackgroundColor(getResources().getColor(R.color.transparent));
                reserveText.setOnClickListener(null);
                break;
            // Status 3, for unparseable times, ends up here: the button gets blank text and no
            // click handler.
            default:
                reserveText.setText("");
                reserveText.setOnClickListener(null);
        }

        return status;
    }

    @Override
    public void setTVData(TVStationBaseModel model) {
        if (model != null && (model instanceof TVStationParade)) {
            this.model = (TVStationParade) model;
            paradeDate = this.model.getParadeDate();
            parade = this.model.getParade();
            vid = this.model.getVid();
            cid = this.model.getCid();
            imgUrl = this.model.getImgUrl();
            viewFrom = this.model.getViewFrom();
            // The nested ternaries turn a missing parade or a missing begin time into an empty
            // string.
            String startDate = this.model.getParade() == null ? "" : this.model.getParade().getBeginTime() == null ? "" : this
                    .model.getParade().getBeginTime();
            String paradeTitle = this.model.getParade() == null ? "" : this.model.getParade().getTitle() == null ? "" : this.model
                    .getParade().getTitle();
            // The begin time is cut to HH:mm, e.g. "20:30:00" becomes "20:30"; an empty string
            // gives null.
            timeText.setText(TVStationUtils.shortDate(startDate));
            titleText.setText(paradeTitle);
            bindButton(statusText);
        }
    }
}
