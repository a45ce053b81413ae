/*
 * Shows a two-team voting overlay for a live match, built on demand from a ViewStub. inflate()
 * must run first: it sets the context, every view field and the inflated flag, and setVisibility,
 * onStatusChanged and bindData check that flag before touching views. bindData fills team names,
 * icons and the two vote buttons from a MatchSchedule, restores an earlier vote read from
 * TopicDao, and draws the tallies. A button click raises a local tally, redraws, animates, reports
 * the vote and locks both buttons. When the match ends, onStatusChanged swaps the VS marker for
 * the final score.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.TopicDao;
import com.zalnera.android.data.topic.TopicData;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.MultiSectionProgress;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.TeamDetailLoader;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.TopicLoader;
import com.zalnera.imageloader.AsyncImageView;

import java.util.List;

class BattleMaskLayer {
    /**
     * Vote topic from the last bound schedule. Its first two options are the left and right sides,
     * and the click handlers change their result counts in place.
     */
    private TopicData topic;
    private Context context;
    private ViewStub stub;
    private View rootView;
    private RelativeLayout battleTitle;
    private View vsView;

    private AsyncImageView leftIcon;
    private AsyncImageView rightIcon;
    private TextView leftName;
    private TextView rightName;

    private CheckBox leftBtn;
    private CheckBox rightBtn;
    private TextView leftScore;
    private TextView rightScore;
    private MultiSectionProgress progress;
    private View bottomLayout;
    /**
     * Set only after inflate() runs with a stub. Until then every public method that touches views
     * does nothing, so early calls are silently dropped.
     */
    private boolean inflated;
    private BaseTeamData homeTeam;
    private BaseTeamData guestTeam;
    /**
     * Last bound schedule; showScoreAfter reads its final scores from here.
     */
    private MatchSchedule data;

    // returns the id of the option the user already voted for, or -1
    private long queryVotedOptionId(TopicData topicData) {
        // A null topic returns -1 without touching the database, so bindData can call this when
        // the schedule has no topic.
        return topicData != null ? TopicDao.getInstance(context).query(topicData.id) : -1L;
    }

    /**
     * Needs at least two options; with fewer, the score texts and the bar keep what they showed
     * before. Example: results 12 and 8 show "12" and "8", and both counts are passed to the
     * progress bar.
     */
    private void updateScores(TopicData topic) {
        if (topic != null && topic.options!= null && topic.options.size() > 1) {
            TopicData.Option optionLeft = topic.options.get(0);
            TopicData.Option optionRight = topic.options.get(1);

            int left = optionLeft.result;
            int right = optionRight.result;

            leftScore.setText(left + "");
            rightScore.setText(right + "");
            progress.setSectionProgress(left, right);
        }
    }

    /**
     * A null option sends nothing, for example when bindData never set the button tag. Uses the
     * topic field, so it only makes sense after bindData.
     */
    private void reportVote(TopicData.Option option) {
        if (option != null) {
            TopicLoader.voteTopicAsync(topic.id, option.id, null, context);
        }
    }

    /**
     * Shrinks the view from 1.6 times its size back to normal over 200 ms, pivoting on its centre.
     * Width and height are read at call time, so a view that has not been laid out pivots at 0,0.
     */
    private void playScaleAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(
                1.6f, 1.0f,
                1.6f, 1.0f,
                view.getWidth()/2, view.getHeight()/2);
        animation.setDuration(200);
        view.startAnimation(animation);
    }

    /**
     * Runs only when the schedule reports a score. Inflates the score layout into the title bar,
     * hides the VS marker, and writes each side's total as score plus score points.
     */
    private void showScoreAfter() {
        if (null == data || !data.hasScore) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View scoreAfterView = inflater.inflate(R.layout.live_score_after, battleTitle);
        vsView.setVisibility(View.GONE);
        TextView hostScore = (TextView) scoreAfterView.findViewById(R.id.hostscore);
        TextView guestScore = (TextView) scoreAfterView.findViewById(R.id.guestscore);

        // 0: scores up to two digits, 1: three-digit scores need wider views
        int leverOfScore = (data.hostScore + data.hostScorePoint <= 99
                && data.guestScore + data.guestScorePoint <= 99) ? 0 : 1;

        // Both labels get the same width class, decided by the larger total. Example: host
        // 98+2=100 and guest 5 give both views the hundred width.
        if (hostScore != null) {
            hostScore.setText(Integer.toString(data.hostScore + data.hostScorePoint));
            ViewGroup.LayoutParams layoutParams = hostScore.getLayoutParams();
            if (leverOfScore == 1) {
                layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.live_score_hundred);
            } else {
                layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.live_score_ten);
            }
            hostScore.setLayoutParams(layoutParams);
        }
        if (guestScore != null) {
            guestScore.setText(Integer.toString(data.guestScore + data.guestScorePoint));
            ViewGroup.LayoutParams layoutParams = guestScore.getLayoutParams();
            if (leverOfScore == 1) {
                layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.live_score_hundred);
            } else {
                layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.live_score_ten);
            }
            guestScore.setLayoutParams(layoutParams);
        }
    }

    /**
     * Does nothing until setStub has supplied a stub. A ViewStub can be inflated only once, so
     * callers check isInflated first, as LiveVideoMaskView does.
     */
    public void inflate() {
        if (stub != null) {
            context = stub.getContext();
            rootView = stub.inflate();
            battleTitle = (RelativeLayout) rootView.findViewById(R.id.battletitle);
            vsView = rootView.findViewById(R.id.vs);

            leftBtn = (CheckBox) rootView.findViewById(R.id.leftbtn);
            leftIcon = (AsyncImageView) rootView.findViewById(R.id.lefticon);
            leftName = (TextView) rootView.findViewById(R.id.leftname);
            leftScore = (TextView) rootView.findViewById(R.id.leftscore);

            progress = (MultiSectionProgress) rootView.findViewById(R.id.progress);
            bottomLayout=rootView.findViewById(R.id.bottom_layout);

            rightBtn = (CheckBox) rootView.findViewById(R.id.rightbtn);
            rightIcon = (AsyncImageView) rootView.findViewById(R.id.righticon);
            rightName = (TextView) rootView.findViewById(R.id.rightname);
            rightScore = (TextView) rootView.findViewById(R.id.rightscore);

            progress.setColorRes(R.color.live_yellow, R.color.live_fav_blue);

            // The tally changes locally before the server hears of the vote, so the user sees it
            // move at once. The count raised is option 0, and the report uses the button tag,
            // which bindData sets to that same option. Afterwards the other button is disabled and
            // this one is made unclickable, so it stays checked but cannot vote again.
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (topic!=null && topic.options!=null && topic.options.size()>1){
                        TopicData.Option optionLeft = topic.options.get(0);
                        optionLeft.result++;
                        updateScores(topic);
                        playScaleAnimation(leftScore);
                        reportVote((TopicData.Option) leftBtn.getTag());
                        rightBtn.setEnabled(false);
                        leftBtn.setClickable(false);
                        AccountManager2.reportEvent(context, "option_support");
                    }
                }
            });
            // Mirrors the left handler, using option 1 and the right-side views.
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (topic!=null && topic.options!=null && topic.options.size()>1){
                        TopicData.Option optionRight = topic.options.get(1);
                        optionRight.result++;
                        updateScores(topic);
                        playScaleAnimation(rightScore);
                        reportVote((TopicData.Option) rightBtn.getTag());
                        leftBtn.setEnabled(false);
                        rightBtn.setClickable(false);
                        AccountManager2.reportEvent(context, "option_support");
                    }
                }
            });
            inflated = true;
        }
    }

    public void setVisibility(int visibility) {
        if (inflated) {
            rootView.setVisibility(visibility);
        }
    }

    public void setStub(ViewStub stub) {
        this.stub = stub;
    }

    /**
     * Only the finished state changes anything; every other status leaves the layer as it is.
     */
    public void onStatusChanged(LiveSportsStatus status) {
        if (inflated && status == LiveSportsStatus.STATUS_AFTER) {
            showScoreAfter();
        }
    }

    /**
     * Ignored before inflation or for null data. A team icon click opens that team's detail page.
     * A team missing from the schedule keeps the name, icon and listener from an earlier bind.
     */
    public void bindData(MatchSchedule data) {
        if (inflated && data != null) {
            this.data = data;

            topic=data.topicData;
            homeTeam = data.homeTeam;
            if(homeTeam != null){
                leftName.setText(homeTeam.teamName);
                leftIcon.setImageUrl(homeTeam.teamIcon, R.drawable.team_default);
                leftIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TeamDetailLoader.openTeamDetail(context, homeTeam);
                    }
                });
            }

            guestTeam = data.guestTeam;
            if(guestTeam != null){
                rightName.setText(guestTeam.teamName);
                rightIcon.setImageUrl(guestTeam.teamIcon, R.drawable.team_default);
                rightIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TeamDetailLoader.openTeamDetail(context, guestTeam);
                    }
                });
            }

            // With fewer than two options, the bar and bottom vote area are hidden, and the button
            // tags keep whatever they held before.
            if(topic != null && topic.options != null && topic.options.size()>1){
                List<TopicData.Option> options = topic.options;
                leftBtn.setTag(options.get(0));
                rightBtn.setTag(options.get(1));
                progress.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }else{
                progress.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }

            // A stored vote restores the checked, locked state. Any stored id that does not match
            // the left tag counts as a right vote, even when the left tag is null. Example: stored
            // id 42 and left tag id 41 check the right button and disable the left one.
            long votedOptionId = queryVotedOptionId(topic);
            if (votedOptionId != -1L) {
                TopicData.Option leftTag = (TopicData.Option)leftBtn.getTag();
                if (leftTag!=null && votedOptionId == leftTag.id) {
                    leftBtn.setChecked(true);
                    rightBtn.setEnabled(false);
                    leftBtn.setClickable(false);
                } else {
                    rightBtn.setChecked(true);
                    leftBtn.setEnabled(false);
                    rightBtn.setClickable(false);
                }
            }

            // Runs last, so the tallies match the options bound above.
            updateScores(topic);
        }
    }

    public boolean isInflated() {
        return inflated;
    }
}
