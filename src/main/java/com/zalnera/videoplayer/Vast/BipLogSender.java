/*
 * Sends a log beacon by issuing an HTTP GET to the log's URL. It makes at most three attempts and
 * stops at the first response model whose code is in the 2xx range, logging each failed attempt.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;

import com.zalnera.videoplayer.model.BaseModel;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

final class BipLogSender implements Runnable
{
	private final Context context;
	final BaseBipLog bipLog;

	BipLogSender(BaseBipLog baseBipLog, Context context)
	{
		this.bipLog = baseBipLog;
		this.context = context;
	}

	public final void run()
	{
		String s = bipLog.getUrl();
		BaseModel model = null;
		// Example: codes 500 and then 204 stop the loop after the second attempt. Three null
		// responses end it after three logged failures.
		for (int i = 0; i < 3 && (model == null || model.getErrorCode() < 200 || model.getErrorCode() >= 300); i++)
		{
			model = HttpUtils.httpGet(context, s, null, 0, false, null, true, null, null, 0, false, false);
			if (model == null || model.getErrorCode() < 200 || model.getErrorCode() >= 300)
			{
				LogUtils.error((new StringBuilder("adlog: send ad bip load fails, bip log url : ")).append(s).toString());
			}
		}

	}
}
