/*
 * Kind of confirmation a session asks for, carried in CarrierParams.
 */
package com.zalnera.sdk.carrieroperator;

public enum ConfirmType {
    SESSION, BIT_STREAM
}
