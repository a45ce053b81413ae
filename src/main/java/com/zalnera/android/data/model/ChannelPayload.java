/*
 * Holds a raw byte array next to a ChannelInfo. Both fields start null.
 */
package com.zalnera.android.data.model;

public class ChannelPayload {
    public byte[] data;
    public ChannelInfo channel;
}
