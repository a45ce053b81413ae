package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.mivaro.baseui.log.LogUtils2;

public class AudioFocusUtils {
    /**
     * 请求音频焦点
     *
     * @param from    调用方的Activity
     */
    public static void requestAudioFocus(Activity from) {
        requestAudioFocus(from, null);
    }

    public static void requestAudioFocus(Context from, AudioManager.OnAudioFocusChangeListener l) {
        try {
            // Uses the application context so no Activity is held by the AudioManager lookup.
            AudioManager audioManager = (AudioManager) from.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // Transient gain on the music stream; with the one-argument forms the listener is null.
            audioManager.requestAudioFocus(l, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } catch (Exception e) {
            LogUtils2.e("AudioManagerUtils", "requestAudioFocus error " + e);
        }
    }

    /**
     * 释放音频焦点
     */
    public static void abandonAudioFocus(Activity from) {
        abandonAudioFocus(from, null);
    }

    public static void abandonAudioFocus(Context from, AudioManager.OnAudioFocusChangeListener l) {
        try {
            AudioManager audioManager = (AudioManager) from.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // Must be given the same listener as the request (null for the one-argument forms) to
            // release that request.
            audioManager.abandonAudioFocus(l);
        } catch (Exception e) {
            LogUtils2.e("AudioManagerUtils", "abandonAudioFocus error " + e);
        }
    }
}
