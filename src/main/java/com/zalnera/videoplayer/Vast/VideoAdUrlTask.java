/*
 * Prepares the ad video from the received URL on the play controller if one is attached. It then
 * shows the video ad view in every case.
 */
package com.zalnera.videoplayer.Vast;

final class VideoAdUrlTask implements Runnable
{
	private final String videoAdUrl;
	final VideoAdUrlListener listener;

	VideoAdUrlTask(VideoAdUrlListener videoadurllistener, String s)
	{
		super();
		this.listener = videoadurllistener;
		videoAdUrl = s;
	}

	public final void run()
	{
		if (listener.controller.playController != null)
			listener.controller.playController.prepareToPlayVideoAd(videoAdUrl);
		listener.controller.videoView.showVideoAdView();
	}
}
