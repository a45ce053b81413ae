/*
 * Shows a live match's schedule card: team logos and names, plus a centre panel that switches
 * between pre-match (kick-off time, live type, booking button, login prompt), in-play score and
 * final score, according to the status passed to setSectionData. setMatchSupportView separately
 * loads the home and guest support counts and restores the user's earlier pick for that match from
 * MatchRealmStore. Tapping a team's praise view goes through setClickData and supportTeam to
 * requestSupport, whose callback bumps the counts and saves the pick back to the store.
 * setMatchSupportView must therefore run first, since it supplies matchId and supportData.
 * supportTeamFlag and praiseStatus carry the current pick between these steps.
 */
package com.mivaro.live2.view;

import com.zalnera.androidphone.sport.AppContextHolder;
import android.content.Context;
import android.graphics.Color;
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
import com.zalnera.androidphone.sport.R;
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
import com.mivaro.sports.modulepublic.bean.NoticeTrigger;
import com.mivaro.sports.modulepublic.bean.NoticeTriggerID;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.network.RequestManager;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.listener.NoticeCenter;
import com.mivaro.sports.modulepublic.utils.AppVersionUtils;
import com.mivaro.sports.modulepublic.utils.FastClickUtils;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.TimeFormatUtils;

/**
 * 描述：直播界面赛程，比赛PK
 * 支持的状态：赛前、赛中、赛后
 * 比赛方是否可以支持
 * 直播类型
 * 比赛的标题
 */
public class LiveMatchAgainstView extends LinearLayout implements View.OnClickListener {
    protected ImageView homeIcon;
    protected TextView homeTeamName;

    /**
     * Bar comparing the raw home and guest support counts; it is updated by setSupportVisible and
     * again by the support request callback.
     */
    protected PraiseAgainstView againstView;

    protected ImageView guestIcon;
    protected TextView guestTeamName;
    /**
     * Clickable per-team support widgets; their click listeners are set in initView, and their
     * totals come from the show-number fields of MatchSupportData.
     */
    protected MatchAgainstPraiseAgainstClickView homePraiseView;
    protected MatchAgainstPraiseAgainstClickView guestPraiseView;
    private View loginLayout;
    private TextView matchTime;

    private View beforeLayout;//赛前
    private View matchingLayout;//赛中
    private View afterLayout;//赛后
    private TextView beforeSectionTitle;
    private TextView afterSectionTitle;
    private TextView matchingSectionTitle;//比赛进行中的赛程名称
    private TextView homeScore;
    private TextView guestScore;
    private TextView scoreView;//赛后比分显示
    private TextView dqScoreView;//点球大战比分显示
    /**
     * Shown only before the match, for liveType 0 or 1; booked chooses its label and background
     * when the pre-match panel is drawn.
     */
    private TextView bookButton;
    protected int type;
    private boolean booked;
    private TextView liveTypeView;
    private String sdspMatchId;

    private Context context;
    private String startTime;
    private NoticeTrigger noticeTrigger = new NoticeTrigger();
    private String title;
    private String supportTeamFlag = "";// 0：支持主队，1：支持客队
    /**
     * Last pick read from MatchRealmStore for matchId: "0" for home, "1" for guest, or "" when
     * nothing is stored. It is refreshed in setClickData before each request and handed to the
     * praise views in the callback.
     */
    private String praiseStatus = "";
    /**
     * Set only by setMatchSupportView; used both as the store key and as the match id in the
     * support request.
     */
    private String matchId;
    private MatchSupportData supportData;

    /**
     * Each constructor inflates the same layout through initView, so the child views exist before
     * any setter is called.
     */
    public LiveMatchAgainstView(Context context) {
        super(context);
        initView(context);
    }

    public LiveMatchAgainstView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveMatchAgainstView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Returns 0 when the section's out-link list exists but is empty, otherwise 2. setSectionData
     * treats 0 and 1 as bookable streams and any other value as score-only. It reads sectionInfo
     * without a null check, so it is only called after setSectionData has checked it.
     */
    private int getLiveType(LiveDetailEntity mLiveDetailEntity) {
        if (mLiveDetailEntity.sectionInfo.outLinks != null && mLiveDetailEntity.sectionInfo.outLinks.size() <= 0) {
            return 0;
        }

        if (mLiveDetailEntity.sectionInfo.outLinks != null && mLiveDetailEntity.sectionInfo.outLinks.size() <= 0) {
            return 1;
        }

        return 2;
    }

    /**
     * Returns "" when MatchRealmStore has no record for the id, otherwise the record's isPraise
     * value. setMatchSupportView reads "0" as a home pick and "1" as a guest pick.
     */
    public static String getPraiseState(String matchId) {
        String state = "";
        MatchRealmBean bean = MatchRealmStore.query(matchId);
        if (null != bean) {
            state = bean.isPraise;
        }
        return state;
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout,
     * and findViewById on the returned view searches them.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.live_match_against_view, this, true);
        homeIcon = (ImageView) view.findViewById(R.id.fragment_video_end_home_icon);
        homeTeamName = (TextView) view.findViewById(R.id.home_team_name);
        guestTeamName = (TextView) view.findViewById(R.id.guest_team_name);
        homeTeamName.setTextColor(Color.parseColor("#333333"));
        guestTeamName.setTextColor(Color.parseColor("#333333"));
        guestIcon = (ImageView) view.findViewById(R.id.fragment_video_end_guest_icon);
        againstView = (PraiseAgainstView) view.findViewById(R.id.fragment_video_end_against);
        matchTime = (TextView) view.findViewById(R.id.tv_match_time);
        beforeSectionTitle = (TextView) view.findViewById(R.id.tv_before_section_title);
        beforeSectionTitle.setTextColor(Color.parseColor("#333333"));
        afterSectionTitle = (TextView) view.findViewById(R.id.tv_after_section_title);
        afterSectionTitle.setTextColor(Color.parseColor("#333333"));
        matchingSectionTitle = (TextView) view.findViewById(R.id.tv_matching_section_title);
        matchingSectionTitle.setTextColor(Color.parseColor("#333333"));
        homePraiseView = (MatchAgainstPraiseAgainstClickView) view.findViewById(R.id.home_team_praise_vi);
        guestPraiseView = (MatchAgainstPraiseAgainstClickView) view.findViewById(R.id.custom_team_praise_vi);
        loginLayout = view.findViewById(R.id.ll_login);
        // The login prompt and the pre- and post-match panels start hidden while the in-play panel
        // starts visible; setSectionData resets all of these once the match status is known.
        loginLayout.setVisibility(GONE);
        beforeLayout = view.findViewById(R.id.ll_center_content_layout_before);
        beforeLayout.setVisibility(GONE);
        matchingLayout = view.findViewById(R.id.ll_center_content_layout_matching);
        matchingLayout.setVisibility(VISIBLE);
        homeScore = (TextView) view.findViewById(R.id.tv_score_home);
        guestScore = (TextView) view.findViewById(R.id.tv_score_guest);
        homeScore.setTextColor(Color.parseColor("#333333"));
        guestScore.setTextColor(Color.parseColor("#333333"));
        afterLayout = view.findViewById(R.id.ll_center_content_layout_after);
        afterLayout.setVisibility(GONE);
        scoreView = (TextView) view.findViewById(R.id.tv_score);
        dqScoreView = (TextView) view.findViewById(R.id.tv_dq);
        homePraiseView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A supportTeamFlag of "0" means home is already picked, so a repeat tap on home
                // is ignored. A tap while guest is picked still goes through and sends a home
                // request.
                if (!SUPPORT_CODE_PERMISSION.equals(supportTeamFlag)) {
                    setClickData(SUPPORT_CODE_HOME);
                }
            }
        });
        guestPraiseView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Same guard for the guest side, using flag "1".
                if (!"1".equals(supportTeamFlag)) {
                    setClickData(SUPPORT_CODE_GUEST);
                }
            }
        });

        bookButton = (TextView) view.findViewById(R.id.tv_book);
        liveTypeView = (TextView) view.findViewById(R.id.tv_live_type);
        liveTypeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any label other than the score-only one that setSectionData sets for liveType 2
                // means a stream exists, so a tap broadcasts a CHANGE_ORGIN notice to NoticeCenter
                // listeners.
                if (!"比分直播".equals(liveTypeView.getText().toString())) {
                    NoticeTrigger trigger = new NoticeTrigger();
                    trigger.setTriggerID(NoticeTriggerID.CHANGE_ORGIN);
                    NoticeCenter.getInstance().dispatchNotice(trigger);
                }
            }
        });
    }

    /**
     * Team codes sent as teamFlag and carried as tag2. SUPPORT_CODE_PERMISSION is compared with
     * supportTeamFlag and equals the home flag string "0".
     */
    private static final int SUPPORT_CODE_HOME = 0;
    private static final int SUPPORT_CODE_GUEST = 1;
    private static final String SUPPORT_CODE_PERMISSION = "0";

    /**
     * 是否支持
     */
    private void setSupportVisible(MatchSupportData supportData, boolean visible) {
        // Callers pass visible as true only after checking that home and guest are non-null, since
        // this branch dereferences both.
        if (visible) {
            // 显示
            againstView.setVisibility(VISIBLE);
            homePraiseView.setVisibility(VISIBLE);
            guestPraiseView.setVisibility(VISIBLE);

            // The praise widgets show the display numbers (supportShowNum), while the bar below
            // gets the raw supportNum counts.
            homePraiseView.setPraiseTotal(supportData.home.supportShowNum);
            guestPraiseView.setPraiseTotal(supportData.guest.supportShowNum);

            againstView.setCounts(supportData.home.supportNum, supportData.guest.supportNum);

        } else {
            // 隐藏
            againstView.setVisibility(GONE);
            homePraiseView.setVisibility(GONE);
            guestPraiseView.setVisibility(GONE);
        }
    }

    /**
     * Persists the pick for each match id, so that setMatchSupportView can restore it through
     * getPraiseState.
     */
    public static void savePraiseState(String matchId, String state) {
        MatchRealmStore.save(matchId, state);
    }

    /**
     * Refreshes praiseStatus from the store first, so the callback receives the pick that existed
     * before this tap. Taps that FastClickUtils reports as too quick are dropped without a
     * request.
     */
    private void setClickData(int teamType) {
        praiseStatus = getPraiseState(matchId);
        if (!FastClickUtils.isFastClick()) {
            supportTeam(teamType);
        }
    }

    /**
     * Both penalty scores must be non-empty. Because setSectionData calls this after
     * setLiveAfterScoreData, it replaces the regular score text in scoreView; for example, "1 - 1"
     * becomes "4 - 3".
     */
    private void setLiveAfterDianQiuScoreData(SectionInfoBean sectionInfo) {
        if (null != sectionInfo.teamInfo && null != sectionInfo.teamInfo.home && null != sectionInfo.teamInfo.guest &&
                !TextUtils.isEmpty(sectionInfo.teamInfo.home.penaltyScore) && !TextUtils.isEmpty(sectionInfo.teamInfo.guest.penaltyScore)) {
            scoreView.setText(sectionInfo.teamInfo.home.penaltyScore + " - " + sectionInfo.teamInfo.guest.penaltyScore);
            scoreView.setTextColor(Color.parseColor("#303030"));
        }
    }

    /**
     * Writes "home - guest" into the single post-match score view; for example, scores "2" and "1"
     * give "2 - 1". The text is left unchanged when teamInfo or either team is missing.
     */
    private void setLiveAfterScoreData(SectionInfoBean sectionInfo) {
        if (null != sectionInfo.teamInfo && null != sectionInfo.teamInfo.home && null != sectionInfo.teamInfo.guest) {
            scoreView.setText(sectionInfo.teamInfo.home.score + " - " + sectionInfo.teamInfo.guest.score);
            scoreView.setTextColor(Color.parseColor("#303030"));
        }
    }

    /**
     * In-play scores go to separate home and guest views; nothing changes if teamInfo or either
     * team is null.
     */
    private void setLiveScoreData(SectionInfoBean sectionInfo) {
        if (null != sectionInfo.teamInfo && null != sectionInfo.teamInfo.home && null != sectionInfo.teamInfo.guest) {
            homeScore.setText(sectionInfo.teamInfo.home.score);
            guestScore.setText(sectionInfo.teamInfo.guest.score);
        }
    }

    /**
     * Records the pick in supportTeamFlag before the request is sent, so the click guards treat
     * that team as picked whatever the server answers. A type other than 0 or 1 leaves the flag
     * unchanged but is still sent.
     */
    public void supportTeam(int type) {
        if (type == SUPPORT_CODE_HOME) {
            supportTeamFlag = "0";
        } else if (SUPPORT_CODE_GUEST == type) {
            supportTeamFlag = "1";
        }
        StatisticsUtils.onEvent("20000016", "直播模块-直播详情页-直播中-" + matchId, context);
        /**
         * 支持队伍，在直播间的显示逻辑：
         * 1、被点击用户本地状态（针对比赛id）
         * 2、一旦点过本地赋值为当前支持队伍，刷新界面显示
         */
        SupportTeamParam param = new SupportTeamParam();
        param.setDeviceId(AppVersionUtils.getDeviceUuid(AppContextHolder.context));
        param.matchId = matchId;
        param.teamFlag = type;
        // The match id and team code travel on the request as tag and tag2, so the callback reads
        // which match and team the reply belongs to from the result itself.
        param.setTag(param.matchId);
        param.setTag2(type);
        requestSupport(param, false);
    }

    /**
     * Only the result callback acts. Return codes "0" and "E888" both count as success, any other
     * code is ignored, and onRequestError does nothing, so a failed request leaves the widgets
     * untouched.
     */
    public void requestSupport(SupportTeamParam param, final boolean isCache) {
        RequestManager manager = new RequestManager(new ICallBackData() {
            @Override
            public void resolveResultData(IResult result) {
                if (null == result) {
                    return;
                }
                if (result instanceof SupportTeamResult) {
                    SupportTeamResult supportTeamResult = (SupportTeamResult) result;
                    if ("0".equals(supportTeamResult.retCode) || "E888".equals(((NewBaseResult) result).retCode)) {
                        // With tag2 0, the home widget adds a praise; with tag2 1, the guest
                        // widget does. The opposite widget and the bar receive the current flag
                        // and the pre-tap praiseStatus.
                        if ((Integer) supportTeamResult.getTag2() == 0) {
                            homePraiseView.addPraise();
                            guestPraiseView.updateAfterHomeSupport(supportTeamFlag, praiseStatus);
                            againstView.applySupport(supportData, (Integer) supportTeamResult.getTag2(), praiseStatus);
                        } else if ((Integer) supportTeamResult.getTag2() == 1) {
                            guestPraiseView.addPraise();
                            homePraiseView.updateAfterGuestSupport(supportTeamFlag, praiseStatus);
                            againstView.applySupport(supportData, (Integer) supportTeamResult.getTag2(), praiseStatus);
                        }
                        againstView.onSupportClick((Integer) supportTeamResult.getTag2(), praiseStatus);
                        // Saved after the widgets update, with tag2 turned into text; for example,
                        // a guest tap on match "123" is stored as ("123", "1"), which
                        // setMatchSupportView reads back later.
                        savePraiseState(supportTeamResult.getTag().toString(), (Integer) supportTeamResult.getTag2() + "");
                    }
                }
            }

            @Override
            public void onRequestError(VolleyError error) {

            }

            @Override
            public Context getContext() {
                return context;
            }
        }, false);
        manager.request(param);
    }

    /**
     * matchStatus 1 draws the in-play panel, 0 draws the pre-match panel, and any other value
     * draws the post-match panel. Team names and logos are set afterwards in every case.
     */
    public void setSectionData(LiveDetailEntity mLiveDetailEntity, int matchStatus) {
        if (null == mLiveDetailEntity || null == mLiveDetailEntity.sectionInfo) {
            return;
        }
        SectionInfoBean sectionInfo = mLiveDetailEntity.sectionInfo;
        startTime = mLiveDetailEntity.sectionInfo.startTime;
        if (sectionInfo == null) {
            return;
        }
        sdspMatchId = mLiveDetailEntity.sectionInfo.sdspMatchId;
        int liveType = getLiveType(mLiveDetailEntity);
        title = sectionInfo.title;
        if (matchStatus == 1) {
            beforeLayout.setVisibility(GONE);
            matchingLayout.setVisibility(VISIBLE);
            afterLayout.setVisibility(GONE);
            setLiveScoreData(sectionInfo);
            if (null != sectionInfo.teamInfo) {
                TeamInfo teamInfo = sectionInfo.teamInfo;
                // Title, period and play time are joined with no separators; for example, "Final"
                // + "2nd half" + "75'" gives "Final2nd half75'".
                matchingSectionTitle.setText(sectionInfo.title + teamInfo.period + teamInfo.playTime);
                matchingSectionTitle.setTextColor(Color.parseColor("#909090"));
            }
        } else if (matchStatus == 0) {//赛前
            beforeLayout.setVisibility(VISIBLE);
            matchingLayout.setVisibility(GONE);
            afterLayout.setVisibility(GONE);
            // Logged-out users see the login prompt, which is wired to this view's onClick; a
            // successful permission request hides it again.
            if (!UserManager.isLoggedIn()) {
                loginLayout.setVisibility(VISIBLE);
                loginLayout.setOnClickListener(this);
            } else {
                loginLayout.setVisibility(GONE);
            }
            // The kick-off time is formatted relative to the server clock rather than the device
            // clock.
            matchTime.setText(TimeFormatUtils.formatDateTimeRelative(sectionInfo.startTime, DateUtil.formatTimestamp(ServerTime.getInstance().getCurrentServerTime())));
            liveTypeView.setVisibility(VISIBLE);
            // Values 0 and 1 show the book button with a video or animation label. Other values
            // hide the button and set the score-only label, which makes taps on the label do
            // nothing.
            if (liveType == 0 || liveType == 1) {
                bookButton.setVisibility(VISIBLE);
                if (liveType == 0) {
                    liveTypeView.setText("视频直播");
                } else {
                    liveTypeView.setText("动画直播");
                }
                bookButton.setOnClickListener(this);
                if (booked) {
                    bookButton.setText("已预约");
                    bookButton.setBackgroundResource(R.drawable.btn_booked_video_bg);
                } else {
                    bookButton.setText(" 预约 ");
                    bookButton.setBackgroundResource(R.drawable.btn_book_video_bg);
                }
            } else {
                bookButton.setVisibility(GONE);
                liveTypeView.setText("比分直播");
            }
        } else {// 赛后
            beforeLayout.setVisibility(GONE);
            matchingLayout.setVisibility(GONE);
            afterLayout.setVisibility(VISIBLE);
            setLiveAfterScoreData(sectionInfo);
            setLiveAfterDianQiuScoreData(sectionInfo);
            liveTypeView.setVisibility(GONE);
            if (null != sectionInfo.teamInfo) {
                afterSectionTitle.setText(sectionInfo.title + " 已结束");
                afterSectionTitle.setTextColor(Color.parseColor("#909090"));
            }
        }
        // Logos load only while ContextUtils reports the context as valid. A missing team hides
        // the parent view of its name instead of clearing the text.
        if (null != sectionInfo.teamInfo && null != sectionInfo.teamInfo.home) {
            if (ContextUtils.isContextValid(context)) {
                Glide.with(context)
                        .load(sectionInfo.teamInfo.home.teamLogo)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.placeholder_grey)
                        .into(homeIcon);
            }
            homeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            homeTeamName.setText(sectionInfo.teamInfo.home.teamName);
        } else {
            ((View) homeTeamName.getParent()).setVisibility(GONE);
        }
        if (null != sectionInfo.teamInfo && null != sectionInfo.teamInfo.guest) {
            if (ContextUtils.isContextValid(context)) {
                Glide.with(context)
                        .load(sectionInfo.teamInfo.guest.teamLogo)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.placeholder_grey)
                        .into(guestIcon);
            }
            guestTeamName.setText(sectionInfo.teamInfo.guest.teamName);
            guestIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        } else {
            ((View) guestTeamName.getParent()).setVisibility(GONE);
        }
    }

    /**
     * Only the login prompt is handled. When the permission service is registered and the context
     * is an AppCompatActivity, a request tagged with the prompt's id is made, and success hides
     * the prompt; errors are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_login) {
            PermissionRequester service = ServiceRegistry.getInstance().getService(PermissionRequester.class);
            if (service != null && AppCompatActivity.class.isInstance(context)) {
                service.requestPermission((AppCompatActivity) context, new PermissionRequester.PermissionRequest(R.id.ll_login) {
                    @Override
                    public void onSuccess(int requestCode) {
                        loginLayout.setVisibility(GONE);
                    }

                    @Override
                    public void onError(int requestCode) {

                    }
                });
            }
        }
    }

    /**
     * Must be called before any praise tap, because it sets the matchId and supportData that
     * setClickData and the request callback use. If home or guest is missing, the support widgets
     * are hidden; otherwise they show only when showFlag is "1".
     */
    public void setMatchSupportView(MatchSupportData supportData) {
        this.supportData = supportData;
        matchId = supportData.getMatchId();
        if (null == supportData.home || null == supportData.guest) {
            setSupportVisible(supportData, false);
            return;
        }
        setSupportVisible(supportData, supportData.showFlag.equals("1"));
        // Restores a stored pick: "0" marks home as praised and "1" marks guest. The pick is
        // copied into supportTeamFlag so the click guards ignore repeat taps on that team; a
        // stored "" leaves both sides unmarked.
        praiseStatus = getPraiseState(matchId);
        if ("0".equals(praiseStatus)) {
            supportTeamFlag = "0";
            homePraiseView.setPraised();
        } else if ("1".equals(praiseStatus)) {
            supportTeamFlag = "1";
            guestPraiseView.setPraised();
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
