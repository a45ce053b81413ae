package com.mivaro.maa.utils;

/**
 * DNS hook 和本地代理的本地库接口（libTKHooklib / libonehook / libnghttp2maa）。
 * 本地方法只在 HttpOptimizer 加载这些库成功后调用。
 */
public class HookUtils {
    /**
     * Set by the code that loads the libraries. Calling a native method before they load throws
     * UnsatisfiedLinkError.
     */
    private static boolean hookLoaded;

    public static boolean isHookLoaded() {
        return hookLoaded;
    }

    public static void setHookLoaded(boolean loaded) {
        hookLoaded = loaded;
    }

    public static native void SetSnpxConfig(String config);

    public static native void setDnsTaskCheck(int check);

    public static native int startProxy(String parameter);

    public static native void snpxActive();

    public static native void setNetworkType(String networkType);
}
