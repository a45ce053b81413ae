package com.zalnera.videoplayer.Vast;

/**
 * Error types of the ad error log: 1 to 5 are request failures.
 */
public enum AdErrorEnum {
    REQ_POLICY_FAIL(1),
    REQ_VAST_FAIL(2),
    REQ_THIRD_VAST_FAIL(3),
    REQ_JP_FAIL(4),
    REQ_THIRD_MONITOR_FAIL(5),
    /**
     * Codes from 100 on are play errors rather than request failures.
     */
    PLAY_FAIL(100),
    EMPTY_AD(101);

    private final int errorCode;

    AdErrorEnum(int code) {
        this.errorCode = code;
    }

    public int val() {
        return errorCode;
    }
}
