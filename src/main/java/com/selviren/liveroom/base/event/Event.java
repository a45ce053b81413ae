/*
 * Connects the process-wide default EventBus to per-name callbacks. Each instance registers itself
 * with the bus when constructed, and onDestroy must be called to unregister it. The static
 * dispatch methods post CustomEvent or ServerErrorEvent objects, and every registered instance
 * receives them on the main thread. Custom events reach only the callback this instance mapped
 * under that name.
 */
package com.selviren.liveroom.base.event;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Event {
    /**
     * Holds one callback per event name; mapping the same name again replaces the earlier
     * callback.
     */
    private HashMap<String, EventCallback> mEventMap;

    public interface EventCallback {
        boolean onEvent(String event, Object param);
    }

    public Event() {
        EventBus.getDefault().register(this);
        mEventMap = new HashMap<>();
    }

    public void mapEvent(String event, EventCallback eventCallback) {
        unmapEvent(event);
        mEventMap.put(event, eventCallback);
    }

    public void unmapEvent(String event) {
        if (mEventMap.containsKey(event)) {
            mEventMap.remove(event);
        }
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 服务器异常消息基类,用于接收实现不同ServerErrorEvent事件类的监听和处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerErrorEvent(ServerErrorEvent e) {
        handleErrorEvent(e);
    }

    /**
     * Does nothing here; subclasses can override it to react to server error events.
     */
    public void handleErrorEvent(ServerErrorEvent e) {

    }

    /**
     * 自定义事件消息,用于接收并处理自定义事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomEvent(CustomEvent e) {
        String event = e.getName();
        if (mEventMap.containsKey(event)) {
            // A callback that returns false is removed after this call, which makes it fire only
            // once.
            if (!mEventMap.get(event).onEvent(event, e.getData())) {
                unmapEvent(event);
            }
        }
    }

    public static void dispatchCustomEvent(String event) {
        dispatchCustomEvent(event, null);
    }

    /**
     * 派发自定义事件
     */
    public static void dispatchCustomEvent(String event, Object param) {
        EventBus.getDefault().post(new CustomEvent(event, param));
    }

    public static void dispatchErrorEvent(String eventName, int code, String msg) {
        EventBus.getDefault().post(new ServerErrorEvent(eventName, code, msg));
    }
}
