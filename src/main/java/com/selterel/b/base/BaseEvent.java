package com.selterel.b.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报事件基类：每个事件把自己的字段写成一条 JSON 记录
 */
public abstract class BaseEvent {

    /**
     * 立即上报，不进缓存
     */
    protected boolean sendImmediately;

    /**
     * False unless a subclass or builder sets it, so events go through the cache by default.
     */
    public boolean isSendImmediately() {
        return sendImmediately;
    }

    public abstract JSONObject toJson() throws JSONException;
}
