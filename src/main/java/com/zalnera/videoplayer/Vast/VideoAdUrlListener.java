/*
 * Receives a video ad URL and passes it to the controller's sendAdEvent, wrapped in a
 * VideoAdUrlTask.
 */
package com.zalnera.videoplayer.Vast;

final class VideoAdUrlListener implements OnGetVideoAdUrlListener
{
	final VastAdController controller;

	VideoAdUrlListener(VastAdController vastadcontroller)
	{
		super();
		this.controller = vastadcontroller;
	}

	public final void onGetVideoAdUrl(String url)
	{
		controller.sendAdEvent(new VideoAdUrlTask(this, url));
	}
}
