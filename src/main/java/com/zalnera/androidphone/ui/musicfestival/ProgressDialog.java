/*
 * Dialog showing a title, a percentage label, a progress bar and a cancel button, with an optional
 * callback that decides whether cancel may close it. Views are looked up in onCreate, so
 * setProgress called before the dialog is created changes nothing.
 */
package com.zalnera.androidphone.ui.musicfestival;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class ProgressDialog extends Dialog {

	protected TextView messageView = null;
	protected ProgressBar progressBar = null;
	protected TextView cancelButton = null;

	protected String title = "";
	protected String cancelText = "";

	protected CancelCheck cancelCallback = null;

	public interface CancelCheck {
		/**
		 * Return true to let the cancel button dismiss the dialog, false to keep it open.
		 */
		boolean canDismiss();
	}

    public ProgressDialog(Context context, String title, String cancelText) {
        super(context, R.style.credit_dialog);
		this.title = title;
		this.cancelText = cancelText;
    }

	public void setProgress(int progress) {
		if (progressBar != null) {
			progressBar.setProgress(progress);
		}

		if (messageView != null) {
			// Example: 37 shows "37%".
			messageView.setText(progress + "%");
		}
	}

	public void setCancelCallback(CancelCheck callback) {
		this.cancelCallback = callback;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_progress_dialog);

		TextView titleView = (TextView) findViewById(R.id.simple_dialog_title);
        messageView = (TextView) findViewById(R.id.upload_progress_tv);
        progressBar = (ProgressBar) findViewById(R.id.upload_progress);
        cancelButton = (TextView) findViewById(R.id.simple_dialog_cancel);

		// An empty or null title hides the title view.
		if (TextUtils.isEmpty(this.title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(this.title);
		}
		cancelButton.setText(cancelText);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//取消上传任务以及设置dismiss，在回调时
				boolean canDismiss = true;
				if (cancelCallback != null) {
					canDismiss = cancelCallback.canDismiss();
				}

				if (canDismiss) {
					dismiss();
				}
			}

		});
    }

}
