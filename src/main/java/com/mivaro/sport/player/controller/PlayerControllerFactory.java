/*
 * Returns the controller for a video model from one shared instance: a LivePlayerController when
 * isLive is set, otherwise a VodPlayerController.
 */
package com.mivaro.sport.player.controller;

import android.content.Context;

import com.mivaro.sport.player.BaseVideoModel;

/**
 * <p>Title: PlayerControllerFactory</p>
 */

public class PlayerControllerFactory {

	private boolean enabled = true;
	private static PlayerControllerFactory instance = new PlayerControllerFactory();

	public static PlayerControllerFactory getInstance() {
		return instance;
	}

	public BaseVideoPlayerController createController(Context context, BaseVideoModel videoModel) {
		BaseVideoPlayerController playerController = null;
		// When enabled is false the call returns null and switches it back on, so only that one
		// request is skipped.
		if(!enabled) {
			enabled = true;
		} else {
			if(videoModel.isLive) {
				playerController = new LivePlayerController(context);
			} else {
				playerController = new VodPlayerController(context);
			}
		}

		return playerController;
	}
}
