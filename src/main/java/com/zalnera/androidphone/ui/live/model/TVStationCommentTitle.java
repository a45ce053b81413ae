/*
 * Comment section header item carrying a single count, which is 0 until set.
 */
package com.zalnera.androidphone.ui.live.model;

public class TVStationCommentTitle extends TVStationBaseModel{
    private static final long serialVersionUID = -4751838887835083512L;
    int num;
    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }
}
