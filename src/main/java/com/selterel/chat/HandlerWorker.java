/*
 * Owns a handler thread, its Handler and a ParseManager. stop clears pending work before quitting
 * the thread, then nulls both fields so a second stop does nothing.
 */
package com.selterel.chat;

import android.os.Handler;
import android.os.HandlerThread;

import com.selterel.chat.parse.ParseManager;

public class  HandlerWorker {

    private static final String TAG = HandlerWorker.class.getSimpleName();
    private HandlerThread thread;
    private Handler handler;
    private ParseManager listener;

    public void stop() {
        try {
            if (handler != null) {
                // Passing null removes every pending callback and message.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (thread != null) {
                thread.quit();
                thread = null;
            }

        }catch (Throwable e){
        }
    }

    public void setListener(ParseManager listener) {
        this.listener = listener;
    }
}
