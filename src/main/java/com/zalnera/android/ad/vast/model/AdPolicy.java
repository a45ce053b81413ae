package com.zalnera.android.ad.vast.model;

/**
 * What the ad server's policy script decides for one ad position: the query of the ads to ask
 * (AdPolicyParser.defaultStrategy when none), the chance of showing a cached ad, when the
 * position was marked, and the overlay's schedule.
 */
public class AdPolicy {

    /** The ad query the strategy picked, as "maxc=1&maxl=60". */
    public String policy;

    /** The chance (0 to 1) that a cached (offline) ad is shown. */
    public double ratio;

    public long registTimeLength;

    public OverlapRule overlapRule;

    /** When the overlay ad shows: from the start second, every interval, at most count times. */
    public static class OverlapRule {
        /**
         * For example start 30, interval 60 and count 3 show it at 30, 90 and 150 s.
         */
        public int start;
        public int interval;
        public int count;
    }
}
