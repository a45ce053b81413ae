/*
 * Holds process-wide state for the networking library: an Application context that is accepted
 * only once, the display metrics read from it at that moment, and an image cache created on
 * demand. setmContext has to run before getImageLruCache can build a cache, and before anything
 * that relies on getmContext returning non-null.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.app.Application;
import android.util.DisplayMetrics;

import com.mivaro.mobile.epa.NetworkKits.net.basic.UserBean;
import com.mivaro.mobile.epa.NetworkKits.net.imagecache.ImageLruCache;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

/**
 * 公共初始化参数
 */
public class NetKitApplication {
    private static Application mContext;
    private DisplayMetrics mDisplayMetrics;
    private static NetKitApplication instance;

    public ImageLruCache mImageLruCache;

    private NetKitApplication() {
    }

    public static NetKitApplication getInstance() {
        if (instance == null) {
            instance = new NetKitApplication();
        }
        return instance;
    }

    /**
     * 获取网络库App级Context
     */
    public static Application getmContext() {
        return mContext;
    }

    /**
     * 设置网络库App级Context，只在首次设置时生效
     */
    public void setmContext(Application application) {
        // Only the first non-null application is stored; later calls are ignored, even with a
        // different application, so the display metrics keep the values read on that first call.
        if (application != null && NetKitApplication.mContext == null) {
            mContext = application;
            if (mContext != null) {
                mDisplayMetrics = mContext.getResources().getDisplayMetrics();
            }
        }
    }
    /**
     * 获取显示信息，如分辨率
     */
    public DisplayMetrics getDisplayMetrics() {
        // Stays null until setmContext has stored a context through this instance.
        return mDisplayMetrics;
    }

    @Deprecated
    public synchronized void setUser(UserBean userBean) {

    }

    @Deprecated
    public void resetUser(boolean isLogout) {}

    @Deprecated
    public void clearCookies() {

    }

    public ImageLruCache getImageLruCache() {
        // The cache is created on the first call that finds a context; if creation throws, the
        // exception is logged, null is returned and the next call tries again.
        if (mImageLruCache == null && mContext != null) {
            try {
                mImageLruCache = ImageLruCache.findOrCreateCache(mContext, "images");
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return mImageLruCache;
    }

    public void setImageLruCache(ImageLruCache lruCache) {
        // Passing null clears the cache, so the next getImageLruCache call rebuilds it when a
        // context is present.
        this.mImageLruCache = lruCache;
    }
}
