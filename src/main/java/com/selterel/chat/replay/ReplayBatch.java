/*
 * Holds one fetched window of raw message strings, the window's start timestamp and its length;
 * MessagePlayer multiplies the length by 1000 to get milliseconds.
 */
package com.selterel.chat.replay;

import java.util.List;

public class ReplayBatch {

    public List<String> messages;
    public long interval;
    public long timestamp;

    public ReplayBatch(List<String> messages, long timestamp, long interval) {
        this.messages = messages;
        this.timestamp = timestamp;
        this.interval = interval;
    }
}
