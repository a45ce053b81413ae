/*
 * Keeps a process-wide list of listeners and broadcasts definition changes to them. getInstance
 * lazily builds the single instance with double-checked locking. addListener and removeListener
 * keep the list free of null and duplicate entries and log each change. notifyDefinitionChanged
 * calls the listeners in registration order.
 */
package com.selterel.tga.clean.liveroom.base;

import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class DefinitionChangeNotifier {

    private List<DefinitionListener> listeners = new ArrayList<>();
    private static DefinitionChangeNotifier instance;

    private DefinitionChangeNotifier() {

    }

    public static DefinitionChangeNotifier getInstance() {
        if (instance == null) {
            synchronized (DefinitionChangeNotifier.class) {
                if (instance == null) {
                    instance = new DefinitionChangeNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * 清晰度发生变化的时候通知
     */
    public void notifyDefinitionChanged(DefinitionList.Definition definitionType, int position) {
        // A null definition is dropped without reaching any listener.
        if (definitionType == null || listeners == null) return;
        for (DefinitionListener listener : listeners) {

            // Each listener receives itself as the first argument, along with the definition, and
            // the position arrives as definitionCode.
            listener.onEvent(listener, definitionType, position);
        }
    }

    /**
     * 添加监听
     */
    public void addListener(DefinitionListener listener) {
        // contains uses equals, so an equal listener registered twice is stored once, and a single
        // removeListener call removes it.
        if (listener != null && listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);

            Logger2.log("registerListener|" + listener);
        }
    }

    public void removeListener(DefinitionListener definitionListener) {
        if (definitionListener != null && listeners != null && listeners.contains(definitionListener)) {
            listeners.remove(definitionListener);
            Logger2.log("removeListener|" + definitionListener);
        }
    }


    public interface DefinitionListener {
        /**
         * 码率切换后的事件
         */
        void onEvent(DefinitionListener listener, DefinitionList.Definition definition, int definitionCode);
    }

}
