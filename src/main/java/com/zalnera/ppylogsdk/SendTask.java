/*
 * Turns one event into the text of a JSON array holding only that event. It posts the text to the
 * endpoint for its kind, or, when offline, stores it in LogReporter's pending list for that kind.
 */
package com.zalnera.ppylogsdk;

import com.zalnera.ppylogsdk.system.NetworkUtils2;

import org.json.JSONArray;

class SendTask implements Runnable
{
    final LogReporter reporter;
    final com.zalnera.ppylogsdk.mode.BaseLogEvent event;

    SendTask(LogReporter reporter, com.zalnera.ppylogsdk.mode.BaseLogEvent event)
    {
        this.reporter = reporter;
        this.event = event;
    }

    @Override
    public void run()
    {
        JSONArray array = new JSONArray();
        array.put(event.toJson());
        String data = array.toString();

        // Connectivity is checked when the task runs on the executor, not when the event was
        // enqueued.
        if (!NetworkUtils2.isConnected(reporter.appContext)) {
            //无网络时暂存,待网络恢复后发送
            if (event instanceof com.zalnera.ppylogsdk.mode.DanmuLog) {
                synchronized (reporter.pendingDanmu) {
                    reporter.pendingDanmu.add(data);
                }
            } else {
                synchronized (reporter.pendingLogs) {
                    reporter.pendingLogs.add(data);
                }
            }
        } else {
            String baseUrl = "http://events.collector.example/1.html";
            // DanmuLog events go to the comments endpoint, and all other events go to the events
            // endpoint.
            if (event instanceof com.zalnera.ppylogsdk.mode.DanmuLog) {
                baseUrl = "http://comments.collector.example/1.html";
            }
            // The result is ignored: after three failed attempts the data is not parked and is
            // lost.
            reporter.sendWithRetry(3, baseUrl, data);
        }
    }
}
