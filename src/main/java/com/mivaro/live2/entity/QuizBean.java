/*
 * Models a quiz response. Its data field holds a DataBean with a long current time, an int index,
 * a SendGold block and a guessList. Each GuessBean in that list pairs a MatchInfo with a Question
 * and a refresh URL. The retCode and retMsg accessors read and write fields inherited from
 * BaseResult, not fields declared here.
 */
package com.mivaro.live2.entity;

import com.android.volley.request.BaseResult;
import com.mivaro.live2.entity.result.Question;

import java.io.Serializable;
import java.util.List;

/**
 * 问答实体类
 */

public class QuizBean extends BaseResult {

    private DataBean data;

    /**
     * GuessBean is an inner class, not a static one, so it can only be created through an
     * enclosing QuizBean instance and keeps a reference to it.
     */
    public class GuessBean implements Serializable {

        public MatchInfo matchInfo;
        public String refreshDataUrl;
        public Question question;
    }

    /**
     * Status and both scores are the only fields with a getter and setter. Every field is also
     * public, so direct access and the accessors read and write the same value.
     */
    public class MatchInfo implements Serializable {

        public String status;
        public int matchId;
        public String programId;
        public String stageName;
        public String roundName;
        public String homeTeamLogo;
        public String homeTeamName;
        public String homeTeamScore;
        public String competitionName;
        public String awayTeamLogo;
        public String awayTeamName;
        public String matchTime;
        public String awayTeamScore;

        public String getAwayTeamScore() {
            return awayTeamScore;
        }

        public void setAwayTeamScore(String awayTeamScore) {
            this.awayTeamScore = awayTeamScore;
        }

        public String getHomeTeamScore() {
            return homeTeamScore;
        }

        public void setHomeTeamScore(String homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * SendGold is also inner, like GuessBean and MatchInfo, so it needs a QuizBean instance to be
     * created.
     */
    public class SendGold implements Serializable {

        public String querySendUrl;
        public String actId;
        public String openFlag;
    }

    /**
     * DataBean is static, unlike the other nested classes here, so it can be created without a
     * QuizBean.
     */
    public static class DataBean implements Serializable {
        public long currentTime;
        public int index;
        public List<GuessBean> guessList;//问题列表
        public SendGold sendGold;

    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }


}
