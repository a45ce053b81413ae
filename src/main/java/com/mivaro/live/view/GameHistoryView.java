/*
 * Shows the head-to-head history card: team names, a win/draw/loss bar whose three parts are
 * weighted by the counts, a list of past meetings through HistoryAdapter and a more link. setData
 * does all the binding from one GetLiveDetialResult; the constructors only inflate the layout and
 * cache views. It hides the whole view when the both-record block is missing, not flagged "1", or
 * lacks its data or game history, and otherwise fills each part from that block and the section's
 * team info.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.MatchDataEntity;
import com.mivaro.live.entity.MatchHistoryData;
import com.mivaro.live.entity.TeamDetailData;
import com.mivaro.live.entity.livedetial.GuestBean;
import com.mivaro.live.entity.livedetial.HomeBean;
import com.mivaro.live.entity.livedetial.MatchSupportData;
import com.mivaro.live.entity.result.GetLiveDetialResult;
import com.mivaro.sports.hw.common_utils.StringUtils;

/**
 * 往绩交锋
 *
 */
public class GameHistoryView extends FrameLayout implements View.OnClickListener {


    private TextView homeNameView;
    private TextView guestNameView;
    private TextView homeWinView;
    private TextView drawView;
    private TextView homeLoseView;
    private ListView historyListView;
    private LinearLayout rootLayout;
    private TextView moreView;
    private HistoryAdapter adapter;
    private String moreUrl;
    private TextView recordView;
    private Context context;
    private String matchId;

    public GameHistoryView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public GameHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GameHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_game_history, this, true);
        homeNameView = (TextView) findViewById(R.id.home_name_tv);
        guestNameView = (TextView) findViewById(R.id.guest_name_tv);
        homeWinView = (TextView) findViewById(R.id.home_win_tv);
        drawView = (TextView) findViewById(R.id.home_draw_tv);
        homeLoseView = (TextView) findViewById(R.id.home_lose_tv);
        historyListView = (ListView) findViewById(R.id.game_history_listview);
        rootLayout = (LinearLayout) findViewById(R.id.linear_root);
        moreView = (TextView) findViewById(R.id.data_more_tv);
        recordView = (TextView) findViewById(R.id.tv_record);
        moreView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_more_tv:
                break;
            default:
                break;
        }
    }

    public void setData(GetLiveDetialResult result) {
        MatchDataEntity matchData = result.data.getMatchData();
        MatchSupportData matchSupportData = result.data.matchSupportData;
        // matchId is taken from the support data when present and otherwise keeps its previous
        // value.
        if (matchSupportData != null) {
            matchId = matchSupportData.matchId;
        }
        // Any missing link, or a showFlag other than "1", hides the view and stops here; the code
        // below relies on bothRecord.data and gamehistory being non-null.
        if (matchData == null || matchData.bothRecord == null ||
                !StringUtils.isEqual(matchData.bothRecord.showFlag, "1") ||
                matchData.bothRecord.data == null ||
                matchData.bothRecord.data.gamehistory == null) {
            setVisibility(GONE);
            return;
        }
        // An empty URL keeps any earlier moreUrl rather than clearing it.
        if (!TextUtils.isEmpty(matchData.bothRecord.moreInfoWapUrl)) {
            moreUrl = matchData.bothRecord.moreInfoWapUrl;
        }

        // flat, win and lose are used as the draw, home-win and home-loss counts for the bar
        // below.
        int draw = result.data.getMatchData().bothRecord.data.gamehistory.flat;
        int home = result.data.getMatchData().bothRecord.data.gamehistory.win;
        int away = result.data.getMatchData().bothRecord.data.gamehistory.lose;
        // Without sectionInfo the name views are left untouched; with sectionInfo but no teamInfo
        // they are hidden. Both team beans must be non-null when teamInfo exists.
        if (result.data.sectionInfo != null) {
            if (result.data.sectionInfo.teamInfo != null) {
                homeNameView.setVisibility(VISIBLE);
                guestNameView.setVisibility(VISIBLE);
                HomeBean home1 = result.data.sectionInfo.teamInfo.home;
                GuestBean guest = result.data.sectionInfo.teamInfo.guest;

                // Empty names keep whatever text the views already had.
                if (!TextUtils.isEmpty(home1.getTeamName())) {
                    homeNameView.setText(home1.getTeamName());
                }
                if (!TextUtils.isEmpty(guest.getTeamName())) {
                    guestNameView.setText(guest.getTeamName());
                }
            } else {
                homeNameView.setVisibility(GONE);
                guestNameView.setVisibility(GONE);
            }
        }
        // With all three counts zero the bar is not reweighted and the record label reports zero
        // meetings; the list branch below may still overwrite that label.
        if (draw == 0 && home == 0 && away == 0) {
            recordView.setText("近0场交锋");
        } else {
            rootLayout.setVisibility(VISIBLE);
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) homeWinView.getLayoutParams();
            // Each weight is its count plus one so a zero count still keeps a visible part; counts
            // 3, 0 and 1 give weights 4, 1 and 2, so the parts take 4/7, 1/7 and 2/7 of the row.
            lp1.weight = home + 1;
            homeWinView.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) drawView.getLayoutParams();
            lp2.weight = draw + 1;
            drawView.setLayoutParams(lp2);
            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) homeLoseView.getLayoutParams();
            lp3.weight = away + 1;
            homeLoseView.setLayoutParams(lp3);

            homeWinView.setText(String.valueOf(home) + "胜");
            drawView.setText(String.valueOf(draw) + "平");
            homeLoseView.setText(String.valueOf(away) + "胜");

        }
        // Reads sectionInfo only when it and teamInfo are present, as the block above does. These values are team
        // ids, which the adapter uses to tell which side each past match favoured.
        String homeName = null;
        String guestName = null;
        if (result.data.sectionInfo != null && result.data.sectionInfo.teamInfo != null) {
            homeName = result.data.getSectionInfo().getTeamInfo().home.homeId;
            guestName = result.data.getSectionInfo().getTeamInfo().guest.guestId;
        }
        // A non-empty list sets the label to its size, shows rootLayout and installs a new adapter
        // with the team ids; a null or empty list hides rootLayout, which the count branch may
        // just have made visible.
        if (matchData.bothRecord.data != null && matchData.bothRecord.data.gamehistory.list != null &&
                matchData.bothRecord.data.gamehistory.list.size() > 0) {
            recordView.setText("近" + matchData.bothRecord.data.gamehistory.list.size() + "场交锋");
            rootLayout.setVisibility(VISIBLE);
            adapter = new HistoryAdapter(getContext(), matchData.bothRecord.data.gamehistory.list, homeName, guestName);
            historyListView.setAdapter(adapter);
        } else {
            rootLayout.setVisibility(GONE);
        }
        // 判断更多的数据是否都为空，只要有一个不为空，更多按钮就显示
        MatchHistoryData guesthistory = matchData.bothRecord.data.guesthistory;
        MatchHistoryData hosthistory = matchData.bothRecord.data.hosthistory;
        TeamDetailData rankings = matchData.bothRecord.data.rankings;
        // Only a null list counts as absent here, so an empty but non-null game-history list still
        // shows the more link.
        if (guesthistory == null && hosthistory == null && rankings == null && matchData.bothRecord.data.gamehistory.list == null) {
            moreView.setVisibility(GONE);
        } else {
            moreView.setVisibility(VISIBLE);
        }

    }
}
