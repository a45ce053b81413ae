/*
 * Holds a match's two teams with their ids and the current period, play time and status, and
 * formats period and play time as display strings through Android's TextUtils. The constructor
 * creates empty home and guest beans and empty existFlag, period, playTime and status.
 * competitionId, guestId and homeId stay null.
 */
package com.mivaro.live.entity.livedetial;

import android.text.TextUtils;

import java.io.Serializable;

public class TeamInfo implements Serializable {
    public String competitionId;
    public GuestBean guest;
    public String guestId;
    public HomeBean home;
    public String homeId;
    public String existFlag;
    public String period;
    public String playTime;
    public String status;

    public TeamInfo() {
        this.home = new HomeBean();
        this.guest = new GuestBean();
        this.existFlag = "";
        this.period = "";
        this.playTime = "";
        this.status = "";
    }

    public String getExistFlag() {
        return existFlag;
    }

    public GuestBean getGuest() {
        return guest;
    }

    public HomeBean getHome() {
        return home;
    }

    /**
     * Maps the known period codes to Chinese labels. A null or empty period, or any unknown code,
     * yields "". The isEmpty guard is needed because switching on a null String throws
     * NullPointerException.
     */
    public String getPeriodFormatString() {
        String result = "";
        if (!TextUtils.isEmpty(this.period)) {
            switch (this.period) {
                case "1":
                    result = "上半场";
                    break;
                case "2":
                    result = "中场";
                    break;
                case "3":
                    result = "下半场";
                    break;
                case "4":
                    result = "加时";
                    break;
                case "41":
                    result = "加时赛上半场";
                    break;
                case "43":
                    result = "加时赛下半场";
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Appends a minute mark to playTime, so "67" becomes "67'". When period is exactly "4" it
     * returns a single space instead, so "41" and "43" still show minutes. A null or empty
     * playTime gives "".
     */
    public String getPlayTimeFormatString() {
        String result = "";
        if (!TextUtils.isEmpty(this.playTime)) {
            if ("4".equals(this.period)) {
                result = " ";
            } else {
                result = this.playTime + "'";
            }
        }

        return result;
    }

    public void setExistFlag(String existFlag) {
        this.existFlag = existFlag;
    }

    public void setGuest(GuestBean guest) {
        this.guest = guest;
    }

    public void setHome(HomeBean home) {
        this.home = home;
    }
}
