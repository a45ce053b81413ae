/*
 * Chat connection that fetches recorded messages in place of live ones. start builds a
 * ReplayFetcher from the session and settings and subscribes an observer that wraps each raw
 * string in a Message2 and enqueues it on the ParseManager. pause disposes the fetcher, resume and
 * scheduleReconnect replace it with one starting at a given position, and stop disposes it.
 * setConfig must be called before start, because start does nothing without a config.
 */
package com.selterel.chat.replay;

import android.util.Log;

import com.selterel.chat.ChatConfig;
import com.selterel.chat.ChatConnection;
import com.selterel.chat.ChatSession;
import com.selterel.chat.observer.EmptyObserver;
import com.selterel.chat.parse.Message2;
import com.selterel.chat.parse.MessageListener;
import com.selterel.chat.parse.ParseManager;

public class ReplayControllerImpl implements ChatConnection {

    private static final String TAG = ReplayControllerImpl.class.getSimpleName();

    private ChatConfig settings;
    private ChatSession provider;
    private ReplayFetcher fetcher;
    private ParseManager listener;

    public ReplayControllerImpl(ParseManager listener) {
        this.listener = listener;
    }

    private void subscribeFetcher(ReplayFetcher fetcher) {
        // Subscribing runs ReplayFetcher.onSubscribe, which starts the fetcher's worker thread.
        fetcher.subscribe(new EmptyObserver<String>() {
            @Override
            public void onNext(String s) {
                Log.e(TAG, "startParse" + s);
                Message2<String> message = new Message2<>();
                message.raw = s;
                if (listener != null) {
                    //把回放获取到的数据，通过解析生成msgEntity返回真正调用端。
                    listener.enqueue(message);
                }
            }

            @Override
            public void dispose() {
                // Reached when the fetcher is disposed, because the fetcher's subscribe adds this
                // observer to its subscriptions.
                if (listener != null) {
                    listener.stop();
                }
            }
        });
    }

    private void stopFetching() {
        if (fetcher != null) {
            fetcher.dispose();
        }
        // Disposing the fetcher has already run the subscriber's dispose, which stops the parser;
        // resume is called only after that stop.
        if (listener != null) {
            listener.resume();
        }
    }

    @Override
    public void start() {
        if (settings != null) {
            // The value from getRetryInterval is passed as the fetcher's starting position,
            // nextTime.
            fetcher = new ReplayFetcher(provider, settings, settings.getRetryInterval());
            subscribeFetcher(fetcher);
        }
    }


    @Override
    public void setConfig(ChatConfig settings) {
        this.settings = settings;
    }

    @Override
    public void setListener(MessageListener listener) {
        if (this.listener != null) {
            // The callback is handed to the parse manager and not stored here; it is dropped if
            // the manager is null.
            this.listener.setCallback(listener);
        }
    }

    @Override
    public void setSession(ChatSession session) {
        this.provider = session;
    }

    @Override
    public void scheduleReconnect(long sequence) {
        // The old fetcher and its player are disposed first, and then the replacement starts
        // fetching from sequence.
        stopFetching();
        this.fetcher = new ReplayFetcher(provider, settings, sequence);
        subscribeFetcher(fetcher);
    }

    @Override
    public void stop() {
        // Unlike pause, this does not resume the parser, so it stays stopped by the subscriber's
        // dispose.
        if (fetcher != null) {
            fetcher.dispose();
        }
    }

    @Override
    public void pause() {
        stopFetching();
    }

    @Override
    public void resume() {
        // Restarts at the ticker's current position, so replay continues from where the clock is
        // now.
        scheduleReconnect(settings.getTicker().getInterval());
    }
}
