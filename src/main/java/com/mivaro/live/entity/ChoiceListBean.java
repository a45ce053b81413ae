/*
 * Represents one option of a guess item: its odds, participation counts, state flags and display
 * text, each with a plain getter and setter. Every field except title defaults to an empty string.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

/**
 * 竞猜选项赔率信息
 */
public class ChoiceListBean implements Serializable {
    public String choiceStatus = "";//已竞猜情况下的选项状态，on：选中，或结果，off：未选中
    /**
     * Option id within a guess; samples in the refresh response look like "52-53".
     */
    public String cid = "";//竞猜具体选项id
    /**
     * Ties the option to its parent guess item, e.g. gid "26010" in the refresh sample.
     */
    public String gid = "";//竞猜项id :赛果竞猜
    public String guessType = "";//竞猜类型
    /**
     * Counts and rates are held as text, so callers parse them before any arithmetic. An empty
     * string means no value was given.
     */
    public String joinNum = "";//选项参与人数
    public String joinRate = "";//选项参与率
    public String line = "";//盘口刻度
    /**
     * The scale is inverted compared with status: here "1" means not drawn and "0" means drawn,
     * while status uses "1" for open.
     */
    public String lotteryFlag = "";//是否开奖： 1未开奖,0已开奖
    public String matchStatus = "";//比赛状态
    public String odds = "";//选项赔率
    public String showText = "";//竞猜项显示text
    public String questionOption = "";//选项 A/B
    public String selectNum = "";//各个选项选择数量

    public String status = "";//是否可以竞猜： 0 表示不可竞猜,1 表示可竞猜
    public String text = "";//选项限制描述
    /**
     * This is the only field without an empty-string default, so it is null until set.
     */
    public String title;//选项名称
    public String answer = "";

    public String getAnswer() {
        return answer;
    }

    public String getChoiceStatus() {
        return choiceStatus;
    }

    public String getCid() {
        return cid;
    }

    public String getGid() {
        return gid;
    }

    public String getGuessType() {
        return guessType;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public String getJoinRate() {
        return joinRate;
    }

    public String getLine() {
        return line;
    }

    public String getLotteryFlag() {
        return lotteryFlag;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getOdds() {
        return odds;
    }

    public String getQuestionOption() {
        return questionOption;
    }

    public String getSelectNum() {
        return selectNum;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    /**
     * Can return null, unlike the other getters on a freshly built object.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Setters store the argument as given, null included. The empty defaults therefore hold only
     * until a setter or deserializer overwrites them.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setChoiceStatus(String choiceStatus) {
        this.choiceStatus = choiceStatus;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGuessType(String guessType) {
        this.guessType = guessType;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public void setJoinRate(String joinRate) {
        this.joinRate = joinRate;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setLotteryFlag(String lotteryFlag) {
        this.lotteryFlag = lotteryFlag;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setQuestionOption(String questionOption) {
        this.questionOption = questionOption;
    }

    public void setSelectNum(String selectNum) {
        this.selectNum = selectNum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
