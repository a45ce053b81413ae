/*
 * A Runnable that starts the next ad by calling the controller's playNextAd.
 */
package com.zalnera.videoplayer.Vast;

final class VastAdStartTask implements Runnable
{
	final VastAdController controller;

	VastAdStartTask(VastAdController vastadcontroller)
	{
		super();
		this.controller = vastadcontroller;
	}

	public final void run()
	{
		controller.playNextAd();
	}
}
