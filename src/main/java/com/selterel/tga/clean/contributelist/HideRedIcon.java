/*
 * Serializable event value that tells rank tab listeners whether to hide the red dot at a tab
 * position; the full-screen list posts it with position 3 when the week-star page is opened.
 */
package com.selterel.tga.clean.contributelist;

import java.io.Serializable;

/**
 * description：控制排行榜tab上的红点显示隐藏
 */
public class HideRedIcon implements Serializable{
    private boolean needHide;
    private int position;
    public HideRedIcon(boolean needHide, int position) {
        this.needHide = needHide;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isNeedHide() {
        return needHide;
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
