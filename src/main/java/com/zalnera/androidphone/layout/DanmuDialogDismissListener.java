/*
 * Keeps the controller and two pause flags given when the listener was built. On dismiss it
 * reaches through the controller into the fragment for the video view and the dialog, and stores
 * the edit box text in the controller's danmuText.
 */
package com.zalnera.androidphone.layout;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.TextView;

import com.zalnera.androidphone.R;

/**
 * Dismiss listener for the reply dialog: restores the player state and keeps the typed text as a
 * draft.
 */
class DanmuDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final VideoPlayerFragmentController outer;
  /**
   * Fixed at construction and read only on dismiss; the dialog itself is never asked for them.
   */
  final boolean keepPausedFirst;
  final boolean keepPausedSecond;

  DanmuDialogDismissListener(VideoPlayerFragmentController outer, boolean keepPausedFirst, boolean keepPausedSecond)
  {
    this.outer = outer;
    this.keepPausedFirst = keepPausedFirst;
    this.keepPausedSecond = keepPausedSecond;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    // Immersive mode exists from API 19 on; older versions skip it.
    if (Build.VERSION.SDK_INT >= 19) {
      this.outer.fragment.restoreImmersiveMode();
    }
    // Playback resumes only if neither flag asked to stay paused.
    if ((this.outer.fragment.videoView.isInPlaybackState()) && (!this.keepPausedFirst) && (!this.keepPausedSecond)) {
      // start() is called only when isInPlaybackState() is true, so a player that is not in a
      // playback state is not started.
      this.outer.fragment.videoView.start();
    }
    // Saved on every dismiss, including after sending.
    this.outer.danmuText = ((TextView)this.outer.fragment.danmuSendDialog.findViewById(R.id.reply_edit)).getText().toString();
  }
}
