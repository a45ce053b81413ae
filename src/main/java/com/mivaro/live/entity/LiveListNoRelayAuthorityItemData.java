/*
 * List row for a matchup between two teams, filled with flat match fields and exposed through
 * LiveListVsItemData. Extras such as the pay code, outlink, outlink type and gold-guess flag come
 * from the shared Flags object. Each of those accessors returns null when flags is absent.
 */
package com.mivaro.live.entity;

import com.mivaro.live.support.PayTypes;
import com.mivaro.live.logic.model.LiveListVsItem;

public class LiveListNoRelayAuthorityItemData implements LiveListVsItem.LiveListVsItemData {

    public String matchDateTime;
    public String status;
    public String period;
    public String playTime;
    public String homeTeamScore;
    public String guestTeamScore;
    public String guestFollow;
    public String homeFollow;
    public LiveListResultEntity.Flags flags;  // 标示特殊，获取比赛节目特殊标示，例如付费，角标等
    public String guestIcon; // 客队队标
    public String guestName; // 客队名称
    public String hostIcon;  // 主队队标
    public String hostName;  // 主队名称
    public String matchId;   // 比赛Id
    public String match;   // 赛事名称



    /**
     * The row id is the match id, not a section id.
     */
    @Override
    public String getId() {
        return matchId;
    }

    @Override
    public String getTime() {
        return matchDateTime;
    }

    @Override
    public String getStatus() {
        return status;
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

    /**
     * Falls back to 0 on any exception: a null flags, a null recommendFlag or a non-numeric value.
     */
    @Override
    public int getRecommend() {
        int result = 0;
        try {
            result = Integer.parseInt(flags.recommendFlag);
        } catch (Exception e){

        }
        return result;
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
    public String getMatch() {
        return match;
    }

    @Override
    public String getGuestIcon() {
        return guestIcon;
    }

    @Override
    public String getGuestName() {
        return guestName;
    }

    @Override
    public String getHostIcon() {
        return hostIcon;
    }

    @Override
    public String getHostName() {
        return hostName;
    }

    /**
     * Returns a fresh PayCodeType whose getPay reads flags.baseFlag at call time, so later changes
     * to flags are seen; a null flags gives a null pay code.
     */
    public PayTypes.PayTypeProvider getPayField() {
        return new PayTypes.PayCodeType() {
            @Override
            public String getPay() {
                return flags != null ? flags.baseFlag : null;
            }
        };
    }

    public String getOutLink() {
        return flags != null ? flags.outlink : null;
    }

    /**
     * Exposes flags.goldGuessFlag, or null when flags is absent.
     */
    public String getFlag() {
        return flags != null ? flags.goldGuessFlag : null;
    }

    @Override
    public String getOutlinkType() {
        return flags != null ? flags.outlinkType : null;
    }
}
