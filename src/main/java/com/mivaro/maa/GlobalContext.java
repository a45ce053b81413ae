package com.mivaro.maa;

import android.content.Context;

import com.mivaro.maa.http.HttpOptimizer;
import com.mivaro.maa.monitor.AppMonitor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

/**
 * MAA 的应用上下文、加速开关和前后台、网络切换的入口
 */
public class GlobalContext {
    private static Context context;

    /** http / https 加速是否可配置开启 */
    public static boolean IsHttpFastest = true;
    public static boolean IsHttpsFastest = true;

    /** https 加速请求用的连接工厂 */
    public static OkUrlFactory snMaaOkUrlFactory = new OkUrlFactory(new OkHttpClient());

    public static String lastValidConnectType = "";
    public static String curValidConnectType = "";

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        // Keeps the application context when there is one, so a static field does not hold a
        // screen. Otherwise ctx itself is kept.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** 应用进入后台 */
    public static void Pause() {
        AppMonitor.isActive = false;
    }

    /** 应用回到前台：重新开启检测线程 */
    public static void Resume() {
        AppMonitor.isActive = true;
        // Without a context, setContext has not run yet. Only the flag changes, and no check
        // threads start.
        if (context == null) return;
        HttpOptimizer.startCheckThread();
        HttpOptimizer.startHttpsCheckThread();
    }

    /** 网络切换：记录新的网络类型，重新检测 */
    public static void networkChange(String netWorkType) {
        // The type is recorded even before setup, so later checks see the latest network.
        curValidConnectType = netWorkType;
        if (context == null) return;
        HttpOptimizer.startCheckThread();
        HttpOptimizer.startHttpsCheckThread();
    }
}
