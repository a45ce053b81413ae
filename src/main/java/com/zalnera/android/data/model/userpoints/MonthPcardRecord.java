package com.zalnera.android.data.model.userpoints;

import java.io.Serializable;

/**
 * The sign-in cards of a month: cardMap holds one character a day, '1' for a signed day; with the
 * re-sign cards the user has, the days left to sign, and the days signed in a row.
 */
public class MonthPcardRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set, so check it, and its length, before reading a day.
     */
    private String cardMap;
    private int pcardNumber;
    private int leaveDays;
    private int days;

    public String getCardMap() {
        return cardMap;
    }

    public void setCardMap(String cardMap) {
        this.cardMap = cardMap;
    }

    /**
     * pcardNumber and leaveDays have setters but no getters, so they are not read through this
     * class.
     */
    public void setPcardNumber(int pcardNumber) {
        this.pcardNumber = pcardNumber;
    }

    public void setLeaveDays(int leaveDays) {
        this.leaveDays = leaveDays;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
