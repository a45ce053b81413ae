/*
 * Operations the player overlay asks of its host: playback commands, per-mode layout queries, lock
 * and controls-shown state, volume, quality, position and the current play item. BasePlayerView
 * and SelteRelPlayerController both call it.
 */
package com.zalnera.androidphone.ui.selterel.detail.player.controller;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

public interface PlayerControlCall {
	int getModeOffset(MediaControllerBase.ControllerMode mode);

	int getTitleVisibility(MediaControllerBase.ControllerMode mode);

	boolean isPlayingDmr();

	int getModeBottom(MediaControllerBase.ControllerMode mode);

	void onRetry();

	/**
	 * SelteRelPlayerController passes a 0–100 percentage during DMR and a stream-volume step
	 * otherwise, with muted true when that value is 0.
	 */
	void setVolumeMuted(int value,boolean muted);

	void setModeIndex(int modeIndex);

	void setMode(MediaControllerBase.ControllerMode mode);

	void play();

	void pause();

	String getTitle();

	void onNext();

	boolean isHalfModeEnabled();

	void onBack();
	
	boolean isControlsShown();
	
	void toggleControlsLocked();
	
	void pressBack();
	
	boolean isLocked();

	boolean isLoading();

	void setScreenType(int value);

	void switchQuality(int value);

	/**
	 * The controller passes getCurrentPosition() and getDuration() into seekTo as a position pair.
	 */
	int getCurrentPosition();

	int getDuration();

	int getCurrentQuality();
	
	public PlayItem getPlayItem();
	
	public BoxPlay2 getBoxPlay();
}
