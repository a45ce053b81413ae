/*
 * List row for a head-to-head match with commentary sections, exposing flat match and team fields
 * through VsItemData. Live status is computed per call from startTime and endTime against the
 * server clock. The recommendation value, icon and commentator label are derived from flags, list
 * and commentators. id and matchId are separate fields with separate getters, so whichever a
 * caller reads must be filled.
 */
package com.mivaro.live.entity;

import com.mivaro.live.support.PayTypes;
import com.mivaro.live.logic.model.LiveVsItemAdapter;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表VSitem
 *
 */
public class LiveListVSItemData implements LiveVsItemAdapter.VsItemData {


    public String time;
    /**
     * Returned by getId; matchId is stored separately and returned by getMatchId.
     */
    public String id; // 赛程ID
    public String match; // 赛事名称
    public String period; // 比赛进行状态
    public String playTime; // 比赛进行时间
    public String homeTeamScore; // 主队比分
    public String guestTeamScore; // 客队比分
    public String matchStatus;
    public String guestFollow;
    public String homeFollow;
    public String endTime; // 赛程结束时间
    public String startTime; // 赛程开始时间
    public String matchId;



    public String guestIcon; // 客队队标
    public String guestName; // 客队名称
    public String hostIcon;  // 主队队标
    public String hostName;  // 主队名称
    public String commentatorName;
    public String beforeVideoFlag;
    public String afterVideoFlag;

    public LiveListResultEntity.Flags flags; // 标示特殊，获取比赛节目特殊标示，例如付费，角标等
    public String hotPoint; // 热topic
    public List<LiveListResultEntity.LiveSection> list;
    /**
     * Starts empty rather than null; its size drives the commentator label when there is at most
     * one section.
     */
    public List<LiveVsItemAdapter.VsItemData.Commentator> commentators = new ArrayList<>();
    @Override
    public String getGuestIcon() {
        return guestIcon;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getMatch() {
        return match;
    }

    @Override
    public String getPeriod() {
        return period;
    }

    @Override
    public String getPlayTime() {
        return playTime;
    }

    @Override
    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    @Override
    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    @Override
    public String getMatchStatus() {
        return matchStatus;
    }

    @Override
    public String getGuestFollow() {
        return guestFollow;
    }

    @Override
    public String getHomeFollow() {
        return homeFollow;
    }

    @Override
    public String getHostName() {
        return hostName;
    }

    @Override
    public String getMatchId() {
        return matchId;
    }

    @Override
    public String getHostIcon() {
        return hostIcon;
    }

    @Override
    public String getGuestName() {
        return guestName;
    }

    /**
     * Defaults to 0, because a null flags, a null recommendFlag and non-numeric text all throw and
     * are swallowed; "1" yields 1.
     */
    @Override
    public int getRecommend() {
        int result = 0;
        try {
            result = Integer.parseInt(flags.recommendFlag);
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public List<LiveListResultEntity.LiveSection> getLiveSectionList() {
        return list;
    }

    @Override
    public String getAfterVideoFlag() {
        return afterVideoFlag;
    }

    public String getBeforeVideoFlag() {
        return beforeVideoFlag;
    }

    /**
     * Empty string when startTime or endTime is null. Otherwise, with start 20:00 and end 22:00, a
     * server time of 19:30 gives "0", 21:00 gives "1" and 22:30 gives "2".
     */
    @Override
    public String getLiveStatus() {
        String currentTime = "";
        long lCurrentTime = ServerTime.getInstance().getCurrentServerTime();
        if (startTime != null && endTime != null) {
            //字符串转化long型
            long lStartTime = DateUtil.parseDateAuto(startTime).getTime();
            long lEndTime = DateUtil.parseDateAuto(endTime).getTime();
            //直播状态判断
            if (lCurrentTime < lStartTime) {
                //即将直播
                currentTime = "0";
            } else if (lStartTime < lCurrentTime && lEndTime > lCurrentTime) {
                //正在直播
                currentTime = "1";
            } else if (lCurrentTime > lEndTime) {
                //直播结束
                currentTime = "2";
            }
        }

        return currentTime;
    }

    /**
     * Reads flags.icon at call time; a null flags gives a null icon.
     */
    @Override
    public PayTypes.IconInfo getIconField() {
        return new PayTypes.IconInfo() {
            @Override
            public String getIcon() {
                return flags != null ? flags.icon : null;
            }
        };
    }

    public String getHotPoint() {
        return hotPoint;
    }

    public LiveListResultEntity.Flags getFlags() {
        return flags;
    }

    /**
     * Overwrites commentatorName on each call. Two or more sections give "多路解说" whatever the
     * commentator count. Otherwise two commentators give "2名解说", and an empty or null list gives
     * "".
     */
    public String getCommentatorName() {
        if (list != null && list.size() > 1) {
            commentatorName = "多路解说";
        } else if (commentators != null && commentators.size() > 0) {
            commentatorName = commentators.size() + "名解说";
        } else {
            commentatorName = "";
        }
        return commentatorName;
    }

    @Override
    public List<LiveVsItemAdapter.VsItemData.Commentator> getCommentators() {
        return commentators;
    }

    /**
     * Only icon belongs to the interface; id is reachable through the concrete type.
     */
    public static class Commentator implements LiveVsItemAdapter.VsItemData.Commentator {
        public String icon;
        public String id;

        @Override
        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }
    }
}
