/*
 * Media kind of a playback, carried in CarrierParams for status decisions.
 */
package com.zalnera.sdk.carrieroperator;

public enum PlayType {
    VIDEO, AUDIO
}
