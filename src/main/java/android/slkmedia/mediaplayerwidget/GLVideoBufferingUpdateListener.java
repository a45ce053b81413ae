/*
 * Passes the player's buffering percentage on to the owning GLVideoView's listener, and does
 * nothing while that listener is null.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;

final class GLVideoBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

	final GLVideoView view;
	
	GLVideoBufferingUpdateListener(GLVideoView view) {
		this.view = view;
	}
	
	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (view.listener != null) {
			view.listener.onBufferingUpdate(percent);
		}		
	}

}
