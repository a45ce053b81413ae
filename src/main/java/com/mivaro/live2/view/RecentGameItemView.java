/*
 * Fills one row of a match list with a match's teams, logos, scores, status labels, a booking
 * button, commentator avatars and tag icons. bindData is the outer entry point: it rejects
 * incomplete entries, delegates to bindMatch, then formats the row's date header. bindMatch first
 * resets the views a previous bind may have changed, then picks one of two status layouts and
 * finally rebuilds the commentator and tag areas. The layout choice depends on the sectionMode
 * field, which only the row's click handler changes, so a bind can depend on an earlier click on
 * the same view.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.ContextUtils;
import com.hwangjr.rxbus.RxBus;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.utils.AppointmentManager;
import com.mivaro.live.entity.LiveListResultEntity;
import com.mivaro.live2.manager.LiveIconManager;
import com.mivaro.live2.entity.result.LiveCommonConfig;
import com.mivaro.live2.logic.activity.VideoPlayerDetailActivity;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.utils.DateStyle;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.DensityUtil;
import com.mivaro.sports.modulepublic.utils.TypefaceManager;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.mivaro.support.util.ActivityUtil;

import java.util.Date;
import java.util.List;

public class RecentGameItemView extends LinearLayout{

    /**
     * Context passed to the constructor, reused for inflation, Glide loads, string lookups,
     * booking checks and launching the detail screen.
     */
    private Context context;
    private TextView tvDate;
    private View vsLayout;

    private ImageView ivListItemIcon;

    public ImageView ivRecommend;
    private ImageView ivFocusedTeamIcon;
    private TextView tvHotPoint;
    private TextView tvRedPacketFlag;
    private ImageView ivRedPacketIcon;
    private LinearLayout llTag;

    public TextView tvMatch;

    public TextView tvHostName;
    public ImageView ivHostIcon;
    public TextView tvHostScore;

    public TextView tvGuestName;
    public ImageView ivGuestIcon;
    public TextView tvGuestScore;

    private ImageView ivLiveStatusIcon;
    private TextView tvLiveStatus;
    private TextView tvMatchStatusAndTime;
    private TextView tvBookButton;
    private LinearLayout llCommentatorIcons;
    /**
     * Starts false and is set only inside the row click handler. bindMatch reads it to choose
     * between the section-time layout and the matchInfo.status layout, so a fresh view uses the
     * status layout until it has been clicked.
     */
    private boolean sectionMode;
    /**
     * Recomputed on each bindMatch; becomes true when the hot point, red packet, list icon or
     * recommend icon is shown, and decides whether the llTag container is visible.
     */
    private boolean hasTags = false;

    /**
     * Each of the three constructors stores the context and calls initViews, so the view works
     * whether it is created in code or inflated from XML.
     */
    public RecentGameItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RecentGameItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public RecentGameItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }



    // "0": not started, "1": live, "2": finished, "": unknown
    private String getSectionStatus(LiveListResultEntity.SectionInfo sectionInfo) {
        // Compares the server clock against the section's parsed start and end times. It returns
        // "0" before the start, "1" strictly between start and end, "2" after the end, and "" when
        // sectionInfo or either time is null.
        String liveStatus = "";
        if (sectionInfo != null) {
            String startTime = sectionInfo.startTime;
            String endTime = sectionInfo.endTime;
            long currTime = ServerTime.getInstance().getCurrentServerTime();
            if (startTime != null && endTime != null) {
                long matchBegin = DateUtil.parseDateAuto(startTime).getTime();
                long matchEnd = DateUtil.parseDateAuto(endTime).getTime();
                // When the server time equals the start exactly, none of the three checks match
                // and the result stays "". For example, with begin 1000, end 2000 and now 1000,
                // the result is "", not "1".
                if (currTime < matchBegin) {
                    liveStatus = "0";
                } else if (matchBegin < currTime && matchEnd > currTime) {
                    liveStatus = "1";
                } else if (currTime > matchEnd) {
                    liveStatus = "2";
                }
            }
        }
        return liveStatus;
    }

    /**
     * Must run before any bind, because every view field used later is looked up here.
     */
    private void initViews() {
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.recent_game_item_view, this, true);
        tvDate = findViewById(R.id.tv_live_recent_game_date);
        vsLayout = findViewById(R.id.vs_layout);

        ivRecommend = (ImageView)findViewById(R.id.recommend_icon);
        ivListItemIcon = (ImageView) findViewById(R.id.list_item_icon);
        tvMatch = findViewById(R.id.match);

        tvHostName = findViewById(R.id.host_name);
        ivHostIcon = findViewById(R.id.host_icon);
        tvHostScore = findViewById(R.id.host_score);

        tvGuestName = findViewById(R.id.guest_name);
        ivGuestIcon = findViewById(R.id.guest_icon);
        tvGuestScore = findViewById(R.id.guest_score);

        ivFocusedTeamIcon = findViewById(R.id.iv_live_list_focused_team_icon);
        tvHotPoint = findViewById(R.id.tv_live_list_hotpoint);
        tvRedPacketFlag = findViewById(R.id.tv_live_list_red_packet_flag);
        ivRedPacketIcon = findViewById(R.id.iv_live_list_icon_red_packet);
        llTag = findViewById(R.id.ll_tag);

        ivLiveStatusIcon = findViewById(R.id.iv_live_list_live_status_icon);
        tvLiveStatus = findViewById(R.id.tv_live_list_live_status);
        tvMatchStatusAndTime = findViewById(R.id.tv_live_list_match_status_and_time);

        llCommentatorIcons = findViewById(R.id.ll_live_list_commentator_icon);
        tvBookButton = findViewById(R.id.tv_live_list_btn_book);
        // The focused-team icon starts hidden, and bindMatch hides it again on every bind; nothing
        // here ever shows it.
        ivFocusedTeamIcon.setVisibility(GONE);
    }


    /**
     * Requires a non-null match whose matchInfo has non-null homeTeam and guestTeam, because their
     * logo, title and score fields are read without checks. bindData checks this before calling
     * here.
     */
    public void bindMatch(LiveListResultEntity.LiveListEntity match) {
        // A null matchInfo hides the whole row and skips all other binding, so the child views
        // keep whatever the previous bind left in them.
        if (match.matchInfo == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            vsLayout.setBackgroundResource(R.drawable.click_bg);
            // A click prefers the section id when sectionInfo exists, otherwise the match id. It
            // also records that choice in sectionMode, which changes the branch taken by the next
            // bindMatch on this view.
            vsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (match.sectionInfo != null) {
                        sectionMode = true;
                        VideoPlayerDetailActivity.launchLiveSource(context, true, match.sectionInfo.id, null, null,
                                0L, null,"");
                    } else if (match.matchInfo != null) {
                        sectionMode = false;
                        VideoPlayerDetailActivity.launchLive(context, true, match.matchInfo.matchId, null);
                    }
                }
            });

            ivFocusedTeamIcon.setVisibility(GONE);
            // Logo loads are skipped when ContextUtils reports the context as invalid; the icons
            // then keep their previous image.
            if (ContextUtils.isContextValid(context)) {
                Glide.with(context).load(match.matchInfo.homeTeam.logo).placeholder(R.color.common_f2).error(R.color.common_f2).into(ivHostIcon);
                Glide.with(context).load(match.matchInfo.guestTeam.logo).placeholder(R.color.common_f2).error(R.color.common_f2).into(ivGuestIcon);
            }
            // Category, stage and round titles are joined with no separator; each null part is
            // skipped, so all-null parts give an empty title.
            String matchName = "";
            if (match.cataTitle != null) {
                matchName += match.cataTitle;
            }
            if (match.matchInfo.stageName != null) {
                matchName += match.matchInfo.stageName;
            }
            if (match.matchInfo.roundName != null ) {
                matchName += match.matchInfo.roundName;
            }
            tvMatch.setText(matchName);
            if (!TextUtils.isEmpty(match.matchInfo.homeTeam.title)) {
                tvHostName.setText(match.matchInfo.homeTeam.title);
            } else {
                tvHostName.setText("");
            }
            if (!TextUtils.isEmpty(match.matchInfo.guestTeam.title)) {
                tvGuestName.setText(match.matchInfo.guestTeam.title);
            } else {
                tvGuestName.setText("");
            }
            // An empty or null score is shown as "-".
            tvHostScore.setText(TextUtils.isEmpty(match.matchInfo.homeTeam.score) ? "-" : match.matchInfo.homeTeam.score);
            tvGuestScore.setText(TextUtils.isEmpty(match.matchInfo.guestTeam.score) ? "-" : match.matchInfo.guestTeam.score);

            // Both scores start hidden; only the branches below that show results or live play
            // make them visible again.
            tvHostScore.setVisibility(View.GONE);
            tvGuestScore.setVisibility(View.GONE);
            Typeface typeface = TypefaceManager.getInstance().getTypeface(context);
            tvHostScore.setTypeface(typeface);
            tvGuestScore.setTypeface(typeface);


            // Status views are reset on every bind so that labels, times and the selected booking
            // state from a previous match do not carry over when the view is reused.
            ivLiveStatusIcon.setVisibility(GONE);
            tvLiveStatus.setVisibility(GONE);
            tvMatchStatusAndTime.setVisibility(GONE);
            tvMatchStatusAndTime.setText("");
            tvBookButton.setVisibility(GONE);
            tvBookButton.setSelected(false);

            hasTags = false;

            // Section mode derives the state from section start and end times. The other branch
            // uses the server-provided matchInfo.status string.
            if (sectionMode) {
                switch (getSectionStatus(match.sectionInfo)) {
                    // Finished section: hides tags and commentators, shows the time and final
                    // scores, and shows the replay label. This case ends with return.
                    case "2":
                        llTag.setVisibility(GONE);
                        llCommentatorIcons.setVisibility(GONE);
                        // Uses the match's own datetime when present, otherwise the section start
                        // time, both shown as hours and minutes.
                        String showTime = DateUtil.convertToStyle(TextUtils.isEmpty(match.matchInfo.matchDatetime) ?
                                match.sectionInfo.startTime : match.matchInfo.matchDatetime, DateStyle.HH_MM);
                        if (showTime != null) {
                            showTime = DateUtil.convertToStyle(showTime,DateStyle.HH_MM);
                        }
                        tvMatchStatusAndTime.setTextColor(Color.parseColor("#666666"));
                        tvMatchStatusAndTime.setText(showTime);
                        tvMatchStatusAndTime.setVisibility(VISIBLE);

                        // Scores must be integer strings here, or Integer.parseInt throws. The
                        // lower side is greyed; for example 2 vs 1 greys the guest score, and
                        // equal scores grey neither.
                        if(!TextUtils.isEmpty(match.matchInfo.homeTeam.score) && !TextUtils.isEmpty(match.matchInfo.guestTeam.score)) {
                            if (Integer.parseInt(match.matchInfo.homeTeam.score) > Integer.parseInt(match.matchInfo.guestTeam.score)) {
                                tvGuestScore.setTextColor(Color.parseColor("#FFABABAB"));
                            }
                            if (Integer.parseInt(match.matchInfo.homeTeam.score) < Integer.parseInt(match.matchInfo.guestTeam.score)) {
                                tvHostScore.setTextColor(Color.parseColor("#FFABABAB"));
                            }
                        }

                        tvHostScore.setVisibility(View.VISIBLE);
                        tvGuestScore.setVisibility(View.VISIBLE);

                        // No afterVideoFlag means a plain finished label in grey. Otherwise the
                        // label is blue and the playback icon is shown.
                        if (TextUtils.isEmpty(match.sectionInfo.afterVideoFlag)) {
                            tvLiveStatus.setText(R.string.play_status_finish);
                            tvLiveStatus.setTextColor(Color.parseColor("#FF666666"));
                        } else {
                            tvLiveStatus.setTextColor(Color.parseColor("#FF4A90E2"));
                            if (ContextUtils.isContextValid(context)) {
                                Glide.with(context).load(Integer.valueOf(R.drawable.live_list_icon_playback)).into(ivLiveStatusIcon);
                                ivLiveStatusIcon.setVisibility(VISIBLE);
                            }
                            // Flags "1", "2" and "3" map to 0, 1 and 2 for the label switch. Any
                            // other flag stays -1 and falls to the finished label, with the colour
                            // set back to grey.
                            int afterVideoStatus = -1;
                            switch (match.sectionInfo.afterVideoFlag) {
                                case "1":
                                    afterVideoStatus = 0;
                                    break;
                                case "2":
                                    afterVideoStatus = 1;
                                    break;
                                case "3":
                                    afterVideoStatus = 2;
                                    break;
                            }
                            switch (afterVideoStatus) {
                                case 0:
                                    tvLiveStatus.setText(R.string.match_collection);
                                    break;
                                case 1:
                                    tvLiveStatus.setText("回放");
                                    break;
                                case 2:
                                    tvLiveStatus.setText("花絮");
                                    break;
                                default:
                                    tvLiveStatus.setText(R.string.play_status_finish);
                                    tvLiveStatus.setTextColor(Color.parseColor("#FF666666"));
                                    break;
                            }
                        }
                        tvLiveStatus.setVisibility(VISIBLE);
                        // Returning here skips the commentator, hot point, red packet, list icon,
                        // recommend and llTag steps at the end of bindMatch, so those views keep
                        // their state from the previous bind, apart from llTag and the
                        // commentators hidden above.
                        return;
                    // Upcoming section: shows the start time, then either a starts-soon label or a
                    // live label with a booking button.
                    case "0":
                        showTime = DateUtil.convertToStyle(TextUtils.isEmpty(match.matchInfo.matchDatetime) ?
                                match.sectionInfo.startTime : match.matchInfo.matchDatetime, DateStyle.HH_MM);
                        if (showTime != null) {
                            showTime = DateUtil.convertToStyle(showTime,DateStyle.HH_MM);
                        }
                        tvMatchStatusAndTime.setTextColor(Color.parseColor("#666666"));
                        tvMatchStatusAndTime.setText(showTime);
                        tvMatchStatusAndTime.setVisibility(VISIBLE);

                        // Minute difference between section start and now, each floored to whole
                        // minutes of epoch time. For example, a start of 36,300,000 ms (minute
                        // 605) and a now of 36,090,000 ms (minute 601) give 4. The value stays -1
                        // when startTime is null.
                        long nowCurrentTime = -1;
                        if(match.sectionInfo.startTime!=null){
                            nowCurrentTime = (DateUtil.parseDateAuto(match.sectionInfo.startTime).getTime())/60000 -
                                    (ServerTime.getInstance().getCurrentServerTime())/60000;
                        }
                        // A difference of 1 to 5 minutes shows the red starts-soon label with no
                        // booking button. Zero, negative and larger values take the else branch.
                        if(nowCurrentTime>0 && nowCurrentTime<=5){
                            tvLiveStatus.setText(R.string.match_begin_atonce);
                            tvLiveStatus.setTextColor(Color.parseColor("#FFD0021B"));
                        } else {
                            tvLiveStatus.setText("直播");
                            tvLiveStatus.setTextColor(Color.parseColor("#FF666666"));
                            if (ContextUtils.isContextValid(context)) {
                                Glide.with(context).load(Integer.valueOf(R.drawable.live_list_icon_unstarted_video_live)).into(ivLiveStatusIcon);
                                ivLiveStatusIcon.setVisibility(VISIBLE);
                            }
                            // Booking state is looked up by the section id, not the match id.
                            if (AppointmentManager.checkEvent(context, match.sectionInfo.id)) {
                                tvBookButton.setText(R.string.bespeaked);
                                tvBookButton.setSelected(true);
                            } else {
                                tvBookButton.setText(R.string.bespeak);
                                tvBookButton.setSelected(false);
                            }
                            tvBookButton.setVisibility(View.VISIBLE);

                            tvBookButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                        }
                        tvLiveStatus.setVisibility(VISIBLE);
                        break;
                    // Section in progress: the status text depends on the scheduled time, then the
                    // period, then the match status.
                    case "1":
                        // If the match's scheduled time is still in the future while the section
                        // is live, the pre-analysis label is shown.
                        if (!TextUtils.isEmpty(match.matchInfo.matchDatetime)
                                && DateUtil.parseDateAuto(match.matchInfo.matchDatetime).getTime() >
                                ServerTime.getInstance().getCurrentServerTime()) {
                            tvMatchStatusAndTime.setText(context.getString(R.string.match_pre_analysis));
                        } else if (match.matchInfo.period != null &&
                                match.matchInfo.playTime != null) {
                            // Period strings "1" to "4" map to 0 to 3: first half with minute,
                            // intermission, second half with minute, and extra time. Other values
                            // leave the status text empty from the reset above.
                            int period = -1;
                            switch (match.matchInfo.period) {
                                case "1":
                                    period = 0;
                                    break;
                                case "2":
                                    period = 1;
                                    break;
                                case "3":
                                    period = 2;
                                    break;
                                case "4":
                                    period = 3;
                                    break;
                            }
                            switch (period) {
                                case 0:
                                    tvMatchStatusAndTime.setText("上半场 " + match.matchInfo.playTime + "’");
                                    break;
                                case 1:
                                    tvMatchStatusAndTime.setText(context.getString(R.string.match_intermission));
                                    break;
                                case 2:
                                    tvMatchStatusAndTime.setText("下半场 " + match.matchInfo.playTime + "’");
                                    break;
                                case 3:
                                    tvMatchStatusAndTime.setText("加时赛");
                                    break;
                            }
                        } else {
                            // Reached only when the scheduled time has passed and period or
                            // playTime is missing.
                            if ("2".equals(match.matchInfo.status)) {
                                tvMatchStatusAndTime.setText(context.getString(R.string.match_after_analysis));
                            }
                        }

                        tvMatchStatusAndTime.setTextColor(Color.parseColor("#FF7541"));
                        tvMatchStatusAndTime.setVisibility(VISIBLE);

                        tvLiveStatus.setText(context.getString(R.string.living));
                        tvLiveStatus.setTextColor(Color.parseColor("#FFD0021B"));
                        tvLiveStatus.setVisibility(VISIBLE);

                        if (ContextUtils.isContextValid(context)) {
                            Glide.with(context).load(Integer.valueOf(R.drawable.live_list_icon_video_live)).into(ivLiveStatusIcon);
                            ivLiveStatusIcon.setVisibility(VISIBLE);
                        }

                        tvHostScore.setVisibility(View.VISIBLE);
                        tvGuestScore.setVisibility(View.VISIBLE);
                        break;
                    // Reached when getSectionStatus returns "", for example with null sectionInfo
                    // or the exact start instant. Only a finished status ("2") gets a label.
                    default:
                        if ("2".equals(match.matchInfo.status)) {
                            tvLiveStatus.setText(R.string.play_status_finish);
                            tvLiveStatus.setTextColor(Color.parseColor("#FF666666"));
                            tvLiveStatus.setVisibility(VISIBLE);
                        }
                        break;
                }
            } else {
                // Status-driven layout, used while sectionMode is false.
                tvLiveStatus.setText("");
                String status;
                // A null status is turned into "" because switching on a null String throws
                // NullPointerException. "" matches no case, so only the reset state is shown.
                if (match.matchInfo.status == null) {
                    status = "";
                } else {
                    status = match.matchInfo.status;
                }
                switch (status) {
                    // Finished match: shows the time, a blue status label and the final scores.
                    case "2":
                        if (match.matchInfo.matchDatetime != null) {
                            String showTime = DateUtil.convertToStyle(match.matchInfo.matchDatetime, DateStyle.HH_MM);
                            tvMatchStatusAndTime.setTextColor(Color.parseColor("#666666"));
                            tvMatchStatusAndTime.setText(showTime);
                            tvMatchStatusAndTime.setVisibility(VISIBLE);
                        }

                        tvLiveStatus.setTextColor(Color.parseColor("#FF4A90E2"));

                        // When the outlink flag is "1", the label reads as finished; otherwise it
                        // offers the video detail.
                        if (match.flags != null && "1".equals(match.flags.outlink)) {
                            tvLiveStatus.setText(context.getString(R.string.play_status_finish));
                        } else {
                            tvLiveStatus.setText(context.getString(R.string.video_detail));
                        }
                        tvLiveStatus.setVisibility(VISIBLE);

                        // Unlike the section branch, the team objects are null-checked here, but
                        // non-empty scores must still parse as integers.
                        if (match.matchInfo.homeTeam != null && match.matchInfo.guestTeam != null &&
                                !TextUtils.isEmpty(match.matchInfo.homeTeam.score) && !TextUtils.isEmpty(match.matchInfo.guestTeam.score)) {
                            if (Integer.parseInt(match.matchInfo.homeTeam.score) > Integer.parseInt(match.matchInfo.guestTeam.score)) {
                                tvGuestScore.setTextColor(Color.parseColor("#FFABABAB"));
                            }
                            if (Integer.parseInt(match.matchInfo.homeTeam.score) < Integer.parseInt(match.matchInfo.guestTeam.score)) {
                                tvHostScore.setTextColor(Color.parseColor("#FFABABAB"));
                            }
                        }

                        tvHostScore.setVisibility(View.VISIBLE);
                        tvGuestScore.setVisibility(View.VISIBLE);

                        break;
                    // Not-started match: shows the time, then a booking button or a details label
                    // depending on the outlink flag.
                    case "0":
                        if (match.matchInfo.matchDatetime != null) {
                            String showTime = DateUtil.convertToStyle(match.matchInfo.matchDatetime, DateStyle.HH_MM);
                            tvMatchStatusAndTime.setTextColor(Color.parseColor("#666666"));
                            tvMatchStatusAndTime.setText(showTime);
                            tvMatchStatusAndTime.setVisibility(VISIBLE);
                        }
                        // An empty matchId counts as not booked.
                        boolean isBook = false;
                        if (!TextUtils.isEmpty(match.matchInfo.matchId)) {
                            isBook = AppointmentManager.checkEvent(context, match.matchInfo.matchId);
                        }

                        // Only outlink matches get a booking button and the unstarted icon; others
                        // show the details label and the score placeholders.
                        if (match.flags != null && "1".equals(match.flags.outlink)) {
                            if (isBook) {
                                tvBookButton.setText(R.string.bespeaked);
                                tvBookButton.setSelected(true);
                            } else {
                                tvBookButton.setText(R.string.bespeak);
                                tvBookButton.setSelected(false);
                            }
                            tvBookButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The booking state is read again at click time, not taken
                                    // from isBook, so the button follows changes made after the
                                    // bind.
                                    if (AppointmentManager.checkEvent(context, match.matchInfo.matchId)) {
                                        // For an already booked match, reportEvent is called, and
                                        // on success the button goes back to the unbooked text and
                                        // state. The bus event is posted only on success.
                                        AppointmentManager.reportEvent(context, match.matchInfo.matchId, new AppointmentManager.AppointmentCallback() {

                                            @Override
                                            public void onSuccess() {
                                                tvBookButton.setText(R.string.bespeak);
                                                tvBookButton.setSelected(false);
                                                RxBus.get().post("tag_my_appointment_change", "tag_my_appointment_change");
                                            }

                                            @Override
                                            public void onError(Throwable t) {

                                            }
                                        });
                                    } else {

                                        // Booking needs a non-empty datetime and both teams;
                                        // otherwise the click does nothing.
                                        if(!TextUtils.isEmpty(match.matchInfo.matchDatetime) && match.matchInfo.homeTeam != null && match.matchInfo.guestTeam != null) {
                                            // The datetime is parsed with the full year-to-seconds
                                            // pattern here, unlike the automatic parsing used
                                            // elsewhere.
                                            Date date = DateUtil.parseDate(match.matchInfo.matchDatetime, DateStyle.YYYY_MM_DD_HH_MM_SS);
                                            // The event title is the home title, " vs ", and the
                                            // guest title, under the category "against".
                                            AppointmentManager.reportPeriodEvent(context, match.matchInfo.matchId, "against", match.matchInfo.homeTeam.title + " vs " + match.matchInfo.guestTeam.title, date, null, new AppointmentManager.AppointmentCallback() {

                                                @Override
                                                public void onSuccess() {
                                                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_match_booked);
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                    tvBookButton.setText(R.string.bespeaked);
                                                    tvBookButton.setSelected(true);
                                                    // Posts the same bus tag as the cancel path, so
                                                    // listeners get one signal for both booking and
                                                    // cancelling.
                                                    RxBus.get().post("tag_my_appointment_change", "tag_my_appointment_change");
                                                }

                                                @Override
                                                public void onError(Throwable t) {

                                                }
                                            });
                                        }
                                    }
                                }
                            });

                            tvBookButton.setVisibility(View.VISIBLE);
                            tvLiveStatus.setText("直播");

                            if (ActivityUtil.isContextAlive(context)) {
                                Glide.with(context).load(Integer.valueOf(R.drawable.live_list_icon_unstarted_graphic_live)).into(ivLiveStatusIcon);
                                ivLiveStatusIcon.setVisibility(VISIBLE);
                            }
                        } else {
                            // Without outlink, the row shows a details label and reveals the score
                            // views, which show "-" when scores are empty.
                            tvLiveStatus.setText("详情");

                            tvHostScore.setVisibility(View.VISIBLE);
                            tvGuestScore.setVisibility(View.VISIBLE);
                        }

                        tvLiveStatus.setTextColor(Color.parseColor("#FF666666"));
                        tvLiveStatus.setVisibility(VISIBLE);
                        break;
                    // Live match: red live label and icon, plus a period or time text.
                    case "1":
                        tvLiveStatus.setTextColor(Color.parseColor("#FFD0021B"));
                        tvLiveStatus.setText(R.string.living);
                        tvLiveStatus.setVisibility(VISIBLE);

                        tvMatchStatusAndTime.setTextColor(Color.parseColor("#FF7541"));
                        // With outlink, the period codes "1" to "4" map directly to status text.
                        // Other codes make the text view visible but leave it empty after the
                        // reset.
                        if (match.flags != null && "1".equals(match.flags.outlink)) {
                            if (match.matchInfo.period != null && match.matchInfo.playTime != null) {
                                switch (match.matchInfo.period) {
                                    case "1":
                                        tvMatchStatusAndTime.setText("上半场  " + match.matchInfo.playTime + "’");
                                        break;
                                    case "2":
                                        tvMatchStatusAndTime.setText(context.getString(R.string.match_intermission));
                                        break;
                                    case "3":
                                        tvMatchStatusAndTime.setText("下半场  " + match.matchInfo.playTime + "’");
                                        break;
                                    case "4":
                                        tvMatchStatusAndTime.setText("加时赛");
                                        break;
                                }
                                tvMatchStatusAndTime.setVisibility(VISIBLE);
                            }
                        } else {
                            // Without outlink, the scheduled time is shown in the orange colour
                            // set above.
                            if (match.matchInfo.matchDatetime != null) {
                                String showTime = DateUtil.convertToStyle(match.matchInfo.matchDatetime, DateStyle.HH_MM);
                                tvMatchStatusAndTime.setText(showTime);
                                tvMatchStatusAndTime.setVisibility(VISIBLE);
                            }
                        }

                        tvLiveStatus.setVisibility(VISIBLE);

                        if (ActivityUtil.isContextAlive(context)) {
                            Glide.with(context).load(Integer.valueOf(R.drawable.live_list_icon_graphic_live)).into(ivLiveStatusIcon);
                            ivLiveStatusIcon.setVisibility(VISIBLE);
                        }
                        tvHostScore.setVisibility(View.VISIBLE);
                        tvGuestScore.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // The avatars are removed before rebuilding, so repeated binds do not stack icons from
            // earlier matches.
            llCommentatorIcons.setVisibility(View.GONE);
            llCommentatorIcons.removeAllViews();
            // Visibility is decided by sectionInfo.list, but avatars come from
            // showCommentatorList. A non-empty list with a null showCommentatorList leaves the
            // container visible and empty.
            if (match.sectionInfo != null && match.sectionInfo.list != null && match.sectionInfo.list.size() > 0) {
                llCommentatorIcons.setVisibility(VISIBLE);
                List<LiveListResultEntity.Commentator> commentators = match.sectionInfo.showCommentatorList;
                if (commentators != null) {
                    for (LiveListResultEntity.Commentator commentator : commentators) {
                        CircleImageView circleImageView = new CircleImageView(context);
                        // Each avatar is 18 by 19 dp with a 3 dp left margin, converted to pixels
                        // for this device.
                        int width = DensityUtil.dp2px(context, 18f);
                        int height = DensityUtil.dp2px(context, 19f);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                        layoutParams.leftMargin = DensityUtil.dp2px(context, 3f);
                        circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        llCommentatorIcons.addView(circleImageView, layoutParams);

                        if (ContextUtils.isContextValid(context)) {
                            // Avatars load through the application context, while the team logos
                            // above use the view's context.
                            Glide.with(context.getApplicationContext()).load(commentator.avatar)
                                    .asBitmap().placeholder(R.drawable.null_heard).into(circleImageView);
                        }
                    }

                }
            }

            // The hot point view is only ever made visible here; a bind without a hot point does
            // not hide it.
            if (match.hotPoint != null && !TextUtils.isEmpty(match.hotPoint.desc)) {
                tvHotPoint.setVisibility(VISIBLE);
                tvHotPoint.setText(match.hotPoint.desc);
                hasTags = true;
            }

            // Red packet views are hidden first and shown when either cashFlag or actFlag is "1".
            ivRedPacketIcon.setVisibility(GONE);
            tvRedPacketFlag.setVisibility(GONE);
            if (match.flags != null && ("1".equals(match.flags.cashFlag) || "1".equals(match.flags.actFlag))) {
                ivRedPacketIcon.setVisibility(VISIBLE);
                tvRedPacketFlag.setVisibility(VISIBLE);
                hasTags = true;
            }

            // Both icons are hidden first, so an icon stays visible only if this bind shows it.
            ivListItemIcon.setVisibility(GONE);
            ivRecommend.setVisibility(GONE);


            if (match.flags != null && !TextUtils.isEmpty(match.flags.icon)) {
                String iconMode = match.flags.icon;
                // First tries the cached icon bean for the flag under type "20". A bean with a URL
                // is loaded directly; otherwise loading goes through LiveIconManager.loadIcon.
                LiveCommonConfig.DataBean.IconListBean iconBean = LiveIconManager.getInstance().getIconBean(iconMode, "20");
                if (iconBean != null && !TextUtils.isEmpty(iconBean.getIconUrl())) {
                    if (ContextUtils.isContextValid(context)) {
                        Glide.with(context).load(iconBean.getIconUrl()).into(ivListItemIcon);
                        ivListItemIcon.setVisibility(VISIBLE);
                    }
                } else {
                    LiveIconManager.getInstance().loadIcon("20", iconMode, ivListItemIcon);
                }
                // The icon counts as a tag only if it is visible at this moment, when both the
                // cached URL and a valid context let the line above show it.
                if (ivListItemIcon.getVisibility() == VISIBLE) {
                    hasTags = true;
                }
            }

            // Only a recommend value of 1 is handled, looked up under type "10" with key "1", in
            // the same way as the list icon.
            if (match.getRecommend() == 1) {
                LiveCommonConfig.DataBean.IconListBean iconBean = LiveIconManager.getInstance().getIconBean(String.valueOf(match.getRecommend()), "10");
                if (iconBean != null && !TextUtils.isEmpty(iconBean.getIconUrl())) {
                    if (ContextUtils.isContextValid(context)) {
                        Glide.with(context).load(iconBean.getIconUrl()).into(ivRecommend);
                        ivRecommend.setVisibility(VISIBLE);
                    }
                } else {
                    LiveIconManager.getInstance().loadIcon("10", String.valueOf(match.getRecommend()), ivRecommend);
                }
                if (ivRecommend.getVisibility() == VISIBLE) {
                    hasTags = true;
                }
            }

            // Hides the tag strip when none of the hot point, red packet or icons made hasTags
            // true.
            if(hasTags) {
                llTag.setVisibility(VISIBLE);
            } else {
                llTag.setVisibility(GONE);
            }


        }
    }

    // date is expected as yyyyMMdd
    public void bindData(String date, final LiveListResultEntity.LiveListEntity match) {
        // Rows missing the match, matchInfo or either team are hidden before bindMatch could
        // dereference them.
        if(match == null || match.matchInfo == null || match.matchInfo.guestTeam == null || match.matchInfo.homeTeam == null){
            setVisibility(GONE);
            return;
        }
        // Binding runs before the date is set, so the date header is written even after bindMatch
        // returns early in its finished-section case.
        bindMatch(match);
        // Only 8-character strings are parsed; any other length, including an empty string, shows
        // the error text. A null date throws here.
        if(date.length() == 8){
            char[] dateTime = date.toCharArray();
            // Index 4 is the first month digit. '0' drops it and keeps only index 5, while '1'
            // keeps both month digits. The day keeps both digits, including any leading zero, and
            // other characters show the error text.
            switch (dateTime[4]){
                case '0':
                    tvDate.setText(dateTime[5]+"月"+dateTime[6]+dateTime[7]+"日");
                    break;
                case '1':
                    tvDate.setText(dateTime[4]+""+dateTime[5]+"月"+dateTime[6]+dateTime[7]+"日");
                    break;
                default:
                    tvDate.setText("获取数据错误");
                    break;
            }
        } else {
            tvDate.setText("获取数据错误");
        }

    }

}
