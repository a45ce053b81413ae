package com.selterel.chat.parse;

import com.selterel.chat.RoomInfo;
import com.selterel.chat.executor.ExecutorFactory;
import com.selterel.chat.executor.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses queued messages one at a time on its own thread with the parser registered for each
 * message's type, and hands results that carry data to the callback on the main thread. Messages
 * of a type no provider names are dropped. stop drops what is queued or not yet delivered; the
 * next message starts a new worker, so a reconnected transport keeps using the same manager.
 */
public class ParseManager {

    private final ParseConfig config;
    private final Map<String, Parser> parsers = new HashMap<>();
    private RoomInfo roomInfo;
    private volatile MessageListener callback;
    private TaskExecutor worker;
    /**
     * stop bumps this. A result is delivered only if no stop came between queueing and delivery.
     */
    private volatile int generation;

    public ParseManager(ParseConfig config) {
        this.config = config;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setCallback(MessageListener callback) {
        this.callback = callback;
    }

    public synchronized void enqueue(final Message2<String> message) {
        if (message == null) {
            return;
        }
        // stop nulls the worker, so the first message after a stop starts a new thread.
        if (worker == null) {
            worker = ExecutorFactory.newSingleThread();
        }
        // Captured at queue time and compared on the main thread, so results parsed before a stop
        // but delivered after it are dropped.
        final int queuedIn = generation;
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                final ParseResult result = parse(message);
                // No parser, a parser exception or null data all end here, with no callback.
                if (result == null || result.getData() == null) {
                    return;
                }
                ExecutorFactory.getMainThread().schedule(new Runnable() {
                    @Override
                    public void run() {
                        // Read once, so a concurrent setCallback can't swap the listener between
                        // the check and the call.
                        MessageListener listener = callback;
                        if (listener != null && queuedIn == generation) {
                            listener.getMsg(result);
                        }
                    }
                });
            }
        });
    }

    private ParseResult parse(Message2<String> message) {
        String type = message.type != null ? message.type : MessageTypes.extractType(message.raw);
        Parser parser = findParser(type);
        if (parser == null) {
            return null;
        }
        try {
            return parser.parse(message);
        } catch (Exception e) {
            // A failing parser drops only its own message, and the worker goes on.
            e.printStackTrace();
            return null;
        }
    }

    private Parser findParser(String type) {
        if (type == null || config == null) {
            return null;
        }
        // Parsers are created lazily and cached by type. A provider listing several types gets a
        // separate parser for each type as it is first met.
        Parser parser = parsers.get(type);
        if (parser == null) {
            // The first provider naming the type wins, so the list order matters.
            for (ParserProvider provider : config.getParsers()) {
                if (provider.getParseTypes() != null && provider.getParseTypes().contains(type)) {
                    parser = provider.createParseMethod();
                    parser.setParseManager(this);
                    parsers.put(type, parser);
                    break;
                }
            }
        }
        return parser;
    }

    /**
     * Drops the messages queued so far and the results not yet delivered.
     */
    public synchronized void stop() {
        generation++;
        if (worker != null) {
            // Cancels queued parses. Results already handed to the main thread are caught by the
            // generation check.
            worker.cancelAll();
            worker = null;
        }
    }

    /**
     * Nothing to restore: parsing restarts with the next enqueued message.
     */
    public void resume() {
    }
}
