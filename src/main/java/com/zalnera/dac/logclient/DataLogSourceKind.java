package com.zalnera.dac.logclient;

/**
 * The two kinds of data log source; no other value exists.
 */
public enum DataLogSourceKind {
    Normal,
    RealtimeOnline
}
