/*
 * Drains LogReporter's two pending lists in turn: app logs go to the events endpoint and danmu
 * logs to the comments endpoint, each with up to three attempts.
 */
package com.zalnera.ppylogsdk;

class RetryTask implements Runnable
{
    final NetworkReceiver receiver;

    RetryTask(NetworkReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void run()
    {

        //app数据发送
        synchronized (receiver.reporter.pendingLogs) {
            // The list lock is held for the whole drain, so a SendTask parking new data waits
            // until it ends. Each head entry is removed after its send attempt, whether or not the
            // send succeeded.
            while (!receiver.reporter.pendingLogs.isEmpty()) {
                receiver.reporter.sendWithRetry(3, "http://events.collector.example/1.html", receiver.reporter.pendingLogs.get(0));
                receiver.reporter.pendingLogs.remove(0);
            }
        }

        //弹幕数据发送
        synchronized (receiver.reporter.pendingDanmu) {
            while (!receiver.reporter.pendingDanmu.isEmpty()) {
                receiver.reporter.sendWithRetry(3, "http://comments.collector.example/1.html", receiver.reporter.pendingDanmu.get(0));
                receiver.reporter.pendingDanmu.remove(0);
            }
        }
    }
}
