/*
 * Reads the current media (STREAM_MUSIC) volume through an AudioManager. The AudioManager is
 * obtained once from the application context when the single, lazily created instance is built.
 * getCurrentVolume returns the raw stream index, not a percentage.
 */
package com.mivaro.sport.player.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * 获取手机当前音量
 */
public class VolumeUtil {


    private static VolumeUtil instance;
    private static Context context;
    private AudioManager audioManager = null;

    private VolumeUtil(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Creation is unsynchronized, and the context passed to later calls is ignored.
     */
    public static VolumeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new VolumeUtil(context);
        }
        return instance;
    }

    /**
     * 获取当前声音
     *
     * @return 媒体音量
     */
    public int getCurrentVolume() {

        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return currentVolume;
    }

}
