/*
 * Holds one process-wide UPnP controller for DLNA work. getInstance creates the single object
 * lazily, and init builds and initializes an UpnpServiceController from the application context.
 * The getters reach the Cling AndroidUpnpService and its ControlPoint through that controller's
 * service listener and return null until the listener has a service.
 */
package com.zalnera.dlna;

import android.content.Context;

import com.zalnera.dlna.upnp.UpnpServiceController;
import com.zalnera.dlna.util.LogUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.FixedAndroidLogHandler;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.seamless.util.logging.LoggingUtil;

public class DlnaSDK {

    private static final String TAG = "DlnaSDK";
    private Context mContext;
    private UpnpServiceController mUpnpServiceController;
    private static DlnaSDK mInstance = null;
    
    private DlnaSDK(){}
    
    public static DlnaSDK getInstance() {
        if (mInstance == null) {
            // The outer test skips locking once an instance exists; the inner one stops two
            // threads that both passed it from each creating one.
            synchronized (DlnaSDK.class) {
                if (mInstance == null) {
                    mInstance = new DlnaSDK();
                }
            }
        }
        return mInstance;
    }
    
    public UpnpServiceController getUpnpServiceController() {
        return mUpnpServiceController;
    }
    
    public ControlPoint getControlPoint() {
        AndroidUpnpService upnpService = getUpnpService();
        return upnpService == null ? null : upnpService.getControlPoint();
    }
    
    public AndroidUpnpService getUpnpService() {
        if (mUpnpServiceController != null && mUpnpServiceController.getServiceListener() != null) {
            return mUpnpServiceController.getServiceListener().getUpnpService();
        }
        return null;
    }
    
    public void init(Context context) {
        if (!isStarted()) {
            // Keeping the application context avoids holding an Activity for the life of this
            // singleton.
            this.mContext = context.getApplicationContext();
            mUpnpServiceController = new UpnpServiceController(mContext);
            mUpnpServiceController.init();
        }
    }
    
    public boolean isStarted() {
        // Started means a controller exists and reports itself bound, so init does nothing after
        // binding.
        return mUpnpServiceController != null && mUpnpServiceController.isBinded();
    }
    
    public void showClingLogs() {
        LoggingUtil.resetRootHandler(new FixedAndroidLogHandler());
        Logger.getLogger("org.fourthline.cling").setLevel(Level.FINEST);
    }
    
    public void stop() {
        try {
            if (mUpnpServiceController != null) {
                mUpnpServiceController.stop();
            }
        } catch (Throwable e) {
            // Any Throwable from shutdown is logged and swallowed, so stop never throws.
            LogUtils.error(TAG + e);
        }
    }

}
