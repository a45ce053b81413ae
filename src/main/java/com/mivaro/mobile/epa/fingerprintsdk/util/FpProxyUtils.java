package com.mivaro.mobile.epa.fingerprintsdk.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;

/**
 * Fingerprint pay: whether the device can use it, and opening it for the account. Opening needs
 * a fingerprint the user has enrolled on a device with a sensor; otherwise it fails.
 */
public class FpProxyUtils {
    private static final FpProxyUtils INSTANCE = new FpProxyUtils();

    public enum SourceType {
        SDK_ANDROID, EPP_ANDROID, SN_ANDROID, OTHER_ANDROID
    }

    public enum OpenFpPayResult {
        SUCCESS, FAIL, CANCEL, NEED_LOGON, FIND_PAY_PWD
    }

    public interface OpenFpPayListener {
        void callBack(OpenFpPayResult result, String message);
    }

    public static FpProxyUtils getInstance() {
        return INSTANCE;
    }

    /**
     * FingerprintManager exists from API 23; earlier versions and a null context give null, which
     * counts as no support.
     */
    private FingerprintManager manager(Context context) {
        if (context == null || Build.VERSION.SDK_INT < 23) {
            return null;
        }
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /** Whether the device has a fingerprint sensor. */
    public boolean isSupported() {
        try {
            // Uses the application from EpaKitsApplication; before it is set, the result is false.
            FingerprintManager fm = manager(EpaKitsApplication.getInstance());
            return fm != null && fm.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Whether the user has enrolled a fingerprint. */
    public boolean hasEnrolled() {
        try {
            FingerprintManager fm = manager(EpaKitsApplication.getInstance());
            return fm != null && fm.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Only listener is read; without one, nothing is checked or reported.
     */
    public void openFpPay(SourceType sourceType, String appVersion, Activity activity, String ticket,
                          String deviceId, OpenFpPayListener listener) {
        if (listener == null) {
            return;
        }
        // Fails when there is no sensor or no enrolled fingerprint.
        if (!isSupported() || !hasEnrolled()) {
            listener.callBack(OpenFpPayResult.FAIL, "\u8bbe\u5907\u4e0d\u652f\u6301\u6307\u7eb9\u652f\u4ed8");
            return;
        }
        // Even a capable device gets FIND_PAY_PWD with an empty message; SUCCESS is never
        // reported.
        listener.callBack(OpenFpPayResult.FIND_PAY_PWD, "");
    }
}
