/*
 * Error value passed from the engine through the proxy to PlayerController, holding a code, an
 * optional extra, a message and a timeout flag.
 */
package com.selterel.playproxy.data;

public class PlayerError {
    private int code;
    private String msg;
    private boolean timedOut = false;
    private Object extra;
    public PlayerError() {

    }
    public PlayerError(int code, Object extra) {
        this.code = code;
        this.extra = extra;
    }

    @Override
    public String toString() {
        // PlayerController logs this text when reporting an error.
        return "PlayerError{" +
                "msg='" + msg + '\'' +
                ", isTimeOut=" + timedOut +
                '}';
    }

}
