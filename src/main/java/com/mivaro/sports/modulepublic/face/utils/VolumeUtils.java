/*
 * Relays system volume-change broadcasts to a single callback. A VolumeReceiver only forwards
 * broadcasts whose action string is the volume-changed action, and only once a listener has been
 * set. It neither registers nor unregisters itself, so whoever creates the receiver must register
 * it with an intent filter for that action.
 */
package com.mivaro.sports.modulepublic.face.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class VolumeUtils {


    public static final String tag = VolumeUtils.class.getSimpleName();

    public interface VolumeChangeListener {
        public abstract void onVolumeChanged();
    }

    public static class VolumeReceiver extends BroadcastReceiver {
        private VolumeChangeListener listener;

        public void setVolumeChangeListener(VolumeChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                // With no listener set, matching broadcasts are silently dropped rather than
                // queued.
                if (listener != null) {
                    Log.e(tag, "android.media.VOLUME_CHANGED_ACTION");
                    listener.onVolumeChanged();
                }
            }
        }
    }
}
