/*
 * Shows the fetched ad on the video view, except that a pause-slot ad is shown only while the view
 * reports play state 8.
 */
package com.zalnera.videoplayer.Vast;

final class AdInfoDisplayTask implements Runnable
{
	final VastAdController controller;
	private final VastAdInfo adInfo;

	AdInfoDisplayTask(VastAdController controller, VastAdInfo vastadinfo)
	{
		super();
		this.controller = controller;
		adInfo = vastadinfo;
	}

	public final void run()
	{
		if (!controller.adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD)
		        || controller.videoView.getmPlayState() == 8)
		{
			controller.displayAdOnVideoView(adInfo);
		}

	}
}
