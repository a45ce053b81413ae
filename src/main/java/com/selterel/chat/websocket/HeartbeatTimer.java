/*
 * Sends a heartbeat JSON text frame on the WebSocket it was built with, from a java.util.Timer
 * thread. start() does nothing while running, and stop() cancels the timer so a later start()
 * makes a new one.
 */
package com.selterel.chat.websocket;

import com.neovisionaries.ws.client.WebSocket;

import java.util.Timer;
import java.util.TimerTask;

public class HeartbeatTimer {


    private WebSocket socket;
    private Timer timer;
    private boolean running;

    public HeartbeatTimer(WebSocket socket) {
        this.socket = socket;
    }

    public void start() {
        if (!running) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    socket.sendText(MessageUtils.buildHeartbeat());
                }
            };

            timer = new Timer();
            // A delay of 0 sends the first heartbeat at once, then one every 10 * 1000 = 10000 ms.
            timer.scheduleAtFixedRate(task, 0, 10 * 1000);
            running = true;
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        running = false;
    }
}
