// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr.a;

/** Pull position indicator. */
public class a_2 {
    private int currentPos;
    private int lastPos;
    /**
     * Fixed; the real one follows header height.
     */
    private int offsetToRefresh = 1;

    public int getCurrentPosY() {
        return currentPos;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    /** getCurrentPosY */
    public int k() {
        return currentPos;
    }

    /** getLastPosY */
    public int j() {
        return lastPos;
    }

    public void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }
}
