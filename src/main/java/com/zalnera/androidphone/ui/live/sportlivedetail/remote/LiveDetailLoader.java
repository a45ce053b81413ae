/*
 * Fetches the competition detail or live list from the sports API and turns it into a map from
 * template id to display module for the detail screen. loadDetail is the entry point: it requests,
 * drops empty modules, finds the schedule module, sets its time key and derives the match status.
 * It then merges modules built from the schedule (title, vote, commentators, highlights) with
 * server modules kept by filterModule. The instance keeps the last schedule and status, and
 * filterModule reads that schedule, so it depends on loadDetail having run first.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.remote;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CommentatorList;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.DataItem;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveMatchInfo;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVoteData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchHistory.HeadToHead;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamPrediction;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamPrediction.PredictedPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailLoader {

    /**
     * Set by each loadDetail call whose response has code 200, and read by filterModule to fill
     * team data into head-to-head and prediction modules.
     */
    private MatchSchedule currentDetail;

    /**
     * Fixed order of the detail tabs, from template id to position 0 to 11.
     */
    public static HashMap<String, Integer> tabIndexes= new HashMap<String, Integer>();

    static {
        tabIndexes.put("t_title_info", 0);
        tabIndexes.put("t_commentator", 1);
        tabIndexes.put("t_battle_info", 2);
        tabIndexes.put("t_titbit", 3);
        tabIndexes.put("t_competition_schedule_team_basketballscore_1", 4);
        tabIndexes.put("t_competition_schedule_player_statistics_1", 5);
        tabIndexes.put("t_competition_schedule_goal_1", 6);
        tabIndexes.put("t_competition_schedule_team_statistics_1", 7);
        tabIndexes.put("t_competition_schedule_team_prediction_1", 8);
        tabIndexes.put("t_topic", 9);
        tabIndexes.put("t_competition_history_1", 10);
        tabIndexes.put("t_competition_score_1", 11);
    }

    /**
     * Null until a loadDetail call finds a schedule module.
     */
    private LiveSportsStatus status;

    /**
     * Compares the time stored in sortKey with the start and end times: with start 100 and end
     * 200, a key of 99 gives BEFORE, 100 to 199 give PLAYING, and 200 or more give AFTER. A null
     * fixture counts as BEFORE.
     */
    private LiveSportsStatus computeStatus(MatchSchedule fixture) {
        if (fixture != null) {
            if (fixture.sortKey < fixture.startTime) {
                return LiveSportsStatus.STATUS_BEFORE;
            } else if (fixture.sortKey >= fixture.startTime
                    && fixture.sortKey < fixture.endTime) {
                return LiveSportsStatus.STATUS_PLAYING;
            } else {
                return LiveSportsStatus.STATUS_AFTER;
            }
        }
        return LiveSportsStatus.STATUS_BEFORE;
    }

    /**
     * Both fetchers send the match id as a single string parameter and differ only in parameter
     * name and endpoint.
     */
    public static DetailResponse fetchLiveList(long matchid) {
        Bundle params = new Bundle();
        params.putString("sectionid", String.valueOf(matchid));
        return requestDetail("http://sports-api.example/competitionschedule/v1/detail/livelist", params);
    }

    public static DetailResponse fetchScheduleDetail(long matchid) {
        Bundle params = new Bundle();
        params.putString("competitionscheduleid", String.valueOf(matchid));
        return requestDetail("http://sports-api.example/competitionschedule/v1/detail", params);
    }

    /**
     * Runs only on a successful reply with code 200, and removes any module whose item list is
     * null or empty in place, through the iterator.
     */
    private DetailResponse filterEmptyModules(DetailResponse rs) {
        if (rs != null && rs.code == 200 && rs.modules != null) {
            Iterator<CompetitionData> list = rs.modules.iterator();
            while (list.hasNext()) {
                CompetitionData module = list.next();
                if (module.items == null || module.items.size() ==0) {
                    list.remove();
                }
            }
        }
        return rs;
    }

    private static DetailResponse requestDetail(String url, Bundle params) {
        String query = HttpUtils.generateQuery(params);
        // Sends a GET with the query built from the params and a timeout value of 15000;
        // unparseable content is logged and gives null.
        String content = HttpUtils.httpGet(url, query, 15000).getData();
        DetailResponse result = null;
        if (content != null) {
            try {
                result = DetailResponse.parse(new JSONObject(content));
            } catch (JSONException e) {
                LogUtils.error("json error when request live detail");
            }
        }
        return result;
    }

    /**
     * Returns the first item of the schedule module cast to MatchSchedule, or null when the module
     * is absent or has no items.
     */
    public static MatchSchedule findScheduleModule(List<CompetitionData> lm) {
        CompetitionData module = findModuleByType("t_competition_schedule_1", lm);
        MatchSchedule schedule = null;
        if (module != null) {
            if (module.items != null && module.items.size() > 0) {
                schedule = (MatchSchedule) module.items.get(0);
            }
        }
        return schedule;
    }

    /**
     * Returns the first module whose templateId equals the type, so duplicates after the first are
     * ignored.
     */
    public static CompetitionData findModuleByType(String type, List<CompetitionData> lm) {
        if (type != null && lm != null) {
            for (CompetitionData m : lm) {
                if (type.equals(m.templateId)) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Builds the modules that come from the schedule itself rather than from the server module
     * list. A match counts as paid when isPay is 1 with a non-empty out link, or when any
     * commentator has programPay 1.
     */
    private Map<String, CompetitionData> buildModuleMap(MatchSchedule fixture, LiveSportsStatus status) {
        Map<String, CompetitionData> moduleMap = null;
        if (fixture != null) {
            moduleMap = new HashMap<String, CompetitionData>();
            boolean pay = false;
            if (fixture.isPay == 1
                    && !TextUtils.isEmpty(fixture.outLink)) {
                pay = true;
            }
            if (fixture.commentators != null) {
                for (Commentator commentator : fixture.commentators) {
                    if (commentator != null) {
                        if (commentator.programPay == 1) {
                            // The first paying commentator's flag is copied onto the fixture, and
                            // the loop stops there.
                            fixture.programPay = commentator.programPay;
                            pay = true;
                            break;
                        }
                    }
                }
            }
            // A versus match with a topic gets a vote module whose counts come from the score
            // fields: hostScore as the total, then guestScore, hostScorePoint and guestScorePoint
            // as the three options.
            if(fixture.isVersus && fixture.topicData != null){
                LiveVoteData topicVote = new LiveVoteData();
                topicVote.setTopic(fixture.topicData);
                topicVote.totalVotes = fixture.hostScore;
                topicVote.firstOptionVotes = fixture.guestScore;
                topicVote.secondOptionVotes = fixture.hostScorePoint;
                topicVote.thirdOptionVotes = fixture.guestScorePoint;
                topicVote.templateId = "t_battle_info";
                // Before the match the vote shows only when paid, after the match only when the
                // highlights hold at least one item, and during the match always.
                if (status == LiveSportsStatus.STATUS_BEFORE) {
                    if (pay) {
                        moduleMap.put(topicVote.templateId, topicVote);
                    }
                } else if (status == LiveSportsStatus.STATUS_AFTER) {
                    if (fixture.videos == null || fixture.videos.items2.size() == 0) {
                        // 无视频直接不显示了
                    } else {
                        moduleMap.put(topicVote.templateId, topicVote);
                    }
                } else {
                    moduleMap.put(topicVote.templateId, topicVote);
                }
            }
            LiveMatchInfo titleInfo = new LiveMatchInfo();
            titleInfo.matchState = fixture.matchId;
            // The reserve title replaces the normal title whenever it is non-empty.
            if (!TextUtils.isEmpty(fixture.reserveTitle)) {
                titleInfo.title = fixture.reserveTitle;
            } else {
                titleInfo.title = fixture.title;
            }
            titleInfo.subtitle = fixture.competitionIcon;
            titleInfo.startTime = fixture.startTime;
            titleInfo.endTime = fixture.endTime;
            titleInfo.events = fixture.commentators;
            titleInfo.templateId = "t_title_info";
            moduleMap.put(titleInfo.templateId, titleInfo);
            // The commentator list needs at least two commentators, and shows only during the
            // match or before a paid match.
            if (fixture.commentators != null && fixture.commentators.size() > 1) {
                if ((status == LiveSportsStatus.STATUS_BEFORE && pay) || status == LiveSportsStatus.STATUS_PLAYING) {
                    CommentatorList clist = new CommentatorList();
                    clist.templateId = "t_commentator";
                    clist.commentators = fixture.commentators;
                    moduleMap.put(clist.templateId, clist);
                }
            }
            // The highlights object itself is relabelled and stored as a module, so its templateId
            // is changed on the fixture's object.
            if (fixture.videos != null) {
                fixture.videos.templateId = "t_titbit";
                moduleMap.put("t_titbit", fixture.videos);
            }
        }
        return moduleMap;
    }

    public LiveSportsStatus getStatus() {
        return status;
    }

    /**
     * Decides which server modules reach the screen: head-to-head and prediction are adjusted,
     * five stats templates pass unchanged, and every other template, including the schedule
     * module, gives null.
     */
    public CompetitionData filterModule(CompetitionData module) {
        if (module != null) {
            if ("t_competition_history_1".equals(module.templateId)) {
                if (module.items != null && module.items.size() > 0) {
                    // The first item is cast to HeadToHead and gets the teams of the current
                    // schedule when one is loaded.
                    HeadToHead head = (HeadToHead) module.items.get(0);
                    if (currentDetail != null) {
                        head.setHostTeam(currentDetail.homeTeam);
                        head.setGuestTeam(currentDetail.guestTeam);
                    }
                }
            } else if ("t_competition_schedule_team_prediction_1".equals(module.templateId)) {
                // A prediction module is always replaced by a new TeamPrediction, which stays
                // without teams or players when no schedule is loaded or the items are null.
                TeamPrediction predict = new TeamPrediction();
                predict.templateId = "t_competition_schedule_team_prediction_1";
                if (currentDetail != null && module.items != null) {
                    predict.homeTeam = currentDetail.homeTeam;
                    predict.guestTeam = currentDetail.guestTeam;
                    // 按球队拆分预测球员
                    for (DataItem i : module.items) {
                        PredictedPlayer player = (PredictedPlayer) i;
                        // Players are split by team id; a player matching neither team is dropped.
                        if (player.teamId == predict.homeTeam.teamID) {
                            predict.homePlayers.add(player);
                        } else if (player.teamId == predict.guestTeam.teamID) {
                            predict.guestPlayers.add(player);
                        }
                    }
                    // The original items are cleared once split, so the returned module holds the
                    // players only in the home and guest lists.
                    module.items.clear();
                }
                module = predict;
            } else if ("t_competition_score_1".equals(module.templateId) ||
                    "t_competition_schedule_goal_1".equals(module.templateId) ||
                    "t_competition_schedule_team_statistics_1".equals(module.templateId) ||
                    "t_competition_schedule_team_basketballscore_1".equals(module.templateId) ||
                    "t_competition_schedule_player_statistics_1".equals(module.templateId)) {
                //加入 功能模块 样式
            }else {
                module = null;
            }
        }
        return module;
    }

    /**
     * Returns null when the request fails, the code is not 200, or no schedule module is found;
     * otherwise a map keyed by templateId.
     */
    public Map<String, CompetitionData> loadDetail(boolean isLive, long matchId) {
        DetailResponse result = isLive ? fetchLiveList(matchId) : fetchScheduleDetail(matchId);
        result = filterEmptyModules(result);
        Map<String, CompetitionData> moduleMap = null;
        if (result != null && result.code == 200) {
            // The schedule must be stored before mapModules runs, because filterModule reads it to
            // fill team data.
            currentDetail = findScheduleModule(result.modules);
            if (currentDetail != null) {
                currentDetail.hasSection = isLive;
                long currentTime = result.serverTime;
                // A server time of 0 falls back to the device clock for the status comparison.
                if (currentTime == 0) {
                    currentTime = System.currentTimeMillis();
                }
                currentDetail.sortKey = currentTime;
                status = computeStatus(currentDetail);
                moduleMap = new HashMap<String, CompetitionData>();
                // Schedule-built modules go in first and server modules second, so a server module
                // with the same key would replace the built one.
                Map<String, CompetitionData> primeModules = buildModuleMap(currentDetail, status);
                moduleMap.putAll(primeModules);
                Map<String, CompetitionData> modules = mapModules(result.modules);
                moduleMap.putAll(modules);
            }
        }
        return moduleMap;
    }

    /**
     * Each module passes through filterModule; modules it rejects are left out, and a later module
     * with the same templateId replaces an earlier one.
     */
    private Map<String, CompetitionData> mapModules(List<CompetitionData> modules) {
        Map<String, CompetitionData> moduleMap = null;
        if (modules != null) {
            moduleMap = new HashMap<String, CompetitionData>();
            for (CompetitionData m : modules) {
                m = filterModule(m);
                if (m != null) {
                    moduleMap.put(m.templateId, m);
                }
            }
        }
        return moduleMap;
    }

    public MatchSchedule getCurrentDetail() {
        return currentDetail;
    }
}
