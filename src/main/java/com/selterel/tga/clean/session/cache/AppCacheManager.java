/*
 * Keeps a static map from integer keys to AppCacheBean entries, parsed from a JSON list stored
 * under "app_cache_clean". For each key it also tracks whether that entry's current code has
 * already been acted on. saveCache stores the raw string, and loadCache parses it into beanCache.
 * shouldExecute and markExecuted compare and record the code under that prefix plus the key, so
 * loadCache must run before either one finds an entry.
 */
package com.selterel.tga.clean.session.cache;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selterel.basedomain.entity.clean.AppCacheBean;
import com.selterel.tga.data.DataCache;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import java.util.List;

/**
 * 客户端信息参数管理类
 */

public class AppCacheManager {

    /**
     * Filled only by loadCache; it is never cleared, so entries from earlier loads remain unless a
     * later load replaces them.
     */
    private static final SparseArray<AppCacheBean> beanCache = new SparseArray<>();
    private static Gson gson;

    private AppCacheManager() {
    }

    public synchronized static void loadCache() {
        gson = new Gson();


        String appCacheData = DataCache.instance().getSpCache().getString(String.valueOf("app_cache_clean"), "");

        Logger2.info(appCacheData + "  --- to resolve appCacheData");
        // An empty stored value returns early and leaves beanCache as it was.
        if (TextUtils.isEmpty(appCacheData)) return;

        try {
            // The TypeToken keeps the generic element type, so Gson builds AppCacheBean objects
            // instead of plain maps.
            List<AppCacheBean> mBeans = gson.<List<AppCacheBean>>fromJson(appCacheData,
                    new TypeToken<List<AppCacheBean>>() {
                    }.getType());
            if (mBeans != null && mBeans.size() > 0) {
                for (AppCacheBean mBean : mBeans) {
                    // The server sends the key as text; a key that is not a number names no task.
                    int key = NumberUtil.parseInt(mBean.getKey(), -1);
                    // Negative results, including the -1 fallback, are skipped; if two entries
                    // share a key, the later one replaces the earlier.
                    if (key >= 0) {
                        beanCache.put(key, mBean);
                    }
                }
            }
            Logger2.info(beanCache.size() + "  --- to resolve appCacheData");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveCache(String data) {
        Logger2.info(data + "  --- to save appCacheData");
        // Overwrites the whole stored list; parsed entries in memory are not updated until
        // loadCache runs again.
        DataCache.instance().getSpCache().putApply("app_cache_clean", data);
    }

    public static boolean shouldExecute(int key) {
        Logger2.info("  --- to check appCacheData");
        boolean flag = false;

        AppCacheBean mBean = beanCache.get(key);
        // Option 0 or an empty code turns the task off, so the result is false.
        if (mBean == null || mBean.getOption() == 0 || TextUtils.isEmpty(mBean.getCode()))
            return flag;
        // Each key has its own record, e.g. key 3 reads "app_cache_clean3", and the record holds
        // the last code marked for that key.
        String savedCode = DataCache.instance().getSpCache().getString(String.valueOf("app_cache_clean" + key), "");

        // A new code from the server differs from the saved one, so the task runs again once per
        // code.
        if (savedCode.equals(mBean.getCode())) { //已经调用
            Logger2.info("already execute");
        } else {
            flag = true;
        }
        return flag;
    }


    public static void markExecuted(int key) {
        AppCacheBean mBean = beanCache.get(key);
        if (mBean == null || mBean.getOption() == 0 || TextUtils.isEmpty(mBean.getCode()))
            return;
        // Records the current code, so shouldExecute returns false for this key until the server
        // sends a different code.
        DataCache.instance().getSpCache().putApply(String.valueOf("app_cache_clean" + key), mBean.getCode());
    }
}
