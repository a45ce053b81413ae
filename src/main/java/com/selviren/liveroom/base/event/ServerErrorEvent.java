package com.selviren.liveroom.base.event;

/**
 * 服务器异常消息: the request it answers (name), the server or local error code and its message.
 */
public class ServerErrorEvent {
    /**
     * Set only by the constructor; the event is read-only once posted.
     */
    private String name;
    private int code;
    private String msg;

    public ServerErrorEvent(String name, int code, String msg) {
        this.name = name;
        this.code = code;
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
