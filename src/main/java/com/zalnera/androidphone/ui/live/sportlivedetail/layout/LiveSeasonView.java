/*
 * Shows a match's season title and start date and offers booking, sharing and download actions for
 * it. The host passes the match schedule through setCompetitionData and the title module through
 * setModuleData. setModuleData builds the reservation key from the schedule, so the schedule
 * should be set first or the lookup runs with a null key. setStatus decides whether the booking
 * layout is shown and attaches its click handler, while the share and download handlers are
 * attached once in the constructor. Booking state is stored in a LiveReserveDao and mirrored in
 * the booking icon, and a toggle adds or removes both the stored reservation and its alarm.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.toast.ToastMessage;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveDetailInterface;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveModuleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveMatchInfo;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVideoListData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareParamFactory;
import com.zalnera.androidphone.ui.share.ShareResultListener;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayerToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 赛季
 *
 */
public class LiveSeasonView extends RelativeLayout implements LiveModuleView{
    private Context context;
    private TextView seasonNameView;    // 赛季名
    private TextView dateView;    // 日期
    private TextView commentatorView;
    private View bookingLayout;    // 预约layout
    private ImageView bookingIcon;    // 预约图标
    private View downloadLayout;
    private View shareLayout;    // 分享layout
    /**
     * Reservation store, queried on each setModuleData call to pick the icon and updated on each
     * booking toggle.
     */
    private LiveReserveDao alarmDatabase;

    /**
     * Events list taken from the title module; setStatus hides booking during play when it holds
     * more than one entry.
     */
    private List<Commentator> seasonList;
    /**
     * Set by setModuleData; until it is non-null, toggleBooking builds the key and times but
     * neither adds nor removes a reservation.
     */
    private LiveMatchInfo titleModule;
    private MatchSchedule competitionData;
    private LiveDetailInterface detailListener;
    /**
     * Last booking toast, cancelled before a new one is shown so repeated taps replace the toast
     * rather than stacking.
     */
    private ToastMessage toastMessage;
    /**
     * Created on the first download tap and then reused, so it keeps its loaded list between taps.
     */
    private LiveDownloadDialog downloadDialog;

    public LiveSeasonView(Context context) {
        this(context, null);
    }

    public LiveSeasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates the title layout into this view itself, so the findViewById calls below search
        // that inflated content.
        inflate(context, R.layout.live_season_title, this);
        seasonNameView = (TextView) findViewById(R.id.seasonname);
        dateView = (TextView) findViewById(R.id.date);
        commentatorView = (TextView) findViewById(R.id.commentator);
        bookingLayout = findViewById(R.id.booking_layout);
        bookingIcon = (ImageView) findViewById(R.id.booking);
        downloadLayout = findViewById(R.id.download_layout);
        shareLayout = findViewById(R.id.share_layout);
        alarmDatabase = new LiveReserveDao(context);

        // Share and download handlers are attached here for every status; the booking handler is
        // attached only in setStatus.
        shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        downloadLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
    }

    /**
     * Adds a reservation when none exists for this match and otherwise removes it, keeping the
     * stored row, the alarm and the icon in step.
     */
    private void toggleBooking() {
        if(competitionData == null)
            return;

        String vid;
        // Reservation key: with a section it joins the section and match ids, so section 12 and
        // match 345 give "12_345"; otherwise it is the match id alone, "345". setModuleData builds
        // the same key.
        if(competitionData.hasSection) {
            vid = competitionData.sectionId + "_" + competitionData.matchId;
        } else {
            vid = String.valueOf(competitionData.matchId);
        }
        String reserveStr = competitionData.reserveTitle;
        // Start and end times are stored as strings in this format, and cancellation looks the row
        // up with the same startTimeStr.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String startTimeStr = dateFormat.format(new Date(competitionData.startTime));
        String endTimeStr = dateFormat.format(new Date(competitionData.endTime));

        if(titleModule != null) {
            // Existence is checked against the title module's start time formatted by TimeUtil,
            // the same check setModuleData uses for the icon.
            if(!alarmDatabase.hasReserve(vid, TimeUtil.dateToStrLong(new Date(titleModule.startTime)))) {
                // The returned row index counts as success when above -1, and it becomes the
                // alarm's id, which cancelAlarm later needs.
                long index = alarmDatabase.insertReserve(vid, reserveStr, startTimeStr, endTimeStr, new Date().getTime(),
                                                        1, titleModule.subtitle, "100");
                if(index > -1) {
                    LiveAlarmReceiver.scheduleAlarm(context, vid, reserveStr, startTimeStr, 0, ParseUtil.parseInt("" + index));
                    AccountManager2.reportEvent(context, "live_alarm_click");
                    if (toastMessage != null) {
                        toastMessage.cancel();
                    }
                    toastMessage = PlayerToastHelper.makeToastWithDuration(context.getString(R.string.booking_success), context, true);
                    bookingIcon.setImageResource(R.drawable.booked);
                } else {
                    // Insert failed, so the icon stays on the unbooked image.
                    bookingIcon.setImageResource(R.drawable.book);
                }
            } else {
                // The id is read before the delete because the row is gone afterwards; it
                // identifies the alarm to cancel.
                int id = alarmDatabase.getIdByVidAndStartTime(vid, startTimeStr);
                int result = alarmDatabase.deleteByVidAndStartTime(vid, startTimeStr);
                // The alarm is cancelled only when an id was found and exactly one row was
                // deleted; otherwise the icon goes back to booked.
                if(id > -1 && result == 1) {
                    LiveAlarmReceiver.cancelAlarm(context, vid, reserveStr, startTimeStr, 0, id);
                    AccountManager2.reportEvent(context, "live_alarm_cancel");
                    if (toastMessage != null) {
                        toastMessage.cancel();
                    }
                    toastMessage = PlayerToastHelper.makeToastWithDuration(context.getString(R.string.booking_cancle), context, true);
                    bookingIcon.setImageResource(R.drawable.book);
                } else {
                    bookingIcon.setImageResource(R.drawable.booked);
                }
            }
            // Reported on every toggle attempt, successful or not, as long as the title module is
            // set.
            AccountManager2.reportEvent(context, "competition_reserve");
        }
    }

    // true when the match starts more than a week after sortKey; booking is then hidden
    private boolean isBookable(MatchSchedule data) {
        boolean isBookable = false;
        if(data != null) {
            // 604800000 ms is 7 × 24 × 3600 × 1000; with sortKey at day 0 and a start at day 8 the
            // result is true, and with a start at day 6 it is false.
            if(data.sortKey + 604800000L < data.startTime) {
                isBookable = true;
            }
        }
        return isBookable;
    }

    private void share() {
        // Without match data the dialog is skipped and a failure toast is shown; the share event
        // is reported in both cases.
        if(competitionData != null) {
            ShareParam shareInfo = ShareParamFactory.createSportLiveParam(getContext(), competitionData);
            // A null param from the factory means nothing could be built to share for this match.
            if(shareInfo == null) {
                ToastUtil.showShortMsg(context, R.string.share_fail_hint);
                return;
            }
            new ShareDialog(context, shareInfo, new ShareResultListener() {
                @Override
                public void onShareResult(int channel, int result, String msg) {
                    // 分享结果
                    ShareHelper2.showShareResult(context, channel, result);
                }
            }).show();
        } else {
            PlayerToastHelper.makeToastWithDuration(context.getString(R.string.share_fail), context, true);
        }
        AccountManager2.reportEvent(context, "competition_share");
    }

    private void startDownload() {
        if(downloadDialog == null) {
            downloadDialog = new LiveDownloadDialog(context);
        }

        // Without match data the dialog is still shown, holding whatever list it loaded last time.
        if(competitionData != null) {
            ArrayList<VideoEx> videoList = new ArrayList<VideoEx>();
            VideoEx currentVideo = null;
            if(competitionData.videos != null && competitionData.videos.items2 != null) {
                // Videos are numbered from 1 in list order; the entry that is the same object as
                // the featured item (compared by reference) becomes the current video, which stays
                // null if none matches.
                int videoNo = 1;
                for(LiveVideoListData.VideoItem item : competitionData.videos.items2) {
                    Video video = new Video();
                    video.title = item.title;
                    video.vid = item.videoId;
                    video.sloturl = item.imageUrl;
                    VideoEx videoEx = new VideoEx(video, videoNo);
                    videoList.add(videoEx);
                    if(item == competitionData.videos.featured) {
                        currentVideo = videoEx;
                    }
                    videoNo ++;
                }
            }
            downloadDialog.loadDownloadList(null, videoList, currentVideo);
        }
        downloadDialog.show();
        AccountManager2.reportEvent(context, "competition_download");
    }

    @Override
    public void setCompetitionData(MatchSchedule data) {
        this.competitionData = data;
    }

    public void setLiveDetailInterface(LiveDetailInterface liveDetailInterface) {
        // A null listener is ignored, so any earlier listener is kept.
        if(liveDetailInterface != null) {
            this.detailListener = liveDetailInterface;
        }
    }

    @Override
    public void setModuleData(CompetitionData moduleData) {
        // Only the title template is accepted, and other modules leave the view untouched; the
        // cast below depends on this check.
        if(moduleData == null || !"t_title_info".equals(moduleData.templateId)) {
            return;
        }

        LiveMatchInfo liveTitle = (LiveMatchInfo)moduleData;
        seasonNameView.setText(liveTitle.title);    // 设置赛季名
        // The date shows month, day and time only, in the device locale.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        dateView.setText(dateFormatter.format(new Date(liveTitle.startTime)));    // 设置日期
        // vid stays null when no schedule has been set, and the reservation lookup then runs with
        // that null key.
        String vid = null;
        if(competitionData != null) {
            if(competitionData.hasSection) {
                vid = competitionData.sectionId + "_" + competitionData.matchId;
            } else {
                vid = String.valueOf(competitionData.matchId);
            }
        }
        // 设置预约图标
        if(alarmDatabase.hasReserve(vid, TimeUtil.dateToStrLong(new Date(liveTitle.startTime)))) {
            bookingIcon.setImageResource(R.drawable.booked);
        } else {
            bookingIcon.setImageResource(R.drawable.book);
        }

        // Stored after the icon is set; toggleBooking needs titleModule and setStatus reads
        // seasonList.
        this.titleModule = liveTitle;
        seasonList = liveTitle.events;
    }

    @Override
    public void setStatus(LiveSportsStatus status) {
        // A new click listener replaces the old one on each call, so repeated calls never attach
        // more than one handler.
        if(status == LiveSportsStatus.STATUS_BEFORE) {
            if(isBookable(competitionData)) {
                bookingLayout.setVisibility(View.GONE);
            } else {
                bookingLayout.setVisibility(View.VISIBLE);
                bookingLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleBooking();
                    }
                });
            }
        } else if(status == LiveSportsStatus.STATUS_PLAYING) {
            // During play, booking is hidden only for titles with several events; otherwise its
            // visibility stays as the previous status left it, and the after-match branch changes
            // nothing.
            if(seasonList != null && seasonList.size() > 1) {
                bookingLayout.setVisibility(View.GONE);
            }
        } else if(status == LiveSportsStatus.STATUS_AFTER) {

        }
    }
}
