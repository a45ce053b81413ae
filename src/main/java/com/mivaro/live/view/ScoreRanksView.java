/*
 * Standings panel for a match that shows order, team name, wins, draws, losses and points for two
 * teams. setData walks from the live-detail result down to the rankings list, gated on the
 * both-record showFlag being "1". It hands that list to bindRankings, which fills the main row
 * from the first entry and the guest row from the second. The panel can only change when a valid
 * two-entry list arrives, so earlier content stays in place otherwise.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.MatchDataEntity;
import com.mivaro.live.entity.TeamDataEntity;
import com.mivaro.live.entity.result.GetLiveDetialResult;

import java.util.List;

/**
 * @Description 比分的积分排行榜
 */

public class ScoreRanksView extends LinearLayout {

    /**
     * Container of both rows, looked up inside the inflated layout; bindRankings sets it VISIBLE
     * whenever it binds data.
     */
    private View rankingsView;
    private TextView mainOrder;
    private TextView mainTeam;
    private TextView mainWin;
    private TextView mainFlat;
    private TextView mainLoss;
    private TextView mainScore;
    private TextView guestOrder;
    private TextView guestTeam;
    private TextView guestWin;
    private TextView guestFlat;
    private TextView guestLoss;
    private TextView guestScore;

    public ScoreRanksView(Context context) {
        super(context);
        initViews(context, null);
    }

    public ScoreRanksView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ScoreRanksView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * 绑定布局文件
     *
     * @param context
     * @param attrs
     */
    private void initViews(Context context, AttributeSet attrs) {
        // With attachToRoot true, inflate returns this view, so root and the view itself are the
        // same hierarchy.
        View root = LayoutInflater.from(context).inflate(
                R.layout.view_score_ranks, this, true);
        rankingsView = root.findViewById(R.id.live_match_ranks);
        // Each row's cells are looked up under rankingsView, so the layout must place these ids
        // inside live_match_ranks.
        mainOrder = (TextView) rankingsView.findViewById(R.id.main_order);
        mainTeam = (TextView) rankingsView.findViewById(R.id.main_team);
        mainWin = (TextView) rankingsView.findViewById(R.id.main_win);
        mainFlat = (TextView) rankingsView.findViewById(R.id.main_flat);
        mainLoss = (TextView) rankingsView.findViewById(R.id.main_loss);
        mainScore = (TextView) rankingsView.findViewById(R.id.main_score);

        guestOrder = (TextView) rankingsView.findViewById(R.id.guest_order);
        guestTeam = (TextView) rankingsView.findViewById(R.id.guest_team);
        guestWin = (TextView) rankingsView.findViewById(R.id.guest_win);
        guestFlat = (TextView) rankingsView.findViewById(R.id.guest_flat);
        guestLoss = (TextView) rankingsView.findViewById(R.id.guest_loss);
        guestScore = (TextView) rankingsView.findViewById(R.id.guest_score);
    }

    /**
     * 绑定积分排行榜数据
     *
     * @param rankings
     */
    private void bindRankings(List<TeamDataEntity> rankings) {
        // Binds only when exactly two entries exist. A null list or any other size leaves both
        // rows and the container's visibility unchanged.
        if (rankings != null && rankings.size() == 2) {
            rankingsView.setVisibility(View.VISIBLE);
            // Entry 0 fills the main row and entry 1 fills the guest row, so the list order alone
            // decides which team appears where.
            TeamDataEntity teamDataEntity0 = rankings.get(0);
            mainOrder.setText(String.valueOf(teamDataEntity0.order));
            mainTeam.setText(String.valueOf(teamDataEntity0.teamName));
            mainWin.setText(String.valueOf(teamDataEntity0.win));
            mainFlat.setText(String.valueOf(teamDataEntity0.flat));
            mainLoss.setText(String.valueOf(teamDataEntity0.lose));
            mainScore.setText(String.valueOf(teamDataEntity0.score));

            TeamDataEntity teamDataEntity1 = rankings.get(1);
            // Every field is passed through String.valueOf, so each cell receives text rather than
            // a raw value.
            guestOrder.setText(String.valueOf(teamDataEntity1.order));
            guestTeam.setText(String.valueOf(teamDataEntity1.teamName));
            guestWin.setText(String.valueOf(teamDataEntity1.win));
            guestFlat.setText(String.valueOf(teamDataEntity1.flat));
            guestLoss.setText(String.valueOf(teamDataEntity1.lose));
            guestScore.setText(String.valueOf(teamDataEntity1.score));
        }
    }

    /**
     * 设置积分排行榜 数据
     *
     * @param getLiveDetialResult
     */
    public void setData(GetLiveDetialResult getLiveDetialResult) {
        // The result and its data field must be non-null, because they are dereferenced before any
        // check. When bothRecord exists, its showFlag and data must also be non-null, since only
        // matchData, bothRecord and rankings are null-checked. Any failed condition binds nothing.
        MatchDataEntity matchData = getLiveDetialResult.data.getMatchData();
        if (matchData != null && matchData.bothRecord != null
                && matchData.bothRecord.showFlag.equals("1")
                && matchData.bothRecord.data.rankings != null) {
            bindRankings(matchData.bothRecord.data.rankings.data);
        }

    }

}
