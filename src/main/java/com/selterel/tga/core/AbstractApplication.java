/*
 * Delegate that gives an Android Application a list of ApplicationLogic modules without
 * subclassing Application; the host forwards its lifecycle calls here. onCreate runs init, which
 * sets up DataManager, HttpClientManager, EventReporter and the empty registries. The subclass's
 * initializeLogic then registers modules, which are sorted by priority, attached to the
 * Application and started. Later callbacks forward to the same sorted list. Returning false from
 * shouldLifecycler skips all of this.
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

public abstract class AbstractApplication implements ApplicationLifecycle {
    private final static String TAG = "MdAppImpl";

    /**
     * Static, so the Application passed to the most recently constructed delegate is the one every
     * module is attached to.
     */
    private static Application sInstance;

    private ArrayList<LogicEntry> mLogicList;
    private Map<String, LogicEntry> registerLogicMap;

    public AbstractApplication(Application application) {
        sInstance = application;
    }

    private void init() {
        DataManager.init(sInstance);
        HttpClientManager.init(sInstance);
        EventReporter.initialize(sInstance);
        mLogicList = new ArrayList<>();
        registerLogicMap = new HashMap<>();
    }

    /**
     * Called after init, so registerApplicationLogic calls made here are recorded; calls made
     * before onCreateApp find registerLogicMap null and are ignored.
     */
    protected abstract void initializeLogic();

    private void instantiateLogic() {
        if (mLogicList == null || mLogicList.size() <= 0) {
            return;
        }
        // Sorting uses LogicEntry.compareTo, so higher priorities are attached and started first;
        // Collections.sort is stable, so equal priorities keep registration order.
        Collections.sort(mLogicList);
        for (LogicEntry entry : mLogicList) {
            if (entry != null && entry.getLogic() != null) {
                entry.getLogic().attach(sInstance);
            }
        }
    }
    

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (shouldLifecycler() && mLogicList != null && mLogicList.size() > 0) {
            for (LogicEntry entry : mLogicList) {
                if (entry != null && entry.getLogic() != null) {
                    entry.getLogic().onConfigurationChanged(newConfig);
                }
            }
        }
    }

    @CallSuper
    @Override
    public void onCreate() {

        if(shouldLifecycler())
            onCreateApp();
    }

    public void onCreateApp(){
        init();
        initializeLogic();
        instantiateLogic();
        // onStart runs in a second pass, so every module is attached before any of them starts.
        if (mLogicList != null && mLogicList.size() > 0) {
            for (LogicEntry entry : mLogicList) {
                if (entry != null && entry.getLogic() != null) {
                    entry.getLogic().onStart();
                }
            }
        }
    }

    @Override
    public void onLowMemory() {
        if (shouldLifecycler() && mLogicList != null && mLogicList.size() > 0) {
            for (LogicEntry entry : mLogicList) {
                if (entry != null && entry.getLogic() != null) {
                    entry.getLogic().onLowMemory();
                }
            }
        }
    }

    @Override
    public void onTerminate() {
        if (shouldLifecycler() && mLogicList != null && mLogicList.size() > 0) {
            for (LogicEntry entry : mLogicList) {
                if (entry != null && entry.getLogic() != null) {
                    entry.getLogic().onTerminate();
                }
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (shouldLifecycler() && mLogicList != null && mLogicList.size() > 0) {
            for (LogicEntry entry : mLogicList) {
                if (entry != null && entry.getLogic() != null) {
                    entry.getLogic().onTrimMemory(level);
                }
            }
        }
    }

    /**
     * Modules are keyed by simple class name: a second logic of the same class, or of a same-named
     * class in another package, is dropped even if it has a different priority.
     */
    protected boolean registerApplicationLogic(int priority,
                                               @NonNull ApplicationLogic logic) {
        if (registerLogicMap != null) {
            LogicEntry existing = registerLogicMap.get(logic.getClass()
                    .getSimpleName());
            if (existing == null) {
                LogicEntry le = new LogicEntry(logic, priority);
                registerLogicMap.put(logic.getClass().getSimpleName(), le);
                mLogicList.add(le);
            }
        }
        return false;
    }
    /**
     * 注册 application log ,false时，不加载
     */
    public boolean shouldLifecycler() {
        return true;
    }

}
