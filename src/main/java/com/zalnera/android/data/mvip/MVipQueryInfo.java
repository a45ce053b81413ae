package com.zalnera.android.data.mvip;

/**
 * The mobile vip of the device's phone number: rewardStatus 1 when its vip has been handed out.
 */
public class MVipQueryInfo {
    /**
     * 0 also when the server sent no result object or no rewardStatus.
     */
    public int rewardStatus;
}
