/*
 * Receives ad lifecycle callbacks and records timing on the controller. The display phase and the
 * material-download phase each start a fresh DACWatch at their begin call and stop it at the
 * matching end call. The ad-info request begin and end calls stamp wall-clock times on the video
 * view manager's play-cost helper, but only when that helper exists.
 */
package com.zalnera.videoplayer.Vast;

import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.utils.LogUtils;

final class AdMonitorWatcher implements IAdMonitorListener
{
	final VastAdController controller;

	AdMonitorWatcher(VastAdController vastadcontroller)
	{
		super();
		this.controller = vastadcontroller;
	}

	@Override
	public final void onDisplayAdBegin()
	{
		// Each begin call replaces the previous watch, so the end call stops only the watch from
		// the latest begin.
		controller.secondDacWatch = new DACWatch();
		controller.secondDacWatch.start();
	}

	@Override
	public final void onDisplayAdEnd()
	{
		// The null check covers an end call that arrives before any begin call.
		if (controller.secondDacWatch != null)
			controller.secondDacWatch.stop(true);
	}

	@Override
	public final void onDownloadAdMaterialBegin()
	{
		LogUtils.debug((new StringBuilder("WHAT_DOWNLOAD_AD_MATERIAL_BEGIN")).toString());
		controller.dacWatch = new DACWatch();
		controller.dacWatch.start();
	}

	@Override
	public final void onDownloadAdMaterialEnd()
	{
		LogUtils.debug((new StringBuilder("WHAT_DOWNLOAD_AD_MATERIAL_END")).toString());
		if (controller.dacWatch != null)
			controller.dacWatch.stop(true);
	}

	@Override
	public final void onReqeustAdInfoBegin()
	{
		LogUtils.error((new StringBuilder("WHAT_REQUEST_ADINFO_BEGIN")).toString());
		if (controller.videoView.getmVideoViewManager().playCostHelper != null)
		{
			controller.videoView.getmVideoViewManager().playCostHelper.requestAdStartTime = System.currentTimeMillis();
		}
	}

	@Override
	public final void onRequestAdInfoEnd()
	{
		LogUtils.error((new StringBuilder("WHAT_REQUEST_ADINFO_END")).toString());
		if (controller.videoView.getmVideoViewManager().playCostHelper != null)
		{
			controller.videoView.getmVideoViewManager().playCostHelper.requestAdEndTime = System.currentTimeMillis();
		}

	}
}
