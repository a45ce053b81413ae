/*
 * Tells the attached play controller, if there is one, that no ad exists; with no controller it
 * does nothing.
 */
package com.zalnera.videoplayer.Vast;

final class AdExistCheckTask implements Runnable
{
	final VastAdController controller;

	AdExistCheckTask(VastAdController vastadcontroller)
	{
		super();
		this.controller = vastadcontroller;
	}

	public final void run()
	{
		if (controller.playController != null)
			controller.playController.isAdExist(false);
	}
}
