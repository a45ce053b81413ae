/*
 * Single static entry point for statistics. A caller gets the Config through getConfig, sets
 * appKey, environment and debug on it, and then calls start with the Application. After that, each
 * static setter and track method forwards to the shared StatisticManager. It does so only if start
 * saw a non-empty appKey; otherwise it just logs a warning. getConfig must be called before any
 * other static method, because it creates the instance, and with it the dispatcher and config that
 * the guards read.
 */
package com.mivaro.newstatistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.newstatistics.network.DataCollector;
import com.mivaro.newstatistics.tools.LogUtil;
import com.mivaro.newstatistics.tools.StatisticConstant;
import com.mivaro.newstatistics.tools.StatisticManager;

import java.util.Map;

/**
 * 数据统计功能对外统一接口
 */
public class StatisticsFacade {
    /**
     * Package-private so ActivityTracker can report foreground and background changes to the same
     * manager.
     */
    static StatisticManager dispatcher;
    private static Config config;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile StatisticsFacade instance = null;

    /**
     * Private constructor that fills the static dispatcher and config fields as a side effect; it
     * runs once, through getInstance.
     */
    private StatisticsFacade() {
        dispatcher = StatisticManager.getInstance();
        config = new Config();
    }

    /**
     * 全局配置接口
     *
     * @return
     */
    public static Config getConfig() {
        // Creates the singleton on first use; every later call returns the same Config object.
        getInstance();
        return config;
    }

    public static void setUploadInterval(long time) {
        // Before start succeeds, config.initialized is false and the call is dropped after a
        // warning rather than queued.
        if (config.initialized) {
            dispatcher.setInterval(time);
        } else {
            LogUtil.warn("appKey 参数有误，检查后重试！");
        }
    }

    public static void trackEvent(Context ctx, StatisticConstant.DataType type,
                                  Map map) {
        if (config.initialized) {
            // Passes null for the location map; trackEventWithExtras is the variant that supplies
            // one.
            dispatcher.recordEvent(type, map, null);
        } else {
            LogUtil.warn("appKey 参数有误，检查后重试！");
        }
    }

    public static void trackEventWithExtras(Context ctx, StatisticConstant.DataType
            type, Map pairsMap, Map locationMap) {
        if (config.initialized) {
            dispatcher.recordEvent(type, pairsMap, locationMap);
        } else {
            LogUtil.warn("appKey 参数有误，检查后重试！");
        }
    }

    public static void setStartPageParam(String startPageParam) {
        if (config.initialized) {
            dispatcher.setStartPageParam(startPageParam);
        } else {
            LogUtil.warn("appKey 参数有误，检查后重试！");
        }
    }

    public static void setChannelAndUserMark(String channel, String userMark) {
        if (config.initialized) {
            dispatcher.setChannelAndUserMark(channel, userMark);
        } else {
            LogUtil.warn("appKey 参数有误，检查后重试！");
        }
    }

    public static void setExtraParams(Map map) {
        if (config.initialized) {
            dispatcher.setExtraParams(map);
        } else {
            LogUtil.warn("appKey 参数有误，检查后重试！");
        }
    }

    public static void setTerminalType(String terminalType) {
        if (config.initialized) {
            dispatcher.setTerminalType(terminalType);
        } else {
            LogUtil.warn("appKey 参数有误，检查后重试！");
        }
    }

    /**
     * The first null check avoids locking once the instance exists. The second, inside the lock,
     * stops two racing threads from each constructing one, which would reassign dispatcher and
     * config.
     */
    private static StatisticsFacade getInstance() {
        if (instance == null) {
            synchronized (StatisticsFacade.class) {
                if (instance == null) {
                    instance = new StatisticsFacade();
                }
            }
        }
        return instance;
    }

    public static void setUserId(String userId) {
        // The same guard as the other setters: values set before a successful start are not kept.
        if (config.initialized) {
            dispatcher.setUserId(userId);
        } else {
            LogUtil.warn("appKey 参数有误，检查后重试！");
        }
    }

    public static void setLoginName(String loginName) {
        if (config.initialized) {
            dispatcher.setLoginName(loginName);
        } else {
            LogUtil.warn("appKey 参数有误，检查后重试！");
        }
    }

    public static void setAppChannelName(String channelName) {
        if (config.initialized) {
            dispatcher.setAppChannelName(channelName);
        } else {
            LogUtil.warn("appKey 参数有误，检查后重试！");
        }
    }

    public static void setPhoneNumber(String phoneNumber) {
        if (config.initialized) {
            dispatcher.setPhoneNumber(phoneNumber);
        } else {
            LogUtil.warn("appKey 参数有误，检查后重试！");
        }
    }

    public static void setUserType(String userType) {
        if (config.initialized) {
            dispatcher.setUserType(userType);
        } else {
            LogUtil.warn("appKey 参数有误，检查后重试！");
        }
    }

    /**
     * Builder-style settings whose setters return this for chaining; start applies them to the
     * dispatcher.
     */
    public static class Config {
        private boolean debug;
        /**
         * Default environment type is 1 unless setEnvType is called before start.
         */
        private int envType = 1;
        /**
         * No setter changes this field, so start passes 0 to setHttps.
         */
        private int httpsFlag = 0;
        private String appKey = "";
        /**
         * Read directly by the outer class's static methods as the gate for every forwarded call.
         */
        private boolean initialized = false;
        /**
         * The tracker is created with the Config itself, so it exists before start and is
         * registered only on success.
         */
        private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityTracker
                (this);

        public Config setEnvType(int envType) {
            this.envType = envType;
            return this;
        }

        public Config setAppKey(String key) {
            appKey = key;
            return this;
        }

        public Config setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public void start(Application application) {
            LogUtil.info("StatisticsTools start");
            // A null or empty appKey leaves the SDK uninitialized: no manager setup and no
            // lifecycle tracking.
            if (TextUtils.isEmpty(appKey)) {
                initialized = false;
                LogUtil.warn("appKey 参数有误，检查后重试！");
            } else {
                initialized = true;
                LogUtil.debugEnabled = debug;
                // The application context is used, not the Application argument itself, so the
                // manager and collector hold the process-wide context.
                dispatcher.init(application.getApplicationContext());
                dispatcher.setAppId(appKey);
                DataCollector.getInstance().init(application.getApplicationContext());
                dispatcher.setEnvType(envType);
                dispatcher.setHttps(httpsFlag);
                //检测app是否处于前台、后台
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    }
}
