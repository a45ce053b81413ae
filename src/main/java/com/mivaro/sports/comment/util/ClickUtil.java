package com.mivaro.sports.comment.util;

import com.mivaro.sports.modulepublic.utils.FastClickUtils;

/**
 * Drops taps that follow the previous one too closely (double taps on send, open, guess).
 */
public class ClickUtil {

    public static boolean isFastClick() {
        return FastClickUtils.isFastClick();
    }

    /**
     * Same check, with the gap given by the caller in milliseconds.
     */
    public static boolean isFastClickWithin(int millis) {
        return FastClickUtils.isFastClick(millis);
    }
}
