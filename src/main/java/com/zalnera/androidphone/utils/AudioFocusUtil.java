/*
 * Wraps the platform AudioManager to request and release transient audio focus on the music
 * stream, and to step the music volume while showing the system volume UI. The static live
 * variants act only when the activity is a LiveRoomActivity or LiveActivity, and they pass a null
 * listener. The instance methods pass this object's own listener, so the same instance must be
 * used both to request and to abandon focus.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.selterel.tga.clean.liveroom.LiveActivity;
import com.zalnera.android.util.LogUtils;
import com.selviren.liveroom.module.live.pull.LiveRoomActivity;

/**
 * 音频焦点工具类
 */
public class AudioFocusUtil {

    /**
     * One no-op listener is kept per object because abandonAudioFocus matches the listener given
     * at request time, so a fresh listener would not release the earlier request.
     */
    private final AudioManager.OnAudioFocusChangeListener emptyFocusListener = new AudioManager.OnAudioFocusChangeListener(){
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public static void requestLiveAudioFocus(Activity context) {
        if (context instanceof LiveRoomActivity || context instanceof LiveActivity) {
            requestAudioFocus(context, null);
        }
    }

    /**
     * Looks the service up through the application context; any failure, including a null context,
     * is caught and logged rather than thrown.
     */
    public static void requestAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener focusChangeListener) {
        try {
            AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            am.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } catch (Exception e) {
            LogUtils.error("requestAudioFocus error " + e);
        }
    }

    public static void abandonLiveAudioFocus(Activity context) {
        if (context instanceof LiveRoomActivity || context instanceof LiveActivity) {
            abandonAudioFocus(context, null);
        }
    }

    public static void abandonAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        try {
            AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(listener);
        } catch (Exception e) {
            LogUtils.error("abandonAudioFocus error " + e);
        }
    }

    /**
     * Uses the passed context directly, with no try block; a null AudioManager is skipped.
     */
    public static void volumeUp(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    public static void volumeDown(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    public void requestFocus(Context context) {
        requestAudioFocus(context, emptyFocusListener);
    }

    public void abandonFocus(Context context) {
        abandonAudioFocus(context, emptyFocusListener);
    }
}
