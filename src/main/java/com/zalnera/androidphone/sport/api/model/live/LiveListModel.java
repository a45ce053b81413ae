/*
 * Live list entry that derives its pay value and recommend level from its flags object. It
 * implements Serializable so it can go through Java serialization along with its nested SnMatch
 * and LiveModel fields, which are Serializable too.
 */
package com.zalnera.androidphone.sport.api.model.live;

import com.mivaro.live.support.PayTypes;

import java.io.Serializable;
import java.util.List;

public class LiveListModel implements PayTypes.RecommendProvider, Serializable {

    public String endTime;
    public String id;
    public Flags flags;
    public SnMatch suningMatch;
    public String startTime;
    public String title;
    public List<LiveModel> suningLive;

    /**
     * Neither flag is set anywhere in this class; both start false.
     */
    public boolean channelBeforeFlag;
    public boolean channelAfterFlag;

    public String homeTeamLogo;
    public String guestTeamLogo;
    public String homeTeamTitle;
    public String guestTeamTitle;
    public String homeTeamScore;
    public String guestTeamScore;
    public String cataTitle;//分类名称
    public String commentator; //解说员
    public String matchGroupName;//小组赛名
    public String matchRoundName; //轮
    public String matchStageName; //阶段赛
    public String matchSeasonName; //赛季

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Flags getFlags() {
        return flags;
    }

    public void setFlags(Flags flags) {
        this.flags = flags;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns a new view per call that reads flags only when getPay runs, so a flags object set
     * later is seen; with flags null, getPay returns null instead of throwing.
     */
    public PayTypes.PayTypeProvider getPayField() {
        return new PayTypes.PayCodeType() {
            @Override
            public String getPay() {
                return flags != null ? flags.baseFlag : null;
            }
        };
    }

    @Override
    public int getRecommend() {
        int recommend = 0;
        try {
            // A null flags object throws NullPointerException here, which the catch also absorbs,
            // giving 0. A flag of "2" gives 2, while " 2" with a space gives 0.
            recommend = Integer.parseInt(flags.recommendFlag);
        } catch (Exception e) {
            // missing or non-numeric flag counts as not recommended
        }

        return recommend;
    }

}
