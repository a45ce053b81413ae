/*
 * Shows a progress dialog while ApkDownloader reports a download in flight. A background thread
 * polls the shared counters every half second and posts the percentage to the dialog on the UI
 * thread. When downloading turns false or the activity is finishing, the thread shows an error
 * toast if the download failed, then dismisses the dialog and finishes.
 */
package com.zalnera.androidphone.update;

import android.os.Bundle;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;

public class UpdateProgressActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final UpdateProgressDialog dialog = new UpdateProgressDialog(UpdateProgressActivity.this);
		dialog.show();
		new Thread(){
			public void run() {
				while(!isFinishing() && ApkDownloader.downloading) {
					LogUtils.error(ApkDownloader.downloadedBytes + "/" + ApkDownloader.totalBytes);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(ApkDownloader.totalBytes > 0 && ApkDownloader.downloadedBytes > 0) {
								// Example: 512 of 2048 bytes scales to 2500, then divides down to
								// 25 percent.
								dialog.setProgress((int)((float)ApkDownloader.downloadedBytes/(float)ApkDownloader.totalBytes* 10000) / 100);
							}
						}
					});
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						LogUtils.error(e.toString(),e);
					}
				}
				if(ApkDownloader.downloadFailed && !isFinishing()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showShortMsg(UpdateProgressActivity.this, R.string.download_error);
						}
					});
				}
				dialog.dismiss();
				UpdateProgressActivity.this.finish();
			};
		}.start();
		
	}
}
