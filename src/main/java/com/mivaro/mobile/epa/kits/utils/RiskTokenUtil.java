package com.mivaro.mobile.epa.kits.utils;

/**
 * Holds the risk-control token with the server time (seconds) it was issued at and how long it
 * stays active (seconds). The refresh timer runs at the token's active time.
 */
public class RiskTokenUtil {
    private static RiskTokenUtil instance;

    /**
     * Not synchronized; whoever starts or stops the refresh timer reads and sets it.
     */
    public boolean isTimerStart;
    private String token;
    private long issueTime;
    private int activeTime;

    private RiskTokenUtil() {
    }

    public static synchronized RiskTokenUtil getInstance() {
        if (instance == null) {
            instance = new RiskTokenUtil();
        }
        return instance;
    }

    public synchronized void setToken(String token, long issueTimeSec, int activeTimeSec) {
        this.token = token;
        this.issueTime = issueTimeSec;
        this.activeTime = activeTimeSec;
    }

    public synchronized String getToken() {
        return token == null ? "" : token;
    }

    /** Server time (seconds) at which the token expires, 0 when there is none. */
    public synchronized long getExpiryTime() {
        // Expiry time, e.g. issued at 1000 and active for 300 gives 1300.
        return token == null ? 0 : issueTime + activeTime;
    }

    /** Refresh period in milliseconds. */
    public synchronized long getDelayTime() {
        // Converted in long arithmetic, so a large activeTime cannot overflow int; e.g. 300 gives
        // 300000, and 0 after clearToken.
        return activeTime * 1000L;
    }

    public synchronized void clearToken() {
        token = null;
        issueTime = 0;
        activeTime = 0;
    }
}
