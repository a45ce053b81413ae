package com.mivaro.mobile.faceid;

import android.app.Activity;

/**
 * Capture of both sides of the ID card. The capture module (camera with card detection) is not
 * part of this app, so no picture is taken: the caller is told the capture is over and finds no
 * image.
 */
public class IDCardUtil {
    public static final IDCardUtil instance = new IDCardUtil();

    private byte[] idFront;
    private byte[] idBack;

    public void callIdCard(Activity activity, IIdCard callback) {
        // Both images are cleared before confirm runs inside this call, so the getters return null
        // after it.
        idFront = null;
        idBack = null;
        if (callback != null) {
            callback.confirm();
        }
    }

    public byte[] getIdFrontByte() {
        return idFront;
    }

    public byte[] getIdBackByte() {
        return idBack;
    }

    public void closeIdCArd(Activity activity) {
        idFront = null;
        idBack = null;
    }
}
