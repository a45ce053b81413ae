/*
 * Renders the head-to-head header of a live match detail screen: team logos and names, one of
 * three center panels (pre-match, in progress, finished), a booking button and home/guest support
 * counters. bindLiveDetail picks the center panel from a status code and fills it from the section
 * info, and setSectionInfo later refreshes only the in-progress title and scores.
 * setMatchSupportView must run before any support tap, because it sets the matchId that
 * supportTeam sends and restores the already supported side from MatchRealmStore. A support tap
 * goes through setClickData, supportTeam and requestSupport, whose callback bumps the counters and
 * writes the chosen side back to the store under the same matchId.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.ContextUtils;
import com.hwangjr.rxbus.RxBus;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;
import com.zalnera.androidphone.sport.utils.AppointmentManager;
import com.mivaro.live.entity.livedetial.MatchSupportData;
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live.entity.livedetial.TeamInfo;
import com.mivaro.live.entity.param.SupportTeamParam;
import com.mivaro.live.entity.result.NewBaseResult;
import com.mivaro.live.entity.result.SupportTeamResult;
import com.mivaro.live.view.MatchAgainstPraiseAgainstClickView;
import com.mivaro.live.view.PraiseAgainstView;
import com.mivaro.live2.realm.MatchRealmStore;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.MatchRealmBean;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.bean.NoticeTrigger;
import com.mivaro.sports.modulepublic.bean.NoticeTriggerID;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.listener.NoticeCenter;
import com.mivaro.sports.modulepublic.network.RequestManager;
import com.mivaro.sports.modulepublic.utils.AppVersionUtils;
import com.mivaro.sports.modulepublic.utils.DateStyle;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.FastClickUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.LogUtil2;
import com.mivaro.sports.modulepublic.utils.TimeFormatUtils;
import com.mivaro.support.util.LiveDetailTracker;
import com.mivaro.sports.modulepublic.utils.TypefaceManager;

import java.util.Date;

public class NewMatchAgainstView extends LinearLayout implements View.OnClickListener {

    /**
     * Section title copied in bindLiveDetail.
     */
    private String title;

    /**
     * Raw type string from the bound LiveDetailEntity, kept as received rather than as the 0/1/2
     * code from getLiveType.
     */
    public String liveType;
    protected ImageView homeIcon;
    protected TextView homeTeamName;
    protected ImageView guestIcon;
    protected TextView guestTeamName;
    protected int viewType;
    protected PraiseAgainstView againstView;
    private TextView matchingSectionTitle;
    private TextView matchTimeView;
    private TextView afterSectionTitle;
    private TextView beforeSectionTitle;
    protected MatchAgainstPraiseAgainstClickView homePraiseView;
    protected MatchAgainstPraiseAgainstClickView guestPraiseView;
    private View loginView;
    private View beforeLayout;
    private View matchingLayout;
    private View afterLayout;
    private TextView scoreView;
    private TextView penaltyScoreView;
    private TextView homeScoreView;
    private TextView bookButton;
    private TextView guestScoreView;
    /**
     * True when AppointmentManager reports this section as booked. It sets the book button's label
     * and chooses which request onClick sends, and the request callbacks flip it.
     */
    private boolean booked;
    private TextView liveTypeView;
    private Typeface typeface;
    /**
     * One trigger object, reused for every booking notice that onClick dispatches.
     */
    private NoticeTrigger noticeTrigger = new NoticeTrigger();
    private SectionInfoBean sectionInfo;
    private LiveDetailEntity liveDetail;
    private Context context;
    private String startTime;
    private String matchId;
    /**
     * Side this view has supported: "" for none, "0" for home, "1" for guest. It is set before the
     * request is sent, so the praise listeners ignore a second tap on the same side.
     */
    private String supportedTeam = "";
    /**
     * Side read from MatchRealmStore just before a request ("" when nothing is stored). It is
     * passed to the counter views so they can account for an earlier support.
     */
    private String praiseTeam = "";
    private VideoModel videoModel;

    public NewMatchAgainstView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 从realm中获取点赞状态
     */
    public static String getPraiseState(String matchId) {
        // Returns the stored isPraise value, or "" when the store has no record for the match, so
        // callers can compare against "0" and "1" without a null check.
        MatchRealmBean realmBean = MatchRealmStore.query(matchId);
        if(realmBean != null) {
            return realmBean.isPraise;
        }
        return "";
    }

    public NewMatchAgainstView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewMatchAgainstView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors: inflates the layout into this view, caches the child
     * views, applies the score typeface and wires the click handlers.
     */
    private void initView(Context context) {
        this.context = context;
        typeface = TypefaceManager.getInstance().getTypeface(context);
        View v = LayoutInflater.from(context).inflate(R.layout.new_match_against_view, this, true);
        homeIcon = (ImageView) v.findViewById(R.id.fragment_video_end_home_icon);
        homeTeamName = (TextView) v.findViewById(R.id.home_team_name);
        guestTeamName = (TextView) v.findViewById(R.id.guest_team_name);
        guestIcon = (ImageView) v.findViewById(R.id.fragment_video_end_guest_icon);
        againstView = (PraiseAgainstView) v.findViewById(R.id.fragment_video_end_against);
        matchTimeView = (TextView) v.findViewById(R.id.tv_match_time);
        beforeSectionTitle = (TextView) v.findViewById(R.id.tv_before_section_title);
        matchingSectionTitle = (TextView) v.findViewById(R.id.tv_matching_section_title);
        afterSectionTitle = (TextView) v.findViewById(R.id.tv_after_section_title);
        homePraiseView = (MatchAgainstPraiseAgainstClickView) v.findViewById(R.id.home_team_praise_vi);
        guestPraiseView =  (MatchAgainstPraiseAgainstClickView) v.findViewById(R.id.custom_team_praise_vi);
        loginView = v.findViewById(R.id.ll_login);
        beforeLayout = v.findViewById(R.id.ll_center_content_layout_before);
        matchingLayout = v.findViewById(R.id.ll_center_content_layout_matching);
        homeScoreView = (TextView) v.findViewById(R.id.tv_score_home);
        // The three score views share one typeface, fetched once per view from TypefaceManager.
        homeScoreView.setTypeface(typeface);
        guestScoreView = (TextView) v.findViewById(R.id.tv_score_guest);
        guestScoreView.setTypeface(typeface);
        afterLayout = v.findViewById(R.id.ll_center_content_layout_after);
        scoreView = (TextView) v.findViewById(R.id.tv_score);
        scoreView.setTypeface(typeface);
        penaltyScoreView = (TextView) v.findViewById(R.id.tv_dq);
        homePraiseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home taps are ignored once supportedTeam is already "0". Switching from the
                // guest side to the home side still sends a request.
                if(!"0".equals(supportedTeam)) {
                    setClickData(0);
                }
            }
        });
        guestPraiseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the home guard: guest taps are ignored once supportedTeam is "1".
                if(!"1".equals(supportedTeam)) {
                    setClickData(1);
                }
            }
        });
        bookButton = (TextView) v.findViewById(R.id.tv_book);
        // The book button uses this class's onClick, which also serves the login prompt and tells
        // the two apart by view id.
        bookButton.setOnClickListener(this);
        liveTypeView = (TextView) v.findViewById(R.id.tv_live_type);
        liveTypeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing while the label shows the score-only text set in
                // bindLiveDetail. With the video or animation label it broadcasts a CHANGE_ORGIN
                // notice through NoticeCenter.
                if("比分直播".equals(liveTypeView.getText().toString())) {

                } else {
                    // A fresh trigger here leaves the shared noticeTrigger field to the booking
                    // notices.
                    NoticeTrigger noticeTrigger = new NoticeTrigger();
                    noticeTrigger.setTriggerID(NoticeTriggerID.CHANGE_ORGIN);// 触发时机，点击字段跳转
                    NoticeCenter.getInstance().dispatchNotice(noticeTrigger);
                }
            }
        });
    }

    /**
     * With show true, shows both counters and the comparison view: supportShowNum feeds each
     * counter's total and the raw supportNum pair goes to againstView.setCounts, so bean.home and
     * bean.guest must be non-null. With show false the bean is not read.
     */
    private void updatePraiseView(MatchSupportData bean, boolean show) {
        if (show) {
            againstView.setVisibility(VISIBLE);
            homePraiseView.setVisibility(VISIBLE);
            guestPraiseView.setVisibility(VISIBLE);
            homePraiseView.setPraiseTotal(bean.home.supportShowNum);
            guestPraiseView.setPraiseTotal(bean.guest.supportShowNum);
            againstView.setCounts(bean.home.supportNum, bean.guest.supportNum);
        } else {
            againstView.setVisibility(GONE);
            homePraiseView.setVisibility(GONE);
            guestPraiseView.setVisibility(GONE);
        }
    }

    /**
     * 保存点赞状态到realm
     */
    public static void savePraiseState(final String matchId,final String isPraise) {
        // Persists the side ("0" or "1") under matchId so that getPraiseState can restore it when
        // the view is bound again.
        MatchRealmStore.save(matchId, isPraise);
    }

    private void updateBookState(String sectionId, String sdspMatchId) {
        // Replaces booked with AppointmentManager's answer for this match and section id;
        // bindLiveDetail reads it right after this call.
        booked = AppointmentManager.checkEvent(context, sdspMatchId, sectionId);
    }


    private void setClickData(int pos) {
        // Re-reads the stored side before the request, so the callback hands the counters the
        // state as it was before this tap.
        this.praiseTeam = getPraiseState(this.matchId);
        // FastClickUtils throttles taps; a tap judged too fast is dropped and no request is sent.
        if(!FastClickUtils.isFastClick()) {
            supportTeam(pos);
        }
    }

    private void setLiveAfterDianQiuScoreData(SectionInfoBean sectionInfo) {
        // The penalty line is written only when both teams have a non-empty penaltyScore, e.g.
        // home "4" and guest "3" give "点球 4-3". Otherwise the view keeps whatever text it had.
        if (sectionInfo.teamInfo != null
                && sectionInfo.teamInfo.home != null
                && sectionInfo.teamInfo.guest != null
                && !TextUtils.isEmpty(sectionInfo.teamInfo.home.penaltyScore)
                && !TextUtils.isEmpty(sectionInfo.teamInfo.guest.penaltyScore)) {
            penaltyScoreView.setText("点球 " + sectionInfo.teamInfo.home.penaltyScore + "-" + sectionInfo.teamInfo.guest.penaltyScore);
            penaltyScoreView.setTextColor(Color.parseColor("#909090"));
        }
    }

    private void setLiveAfterScoreData(SectionInfoBean sectionInfo) {
        if (sectionInfo.teamInfo != null
                && sectionInfo.teamInfo.home != null
                && sectionInfo.teamInfo.guest != null) {
            // Final score for the finished panel, e.g. home "2" and guest "1" give "2 - 1".
            scoreView.setText(sectionInfo.teamInfo.home.score + " - " + sectionInfo.teamInfo.guest.score);
        }
    }

    private void setLiveScoreData(SectionInfoBean sectionInfo) {
        if (sectionInfo.teamInfo != null
                && sectionInfo.teamInfo.home != null
                && sectionInfo.teamInfo.guest != null) {
            // An empty or null score shows as "-", so home "1" with guest "" displays "1" and "-".
            String homeScore = !TextUtils.isEmpty(sectionInfo.teamInfo.home.score) ? sectionInfo.teamInfo.home.score : "-";
            String guestScore = !TextUtils.isEmpty(sectionInfo.teamInfo.guest.score) ? sectionInfo.teamInfo.guest.score : "-";

            homeScoreView.setText(homeScore);
            guestScoreView.setText(guestScore);
        }
    }

    private void setScoreData(SectionInfoBean sectionInfo) {
        if (sectionInfo.teamInfo != null
                && sectionInfo.teamInfo.home != null
                && sectionInfo.teamInfo.guest != null) {
            // Fills the combined score line and the two per-team score views from the same values.
            scoreView.setText(sectionInfo.teamInfo.home.score + " - " + sectionInfo.teamInfo.guest.score);
            homeScoreView.setText(sectionInfo.teamInfo.home.score);
            guestScoreView.setText(sectionInfo.teamInfo.guest.score);
        }
    }


    /**
     * Maps the entity to a display code: 0 is video live, 1 is animation live, 2 is score-only.
     * Type "1" gives 0. Type "2" with exactly one outLink whose videoSourceType is "4" gives 1;
     * any other non-empty outLinks give 0; empty or absent outLinks stay at 2. Every other type
     * stays at 2. The entity must be non-null.
     */
    public int getLiveType(LiveDetailEntity liveDetailEntity) {
        int liveType = 2;// 2:比分直播

        if("1".equals(liveDetailEntity.type)) {
            liveType = 0;// 0:视频直播
        } else if("2".equals(liveDetailEntity.type)) {
            if(liveDetailEntity.sectionInfo != null && !ListUtils.isEmpty(liveDetailEntity.sectionInfo.outLinks)) {
                if(liveDetailEntity.sectionInfo.outLinks.size() == 1) {// "outLinks"是一个list，如果该list不为空且size==1，那么判断list.get(0).videoSourceType == 4，是的话为动画直播。
                    // A null first link counts as video live, the same as any source type other
                    // than "4".
                    if(liveDetailEntity.sectionInfo.outLinks.get(0) != null && "4".equals(liveDetailEntity.sectionInfo.outLinks.get(0).videoSourceType)) {
                        liveType = 1;// 动画直播
                    } else {
                        liveType = 0;// 视频直播
                    }
                } else {
                    liveType = 0;// 视频直播
                }
            }
        }

        return liveType;
    }


    /**
     * supportedTeam changes before any response arrives, and onRequestError leaves it as set, so
     * the tapped side stays blocked even when the request fails.
     */
    public void supportTeam(int clickPosition) {
        LiveDetailTracker.trackEvent(context, "20000264");
        if(0 == clickPosition) {
            supportedTeam = "0";// 支持主队
        } else if(1 == clickPosition) {
            supportedTeam = "1";// 支持客队
        }
        StatisticsUtils.onEvent("20000016",
                "直播模块" + "-" + "直播详情页" + "-" + "直播中"
                        + "-" + matchId, context);
        // tag carries the matchId and tag2 carries the side. The callback reads both back from the
        // result to choose the counter and the storage key.
        SupportTeamParam param = new SupportTeamParam();
        param.setDeviceId(AppVersionUtils.getDeviceUuid(context));
        param.matchId = matchId;
        param.teamFlag = clickPosition;
        param.setTag(param.matchId);
        param.setTag2(clickPosition);
        requestSupport(param, false);
    }

    /**
     * Refreshes only the in-progress title (section title plus the period and play-time strings)
     * and the per-team scores. It does not switch layouts, so its output is seen only after
     * bindLiveDetail with status 1 has shown the matching panel.
     */
    public void setSectionInfo(SectionInfoBean sectionInfoBean) {
        if(sectionInfoBean != null && sectionInfoBean.teamInfo != null) {
            TeamInfo teamInfo = sectionInfoBean.teamInfo;
            matchingSectionTitle.setText(sectionInfoBean.title + teamInfo.getPeriodFormatString() + teamInfo.getPlayTimeFormatString());
            matchingSectionTitle.setTextColor(Color.parseColor("#909090"));
            setLiveScoreData(sectionInfoBean);
        }
    }
    public void requestSupport(SupportTeamParam param, boolean show) {
        // Builds a one-off RequestManager for a single support request. Errors are ignored, so the
        // counters change only on a successful result.
        new RequestManager(new ICallBackData() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void onRequestError(VolleyError volleyError) {

            }

            @Override
            public void resolveResultData(IResult data) {
                if (data != null && data instanceof SupportTeamResult) {
                    // Both retCode "0" and "E888" are handled as a successful support; any other
                    // code leaves the view untouched.
                    if ("0".equals(((SupportTeamResult) data).retCode)
                            || "E888".equals(((NewBaseResult) data).retCode)) { // 赞成功
                        // tag2 picks the side. With 0 the home counter adds one and the guest
                        // counter adjusts using the earlier stored side; with 1 the roles swap.
                        if (((int) ((SupportTeamResult) data).getTag2()) == 0) {
                            homePraiseView.addPraise();// 主队加一
                            guestPraiseView.updateAfterHomeSupport(supportedTeam, praiseTeam);
                        } else if (((int) ((SupportTeamResult) data).getTag2()) == 1) {
                            guestPraiseView.addPraise();// 客队加一
                            homePraiseView.updateAfterGuestSupport(supportedTeam, praiseTeam);
                        }
                        againstView.onSupportClick(((int) ((SupportTeamResult) data).getTag2()), praiseTeam);
                        // Stores tag2 as "0" or "1" under the matchId from tag, so a later
                        // setMatchSupportView marks that side as praised.
                        savePraiseState(((SupportTeamResult) data).getTag().toString(), ((SupportTeamResult) data).getTag2() + "");

                    }
                }
            }
        }, false)
                .request(param);
    }

    /**
     * A status of 1 shows the in-progress panel, 0 the pre-match panel, and any other value the
     * finished panel. A null entity or null sectionInfo returns before anything is stored, leaving
     * the previous binding in place. Team logos and names are refreshed for every status.
     */
    public void bindLiveDetail(LiveDetailEntity liveDetail, VideoModel videoModel, int status) {
        if(liveDetail == null || liveDetail.sectionInfo == null) return;
        this.videoModel = videoModel;
        this.liveDetail = liveDetail;
        final SectionInfoBean sectionInfo = liveDetail.sectionInfo;
        this.sectionInfo = sectionInfo;
        this.startTime = liveDetail.sectionInfo.startTime;
        this.liveType = liveDetail.type;
        if(sectionInfo != null) {
            // Display code from getLiveType: 0 is video, 1 is animation, 2 is score-only.
            int type = getLiveType(liveDetail);
            title = sectionInfo.title;
            if(status == 1) {//开始状态
                beforeLayout.setVisibility(GONE);
                matchingLayout.setVisibility(VISIBLE);
                afterLayout.setVisibility(GONE);


                // For video or animation live the in-progress center is left as it is; only
                // score-only live writes the title and scores here.
                if(type == 0 || type == 1/*type = 0或者1，视频或动画直播*/) {

                } else {
                    if (sectionInfo.teamInfo != null) {
                        TeamInfo teamInfo = sectionInfo.teamInfo;
                        matchingSectionTitle.setText(sectionInfo.title + teamInfo.getPeriodFormatString() + teamInfo.getPlayTimeFormatString());
                        matchingSectionTitle.setTextColor(Color.parseColor("#909090"));
                    }
                    setLiveScoreData(sectionInfo);
                }

            } else if(status == 0) {//开始之前状态
                beforeLayout.setVisibility(VISIBLE);
                matchingLayout.setVisibility(GONE);
                afterLayout.setVisibility(GONE);

                if (!TextUtils.isEmpty(sectionInfo.title)) {
                    beforeSectionTitle.setText(sectionInfo.title);
                }
                // 未登录状态
                if(!UserManager.isLoggedIn()) {
                    // The login prompt shows only when no user is logged in, and its tap goes to
                    // onClick, which starts the permission request.
                    loginView.setVisibility(VISIBLE);
                    loginView.setOnClickListener(this);
                } else {
                    loginView.setVisibility(GONE);
                }

                // The relative start time is measured against ServerTime's clock, formatted
                // through DateUtil.formatTimestamp, not against the device clock.
                matchTimeView.setText(TimeFormatUtils.formatDateTimeRelative(sectionInfo.startTime, DateUtil.formatTimestamp(ServerTime.getInstance().getCurrentServerTime())));
                liveTypeView.setVisibility(VISIBLE);

                if(this.liveDetail == null) {
                    booked = false;
                } else {
                    // Booking state is keyed by section id and sdspMatchId; it chooses the button
                    // label and background just below.
                    updateBookState(liveDetail.sectionInfo.id, liveDetail.sectionInfo.sdspMatchId);
                }

                if(booked) {
                    bookButton.setText("已预约");
                    bookButton.setBackgroundResource(R.drawable.btn_booked_video_bg);
                } else {
                    bookButton.setText(" 预约 ");
                    bookButton.setBackgroundResource(R.drawable.btn_book_video_bg);
                }
                bookButton.setVisibility(View.VISIBLE);

                // Type 0 gets the "视频直播" label, type 1 "动画直播" and score-only "比分直播". The
                // liveTypeView click handler compares against these same texts.
                if(type == 0 || type == 1/*type = 0或者1，视频或动画直播*/) {
                    bookButton.setVisibility(View.VISIBLE);
                    if(type == 0) {
                        liveTypeView.setText("视频直播");
                    } else {
                        liveTypeView.setText("动画直播");
                    }
                } else {
                    liveTypeView.setText("比分直播");
                }

            } else {
                // Finished panel: the title gets the ended suffix and the final and penalty scores
                // are filled. The book button and the live-type label are hidden.
                beforeLayout.setVisibility(GONE);
                matchingLayout.setVisibility(GONE);
                afterLayout.setVisibility(VISIBLE);

                if (!TextUtils.isEmpty(sectionInfo.title)) {
                    afterSectionTitle.setText(sectionInfo.title + " 已结束");
                }
                setLiveAfterScoreData(sectionInfo);
                setLiveAfterDianQiuScoreData(sectionInfo);

                bookButton.setVisibility(GONE);
                liveTypeView.setVisibility(GONE);
            }

            // When home info is missing, the else branch hides the name's parent view; nothing in
            // this class shows it again.
            if (sectionInfo.teamInfo != null
                    && sectionInfo.teamInfo.home != null) {
                // Glide loads the logo only when ContextUtils reports the context as usable. The
                // listener and team name are set either way.
                if(ContextUtils.isUsable(context)) {
                    Glide.with(context)
                            .load(sectionInfo.teamInfo.home.teamLogo)
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.drawable.default_icon_team)
                            .into(homeIcon);
                }
                homeIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(sectionInfo.teamInfo.home.homeId)) {
                        }
                    }
                });

                homeTeamName.setText(sectionInfo.teamInfo.home.teamName);
            } else {
                ((View) homeTeamName.getParent()).setVisibility(GONE);
            }

            // Same handling for the guest side: logo, name and listener, or the name's parent is
            // hidden when guest info is missing.
            if (sectionInfo.teamInfo != null && sectionInfo.teamInfo.guest != null) {
                if(ContextUtils.isUsable(context)) {
                    Glide.with(context)
                            .load(sectionInfo.teamInfo.guest.teamLogo)
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.drawable.default_icon_team)
                            .into(guestIcon);
                }
                guestTeamName.setText(sectionInfo.teamInfo.guest.teamName);
                guestIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(sectionInfo.teamInfo.guest.guestId)) {
                        }
                    }
                });

            } else {
                ((View) guestTeamName.getParent()).setVisibility(GONE);
            }


        }
    }



    /**
     * A call with true hides the login prompt; false leaves it as it is.
     */
    public void setLoginVisible(boolean visible) {
        if (null != loginView && visible) {
            loginView.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // This one handler serves the book button and the login prompt, told apart by view id.
        if (v.getId() == R.id.tv_book) {
            if("已结束".equals(bookButton.getText().toString())) {

            } else {
                // When not booked, startTime and liveDetail are both required. startTime is parsed
                // with DateStyle.YYYY_MM_DD_HH_MM_SS and booked through reportPeriodEvent. On
                // success booked becomes true, the button is relabeled and RxBus posts
                // "tag_my_appointment_change".
                if (!booked) {
                    if (TextUtils.isEmpty(startTime) || liveDetail == null)
                        return;

                    Date date = DateUtil
                            .parseDate(startTime, DateStyle.YYYY_MM_DD_HH_MM_SS);

                    // Reads this.sectionInfo, so bindLiveDetail must have run before the button is
                    // tapped.
                    LogUtil2.logInfo("booking", "   book  title:" + this.sectionInfo.title + "    sectionid:" + liveDetail.sectionInfo.id + "    matchid:" + liveDetail.sectionInfo.sdspMatchId);
                    LiveDetailTracker.trackEvent(context, "20000260");
                    AppointmentManager.reportPeriodEvent(context, liveDetail.sectionInfo.sdspMatchId, liveDetail.sectionInfo.id, "against",
                            this.sectionInfo.title, date, null,
                            new AppointmentManager.AppointmentCallback() {
                                @Override
                                public void onSuccess() {
                                    bookButton.setText("已预约");
                                    booked = true;
                                    bookButton.setBackgroundResource(R.drawable.btn_booked_video_bg);
                                    RxBus.get().post("tag_my_appointment_change", "tag_my_appointment_change");
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });
                } else {
                    // When already booked, calls reportEvent for the same match and section. On
                    // success booked returns to false and the same RxBus tag is posted. In both
                    // branches an error leaves booked and the button unchanged.
                    LiveDetailTracker.trackEvent(context, "20000261");
                    if (liveDetail == null) {
                        return;
                    }
                    AppointmentManager.reportEvent(context, liveDetail.sectionInfo.sdspMatchId,
                            liveDetail.sectionInfo.id,
                            new AppointmentManager.AppointmentCallback() {
                                @Override
                                public void onSuccess() {
                                    bookButton.setText("预约");
                                    booked = false;
                                    bookButton.setBackgroundResource(R.drawable.btn_book_video_bg);
                                    RxBus.get().post("tag_my_appointment_change", "tag_my_appointment_change");
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });
                }
                // Dispatched once a request has been issued, without waiting for its callback; the
                // early returns above skip it.
                noticeTrigger.setTriggerID(NoticeTriggerID.CHANGE_CALENDAR_BOOK);
                NoticeCenter.getInstance().dispatchNotice(noticeTrigger);
            }
        } else if (v.getId() == R.id.ll_login) {
            LiveDetailTracker.trackEvent(context, "20000262");
            // The login request needs a registered PermissionRequester and a context that is an
            // AppCompatActivity. Otherwise the tap only records the tracking event.
            PermissionRequester requester = ServiceRegistry.getInstance().getService(PermissionRequester.class);
            if (null != requester && AppCompatActivity.class.isInstance(context)) {
                requester.requestPermission(((AppCompatActivity) context), new PermissionRequester.PermissionRequest(R.id.ll_login) {
                    @Override
                    public void onError(int requestCode) {

                    }

                    @Override
                    public void onSuccess(int requestCode) {
                        // Success hides the prompt; an error leaves it visible.
                        loginView.setVisibility(GONE);
                    }
                });
            }
        }
    }

    /**
     * Sets the matchId used by later support requests, then shows the counters only when both
     * teams exist and showFlag is "1". A stored side of "0" or "1" marks that counter as praised
     * and sets supportedTeam, so a repeat tap on that side is ignored.
     */
    public void setMatchSupportView(MatchSupportData bean) {
        matchId = bean.getMatchId();
        if (bean.home == null || bean.guest == null) {
            updatePraiseView(bean, false);
        } else {
            // showFlag must be non-null here, since equals is called on it.
            updatePraiseView(bean, bean.showFlag.equals("1"));
            this.praiseTeam = getPraiseState(this.matchId);
            if("0".equals(praiseTeam)) {
                supportedTeam = "0";
                homePraiseView.setPraised();

            } else if("1".equals(praiseTeam)) {
                supportedTeam = "1";
                guestPraiseView.setPraised();
            }
        }
    }

    public void setType(int type) {
        viewType = type;
    }
}
