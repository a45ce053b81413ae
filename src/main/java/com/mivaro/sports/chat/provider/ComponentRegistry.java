/*
 * Keeps one process-wide registry that maps a component class to its instance. The constructor
 * registers only a DefaultChatComponent, so a lookup by any other class returns null.
 */
package com.mivaro.sports.chat.provider;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {

    private Map<Class, ChatComponent> componentMap = new HashMap<>();

    private static ComponentRegistry instance;

    private ComponentRegistry(Context context) {
        componentMap.put(DefaultChatComponent.class, new DefaultChatComponent(context));
    }

    /**
     * Created lazily and without locking, and only the first caller's context is kept; later calls
     * ignore their argument.
     */
    public static ComponentRegistry getInstance(Context context) {
        if (instance == null)
            instance = new ComponentRegistry(context);
        return instance;
    }

    public ChatComponent getComponent(Class clz) {
        if (componentMap != null) {
            return componentMap.get(clz);
        }
        return null;
    }
}
