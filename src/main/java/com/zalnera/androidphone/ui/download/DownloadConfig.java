package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.android.download.extend.IDownloadListener;

/**
 * The app's answer to the download library's mobile-data alert: DownloadHelper hands it the two
 * listeners, whether to confirm, the mime type, the download type and the chosen formats, and the
 * app shows its own download prompt with them.
 */
public class DownloadConfig implements IDownloadListener.IDownloadAlertListener {

	@Override
	public void onAlert(Context context, DialogInterface.OnClickListener confirmListener,
			DialogInterface.OnClickListener cancelListonr, boolean isShowSpeedAlert, String fileName,
			int fileSize, int[] fileNum) {
		// Forwards every argument unchanged; what confirm and cancel do stays with the listeners
		// passed in.
		DownloadDialogs.showMobileDownloadPrompt(context, confirmListener, cancelListonr, isShowSpeedAlert,
				fileName, fileSize, fileNum);
	}
}
