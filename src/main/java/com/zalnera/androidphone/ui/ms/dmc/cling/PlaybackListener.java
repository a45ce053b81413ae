/*
 * Callbacks for playback progress, completion, errors, state, mute, transitions and reset, plus an
 * activity check.
 */
package com.zalnera.androidphone.ui.ms.dmc.cling;

public interface PlaybackListener {
	
    void onProgress(int id, int cur);

    void onFinished();

    void onError(String error);

    void onStateChanged(int state, boolean res);

    void onMuteChanged(boolean mute);

    void onTransition(boolean finished);

    void onReset();

    boolean isActive();
    
}
