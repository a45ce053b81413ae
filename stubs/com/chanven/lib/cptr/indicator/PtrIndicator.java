// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr.indicator;

/** Pull position indicator. */
public class PtrIndicator {
    private int currentPos;
    private int lastPos;
    /**
     * Fixed here; the library derives it from header height.
     */
    private int offsetToRefresh = 1;

    public int getCurrentPosY() {
        return currentPos;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public int getLastPosY() {
        return lastPos;
    }

    public void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }
}
