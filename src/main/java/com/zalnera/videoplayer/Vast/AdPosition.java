package com.zalnera.videoplayer.Vast;

/**
 * Ad position ids, as VendorAdUtil.Vast names them.
 */
public class AdPosition {
    /**
     * Ids are kept as strings, the type that AdParam takes for the ad id.
     */
    public static final String VAST_PREROLL_AD = "300001";
    public static final String VAST_PAUSE_AD = "300003";
}
