/*
 * Fans every IMCallback event out to a list of registered listeners, so one connection can notify
 * several consumers. Each dispatch method and each list change is synchronized on the dispatcher.
 * Each listener call sits in its own try block, so an exception from one listener is printed and
 * the remaining listeners are still called.
 */
package com.calvavel.im.callback;

import com.calvavel.im.data.IMPack;

import java.util.ArrayList;
import java.util.List;

public class CallbackDispatcher implements IMCallback {

    /**
     * Registration order is call order, and a listener added twice is called twice.
     */
    private List<IMCallback> listeners = new ArrayList<>();

    @Override
    public synchronized void onConnected() {
        for (IMCallback cb : listeners) {
            try {
                cb.onConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void onError(int opcode,Exception e) {
        for (IMCallback cb : listeners) {
            try {
                cb.onError(opcode,e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public synchronized void addListener(IMCallback cb) {
        if (cb != null) {
            listeners.add(cb);
        }
    }

    @Override
    public synchronized void onPack(IMPack data) {
        for (IMCallback cb : listeners) {
            try {
                cb.onPack(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void onDisconnected() {
        for (IMCallback cb : listeners) {
            try {
                cb.onDisconnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }
}
