/*
 * Holds the one skin archive currently loaded: a Resources object built over the archive file, its
 * package name, path and expiry time. switchSkin is the entry point. It recomputes whether the
 * current skin is still active, and only when it is not, either extends the current expiry (same
 * path) or clears the skin and loads the given archive. isValid reports only that resources are
 * loaded, while isActive also reflects expiry as of the last switchSkin. Skin uses both flags to
 * choose between applying and resetting.
 */
package com.zalnera.androidphone.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

public class SkinPackage {
    /**
     * 主题资源
     */
    public Resources resources;
    /**
     * 主题包名
     */
    public String packageName;
    /**
     * 主题路径
     */
    public String path;
    /**
     * 主题到期时间
     */
    private long expireTime = 0;

    private static SkinPackage instance;
    /**
     * Application context, used for the package manager and the display configuration.
     */
    private Context context;
    /**
     * Set true by a successful load or an expiry extension, recomputed only in switchSkin and
     * cleared by reset. It can therefore stay true past expireTime until the next switchSkin.
     */
    private boolean active;

    private SkinPackage(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Reads package information straight from the archive file without installing it. Returns null
     * on any Throwable.
     */
    private static PackageInfo getPackageInfo(Context context, String packagePath) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageArchiveInfo(packagePath, PackageManager.GET_ACTIVITIES);
        } catch (Throwable t) {
            Log.e("jdoe theme", "jdoe, getSkinPackageInfo error :" + t, t);
        }
        return packageInfo;
    }

    public static SkinPackage getInstance(Context context) {
        if (instance == null) {
            synchronized (SkinPackage.class) {
                if (instance == null) {
                    instance = new SkinPackage(context);
                }
            }
        }
        return instance;
    }

    /**
     * Creates an AssetManager by reflection, points it at the archive with addAssetPath, then
     * wraps it with the host's display metrics and configuration so resource qualifiers resolve as
     * they do for the app. Returns null on any Throwable.
     */
    private static Resources loadResources(Context context, String packagePath) {
        Resources resources = null;
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, packagePath);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Configuration configuration = context.getResources().getConfiguration();
            resources = new Resources(assetManager, metrics, configuration);
        } catch (Throwable t) {
            Log.e("jdoe theme", "jdoe, getSkinResources error :" + t, t);
        }
        return resources;
    }

    /**
     * 加载主题
     */
    private void loadSkin(SkinInfo skinInfo) {
        // Expired, missing or unreadable archives leave the state unchanged.
        if (context == null || skinInfo == null || TextUtils.isEmpty(skinInfo.path) || skinInfo.endTime < System.currentTimeMillis())
            return;
        File skinFile = new File(skinInfo.path);
        if (!skinFile.exists() || skinFile.isDirectory() || !skinFile.canRead()) {
            return;
        }
        PackageInfo packageInfo = getPackageInfo(context, skinInfo.path);
        Resources skinResources = loadResources(context, skinInfo.path);
        // State changes only when both lookups succeed. A failed load that follows clearIfInactive
        // therefore leaves the package invalid.
        if (packageInfo != null && skinResources != null) {
            resources = skinResources;
            packageName = packageInfo.packageName;
            path = skinInfo.path;
            expireTime = skinInfo.endTime;
            active = true;
        }
    }

    /**
     * 自动维护主题激活状态
     */
    public void switchSkin(SkinInfo skinInfo) {
        // For example, expireTime 1000 and now 1500 makes active false, so the incoming info is
        // considered.
        active = isValid() && expireTime > System.currentTimeMillis();

        // An active skin is never replaced by another one.
        if (active || skinInfo == null || TextUtils.isEmpty(skinInfo.path) || skinInfo.endTime < System.currentTimeMillis()) {
            return;
        }

        if (skinInfo.path.equals(path)) { // 当前主题实效性延长
            expireTime = skinInfo.endTime;
            active = true;
        } else {//清空当前主题，切换其他主题
            // active is false at this point, so clearIfInactive always clears the old skin before
            // the new load.
            clearIfInactive();
            loadSkin(skinInfo);
        }
    }

    public boolean isValid() {
        return resources != null && !TextUtils.isEmpty(packageName);
    }

    /**
     * 主题是否激活，有主题资源，并且在实效范围
     *
     * @return {@code true} is active
     * @return {@code false} is inactive
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Unlike clearIfInactive, this clears everything, including an active skin and its flag.
     */
    public void reset() {
        resources = null;
        packageName = null;
        path = null;
        expireTime = 0;
        active = false;
    }

    public void clearIfInactive() {
        if (!active) {
            resources = null;
            packageName = null;
            path = null;
            expireTime = 0;
        }
    }

}
