/*
 * Holds one guess question: title, status, join count, line, answer, choices and optional ad info,
 * plus a scoreList grouped by category into ScoreListBean entries that each hold ScoreInfoBean
 * rows. All three classes are Serializable, which serializing a GuessListBean needs, since its
 * lists carry the nested beans. Most string fields start as "", but answer, scoreList, choiceList
 * and adInfo start null; getters return stored references, not copies.
 */
package com.mivaro.live.entity.result;

import com.mivaro.live.entity.ChoiceListBean;
import com.mivaro.live.entity.LiveGuessEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜的结果数据
 */

public class GuessListBean implements Serializable {

    /**
     * One category of score entries: a category name and its rows; scoreInfo starts as an empty
     * ArrayList, so it is non-null until setScoreInfo replaces it.
     */
    public static class ScoreListBean implements Serializable {
        /**
         * scoreCategory : 中超
         */

        private String scoreCategory = "";

        /**
         * One score row; private fields start at 0, 0.0 or "", while line, answer and
         * questionOption are public and start null.
         */
        public static class ScoreInfoBean implements Serializable {
            /**
             * gid is an int here, while GuessListBean keeps gid as a String; convert when copying
             * values between them.
             */
            private int gid = 0;
            private String title = "";
            private int status = 0;
            private int joinNum = 0;
            /**
             * Typed Object, though the outer class keeps lotteryFlag as a String, so callers must
             * check the runtime type before casting.
             */
            private Object lotteryFlag = "";
            private String guessType = "";
            private int matchStatus = 0;
            private int cid = 0;
            /**
             * An int here, but ScoreListBean's own scoreCategory is a String; their getters return
             * different types too.
             */
            private int scoreCategory = 0;
            private String text = "";
            private String odds = "";
            private String choiceStatus = "";
            /**
             * joinRate is a double; the outer class has no rate, only joinNum as a String.
             */
            private double joinRate = 0.0;
            /**
             * line has no getter, so it is read directly; answer and questionOption have both
             * field and accessor access.
             */
            public String line;
            public String answer;
            public String questionOption;


            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public void setJoinNum(int joinNum) {
                this.joinNum = joinNum;
            }

            public Object getLotteryFlag() {
                return lotteryFlag;
            }

            public void setLotteryFlag(Object lotteryFlag) {
                this.lotteryFlag = lotteryFlag;
            }

            public String getGuessType() {
                return guessType;
            }

            public void setGuessType(String guessType) {
                this.guessType = guessType;
            }

            public int getMatchStatus() {
                return matchStatus;
            }

            public void setMatchStatus(int matchStatus) {
                this.matchStatus = matchStatus;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public int getScoreCategory() {
                return scoreCategory;
            }

            public void setScoreCategory(int scoreCategory) {
                this.scoreCategory = scoreCategory;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getOdds() {
                return odds;
            }

            public String getQuestionOption() {
                return questionOption;
            }

            public void setQuestionOption(String questionOption) {
                this.questionOption = questionOption;
            }

            public void setOdds(String odds) {
                this.odds = odds;
            }

            public String getChoiceStatus() {
                return choiceStatus;
            }

            public void setChoiceStatus(String choiceStatus) {
                this.choiceStatus = choiceStatus;
            }

            public double getJoinRate() {
                return joinRate;
            }

            public void setJoinRate(double joinRate) {
                this.joinRate = joinRate;
            }
        }

        /**
         * Initialized so getScoreInfo never returns null unless a caller passes null to
         * setScoreInfo.
         */
        private List<ScoreInfoBean> scoreInfo = new ArrayList<>();

        public String getScoreCategory() {
            return scoreCategory;
        }

        public void setScoreCategory(String scoreCategory) {
            this.scoreCategory = scoreCategory;
        }

        /**
         * Returns the live list, so adding rows to it changes this bean.
         */
        public List<ScoreInfoBean> getScoreInfo() {
            return scoreInfo;
        }

        public void setScoreInfo(List<ScoreInfoBean> scoreInfo) {
            this.scoreInfo = scoreInfo;
        }
    }

    public String title = "";
    public int scoreFlag = 0;
    /**
     * Null until set; unlike scoreInfo, no empty list is created, so check before iterating.
     */
    public List<ScoreListBean> scoreList;
    public String lotteryFlag = "";
    public String status = "";
    public String joinNum = "";
    public String gid = "";
    public String line = "";
    public String guessType = "";
    /**
     * answer has no accessor and starts null, unlike the other text fields here, which start
     * empty.
     */
    public String answer;

    public List<ChoiceListBean> choiceList;

    public String refreshChoiceFlag = "";
    public String winNTimes = "";
    /**
     * isAd and adInfo have no accessors; isAd starts false and adInfo null.
     */
    public boolean isAd = false;
    public LiveGuessEntity.DataBean.ADInfo adInfo;


    /**
     * Returns the stored list or null; no copy is made.
     */
    public List<ChoiceListBean> getChoiceList() {
        return choiceList;
    }

    public void setChoiceList(List<ChoiceListBean> choiceList) {
        this.choiceList = choiceList;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public int getScoreFlag() {
        return scoreFlag;
    }

    public void setScoreFlag(int scoreFlag) {
        this.scoreFlag = scoreFlag;
    }

    public List<ScoreListBean> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<ScoreListBean> scoreList) {
        this.scoreList = scoreList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWinNTimes() {
        return winNTimes;
    }

    public void setWinNTimes(String winNTimes) {
        this.winNTimes = winNTimes;
    }
}
