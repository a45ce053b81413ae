/*
 * Holds a parsed standings reply: data carries a list of stages, each pairing a Stage header with
 * a Data body. A body may hold a flat table in ranks1, tables split by group in ranks2, or rounds
 * of paired matches in ranks3, with groupFlag alongside them. Stage and every row type extend
 * ForMatchScoreItem, so headers, table rows and match rows can sit together in one list of
 * ForMatchScoreItem.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.data.entity.AdInfo;

import java.util.List;

public class MatchScoreResult extends BaseResult {
    public DataBean data;

    public static class DataBean {
        public int stageStatus;
        public List<Stages> stages;

        public String competitionDesc;
        public String stageNum;
        /**
         * Starts at -1 rather than Java's default 0, so an unset value is not mistaken for 0.
         */
        public int isActual = -1;
        public AdInfo advInfo;

        public static class Stages {
            public Stage stage;
            public Data data;

            /**
             * Its stageName, stageRoundType and colorDescs are separate fields from the inherited
             * _stageName, _stageRoundType and _colorDescs, and setting one does not change the
             * other.
             */
            public static class Stage extends ForMatchScoreItem {
                public int stageType;
                public String stageName;
                public int stageRoundType;
                public List<ColorListBean> colorDescs;


            }

            public static class Data {
                public List<Ranks1> ranks1;

                public static class Ranks1 extends ForMatchScoreItem{
                    public int rank;
                    public int teamId;
                    public String teamLogo;
                    public String teamName;
                    public int matchNum;
                    public int winNum;
                    public int drawNum;
                    public int loseNum;
                    public int goalsNum;
                    public int loseGoalsNum;
                    public int score;
                    public String ranksColor;
                    public int fansFlag;

                    /**
                     * These three start at -1 rather than 0, so a row that never receives them is
                     * not read as holding 0.
                     */
                    public int rankStatus = -1;
                    public int rankMoveNum = -1;
                    public int teamStatus = -1;

                }

                public List<MatchList2> ranks2;

                /**
                 * Groups table rows under one groupId and groupName.
                 */
                public static class MatchList2 {
                    public int groupId;
                    public String groupName;
                    public List<Ranks2> ranks;

                    public static class Ranks2 extends ForMatchScoreItem{
                        public int rank;
                        public int teamId;
                        public String teamLogo;
                        public String teamName;
                        public int matchNum;
                        public int winNum;
                        public int drawNum;
                        public int loseNum;
                        public int goalsNum;
                        public int loseGoalsNum;
                        public int score;
                        public String ranksColor;
                        public int fansFlag;
                    }
                }

                public boolean groupFlag;
                public List<MatchList3> ranks3;

                public static class MatchList3 {

                    /**
                     * The matches making up one round.
                     */
                    public List<Ranks3> ranks3Round;

                    public static class Ranks3 extends ForMatchScoreItem{
                        public int matchId;
                        public int homeTeamId;
                        public String homeTeamName;
                        public String homeTeamLogo;
                        public int guestTeamId;
                        public String guestTeamName;
                        public String guestTeamLogo;
                        public int homeTeamScore;
                        public int guestTeamScore;
                        public int matchStatus;
                        /**
                         * Penalty scores are strings here, unlike the int fields in
                         * BattleDetailsBean, so a caller comparing them must parse them first.
                         */
                        public String homePenaltyScore;
                        public String guestPenaltyScore;
                        public String matchSectionId;
                        public String matchDate;
                        public String matchDatetime;
                        public int roundNumber;
                        public int promotionTeam;
                        public int totalFlag;
                        public int showChampion;
                    }
                }
            }
        }
    }
}
