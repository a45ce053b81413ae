package com.zalnera.android.ad.vast.model;

/**
 * The stages an ad view goes through: made (IDLE), set up (INITED), asking the ad server (REQUESTING),
 * loading its material (PREPAREING, PREPARED), showing (PLAYING, PAUSE), stopped (STOP), and how the ad
 * ended: ERROR before it showed, ADFINISH after it played through, ADERROR when it failed while showing.
 */
public enum AdStatusEnums {
    /**
     * ERROR, ADFINISH and ADERROR are the ends; which one tells whether the ad had shown.
     */
    IDLE, INITED, REQUESTING, PREPAREING, PREPARED, PLAYING, PAUSE, STOP, ERROR, ADFINISH, ADERROR
}
