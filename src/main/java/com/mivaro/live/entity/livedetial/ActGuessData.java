/*
 * Holds the state of one guessing activity attached to a live detail: an activity id, a count,
 * display and status flags and a web URL, each read and written through plain accessors. The
 * no-argument constructor sets every String to "" and the count to 0, so a fresh instance returns
 * no null from a getter until a setter is passed null.
 */
package com.mivaro.live.entity.livedetial;

import java.io.Serializable;

public class ActGuessData implements Serializable {
    private String guessActId;
    private int guessNum;
    private String showFlag;
    private String status;
    private String wapUrl;

    public ActGuessData() {
        wapUrl = "";
        guessActId = "";
        showFlag = "";
        guessNum = 0;
        status = "";
    }

    public String getGuessActId() {
        return guessActId;
    }

    public int getGuessNum() {
        return guessNum;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public String getStatus() {
        return status;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setGuessActId(String guessActId) {
        this.guessActId = guessActId;
    }

    public void setGuessNum(int guessNum) {
        this.guessNum = guessNum;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }
}
