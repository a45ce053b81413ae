/*
 * Runs once an ad ends. It stops the ad view and destroys the ad through the info manager. It then
 * notifies listeners: after a preroll ad it reports that the ad finished and may resume the video,
 * and after a pause ad it reports that the pause ad finished.
 */
package com.zalnera.videoplayer.Vast;

final class AdCompleteTask implements Runnable
{
	final VastAdController controller;
	private final boolean playVideoAfter;

	AdCompleteTask(VastAdController vastadcontroller, boolean flag)
	{
		super();
		this.controller = vastadcontroller;
		playVideoAfter = flag;
	}

	public final void run()
	{
		controller.stopAdView();
		controller.adInfoManager.destroyAd();
		if (controller.adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PREROLL_AD))
		{
			if (controller.playStatusListener != null)
				controller.playStatusListener.onAdFinished();
			if (controller.playController != null)
			{
				// The main video is resumed only when the task was built with true, and only if a
				// play controller is attached.
				if (playVideoAfter)
					controller.playController.pleasePlayVideo();
			}
		}
		else if (controller.adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD)
		        && controller.playStatusListener != null)
			controller.playStatusListener.onPauseAdFinished();
	}
}
