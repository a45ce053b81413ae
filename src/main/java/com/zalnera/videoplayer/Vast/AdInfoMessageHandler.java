/*
 * A Handler bound to the looper it is given. Message code 1000 goes to the manager's static
 * count-down routine together with the manager's second handler, and every other code is ignored.
 */
package com.zalnera.videoplayer.Vast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AdInfoMessageHandler extends Handler
{
	final VastAdInfoManager manager;

	AdInfoMessageHandler(VastAdInfoManager vastadinfomanager, Looper looper)
	{
		super(looper);
		this.manager = vastadinfomanager;
	}

	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 1000:
			VastAdInfoManager.handleCountDown(manager, manager.mHandler2, message);
			break;
		default:
			break;
		}
	}
}
