/*
 * Balances positions between two sides: adjustPadding records a side for each position from the
 * running padding totals, and isLeftSide and hasSide read that record back.
 */
package com.selterel.tga.clean.hometab.tabSub;

import com.selterel.utils.log.Logger2;

import java.util.HashMap;
import java.util.Map;

public class PaddingTracker {
    private Map<Integer, Boolean> sideFlags = new HashMap<>();
    private long leftOffset, rightOffset;

    public void adjustPadding(int position, long padding) {
        Logger2.info("adjustPadding  " + position + "----" + padding + "  right=" + leftOffset + "  left=" + rightOffset);
        // Ties give true: the first call sees 0 >= 0, marks the position true and adds its padding
        // to rightOffset, so the next call gets false.
        if (leftOffset >= rightOffset) {
            sideFlags.put(position, true);
            rightOffset += padding;
            Logger2.info("adjustPadding  left  :  " + position);
        } else {
            sideFlags.put(position, false);
            Logger2.info("adjustPadding  right :  " + position);
            leftOffset += padding;
        }
    }

    public boolean isLeftSide(int position) {
        final Boolean isLeft = sideFlags.get(position);
        // Positions never recorded read as true; hasSide tells them apart.
        return isLeft == null ? true : isLeft;
    }

    public boolean hasSide(int position) {
        return sideFlags.get(position) != null;
    }
}
