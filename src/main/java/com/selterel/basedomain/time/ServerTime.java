/*
 * Holds one long offset between local and server time, read and written by callers.
 */
package com.selterel.basedomain.time;

public interface ServerTime {
    long getServTimeDiff();

    void setServTimeDiff(long servTimeDiff);
}
