/*
 * Renders a host-versus-guest statistics table: team icons and names at the top, then one row per
 * statistic with both values and two progress bars sized to each side's share. setCompetitionData
 * supplies the teams and must come before setModuleData for them to appear. setModuleData reuses
 * row views by position, inflating new ones when the list grows and removing trailing ones when it
 * shrinks. Each row keeps its views in a holder stored as the view's tag.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveModuleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveTeamRankData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.TeamDetailLoader;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 比赛数据
 *
 */
public class LiveTeamStatisticView extends LinearLayout implements LiveModuleView{
    /**
     * Row views in display order: index i holds the row for item i, and each row's tag is its
     * StatisticItemHolder.
     */
    private List<View> itemViews = new ArrayList<View>();
    private AsyncImageView hostImage;    //主队图标
    private AsyncImageView guestImage;    //客队图标
    private TextView hostNameView;	//主队名
    private TextView guestNameView;	//客队名
    private BaseTeamData hostTeam;
    private BaseTeamData guestTeam;
    private MatchSchedule competitionData;
    private Context context;
    private Resources resources;

    public LiveTeamStatisticView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        int leftMargin = resources.getDimensionPixelOffset(R.dimen.live_padding);
        int bottomMargin = resources.getDimensionPixelOffset(R.dimen.live_padding);
        setPadding(leftMargin, 0, leftMargin, bottomMargin);
        inflate(context, R.layout.live_soccer_statistic, this);
        hostImage = (AsyncImageView) findViewById(R.id.hostimg);
        guestImage = (AsyncImageView) findViewById(R.id.guestimg);
        hostNameView = (TextView) findViewById(R.id.hostname);
        guestNameView = (TextView) findViewById(R.id.guestname);

        // Icon taps open team details only once setModuleData has taken the teams from the
        // schedule.
        hostImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hostTeam != null) {
                    TeamDetailLoader.openTeamDetail(context, hostTeam);
                }
            }
        });
        guestImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(guestTeam != null) {
                    TeamDetailLoader.openTeamDetail(context, guestTeam);
                }
            }
        });
    }

    @Override
    public void setCompetitionData(MatchSchedule data) {
        this.competitionData = data;
    }

    @Override
    public void setModuleData(CompetitionData moduleData) {
        // Only the team statistics template is accepted; anything else leaves the table unchanged.
        if(moduleData == null || !"t_competition_schedule_team_statistics_1".equals(moduleData.templateId)) {
            return;
        }

        if(competitionData != null) {
            hostTeam = competitionData.homeTeam;
            if(hostTeam != null) {
                hostImage.setImageUrl(hostTeam.teamIcon, R.drawable.team_default);
                hostNameView.setText(hostTeam.teamName);
            }
            guestTeam = competitionData.guestTeam;
            if(guestTeam != null) {
                guestImage.setImageUrl(guestTeam.teamIcon, R.drawable.team_default);
                guestNameView.setText(guestTeam.teamName);
            }
        }

        if(moduleData.items != null) {
            for (int i = 0; i < moduleData.items.size(); i++) {
                StatisticItemHolder itemHolder;
                // Existing rows are reused by index; only rows beyond the current count are
                // inflated and added.
                if(i < itemViews.size()) {
                    itemHolder = (StatisticItemHolder)itemViews.get(i).getTag();
                } else {
                    View view = inflate(context, R.layout.live_soccer_statistic_item, null);
                    itemHolder = new StatisticItemHolder();
                    itemHolder.nameView = (TextView)view.findViewById(R.id.name);
                    itemHolder.hostScoreView = (TextView)view.findViewById(R.id.hostscore);
                    itemHolder.hostBar = (ProgressBar)view.findViewById(R.id.hostbar);
                    itemHolder.guestScoreView = (TextView)view.findViewById(R.id.guestscore);
                    itemHolder.guestBar = (ProgressBar) view.findViewById(R.id.guestbar);
                    view.setTag(itemHolder);

                    itemViews.add(view);
                    LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The first row gets its own top margin; margins are set only when a row is
                    // created, not when it is reused.
                    if(i == 0) {
                        params.topMargin = resources.getDimensionPixelOffset(R.dimen.live_statistic_firstmargin);
                    } else {
                        params.topMargin = resources.getDimensionPixelOffset(R.dimen.live_statistic_margin);
                    }
                    addView(view, params);
                }
                // Items are cast to TeamRank, so every item in this template must be of that type.
                LiveTeamRankData.TeamRank teamRank = (LiveTeamRankData.TeamRank)moduleData.items.get(i);
                itemHolder.nameView.setText(teamRank.teamName);
                itemHolder.hostScoreView.setText(Integer.toString(teamRank.homeValue));
                itemHolder.guestScoreView.setText(Integer.toString(teamRank.guestValue));

                // Each bar shows that side's share of the total as a truncated percentage: home 3
                // and guest 5 give 37 and 62. When both are 0 the float division yields NaN, which
                // casts to 0, so both bars are empty.
                float totalValue = teamRank.homeValue + teamRank.guestValue;
                int leftProgress = (int)((teamRank.homeValue / totalValue) * 100);
                int rightProgress = (int)((teamRank.guestValue / totalValue) * 100);
                itemHolder.hostBar.setProgress(leftProgress);
                itemHolder.guestBar.setProgress(rightProgress);
                // The side with the lower percentage gets a gray bar; ties, including 0 and 0,
                // colour the host bar and gray the guest bar.
                if(leftProgress < rightProgress) {
                    itemHolder.hostBar.setProgressDrawable(resources.getDrawable(R.drawable.live_statisticbar_left_gray));
                    itemHolder.guestBar.setProgressDrawable(resources.getDrawable(R.drawable.live_statisticbar_right));
                } else {
                    itemHolder.hostBar.setProgressDrawable(resources.getDrawable(R.drawable.live_statisticbar_left));
                    itemHolder.guestBar.setProgressDrawable(resources.getDrawable(R.drawable.live_statisticbar_right_gray));
                }
            }
            // When the list shrinks, rows past the new size are removed from both the layout and
            // itemViews; with 5 rows and 3 items, rows 3 and 4 go. The iterator's remove keeps the
            // list consistent while walking it.
            if(moduleData.items.size() < itemViews.size()) {
                Iterator<View> iterator = itemViews.iterator();
                int oldSize = itemViews.size();
                for (int i = 0; i < oldSize; i++) {
                    View view = iterator.next();
                    if(i >= moduleData.items.size()) {
                        removeView(view);
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public void setStatus(LiveSportsStatus status) {

    }

    /**
     * Holds one row's views so reused rows can be refilled without searching the row's views
     * again.
     */
    class StatisticItemHolder {
        TextView nameView;
        TextView hostScoreView;
        TextView guestScoreView;
        ProgressBar hostBar;
        ProgressBar guestBar;
    }
}
