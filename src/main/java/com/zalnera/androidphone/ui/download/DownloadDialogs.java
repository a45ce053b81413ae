/*
 * Shows the confirmation and warning dialogs for downloads and removes download records once the
 * user confirms. Single and batch delete each build an alert whose confirm button calls a delete
 * helper; cancel just closes the dialog. The mobile-network prompt chooses one of three dialogs: a
 * download confirmation, a "downloads forbidden" notice, or a carrier dialog that cannot be
 * dismissed. The confirm and dialog listeners from the caller are passed on to whichever dialog is
 * shown, so the caller's follow-up runs from that dialog's buttons.
 */
package com.zalnera.androidphone.ui.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.R;
import com.zalnera.sdk.carrieroperator.ui.CarrierCommonDialog;

import java.io.File;
import java.util.HashMap;

public class DownloadDialogs {
	/**
	 * The id, MIME type and path are captured final so the click listener can pass them to
	 * deleteDownload after the dialog has been shown.
	 */
	public static void showDeleteConfirm(final Context context, final long id, final String mimeType, final String path) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(R.string.dialog_title);
		alertDialog.setMessage(R.string.download_delete_downloaded_msg);
		alertDialog.setPositiveButton(R.string.confirm,  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteDownload(context, id, mimeType, path);
			}
		});
		// A null listener on cancel means the dialog just closes and nothing is deleted.
		alertDialog.setNegativeButton(R.string.cancel, null);
		alertDialog.show();
	}

	/**
	 * The builder made below is only shown in the branch where downloading is disabled; the other
	 * two branches show dialogs from other helpers.
	 */
	static void showMobileDownloadPrompt(final Context context, final DialogInterface.OnClickListener listener, final DialogInterface.OnClickListener dialogListener, boolean showDeleteLocalFile,
			String mimetype, int downloadType, int[] selectedItemsIndexs) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(R.string.dialog_title);
		// The check passes when the item is an mp4 or virtual video, when the device is not on a
		// mobile network, or when mobile downloads are enabled in config; only a mobile network
		// with mobile download off reaches the carrier prompt.
		if ("video/mp4".equals(mimetype) || "video/virtual".equals(mimetype) || !NetworkUtils.isMobileNetwork(context) || ConfigUtil.isMobileDownloadEnabled(context)) {
			if (DownloadHelper2.getInstance(context).isDownloadEnabled()) {
				AlertDialogHelper.showDownloadConfirm(context, showDeleteLocalFile, listener, dialogListener,downloadType, selectedItemsIndexs);
			} else {
				alertDialog.setMessage(R.string.download_forbid_3g);
				alertDialog.setPositiveButton(R.string.confirm, dialogListener);
				alertDialog.show();
			}
		} else {
			// The carrier prompt offers only one button, which is given dialogListener, and it is
			// made non-cancelable so back or an outside tap cannot close it without that listener
			// running.
			CarrierCommonDialog.Builder builder = new CarrierCommonDialog.Builder(context);
			builder.setText(context.getString(R.string.prompt_setting_mobile_download_text));
			builder.setNegativeButton(context.getString(R.string.unicom_i_know), dialogListener);
			Dialog carrierDialog = builder.create();
			carrierDialog.setCancelable(false);
			carrierDialog.show();
		}
	}

	/**
	 * ids gives the deletion order, and values maps each id to a map holding its "mimeType" and
	 * "path" entries.
	 */
	public static void showBatchDeleteConfirm(final Context context, final Long[] ids, final HashMap<Long, HashMap<String, Object>> values) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(R.string.dialog_title);
		alertDialog.setMessage(R.string.download_delete_downloaded_msg);
		alertDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Long[] idss = ids;
				HashMap<Long, HashMap<String, Object>> valuess = values;
				// Entries are looked up by the same index in ids, so each id in the array needs a
				// matching entry in values.
				for (int i = 0; i < idss.length; i++) {
					HashMap<String, Object> map = valuess.get(ids[i]);
					deleteTask(context, idss[i], (String)map.get("mimeType"),(String) map.get("path"));
				}
			}
		});
		alertDialog.setNegativeButton(R.string.cancel, null);
		alertDialog.show();
	}

	public static void deleteDownload(Context context, long id,
			String mimetype, String path) {
		// Only the "video/mp4-local" type removes a file from disk here; the result of the delete
		// is only logged, and the record below is removed either way.
		if ("video/mp4-local".equals(mimetype)) {
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				boolean suc = file.delete();
				LogUtils.verbose(path + " delete " + suc);
			}
		}  
		// The record is removed on every path, including when the path is empty or the file delete
		// failed.
		DownloadHelper.deleteDownloadByChannel(context, id);
	}

	private static void deleteTask(Context context, long id, String mimeType, String path) {
		DownloadHelper.delete(context, id);
	}
}
