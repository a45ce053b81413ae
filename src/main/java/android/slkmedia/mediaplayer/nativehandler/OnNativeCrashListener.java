/*
 * Callback with no arguments; GLVideoView passes it to each MediaPlayer it creates.
 */
package android.slkmedia.mediaplayer.nativehandler;

public interface OnNativeCrashListener {

	public abstract void OnNativeCrash();

}
