/*
 * Shows the technical-statistics card for a match: team names and logos in a header and one
 * AnalysisItemView row per statistic. bindData is the main entry; it hides the card, checks that
 * the match's event data is flagged for display and carries a statistics list, and only then shows
 * the card, fills the header and rebuilds the rows. setStatistics rebuilds just the rows from a
 * separate list and leaves the header and visibility alone.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.ContextUtils;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;
import com.mivaro.live.entity.MatchDataEntity;
import com.mivaro.live.entity.TechnicalStatisticEntity;
import com.mivaro.live.entity.result.GetLiveDetialResult;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.sports.hw.common_utils.StringUtils;

import java.util.List;

/**
 * 技术统计
 */
public class AnalysisView extends FrameLayout implements View.OnClickListener {

    private TextView mMainNameView;
    private TextView mGuestNameView;
    private ImageView mMainIconView;
    private ImageView mGuestIconView;
    private TextView mMoreView;
    private LinearLayout mStatisticContainer;
    private GetLiveDetialResult mDetailResult;
    private VideoModel videoModel;

    public AnalysisView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AnalysisView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AnalysisView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_match_event_statistic, this, true);
        mStatisticContainer = (LinearLayout) findViewById(R.id.container);
        mMainNameView = (TextView) findViewById(R.id.main_name);
        mGuestNameView = (TextView) findViewById(R.id.guest_name);
        mMainIconView = (ImageView) findViewById(R.id.main_icon);
        mGuestIconView = (ImageView) findViewById(R.id.guest_icon);
        mMoreView = (TextView) findViewById(R.id.analysis_more_tv);
        mMoreView.setOnClickListener(this);
    }

    /**
     * 技术统计
     */
    private void setTechnicalStatistic(List<TechnicalStatisticEntity> technicalDatas) {
        // Clearing first makes each call replace the rows instead of appending to those of an
        // earlier bind; an empty list leaves the container empty.
        mStatisticContainer.removeAllViews();

        for (TechnicalStatisticEntity td : technicalDatas) {
            AnalysisItemView analysisItemView = new AnalysisItemView(getContext());
            LinearLayout.LayoutParams chartLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mStatisticContainer.addView(analysisItemView, chartLp);

            // A null value counts as 0; non-null strings go to SafeParser, whose handling of
            // unparsable text decides what the row shows.
            int homeScore = SafeParser.parseInt(td.home == null ? "0" : td.home);
            int guestScore = SafeParser.parseInt(td.guest == null ? "0" : td.guest);
            analysisItemView.bindScores(td.name, homeScore, guestScore);
        }
    }

    public void bindData(final VideoModel videoModel, final GetLiveDetialResult result) {
        this.mDetailResult = result;
        this.videoModel = videoModel;
        // Hidden up front so any early return below leaves the card hidden rather than showing
        // data from a previous bind.
        setVisibility(GONE);
        MatchDataEntity matchData = result.data.getMatchData();
        // The card is shown only when the event data exists, its showFlag equals "1", and its data
        // and statistics are non-null; an empty statistics list still passes and yields a card
        // with no rows.
        if (matchData == null || matchData.matchEventData == null ||
                !StringUtils.isEqual("1", matchData.matchEventData.showFlag) ||
                matchData.matchEventData.data == null ||
                matchData.matchEventData.data.statistics == null) {
            return;
        }
        setVisibility(VISIBLE);
        // The more link appears only when the video model's status is 2; any other status hides
        // it.
        if (2 == videoModel.status) {
            mMoreView.setVisibility(VISIBLE);
        } else {
            mMoreView.setVisibility(GONE);
        }
        // sectionInfo, its team info and both team beans are dereferenced without checks, so they
        // must be present once the statistics test above has passed.
        mMainNameView.setText(result.data.sectionInfo.getTeamInfo().home.getTeamName());
        mGuestNameView.setText(result.data.sectionInfo.getTeamInfo().guest.getTeamName());
        // An empty logo hides the icon; a non-empty one is loaded with Glide, center-cropped over
        // a grey placeholder, only when ContextUtils.isActive accepts the context, and otherwise
        // the icon keeps what it had.
        if (StringUtils.isEmpty(result.data.sectionInfo.getTeamInfo().home.getTeamLogo())) {
            mMainIconView.setVisibility(GONE);
        } else if (ContextUtils.isActive(getContext())) {
            Glide.with(getContext()).load(result.data.sectionInfo.getTeamInfo().home.getTeamLogo())
                    .asBitmap().centerCrop().placeholder(R.drawable.placeholder_grey).into(mMainIconView);
        }

        if (StringUtils.isEmpty(result.data.sectionInfo.getTeamInfo().guest.getTeamLogo())) {
            mGuestIconView.setVisibility(GONE);
        } else if (ContextUtils.isActive(getContext())) {
            Glide.with(getContext()).load(result.data.sectionInfo.getTeamInfo().guest.getTeamLogo())
                    .asBitmap().centerCrop().placeholder(R.drawable.placeholder_grey).into(mGuestIconView);
        }
        setTechnicalStatistic(matchData.matchEventData.data.statistics);
    }

    public void setStatistics(List<TechnicalStatisticEntity> statistics) {
        // Null or empty lists are ignored, so the rows from the last bind stay on screen.
        if (statistics != null && statistics.size() > 0) {
            setTechnicalStatistic(statistics);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.analysis_more_tv:
                break;
            default:
                break;
        }
    }
}
