/*
 * Holds a feed row's last-read tip text and two padding flags. Each field is a plain value that
 * starts as null or false and is only changed through its setter.
 */
package com.mivaro.info.data.viewmodel;

public class InfoItemLast extends InfoItemModelBase {
    String lastReadTip;
    /**
     * Top and bottom padding are separate flags, so both may be true at once.
     */
    boolean isPaddingTop;
    boolean isPaddingBottom;

    public String getLastReadTip() {
        return lastReadTip;
    }

    public boolean isPaddingBottom() {
        return isPaddingBottom;
    }

    public boolean isPaddingTop() {
        return isPaddingTop;
    }

    public void setLastReadTip(String lastReadTip) {
        this.lastReadTip = lastReadTip;
    }

    public void setPaddingBottom(boolean paddingBottom) {
        isPaddingBottom = paddingBottom;
    }

    public void setPaddingTop(boolean paddingTop) {
        isPaddingTop = paddingTop;
    }
}
