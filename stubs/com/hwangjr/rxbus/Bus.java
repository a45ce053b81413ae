// Stand-in for RxBus (com.hwangjr.rxbus), which no registry serves: only the members this program calls.
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers a posted event to every method annotated with {@link Subscribe} of the registered
 * objects whose tag matches and whose single parameter accepts the event.
 */
public class Bus {
    private final List<Object> subscribers = new ArrayList<>();

    public synchronized void register(Object object) {
        if (object != null && !subscribers.contains(object)) {
            subscribers.add(object);
        }
    }

    public synchronized void unregister(Object object) {
        subscribers.remove(object);
    }

    public void post(Object event) {
        post(Tag.DEFAULT, event);
    }

    public void post(String tag, final Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (final Object target : targets) {
            for (final Method m : target.getClass().getMethods()) {
                Subscribe s = m.getAnnotation(Subscribe.class);
                if (s == null || m.getParameterTypes().length != 1 || !m.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                if (!matches(s, tag)) {
                    continue;
                }
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            m.invoke(target, event);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                };
                if (s.thread() == EventThread.MAIN_THREAD && Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(call);
                } else {
                    call.run();
                }
            }
        }
    }

    private static boolean matches(Subscribe s, String tag) {
        if (s.tags().length == 0) {
            return Tag.DEFAULT.equals(tag);
        }
        for (Tag t : s.tags()) {
            if (t.value().equals(tag)) {
                return true;
            }
        }
        return false;
    }
}
