/*
 * Static helpers that start the IJM SDK's root check, a full-device or single-path APK scan, or a
 * virus-library update, each on a newly built SDK object. Each helper first replaces a null
 * Context with the application instance. Scan results reach the caller through a
 * ScanningListenerImpl that wraps the caller's ScanResultListener. Update results go through an
 * UpdateVirusLibraryListenerImpl in the same way.
 */
package com.mivaro.mobile.epa.kits.safe;

import android.content.Context;

import com.ijm.rootsdk.api.CheckRootTask;
import com.ijm.rootsdk.api.OnCheckRootFinishedListener;
import com.ijm.security.impl.IJMApkScanEngine;
import com.ijm.security.impl.IJMVirusLibraryUpdate;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;

/**
 * IJMApkScanEngine工具
 */
public class IJMApkScanEngineUtil {

    /**
     * 检查手机root
     *
     * @param context
     * @param onCheckRootFinishedListener
     * @param rethink
     */
    public static void checkRoot(Context context, OnCheckRootFinishedListener onCheckRootFinishedListener, boolean rethink) {
        // The application instance is used as the fallback, so callers may pass null from places
        // that have no Activity.
        if (context == null) {
            context = EpaKitsApplication.getInstance();
        }
        CheckRootTask scanEngine = new CheckRootTask(context, onCheckRootFinishedListener, rethink);
        // The outcome goes to onCheckRootFinishedListener and is not returned here.
        scanEngine.execute(true);
    }

    /**
     * 全面扫盘
     *
     * @param context
     * @param resultListener
     */
    public static void startAllApkScanning(Context context, ScanningListenerImpl.ScanResultListener resultListener) {
        if (context == null) {
            context = EpaKitsApplication.getInstance();
        }
        IJMApkScanEngine scanEngine = new IJMApkScanEngine(context);
        // The caller's callback is wrapped so the SDK sees only a ScanningListener; a null
        // resultListener is allowed because the wrapper checks for null before calling it.
        ScanningListenerImpl scanningListener = new ScanningListenerImpl(resultListener);
        scanEngine.startAllApkScanning(scanningListener);
    }

    /**
     * 指定路径扫盘
     *
     * @param context
     * @param path
     * @param resultListener
     */
    public static void startApkScanning(Context context, String path, ScanningListenerImpl.ScanResultListener resultListener) {
        if (context == null) {
            context = EpaKitsApplication.getInstance();
        }
        IJMApkScanEngine scanEngine = new IJMApkScanEngine(context);
        ScanningListenerImpl scanningListener = new ScanningListenerImpl(resultListener);
        scanEngine.startApkScanning(scanningListener, path);
    }

    /**
     * 更新病毒库
     *
     * @param context             ApplicationContext
     * @param updateResultListener 更新结果监听
     * @return 本地病毒库版本
     */
    public static String updateLocalVirusLibrary(Context context, UpdateVirusLibraryListenerImpl.UpdateResultListener updateResultListener) {
        if (context == null) {
            context = EpaKitsApplication.getInstance();
        }
        IJMVirusLibraryUpdate mIJMVirusLibraryUpdate = new IJMVirusLibraryUpdate(context);
        // The local version is read before the update is requested, so the returned string is the
        // version present when the call was made, not one the update may install.
        String localVersion = mIJMVirusLibraryUpdate.getLocalVirusLibrary();
        UpdateVirusLibraryListenerImpl mUpdateVirusLibraryListenerImpl = new UpdateVirusLibraryListenerImpl(updateResultListener);
        mIJMVirusLibraryUpdate.updateLocalVirusLibrary(mUpdateVirusLibraryListenerImpl);
        return localVersion;
    }

}
