/*
 * Holds one question's data as a Serializable object: its own text fields plus two lists,
 * scoreList of nested ScoreBean groups that each hold ScoreInfoBean entries, and choiceList.
 * Fields are public and also have plain getters and setters, so both routes reach the same value;
 * nothing is checked, converted or defaulted, so every field starts null.
 */
package com.mivaro.live2.entity.result;

import com.mivaro.live.entity.ChoiceListBean;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {

    public String answer;
    public String refreshChoiceFlag;
    /**
     * Typed Object, unlike the String guessType in ScoreInfoBean, so callers must check its
     * runtime type before casting.
     */
    public Object guessType;
    /**
     * Text here while ScoreInfoBean keeps joinNum as an int; parse before arithmetic, and
     * Integer.parseInt throws on null or non-numeric text.
     */
    public String joinNum;
    public String line;
    public String scoreFlag;
    public String gid;
    public String winNTimes;
    public String lotteryFlag;
    public String status;
    public String title;
    /**
     * Each ScoreBean groups ScoreInfoBean entries under one scoreCategory string; null until set.
     */
    public List<ScoreBean> scoreList;
    /**
     * Element type comes from another package; serializing a Question with a non-empty choiceList
     * succeeds only if those elements are Serializable too.
     */
    public List<ChoiceListBean> choiceList;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getRefreshChoiceFlag() {
        return refreshChoiceFlag;
    }

    public void setRefreshChoiceFlag(String refreshChoiceFlag) {
        this.refreshChoiceFlag = refreshChoiceFlag;
    }

    public Object getGuessType() {
        return guessType;
    }

    public void setGuessType(Object guessType) {
        this.guessType = guessType;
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

    public String getScoreFlag() {
        return scoreFlag;
    }

    public void setScoreFlag(String scoreFlag) {
        this.scoreFlag = scoreFlag;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getWinNTimes() {
        return winNTimes;
    }

    public void setWinNTimes(String winNTimes) {
        this.winNTimes = winNTimes;
    }

    public String getLotteryFlag() {
        return lotteryFlag;
    }

    public void setLotteryFlag(String lotteryFlag) {
        this.lotteryFlag = lotteryFlag;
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this Question.
     */
    public List<ScoreBean> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<ScoreBean> scoreList) {
        this.scoreList = scoreList;
    }

    public List<ChoiceListBean> getChoiceList() {
        return choiceList;
    }

    /**
     * Keeps the caller's reference, so later edits to that list show up here too.
     */
    public void setChoiceList(List<ChoiceListBean> choiceList) {
        this.choiceList = choiceList;
    }

    /**
     * Static, so it can be built and deserialized without an enclosing Question; it implements
     * Serializable because writing a Question also writes every element of scoreList.
     */
    public static class ScoreBean implements Serializable{

        /**
         * Text here, but an int in ScoreInfoBean; comparing them needs a conversion, e.g.
         * Integer.parseInt("2") == 2 holds while "2".equals(2) is false.
         */
        public String scoreCategory;
        public List<ScoreInfoBean> scoreInfo;

        public String getScoreCategory() {
            return scoreCategory;
        }

        public void setScoreCategory(String scoreCategory) {
            this.scoreCategory = scoreCategory;
        }

        public List<ScoreInfoBean> getScoreInfo() {
            return scoreInfo;
        }

        public void setScoreInfo(List<ScoreInfoBean> scoreInfo) {
            this.scoreInfo = scoreInfo;
        }

        /**
         * Its fields are private, unlike the outer classes, so access goes only through these
         * accessors; unset ints read 0 and joinRate 0.0, not null.
         */
        public static class ScoreInfoBean implements Serializable {

            private int cid;
            private int scoreCategory;
            private String title;
            private String odds;
            private String text;
            private int joinNum;
            private int status;
            /**
             * A missing value reads as 0.0, indistinguishable from a real zero rate.
             */
            private double joinRate;
            private String guessType;
            private int gid;
            /**
             * Object here but String in Question, so the same key is typed differently in the two
             * classes.
             */
            private Object lotteryFlag;
            private int matchStatus;
            /**
             * Text, while the neighbouring status and matchStatus are ints.
             */
            private String choiceStatus;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getOdds() {
                return odds;
            }

            public void setOdds(String odds) {
                this.odds = odds;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public void setJoinNum(int joinNum) {
                this.joinNum = joinNum;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public double getJoinRate() {
                return joinRate;
            }

            public void setJoinRate(double joinRate) {
                this.joinRate = joinRate;
            }

            public String getGuessType() {
                return guessType;
            }

            public void setGuessType(String guessType) {
                this.guessType = guessType;
            }

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public Object getLotteryFlag() {
                return lotteryFlag;
            }

            public void setLotteryFlag(Object lotteryFlag) {
                this.lotteryFlag = lotteryFlag;
            }

            public int getMatchStatus() {
                return matchStatus;
            }

            public void setMatchStatus(int matchStatus) {
                this.matchStatus = matchStatus;
            }

            public String getChoiceStatus() {
                return choiceStatus;
            }

            public void setChoiceStatus(String choiceStatus) {
                this.choiceStatus = choiceStatus;
            }
        }
    }
}
