/*
 * Standings and schedule payload for one competition, nested several levels deep. Each entry in
 * stages pairs its StageBean with its DataBean. DataBean holds a group flag and ranks3 rows, each
 * row holds a ranks3Round list, and each Ranks3RoundBean is one match. Every nested type is
 * static, so each can be built without an outer instance.
 */
package com.mivaro.data.entity;

import java.util.List;

public class MatchScoreEntity {

    public String competitionDesc;
    public String stageNum;

    public String competitionShortName;
    public int stageStatus;//赛程状态 1：即将开始 2：已经结束



    /**
     * Null when absent, so code walking stages to ranks3Round must check each list level.
     */
    public List<StagesBean> stages;

    /**
     * Pairs a stage with its data: stage tells the stage and round kind, and data holds the
     * matches.
     */
    public static class StagesBean {

        public StageBean stage;
        public DataBean data;


        public static class StageBean {
            /**
             * stageName : 111并入也饿
             * stageType : 1
             * stageRoundType : 0
             */

            public String stageName;
            public int stageType;//赛程类型（1：小组赛和决赛阶段 2:小组赛和循环赛 3:循环赛）
            public int stageRoundType;//轮次赛程类型类型（0：无轮次 1：有轮次）
        }

        /**
         * groupFlag is a primitive boolean and so defaults to false when it is never set.
         */
        public static class DataBean {

            public boolean groupFlag;
            public List<Ranks3Bean> ranks3;

            public static class Ranks3Bean {

                public List<Ranks3RoundBean> ranks3Round;

                public static class Ranks3RoundBean {
                    /**
                     * guestTeamName : 谈到
                     * guestTeamLogo :
                     * guestTeamId : 11
                     * guestTeamScore : 10
                     * homeTeamName : 很挂念
                     * homeTeamLogo :
                     * homeTeamId : 10
                     * homeTeamScore : 100
                     * matchStatus : 1
                     * matchDate : 12-40
                     * matchDatetime : 10:11
                     * matchId : 70
                     * totalFlag : 0
                     */

                    public String guestTeamName;
                    public String guestTeamLogo;
                    public int guestTeamId;
                    /**
                     * Scores and ids are primitive ints, so an unset score reads as 0, the same as
                     * a real score of 0.
                     */
                    public int guestTeamScore;
                    public String homeTeamName;
                    public String homeTeamLogo;
                    public int homeTeamId;
                    public int homeTeamScore;
                    public int matchStatus;
                    public String matchDate;
                    public String matchDatetime;
                    public int matchId;
                    public int totalFlag;
                }
            }
        }
    }
}
