/*
 * Progress dialog for one upload request, driven by upload broadcasts. onCreate restores the
 * request's current progress, locks the dialog against the back key and outside touches, and
 * builds a receiver that show registers and dismiss unregisters. The receiver turns progress
 * events into bar updates; error and completion dismiss the dialog, call the listener and show a
 * toast, while a cancel event dismisses and shows a toast. The cancel button never closes the
 * dialog directly: it asks the upload service to stop and waits for the cancel broadcast.
 */
package com.zalnera.androidphone.ui.musicfestival;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalnera.android.upload.AbstractUploadReceiver;
import com.zalnera.android.upload.AbstractUploadService;
import com.zalnera.android.upload.UploadRequest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;

import java.lang.ref.WeakReference;

public class UploadProgressDialog extends ProgressDialog {
	private UploadReceiver receiver = null;
	private UploadListener listener = null;
	private UploadRequest uploadRequest = null;

	public interface UploadListener {
		void onSuccess();

		void onFailure(String statusText);
	}

	public UploadProgressDialog(Context context, UploadRequest request) {
		super(context, "视频上传中", "取消上传");

		this.uploadRequest = request;
	}

	private void setupListeners() {
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);

		this.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consumes the back key, so the dialog closes only through an upload event.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}

		});

		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				LogUtils.error("zhangsan upload dialog cancel --> ");

				// Unregisters on every dismiss, including dismisses that the receiver triggers
				// itself.
				if (receiver != null) {
					receiver.unregisterReceiver(getContext());
				}

				// Restores the button that the cancel check disabled, so a reopened dialog starts
				// enabled.
				cancelButton.setEnabled(true);
				cancelButton.setText("取消上传");
			}

		});

		setCancelCallback(null);
		LogUtils.error("zhangsan upload dialog setListener --->");
	}

	@Override
	public final void setCancelCallback(ProgressDialog.CancelCheck callback) {
		super.setCancelCallback(new CancelCheck() {

			@Override
			public boolean canDismiss() {
				LogUtils.error("zhangsan cancel upload ---- >" + String.valueOf(uploadRequest));

				if (uploadRequest != null && getContext() != null) {
					AbstractUploadService.stopUploadRequest(getContext(), uploadRequest);
					cancelButton.setText("取消上传中");
					cancelButton.setEnabled(false);
				}
				return false;
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cancelButton.setEnabled(true);

		setupListeners();

		if (uploadRequest != null) {
			setProgress(uploadRequest.getUploadProgress());
		}

		// Created here but registered in show; Dialog.show runs onCreate on first display, so the
		// receiver already exists when show registers it.
		receiver = new UploadReceiver(this);

		LogUtils.error("zhangsan upload dialog oncreate --->");
	}

	@Override
	public void show() {
		super.show();

		if (receiver != null) {
			receiver.registerReceiver(getContext());
		}

		LogUtils.error("zhangsan upload dialog show --->");
	}

	private static class UploadReceiver extends AbstractUploadReceiver {
		/**
		 * Weak, so a registered receiver does not keep a closed dialog alive.
		 */
		private WeakReference<UploadProgressDialog> dialogRef = null;

		public UploadReceiver(UploadProgressDialog dialog) {
			dialogRef = new WeakReference<UploadProgressDialog>(dialog);
		}

		@Override
		public void onUploadInited(UploadRequest request) {
			//no op
		}

		private void showToast(int strId) {
			if (dialogRef == null || dialogRef.get() == null) {
				return;
			}

			Context context = dialogRef.get().getContext();
			if (context != null) {
				try {
					ToastUtil.showShortMsg(context, context.getString(strId));
				} catch (Exception e) {
				}
			}
		}

		private void handleProgress(int progress, String statusText) {
			// Negative progress means failure, 0 to 99 updates the bar, and 100 or more means
			// done. Example: 42 shows "42%"; onUploadError passes -1 and onUploadCompleted passes
			// 100.
			if (dialogRef == null || dialogRef.get() == null || dialogRef.get().getContext() == null) {
				return;
			}

			//上传失败
			if (progress < 0) {
				try {
					dialogRef.get().dismiss();
				} catch (Exception e) {
					LogUtils.error("zhangsan upload dialog dismiss error : " + e);
				}

				if (dialogRef.get().listener != null) {
					dialogRef.get().listener.onFailure(statusText);
				}

				showToast(R.string.upload_upload_failed);
			} else if (progress < 100) {//上传进度
				dialogRef.get().setProgress(progress);
			} else {//上传完成
				try {
					dialogRef.get().dismiss();
				} catch (Exception e) {
					LogUtils.error("zhangsan upload dialog dismiss error2 : " + e);
				}

				if (dialogRef.get().listener != null) {
					dialogRef.get().listener.onSuccess();
				}

				showToast(R.string.upload_finished);
			}
		}

		@Override
		public void onUploadError(UploadRequest request, Throwable th) {
			LogUtils.error("zhangsan receiver upload error : " + th);
			handleProgress(-1, "视频上传失败，请重试");
		}

		@Override
		public void onUploadProgress(UploadRequest request) {
			if (request == null) {
				return;
			}

			// Logs only at multiples of 25 to limit log volume.
			if (request.getUploadProgress() % 25 == 0) {
				LogUtils.error("zhangsan receiver upload progress " + request.getUploadProgress());
			}
			handleProgress(request.getUploadProgress(), "");
		}

		@Override
		public void onUploadCancel(UploadRequest request) {
			LogUtils.error("zhangsan receiver upload onCancel");

			if (dialogRef == null || dialogRef.get() == null) {
				return;
			}

			try {
				dialogRef.get().dismiss();
			} catch (Exception e) {
				LogUtils.error("zhangsan upload dialog dismiss error3 : " + e);
			}

			showToast(R.string.upload_has_been_canceled);
		}

		@Override
		public void onUploadCompleted(UploadRequest request) {
			if (request == null) {
				return;
			}
			LogUtils.error("zhangsan receiver upload onCompleted ");
			handleProgress(100, "");
		}

	}
}
