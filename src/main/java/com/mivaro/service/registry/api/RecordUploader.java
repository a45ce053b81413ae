package com.mivaro.service.registry.api;

import android.content.Context;

import java.util.Date;

/**
 * The host app's bookings: booking a match stores it and sets its reminder, cancelling removes
 * both. A match is known by its match id or its section id.
 */
public interface RecordUploader {

    /** Books the match and sets its reminder. */
    void upload(Context context, String matchId, String sectionId, String logo, String title, Date playTime,
                Date endTime, Callback callback);

    /** Cancels the booking and its reminder. */
    void fetch(Context context, String matchId, String sectionId, Date playTime, Callback callback);

    /** Whether the match is booked. */
    boolean isUploaded(Context context, String matchId, String sectionId, Date playTime);

    /**
     * Reports the outcome of upload or fetch; onError carries the failure.
     */
    interface Callback {
        void onSuccess();

        void onError(Throwable throwable);
    }
}
