/*
 * Fetches new chat messages on a background thread and hands each one to the parse manager. start
 * only runs once both config and session are set. It seeds the time window and schedules run on a
 * new single-thread executor. run sleeps, fetches messages from lastTime to now, and moves
 * lastTime forward only when a response succeeds, so a failed fetch is retried next tick over a
 * wider window. pause and resume simply call stop and start, and lastTime is kept, so after a
 * resume the client continues from the last fetched point.
 */
package com.selterel.chat.poll;

import com.selterel.chat.ChatConfig;
import com.selterel.chat.ChatConnection;
import com.selterel.chat.ChatSession;
import com.selterel.chat.executor.ExecutorFactory;
import com.selterel.chat.executor.TaskExecutor;
import com.selterel.chat.http.HttpCall;
import com.selterel.chat.http.HttpResponse2;
import com.selterel.chat.parse.Message2;
import com.selterel.chat.parse.MessageListener;
import com.selterel.chat.parse.ParseManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Polling transport (protocol 1): every POLL_INTERVAL ms it fetches the room's messages since the
 * last successful fetch through the session's MessageApi and queues each one for parsing.
 */
public class PollClient implements ChatConnection, Runnable {

    private static final long POLL_INTERVAL = 3000;

    private final ParseManager callback;
    private ChatSession session;
    private ChatConfig config;
    private TaskExecutor executor;
    /**
     * Volatile so the polling thread sees stop() clearing it; it is checked before each fetch and
     * between queued messages.
     */
    private volatile boolean running;
    /**
     * End of the last successful fetch window, in ms; 0 means no window has been set yet.
     */
    private long lastTime;

    public PollClient(ParseManager callback) {
        this.callback = callback;
    }

    @Override
    public void setSession(ChatSession session) {
        this.session = session;
    }

    @Override
    public void setConfig(ChatConfig config) {
        this.config = config;
    }

    @Override
    public void setListener(MessageListener listener) {
        if (callback != null) {
            callback.setCallback(listener);
        }
    }

    @Override
    public synchronized void start() {
        // A second start while running does nothing, and start without config or session returns
        // without any error.
        if (config == null || session == null || running) {
            return;
        }
        running = true;
        // Only the first start seeds it, so messages older than that start are never fetched;
        // after a pause, the next fetch covers the whole paused gap.
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }
        executor = ExecutorFactory.newSingleThread();
        executor.schedule(this);
    }

    @Override
    public synchronized void stop() {
        running = false;
        if (executor != null) {
            executor.cancelAll();
            executor = null;
        }
    }

    @Override
    public void pause() {
        stop();
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void scheduleReconnect(long delay) {
    }

    @Override
    public void run() {
        while (running) {
            try {
                // Sleeping comes first, so the first fetch happens one interval after start; an
                // interrupt leaves the loop without clearing running.
                Thread.sleep(POLL_INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
            long now = System.currentTimeMillis();
            HttpCall call = session.getApi().fetchMessages(config.getRoomKey(), lastTime, now);
            try {
                HttpResponse2 response = call.execute();
                if (response != null && response.isSuccessful()) {
                    // Moved forward before the body is parsed, so if parsing throws, that window
                    // is not fetched again.
                    lastTime = now;
                    JSONArray array = new JSONObject(response.readBody()).optJSONArray("data");
                    // Once stop clears running, the rest of this batch is dropped, and lastTime
                    // has already passed it.
                    for (int i = 0; array != null && i < array.length() && running; i++) {
                        Message2<String> message = new Message2<>();
                        message.raw = array.getJSONObject(i).toString();
                        if (callback != null) {
                            callback.enqueue(message);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after every attempt, whether it succeeded, failed or threw.
                call.cancel();
            }
        }
    }
}
