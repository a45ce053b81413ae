/*
 * Builds the view for one live-detail module, chosen by the module's templateId string. Most
 * templates wrap their content view in a LiveModuleContainner with a title. Some of them hide its
 * divider or wire a show-more action to a dialog on the content view. No module data is set here;
 * the adapter pushes it afterwards to views that implement LiveModuleView. A null module or an
 * unknown template yields a plain empty View, so an unsupported type shows nothing instead of
 * failing.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.Context;
import android.view.View;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveBasketStatisticView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveCommentatorView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveHistoryView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveMemoirView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveModuleContainner;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LivePlayerStatisticView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LivePredictionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveRankingView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveSeasonView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveSupportView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveTeamStatisticView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveTitbitView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveTopicGroupView;

public class LiveModuleViewFactory {

    /**
     * competitionData is read only for the ranking template, which passes on its type.
     * detailInterface reaches only the season, commentator and titbit views.
     */
    public static View createModuleView(Context context, CompetitionData data, LiveDetailInterface detailInterface, final MatchSchedule competitionData){
        View view = null;
        // Null data still gets a placeholder View, because the adapter calls this with whatever
        // getModule returned, which can be null.
        if(data == null){
            view = new View(context);
        }else if("t_title_info".equals(data.templateId)){
            LiveSeasonView liveSeasonView = new LiveSeasonView(context);
            liveSeasonView.setLiveDetailInterface(detailInterface);
            view = liveSeasonView;
        }else if("t_commentator".equals(data.templateId)){
            LiveCommentatorView commentatorView = new LiveCommentatorView(context);
            commentatorView.setLiveDetailInterface(detailInterface);
            view = commentatorView;
        }else if("t_competition_score_1".equals(data.templateId)){
            // Declared final so the anonymous show-more listener can capture it. Its type is left
            // at the default when no schedule is known.
            final LiveRankingView rankingView = new LiveRankingView(context);
            if(competitionData != null){
                rankingView.setType(competitionData.type);
            }
            LiveModuleContainner container = new LiveModuleContainner(context);
            container.setContent(rankingView);
            container.setTitle(context.getString(R.string.title_ranking));
            // A show-more click opens the ranking dialog on the wrapped view, so the container
            // needs no knowledge of its content.
            container.setOnShowMoreListener(new LiveModuleContainner.ShowMoreListener() {
                @Override
                public void onShowMore() {
                    rankingView.showRankingDialog();
                }
            });
            view = container;
        }else if("t_battle_info".equals(data.templateId)){
            view = new LiveSupportView(context);
        }else if("t_titbit".equals(data.templateId)){
            LiveTitbitView titbitView = new LiveTitbitView(context);
            titbitView.setLiveDetailInterface(detailInterface);
            LiveModuleContainner container = new LiveModuleContainner(context);
            container.setContent(titbitView);
            container.setTitle(context.getString(R.string.title_titbit));
            // Titbit, prediction, team statistics, basketball score and player statistics hide the
            // container divider. Ranking, history, topic and memoir leave it at the container
            // default.
            container.setDividerVisible(false);
            view = container;
        }else if("t_competition_history_1".equals(data.templateId)){
            final LiveHistoryView historyView = new LiveHistoryView(context);
            LiveModuleContainner container = new LiveModuleContainner(context);
            container.setContent(historyView);
            container.setTitle(context.getString(R.string.title_history));
            // As with ranking, the show-more click opens a dialog owned by the wrapped history
            // view.
            container.setOnShowMoreListener(new LiveModuleContainner.ShowMoreListener() {
                @Override
                public void onShowMore() {
                    historyView.showHistoryDialog();
                }
            });
            view = container;
        }else if ("t_topic".equals(data.templateId)){
            LiveTopicGroupView topicGroupView = new LiveTopicGroupView(context);
            LiveModuleContainner container = new LiveModuleContainner(context);
            container.setContent(topicGroupView);
            container.setTitle(context.getString(R.string.title_topic));
            view = container;
        }else if("t_competition_schedule_team_prediction_1".equals(data.templateId)){
            LivePredictionView livePredictionView = new LivePredictionView(context);
            LiveModuleContainner container = new LiveModuleContainner(context);
            container.setContent(livePredictionView);
            container.setDividerVisible(false);
            container.setTitle(context.getString(R.string.title_prediction));
            view = container;
        }
        else if("t_competition_schedule_goal_1".equals(data.templateId)){
            LiveMemoirView liveMemoirView = new LiveMemoirView(context);
            LiveModuleContainner container = new LiveModuleContainner(context);
            container.setContent(liveMemoirView);
            container.setTitle(context.getString(R.string.title_memoir));
            view = container;
        }else if ("t_competition_schedule_team_statistics_1".equals(data.templateId)){
            LiveTeamStatisticView liveTeamStatisticView = new LiveTeamStatisticView(context);
            LiveModuleContainner container = new LiveModuleContainner(context);
            container.setContent(liveTeamStatisticView);
            container.setDividerVisible(false);
            container.setTitle(context.getString(R.string.title_statistics));
            view = container;
        }else if("t_competition_schedule_team_basketballscore_1".equals(data.templateId)){
            LiveBasketStatisticView liveBasketStatisticView = new LiveBasketStatisticView(context);
            LiveModuleContainner container = new LiveModuleContainner(context);
            container.setContent(liveBasketStatisticView);
            container.setDividerVisible(false);
            container.setTitle(context.getString(R.string.title_statistics_bs));
            view = container;
        }else if("t_competition_schedule_player_statistics_1".equals(data.templateId)){
            LivePlayerStatisticView playerStatisticView = new LivePlayerStatisticView(context);
            LiveModuleContainner container = new LiveModuleContainner(context);
            container.setContent(playerStatisticView);
            container.setDividerVisible(false);
            container.setTitle(context.getString(R.string.title_player_statistic));
            view =  container;
        }
        else{
            // A new template needs a branch above and its own entry in
            // LiveDetailLoader.tabIndexes. Without that entry the adapter gives it view type 0,
            // shared with any template that maps there, so recycling could reuse a view built for
            // a different template.
            view = new View(context);
        }

        return view;
    }


}
