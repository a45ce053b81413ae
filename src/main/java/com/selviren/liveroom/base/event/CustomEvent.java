package com.selviren.liveroom.base.event;

/**
 * 自定义事件消息: a name and the data handed to the callbacks mapped under that name.
 */
public class CustomEvent {
    /**
     * Set only by the constructor. The name selects the callbacks, and data is handed over as it
     * is.
     */
    private String name;
    private Object data;

    public CustomEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }
}
