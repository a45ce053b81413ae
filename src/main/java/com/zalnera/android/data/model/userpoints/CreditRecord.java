package com.zalnera.android.data.model.userpoints;

import java.io.Serializable;

/**
 * One line of the user's points log: what it was for, when, how many points and whether they
 * were added or spent.
 */
public class CreditRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String date;
    /**
     * Points come as text, as sent, so parse the value before doing sums with it.
     */
    private String value;
    /**
     * Tells whether the points were added or spent. Its values are whatever the server sends.
     */
    private String operate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }
}
