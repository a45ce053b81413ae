/*
 * Forwards appointment record operations to a RecordUploader that is looked up from
 * ServiceRegistry on every call. Each report method wraps the caller's AppointmentCallback in a
 * RecordUploader.Callback, which forwards success or error only when the callback is non-null.
 * When no uploader is registered, report calls return without doing anything and never invoke the
 * callback, and checkEvent answers false. Overloads without a channel id pass an empty string as
 * the channel.
 */
package com.zalnera.androidphone.sport.utils;

import android.content.Context;

import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.RecordUploader;

import java.util.Date;

public class AppointmentManager {

    /**
     * Channel-less form, which delegates with "" as the channel id.
     */
    public static void reportEvent(Context context, String eventId, final AppointmentCallback callback) {
        reportEvent(context, "", eventId, callback);
    }

    /**
     * Calls the uploader's fetch with a null fourth argument. The callback is invoked only by the
     * uploader, so when it runs depends on the uploader and not on this method.
     */
    public static void reportEvent(Context context, String channelId, String eventId, final AppointmentCallback callback) {
        RecordUploader uploader = ServiceRegistry.getInstance().getService(RecordUploader.class);
        if (uploader != null) {
            uploader.fetch(context, channelId, eventId, null, new RecordUploader.Callback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (callback != null) {
                        callback.onError(throwable);
                    }
                }
            });
        }
    }

    /**
     * Passes the relative id, extra string and start and end dates straight to the uploader's
     * upload. No checks are made on them here, so an end date before the start date goes through
     * unchanged.
     */
    public static void reportPeriodEvent(Context context, String channelId, String eventId, String relativeId, String extra, Date eventDate, Date eventEndDate, final AppointmentCallback callback) {
        RecordUploader uploader = ServiceRegistry.getInstance().getService(RecordUploader.class);
        if (uploader != null) {
            uploader.upload(context, channelId, eventId, relativeId, extra, eventDate, eventEndDate, new RecordUploader.Callback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (callback != null) {
                        callback.onError(throwable);
                    }
                }
            });
        }
    }

    /**
     * Channel-less form of the period report, in which the channel id becomes "".
     */
    public static void reportPeriodEvent(Context context, String eventId, String relativeId, String extra, Date eventDate, Date eventEndDate, final AppointmentCallback callback) {
        reportPeriodEvent(context, "", eventId, relativeId, extra, eventDate, eventEndDate, callback);
    }

    public static boolean checkEvent(Context context, String eventId) {
        return checkEvent(context, "", eventId);
    }

    /**
     * Asks the uploader synchronously, with a null fourth argument. A false result means either
     * that the event is not recorded or that no uploader is registered, and callers cannot tell
     * the two apart.
     */
    public static boolean checkEvent(Context context, String channelId, String eventId) {
        RecordUploader uploader = ServiceRegistry.getInstance().getService(RecordUploader.class);
        if (uploader != null) {
            return uploader.isUploaded(context, channelId, eventId, null);
        }
        return false;
    }


    public static void reportEventAsync(Context context, String eventId, final AppointmentCallback callback) {
        reportEventAsync(context, "", eventId, callback);
    }

    /**
     * Makes the same fetch call as the non-Async reportEvent. No thread switch or queueing happens
     * in this class, so any asynchrony comes from the uploader.
     */
    public static void reportEventAsync(Context context, String channelId, String eventId, final AppointmentCallback callback) {
        RecordUploader uploader = ServiceRegistry.getInstance().getService(RecordUploader.class);
        if (uploader != null) {
            uploader.fetch(context, channelId, eventId, null, new RecordUploader.Callback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (callback != null) {
                        callback.onError(throwable);
                    }
                }
            });
        }
    }

    /**
     * Identical in effect to reportPeriodEvent: it makes the same upload call and forwards the
     * callback the same way.
     */
    public static void reportPeriodEventAsync(Context context, String channelId, String eventId, String relativeId, String extra, Date eventDate, Date eventEndDate, final AppointmentCallback callback) {
        RecordUploader uploader = ServiceRegistry.getInstance().getService(RecordUploader.class);
        if (uploader != null) {
            uploader.upload(context, channelId, eventId, relativeId, extra, eventDate, eventEndDate, new RecordUploader.Callback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (callback != null) {
                        callback.onError(throwable);
                    }
                }
            });
        }
    }

    public static void reportPeriodEventAsync(Context context, String eventId, String relativeId, String extra, Date eventDate, Date eventEndDate, final AppointmentCallback callback) {
        reportPeriodEventAsync(context, "", eventId, relativeId, extra, eventDate, eventEndDate, callback);
    }

    /**
     * Callers supply this to learn the outcome. A null callback is accepted and simply receives
     * nothing.
     */
    public interface AppointmentCallback {
        void onSuccess();

        void onError(Throwable throwable);
    }
}
