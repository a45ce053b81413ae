/*
 * Application base class with the same module scheme as AbstractApplication, but acting as the
 * Application itself. onCreate calls the framework first; then initApp sets the static instance,
 * initializes DataManager, HttpClientManager and EventReporter, lets the subclass register
 * modules, and sorts, attaches and starts them. Each later framework callback calls super and then
 * forwards to the sorted list.
 */
package com.selterel.tga.core;

import android.app.Application;
import android.content.res.Configuration;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.selterel.tga.data.DataManager;
import com.selterel.tga.net.HttpClientManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class MdApplication extends Application{

    /**
     * Assigned in initApp, so it stays null until onCreate has run with shouldLifecycler returning
     * true.
     */
    private static Application instance;
    private ArrayList<LogicEntry> logicList;
    private Map<String, LogicEntry> logicMap;

    private void initComponents() {
        DataManager.init(this);
        HttpClientManager.init(this);
        EventReporter.initialize(this);
        logicList = new ArrayList<>();
        logicMap = new HashMap<>();
    }

    protected abstract void initializeLogic();

    private void instantiateLogic() {
        if (logicList == null || logicList.size() <= 0) {
            return;
        }
        Collections.sort(logicList);
        for (LogicEntry entry : logicList) {
            if (entry != null && entry.getLogic() != null) {
                entry.getLogic().attach(this);
            }
        }
    }

    /**
     * Works only while initializeLogic runs, after initComponents has made the map and list.
     * Modules are keyed by simple class name, so a second logic of the same class is ignored
     * whatever its priority.
     */
    protected boolean registerApplicationLogic(int priority,
                                               @NonNull ApplicationLogic logic) {
        if (logicMap != null) {
            LogicEntry existing = logicMap.get(logic.getClass()
                    .getSimpleName());
            if (existing == null) {
                LogicEntry le = new LogicEntry(logic, priority);
                logicMap.put(logic.getClass().getSimpleName(), le);
                logicList.add(le);
            }
        }
        return false;
    }

    /**
     * If shouldLifecycler returns false, onCreate skips this and logicList stays null, so every
     * forwarding callback does nothing until initApp is called. A second call builds new lists, so
     * modules are registered, attached and started again.
     */
    public void initApp() {
        instance = this;
        initComponents();
        initializeLogic();
        instantiateLogic();
        // onStart runs after the attach loop, so every module has its Application before any of
        // them starts.
        if (logicList != null && logicList.size() > 0) {
            for (LogicEntry entry : logicList) {
                if (entry != null && entry.getLogic() != null) {
                    entry.getLogic().onStart();
                }
            }
        }
    }

    /**
     * 注册 application log ,false时，不加载
     */
    public boolean shouldLifecycler() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (shouldLifecycler() && logicList != null && logicList.size() > 0) {
            for (LogicEntry entry : logicList) {
                if (entry != null && entry.getLogic() != null) {
                    entry.getLogic().onConfigurationChanged(newConfig);
                }
            }
        }
    }

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        if(shouldLifecycler()){
            initApp();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (shouldLifecycler() && logicList != null && logicList.size() > 0) {
            for (LogicEntry entry : logicList) {
                if (entry != null && entry.getLogic() != null) {
                    entry.getLogic().onLowMemory();
                }
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (shouldLifecycler() && logicList != null && logicList.size() > 0) {
            for (LogicEntry entry : logicList) {
                if (entry != null && entry.getLogic() != null) {
                    entry.getLogic().onTerminate();
                }
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (shouldLifecycler() && logicList != null && logicList.size() > 0) {
            for (LogicEntry entry : logicList) {
                if (entry != null && entry.getLogic() != null) {
                    entry.getLogic().onTrimMemory(level);
                }
            }
        }
    }


}
