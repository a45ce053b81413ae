package com.zalnera.androidphone.hms;

import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * Huawei Mobile Services for the Huawei channel: available when the HMS app is on the device and
 * the agent connects; sign-in and pay by Huawei are offered only then.
 */
public class HmsManager {
    /** The package of Huawei Mobile Services. */
    private static final String HMS_PACKAGE = "com.huawei.hwid";

    private static final HmsManager instance = new HmsManager();

    /**
     * Both updateAvailability and the connect callback write this flag, so whichever of them runs
     * last decides.
     */
    private boolean available;

    public static HmsManager getInstance() {
        return instance;
    }

    public boolean getAvailable() {
        return available;
    }

    /** Looks whether Huawei Mobile Services are installed; returns the new availability. */
    public boolean updateAvailability(Context context) {
        available = AppUtils.isPackageInstalled(context, HMS_PACKAGE);
        return available;
    }

    /** Connects the HMS agent; services stay available only when it connects. */
    public void init(Context context) {
        HMSAgent.init(context);
        HMSAgent.connect(null, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                LogUtils.info("hms connect: " + rst);
                // 0 means connected. Any other result marks the services unavailable, even when
                // the HMS package is installed.
                available = rst == 0;
            }
        });
    }

    /**
     * The services stay unavailable until updateAvailability or a new connect says otherwise.
     */
    public void destroy() {
        available = false;
    }
}
