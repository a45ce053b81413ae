/*
 * Gives vibration feedback for a scan. Vibration is switched on in the constructor, so each
 * vibrate call buzzes for 200 ms through the system vibrator service.
 */
package com.zalnera.androidphone.ui.barcode;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

/**
 * Vibrates the device as scan feedback.
 */
final class BeepManager {

  private static final String tag = BeepManager.class.getSimpleName();

  private final Activity activity;
  private MediaPlayer mediaPlayer;
  private boolean playBeep;

  BeepManager(Activity activity) {
    this.activity = activity;
    this.mediaPlayer = null;
    enableVibrate();
  }

  void enableVibrate() {
    playBeep = true;
  }


  void vibrate() {
    if (playBeep) {
      Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
      vibrator.vibrate(200L);
    }
  }

}
