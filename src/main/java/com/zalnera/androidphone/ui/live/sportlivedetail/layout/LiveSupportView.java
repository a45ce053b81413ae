/*
 * Shows the two teams of a match with a two-way support vote and, by match status, either a status
 * label or host and guest scores in the title row. setCompetitionData supplies the teams and the
 * hasScore flag. setModuleData takes the vote module, fills names, icons, counts and the progress
 * bar, and restores an earlier choice from TopicDao. setStatus swaps the title row content and
 * refreshes the scores. A support tap raises the local count, animates the bar, sends the vote
 * through TopicLoader and locks the buttons.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.TopicDao;
import com.zalnera.android.data.topic.TopicData;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.MultiSectionProgress;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveModuleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVoteData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.TeamDetailLoader;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.TopicLoader;
import com.zalnera.imageloader.AsyncImageView;

import java.util.List;

/**
 * 直播页球队支持观点
 */
public class LiveSupportView extends LinearLayout implements View.OnClickListener, LiveModuleView{
    private RelativeLayout titleLayout;
    private AsyncImageView leftIcon;    // 左侧图标
    private AsyncImageView rightIcon;
    private TextView leftNameView;
    private TextView rightNameView;
    private CheckBox leftButton;
    private CheckBox rightButton;
    private TextView leftScoreView;
    private TextView rightScoreView;
    private TextView hostScoreView;
    private TextView guestScoreView;

    private MultiSectionProgress battleProgress;

    /**
     * Vote module from setModuleData; while it is null every tap handled in onClick does nothing.
     */
    private LiveVoteData battleData;    // 数据集
    private BaseTeamData leftTeam;
    private BaseTeamData rightTeam;
    private TopicData topic;

    /**
     * Last status applied; setStatus rebuilds the title row only when it differs, and since it
     * starts null the first call with a status always rebuilds.
     */
    private LiveSportsStatus status;
    private MatchSchedule competitionData;
    /**
     * Width class last applied to the score views: -1 for none yet, 0 for up to two digits, 1 for
     * three or more; it lets updateScores skip rewriting layout params when the class is
     * unchanged.
     */
    private int scoreWidthLevel;
    private Context context;

    public LiveSupportView(Context context) {
        this(context, null);
    }

    public LiveSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_battleinfo, this);
        initViews();
    }

    /**
     * Returns the option id the user already voted for on this topic as reported by TopicDao, or
     * -1 when there is no topic.
     */
    private long querySupportedOption(TopicData topic) {
        long result = -1;
        if(topic != null) {
            result = TopicDao.getInstance(context).query(topic.id);
        }
        return result;
    }

    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.title);
        leftIcon = (AsyncImageView) findViewById(R.id.lefticon);
        rightIcon = (AsyncImageView) findViewById(R.id.righticon);
        leftNameView = (TextView) findViewById(R.id.leftname);
        rightNameView = (TextView) findViewById(R.id.rightname);
        battleProgress = (MultiSectionProgress) findViewById(R.id.battleprogress);
        leftButton = (CheckBox) findViewById(R.id.leftbtn);
        rightButton = (CheckBox) findViewById(R.id.rightbtn);
        leftScoreView = (TextView)findViewById(R.id.leftscore);
        rightScoreView = (TextView)findViewById(R.id.rightscore);

        battleProgress.setColorRes(R.color.live_yellow, R.color.live_fav_blue);
        battleProgress.setGravity(1, 0);

        // Icons open team details and buttons cast a vote; this view handles all four taps in
        // onClick.
        leftButton.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

        int sideMargin = context.getResources().getDimensionPixelOffset(R.dimen.container_leftmargin);
        int topPadding = context.getResources().getDimensionPixelOffset(R.dimen.live_battle_toppadding);
        int bottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.live_battle_bottompadding);
        setPadding(sideMargin, topPadding, sideMargin, bottomPadding);
    }

    /**
     * The label gets the fixed id 1 so clearStatusViews can find and remove it; it is centred in
     * the title row.
     */
    private void addStatusText(int resId, int color) {
        TextView statusView = new TextView(context);
        statusView.setTextColor(color);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        statusView.setText(resId);
        statusView.setId(1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(statusView, params);
    }

    private void showBeforeState() {
        clearStatusViews();
        addStatusText(R.string.live_before, context.getResources().getColor(R.color.live_disable));
    }

    private void showAfterState() {
        clearStatusViews();
        if(competitionData != null && competitionData.hasScore) {
            // The score layout is inflated into the title row and its views fetched again, since
            // clearStatusViews removed the previous ones.
            inflate(context, R.layout.live_score_after, titleLayout);
            hostScoreView = (TextView) findViewById(R.id.hostscore);
            guestScoreView = (TextView) findViewById(R.id.guestscore);
        } else {
            addStatusText(R.string.live_over, context.getResources().getColor(R.color.live_disable));
        }
    }

    private void showPlayingState() {
        clearStatusViews();
        if(competitionData != null && competitionData.hasScore) {
            inflate(context, R.layout.live_score_play, titleLayout);
            hostScoreView = (TextView) findViewById(R.id.hostscore);
            guestScoreView = (TextView) findViewById(R.id.guestscore);
        } else {
            addStatusText(R.string.sports_living, context.getResources().getColor(R.color.default_orange_color));
        }
    }

    /**
     * Removes the label, divider and score views from the title row and resets the width level to
     * -1, so the next updateScores applies widths to any newly inflated score views.
     */
    private void clearStatusViews() {
        titleLayout.removeView(findViewById(1));
        titleLayout.removeView(findViewById(R.id.divider));
        titleLayout.removeView(findViewById(R.id.hostscore));
        titleLayout.removeView(findViewById(R.id.guestscore));
        scoreWidthLevel = -1;
    }

    private void updateScores() {
        if (battleData != null) {
            int widthLevel;
            // Both views share one width class: host figures of 60 and 45 sum to 105, which
            // exceeds 99, so both get the hundred width even when the guest figure is small.
            if(battleData.totalVotes + battleData.secondOptionVotes > 99
                    || battleData.firstOptionVotes + battleData.thirdOptionVotes > 99) {
                widthLevel = 1;
            } else {
                widthLevel = 0;
            }
            if (hostScoreView != null) {
                // The host figure is totalVotes plus secondOptionVotes, and the guest figure below
                // is firstOptionVotes plus thirdOptionVotes; the width test looks at these two
                // figures.
                hostScoreView.setText(Integer.toString(battleData.totalVotes + battleData.secondOptionVotes));
                // Layout params are rewritten only when the width class differs from the one last
                // applied.
                if(scoreWidthLevel != widthLevel) {
                    ViewGroup.LayoutParams params = hostScoreView.getLayoutParams();
                    if(widthLevel == 1) {
                        params.width = context.getResources().getDimensionPixelOffset(R.dimen.live_score_hundred);
                    } else {
                        params.width = context.getResources().getDimensionPixelOffset(R.dimen.live_score_ten);
                    }
                    hostScoreView.setLayoutParams(params);
                }
            }
            if (guestScoreView != null) {
                guestScoreView.setText(Integer.toString(battleData.firstOptionVotes + battleData.thirdOptionVotes));
                if(scoreWidthLevel != widthLevel) {
                    ViewGroup.LayoutParams params = guestScoreView.getLayoutParams();
                    if(widthLevel == 1) {
                        params.width = context.getResources().getDimensionPixelOffset(R.dimen.live_score_hundred);
                    } else {
                        params.width = context.getResources().getDimensionPixelOffset(R.dimen.live_score_ten);
                    }
                    guestScoreView.setLayoutParams(params);
                }
            }
            scoreWidthLevel = widthLevel;
        }
    }

    /**
     * Sends the vote asynchronously; a null option, as when the button carries no tag, sends
     * nothing.
     */
    public void submitSupport(TopicData.Option option) {
        if (option != null) {
            TopicLoader.voteTopicAsync(topic.id, option.id, null, context);
        }
    }

    /**
     * Shows the two option counts as text and as the two sections of the progress bar; a null
     * module changes nothing.
     */
    public void updateProgress(LiveVoteData battleInfoModule) {
        if (battleInfoModule != null) {
            int leftNum = battleInfoModule.getOptionOneResult();
            int rightNum = battleInfoModule.getOptionTwoResult();
            leftScoreView.setText(leftNum + "");
            rightScoreView.setText(rightNum + "");
            battleProgress.setSectionProgress(leftNum, rightNum);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lefticon:
                if(battleData != null) {
                    TeamDetailLoader.openTeamDetail(context, leftTeam);
                }
                break;
            case R.id.righticon:
                if(battleData != null) {
                    TeamDetailLoader.openTeamDetail(context, rightTeam);
                }
                break;
            case R.id.leftbtn:
                if(battleData != null) {
                    // The local count rises by one before the server call so the bar reacts at
                    // once; the other button is then disabled and this one made unclickable, so no
                    // second vote is sent from this view.
                    battleData.setOptionOneResult(battleData.getOptionOneResult() + 1);
                    updateProgress(battleData);
                    battleProgress.animateSections();
                    submitSupport((TopicData.Option) leftButton.getTag());
                    rightButton.setEnabled(false);
                    leftButton.setClickable(false);
                    AccountManager2.reportEvent(context, "option_support");
                }
                break;
            case R.id.rightbtn:
                if(battleData != null) {
                    battleData.setOptionTwoResult(battleData.getOptionTwoResult() + 1);
                    updateProgress(battleData);
                    battleProgress.animateSections();
                    submitSupport((TopicData.Option) rightButton.getTag());
                    leftButton.setEnabled(false);
                    rightButton.setClickable(false);
                    AccountManager2.reportEvent(context, "option_support");
                }
                break;
        }
    }

    @Override
    public void setCompetitionData(MatchSchedule data) {
        this.competitionData = data;
    }

    @Override
    public void setModuleData(CompetitionData moduleData) {
        // Only the vote template is accepted; the cast below depends on this check.
        if(moduleData != null && "t_battle_info".equals(moduleData.templateId)) {
            battleData = (LiveVoteData)moduleData;
            topic = battleData.getTopic();
            // Teams come from the schedule, so setCompetitionData should run first; without it
            // names and icons stay as they were.
            if(competitionData != null) {
                if(competitionData.homeTeam != null) {
                    leftTeam = competitionData.homeTeam;
                    leftNameView.setText(leftTeam.teamName);
                    leftIcon.setImageUrl(leftTeam.teamIcon, R.drawable.team_default);
                }
                if(competitionData.guestTeam != null) {
                    rightTeam = competitionData.guestTeam;
                    rightNameView.setText(rightTeam.teamName);
                    rightIcon.setImageUrl(rightTeam.teamIcon, R.drawable.team_default);
                }
            }

            updateProgress(battleData);
            // The first two topic options become the button tags, which onClick and the restore
            // step below read back.
            if(topic != null && topic.options != null && topic.options.size() > 1) {
                List<TopicData.Option> options = topic.options;
                leftButton.setTag(options.get(0));
                rightButton.setTag(options.get(1));
            }

            // Restores an earlier vote: a stored id equal to the left option checks the left
            // button, any other stored id checks the right one, and both are then locked as after
            // a tap.
            long optionId = querySupportedOption(topic);
            if(optionId != -1) {
                TopicData.Option leftOption = (TopicData.Option) leftButton.getTag();
                if(leftOption != null && optionId == leftOption.id) {
                    leftButton.setChecked(true);
                    rightButton.setEnabled(false);
                    leftButton.setClickable(false);
                } else {
                    rightButton.setChecked(true);
                    leftButton.setEnabled(false);
                    rightButton.setClickable(false);
                }
            }
        }
    }

    @Override
    public void setStatus(LiveSportsStatus status) {
        // On a status change the title row is rebuilt; only the playing and after states refresh
        // scores, since the before state shows none.
        if(this.status != status) {
            switch (status) {
                case STATUS_BEFORE:
                    showBeforeState();
                    break;
                case STATUS_AFTER:
                    showAfterState();
                    updateScores();
                    break;
                case STATUS_PLAYING:
                    showPlayingState();
                    updateScores();
                    break;
            }
            this.status = status;
        } else {
            // A repeated playing status refreshes the scores and first rebuilds the row when score
            // views are missing, so a schedule that gains hasScore later still gets score views.
            switch (status) {
                case STATUS_PLAYING:
                    if(hostScoreView == null || guestScoreView == null) {
                        showPlayingState();
                    }
                    updateScores();
                    break;
                default:
                    break;
            }
        }
    }
}
