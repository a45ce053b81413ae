/*
 * Receives the upload status broadcasts that the upload service sends and turns each one into one
 * of five abstract callbacks that a subclass implements. A caller registers the receiver on a
 * Context with registerReceiver, which filters for the service's broadcast action, and unregisters
 * it from the same Context. onReceive reads the status enum and the parceled request from the
 * intent and dispatches on the status.
 */
package com.zalnera.android.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalnera.android.upload.UploadRequest.UPLOAD_STATUS;
import com.zalnera.android.util.LogUtils;

public abstract class AbstractUploadReceiver extends BroadcastReceiver {
	public abstract void onUploadInited(UploadRequest req);

	public abstract void onUploadProgress(UploadRequest req);

	public abstract void onUploadCompleted(UploadRequest req);

	public abstract void onUploadCancel(UploadRequest req);

	public abstract void onUploadError(UploadRequest req, Throwable error);

	public void registerReceiver(Context context) {
		LogUtils.error("jdoe register upload listener--- > " + context);
		try {
			context.registerReceiver(this, new IntentFilter(AbstractUploadService.BROADCAST_ACTION_UGC_UPLOAD));
		} catch (Exception e) {
		}
	}

	public void unregisterReceiver(Context context) {
		LogUtils.error("jdoe unregister upload listener--- > " + context);
		// Registration errors are swallowed. For example, Android throws IllegalArgumentException
		// when unregistering a receiver that is not registered, and that is ignored here.
		try {
			context.unregisterReceiver(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && AbstractUploadService.BROADCAST_ACTION_UGC_UPLOAD.equals(intent.getAction())) {

			UploadRequest.UPLOAD_STATUS status = null;
			try {
				// If the status extra is missing or has another type, handling ends silently and
				// no callback runs.
				status = (UPLOAD_STATUS) intent.getSerializableExtra(AbstractUploadService.EXTRA_UPLOAD_FILE_STATUS);
				if(status == null) {
					return;
				}
			} catch (Exception e) {
				LogUtils.error("jdoe upload service ->" + e);
				return;
			}
			UploadRequest uploadRequest = intent.getParcelableExtra(AbstractUploadService.EXTRA_UPLOAD_REQUEST);

			// START, ON_SAVED and SAVED_INFO fall through to default and raise no callback.
			switch (status) {
			case INITED:
				onUploadInited(uploadRequest);
				break;
			case IN_PROGRESS:
				onUploadProgress(uploadRequest);
				break;
			case COMPLETED:
				onUploadCompleted(uploadRequest);
				break;
			case CANCEL:
				onUploadCancel(uploadRequest);
				break;
			case ERROR:
				// With no exception the service puts an empty string here, so that case takes the
				// generic-exception branch.
				Object obj = intent.getSerializableExtra(AbstractUploadService.EXTRA_UPLOAD_FILE_MSG);

				if (obj instanceof Throwable) {
					onUploadError(uploadRequest, (Throwable) obj);
				}else {
					onUploadError(uploadRequest, new Exception("Unknow exception"));
				}
				break;

			default:
				break;
			}
		}
	}

}
