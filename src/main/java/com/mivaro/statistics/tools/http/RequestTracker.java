/*
 * Keeps one tracker per thread in a ThreadLocal; getCurrent creates it lazily. The tracker holds
 * one HttpInformationEntry, and its state moves from READY to COMPLETE. setResponse or
 * markComplete stamps the end time once. finishAndReport then passes the entry to
 * SNInstrumentation.SyncHttpList, unless StatisticsHelper.shouldIgnore rejects it, and removes the
 * thread's tracker so the next request starts fresh. Calling finishAndReport before completion
 * leaves the tracker in place.
 */
package com.mivaro.statistics.tools.http;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.StatisticsHelper;

public final class RequestTracker {

    // tracker of the request running on the current thread
    protected final static ThreadLocal<RequestTracker> current = new ThreadLocal<>();
    private HttpInformationEntry entry;
    private RequestTracker.State state = RequestTracker.State.READY;

    /**
     * Registering in the constructor means getCurrent returns this same instance until clear or a
     * completed finishAndReport removes it.
     */
    protected RequestTracker() {
        current.set(this);
    }

    public static void clear() {
        current.remove();
    }

    public static boolean hasNoCurrent() {
        return current.get() == null;
    }

    public static RequestTracker getCurrent() {
        RequestTracker tracker = current.get();
        if (tracker == null) {
            tracker = new RequestTracker();
        }
        return tracker;
    }

    public final void setResponse(long size, int statusCode, String responseHead) {
        if (!this.isComplete()) {
            // A negative size, such as -1, leaves the response length unset.
            if (size >= 0L) {
                this.getEntry().setResponseLength(Long.toString(size));
            }

            this.getEntry().setStatusCode(Integer.toString(statusCode));
            // Pipes become spaces and newlines become semicolons, so "HTTP/1.1 200\nA: x|y" is
            // stored as "HTTP/1.1 200;A: x y".
            this.getEntry().setResponseHead(responseHead.replace("|", " ").replace("\n", ";"));
            this.markComplete();
            // The start time is set only while still zero, so an earlier value is kept.
            if (this.getEntry().remainingPkgStart == 0L) {
                this.getEntry().remainingPkgStart = System.currentTimeMillis();
            }
        }

    }

    public final synchronized void finishAndReport() {

        if (this.isComplete()) {
            if (!StatisticsHelper.shouldIgnore(getEntry())) {
                SNInstrumentation.SyncHttpList(this.getEntry());
            }
            current.remove();
        }
    }

    public final HttpInformationEntry getEntry() {
        if (this.entry == null) {
            this.entry = new HttpInformationEntry();
        }

        return this.entry;
    }

    public final void markComplete() {
        if (!this.isComplete()) {
            this.state = RequestTracker.State.COMPLETE;
            this.getEntry().setEndTime(System.currentTimeMillis());
        }

    }

    public final boolean isComplete() {
        // Ordinals are compared, so COMPLETE counts as complete and READY and SENT do not.
        return this.state.ordinal() >= RequestTracker.State.COMPLETE.ordinal();
    }

    enum State {
        READY,
        SENT,
        COMPLETE
    }
}
