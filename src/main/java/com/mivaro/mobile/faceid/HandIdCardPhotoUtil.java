package com.mivaro.mobile.faceid;

import android.app.Activity;

import com.mivaro.mobile.faceid.connector.HandIdCardPhotoDate;

import java.util.Date;

/**
 * Taking the hand-held ID card photo needs the face/camera capture module, which is not part of
 * this app: the request is answered with FAIL and no photo.
 */
public class HandIdCardPhotoUtil {

    public enum HandIdCardPhotoResult {
        SUCCESS, FAIL, CANCEL
    }

    /** The photo page is told how the submission of its photo went. */
    public interface SubmitListener {
        void success();

        void reset();
    }

    public interface HandIdCardPhotoListener {
        void callBack(HandIdCardPhotoResult resultFlag, HandIdCardPhotoDate result, Activity activity, SubmitListener submitListener);
    }

    public static void gotoPhoto(Activity activity, Date serverTime, HandIdCardPhotoListener listener) {
        if (listener != null) {
            // The answer comes at once, on the calling thread, before gotoPhoto returns. The data
            // and the submitListener are both null, so callers must check both.
            listener.callBack(HandIdCardPhotoResult.FAIL, null, activity, null);
        }
    }
}
