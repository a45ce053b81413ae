/*
 * Detects whether the device offers an audio effect whose implementor text contains "Dolby
 * Laboratories" and records the result through DownloadHelper2, then passes Dolby on/off changes
 * to one static listener.
 */
package com.zalnera.androidphone.ui.dubi;

import android.content.Context;
import android.media.audiofx.AudioEffect;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.download.DownloadHelper2;

public class DolbyHelper {
    /**
     * Only one listener is kept; setting another replaces it, and while it is null
     * notifyDolbyState does nothing.
     */
    private static DolbyListener listener;

    /**
     * 检查是否支持杜比
     */
    public static void checkDolbySupport(Context context) {
        try {
            for (AudioEffect.Descriptor effect : AudioEffect.queryEffects()) {
                if (effect.implementor.contains("Dolby Laboratories")) {
                    DownloadHelper2.setDolbySupported(context, true);
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.error("set Support error");
        }
        // Reached when no effect matches or the query throws, so the stored flag is false in both
        // cases.
        DownloadHelper2.setDolbySupported(context,false);
    }

    public static void setListener(DolbyListener l){
        listener = l;
    }

    public static void notifyDolbyState(boolean enable){
        if (listener != null){
            listener.onDolbyStateChanged(enable);
        }
    }

    public interface DolbyListener{
        void onDolbyStateChanged(boolean enable);
    }
}
