/*
 * Offers a retry for a failed upload through a two-button dialog. Confirm restarts the request
 * with a fresh progress dialog and the UGC upload service. Cancel stops the request and informs
 * the caller's cancel listener.
 */
package com.zalnera.androidphone.ui.musicfestival;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zalnera.android.upload.AbstractUploadService;
import com.zalnera.android.upload.UploadRequest;
import com.zalnera.android.upload.ugc.UgcUploadService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.SimpleDialog;

public class UploadRetryHelper {

	private SimpleDialog dialog = null;

	public UploadRetryHelper() {
	}

	/**
	 * 尝试重新启动上传，开启重新上传的UI过程
	 * @param activity
	 * @param request
	 * @throws Exception
	 */
	private void startUpload(Activity activity, final UploadRequest request) throws Exception {
		// The progress dialog is shown first, so its receiver is registered before the request is
		// queued.
		if (request != null && activity != null && !activity.isFinishing()) {

			//重新启动一个Dialog
			UploadProgressDialog dialog = new UploadProgressDialog(activity, request);
			dialog.show();

			AbstractUploadService.addUploadRequest(activity, request, UgcUploadService.class);
		}
	}

	public void showRetryDialog(final Activity activity, final UploadRequest request) {
		showRetryDialog(activity, request, null);
	}

    public void showRetryDialog(final Activity activity, final UploadRequest request, final DialogInterface.OnCancelListener cancelListener) {
		if (request == null || activity == null || activity.isFinishing()) {
			return;
		}

		Bundle b = new Bundle();
		b.putString("content", activity.getString(R.string.upload_has_upload_failed_msg) + "");
		b.putString("extra_confirm_text", activity.getString(R.string.upload_retry));
		b.putString("extra_cancel_text", activity.getString(R.string.cancel));
		// Built once and reused; its handlers keep the activity, request and listener from the
		// first call.
		if (dialog == null) {
			dialog = new SimpleDialog(activity, new SimpleDialog.OnCustomDialogListener() {
				@Override
				public void onConfirm() {
					try {
						dialog.dismiss();
						startUpload(activity, request);
					} catch (Exception e) {
						LogUtils.error("zhangsan add upload request error : " + e);
					}
				}

				@Override
				public void onCancel() {
					AbstractUploadService.stopUploadRequest(activity, request, false);
					if (cancelListener != null) {
						// Gets null because no DialogInterface is at hand here.
						cancelListener.onCancel(null);
					}
				}
			}, b);
		}
		dialog.setCancelable(false);
		dialog.show();
    }
}
