/*
 * Drives carrier SDK confirmation sessions for four actions (playing, downloading, downloading all
 * and opening an external resource) and turns each session status into UI. Each show method builds
 * a ConfirmCallback, asks CarrierSDK for a session, stores the session in the callback and then
 * replays the session's current status through it. A progress dialog is shown while the status is
 * loading, and any other status hides it. A final continue or stop status removes the session and
 * then calls the caller's listener, shows a toast or shows a dialog. The only shared state is the
 * progress dialog, held through a static weak reference.
 */
package com.zalnera.android.carrier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zalnera.android.common.R;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.view.CarrierProgressDialog;
import com.zalnera.sdk.carrieroperator.CarrierInterface;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.ConfirmSession;
import com.zalnera.sdk.carrieroperator.ConfirmType;
import com.zalnera.sdk.carrieroperator.PlayType;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmContinueStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmLoadingStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStopStatus;
import com.zalnera.sdk.carrieroperator.status.ShowViewStatus;
import com.zalnera.sdk.carrieroperator.ui.CarrierCommonDialog;
import com.zalnera.sdk.carrieroperator.ui.CarrierStandardDialog;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AlertDialogHelper {
	

	/**
	 * Weak so the static field does not keep the dialog, and the activity it belongs to, in
	 * memory. It is null when no progress dialog is tracked.
	 */
	private static WeakReference<Dialog> progressDialog = null;

	/**
	 * Adapter the SDK uses for analytics, logging and event reporting; analytics calls are only
	 * written to the log at error level.
	 */
	public static CarrierInterface createCarrierInterface() {
		return new CarrierInterface() {

			@Override
			public void dac(Context context, String act,
					Map<String, String> props) {
				LogUtils.error("carrier-sdk: e=" + act + ", p=" + props);
			}

			@Override
			public void log(String text, int level) {
				// Levels 3 to 6 map to debug, info, warn and error; any other value, for example 2
				// or 7, is logged as verbose.
				switch (level) {
				case 3:
					LogUtils.debug(text);
					break;
				case 4:
					LogUtils.info(text);
					break;
				case 5:
					LogUtils.warn(text);
					break;
				case 6:
					LogUtils.error(text);
					break;
				default:
					LogUtils.verbose(text);
					break;
				}
			}

			@Override
			public void umeng(Context context, String event) {
				AccountManager2.reportEvent(context, event);
			}
		};
	}

	public static void showProgress(Context context) {
		// A dialog is shown only for an Activity that is not finishing; for any other context the
		// call does nothing.
		if (context instanceof Activity
				&& !((Activity) context).isFinishing()) {
			// Dismisses any previous dialog first, so at most one is tracked and none is left open
			// without a reference.
			hideProgress();
			Dialog dialog = new CarrierProgressDialog(context,
					R.style.CustomProgressDialog);
			progressDialog = new WeakReference<Dialog>(dialog);
			dialog.show();
		}
	}

	public static void showExternalResourceConfirm(final Context context,
			final DialogInterface.OnClickListener onContinue,
			final DialogInterface.OnClickListener onStop) {
		ConfirmCallback callback = new ConfirmCallback() {
			@Override
			public void onStatusChanged(boolean force, ConfirmStatus status) {
				if (status instanceof ConfirmLoadingStatus) {
					showProgress(context);
				} else {
					hideProgress();
					// Choice and view statuses leave the session open and show nothing here; every
					// other status ends the session.
					if (status instanceof ConfirmChoiceStatus || status instanceof ShowViewStatus) {
						
					}else{
						removeSession(context);
						
						if (status instanceof ConfirmContinueStatus) {
							// onContinue is called without a null check, so callers must pass one.
							onContinue.onClick(null, DialogInterface.BUTTON_POSITIVE);
						} else if (status instanceof ConfirmStopStatus) {
							// A forced stop skips the dialog and reports to onStop directly;
							// otherwise the tip is shown, and onStop is told when the dialog
							// closes.
							if (!force) {
								CarrierCommonDialog.Builder builder = new CarrierCommonDialog.Builder(
										context);
								builder.setText(status.getTipText());
								builder.setPositiveButton(context.getString(android.R.string.ok), onStop);
								
								Dialog dialog = builder.create();
								// However the dialog closes, BUTTON_NEGATIVE is reported to
								// onStop, so the caller learns of the stop even without the OK
								// button being pressed.
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									public void onDismiss(DialogInterface paramDialogInterface) {
										if (onStop != null) {
											onStop.onClick(null, Dialog.BUTTON_NEGATIVE);
										}
									}
								});
								
								dialog.show();
							} else if (onStop != null) {
								onStop.onClick(null, Dialog.BUTTON_NEGATIVE);
							}
						}
					}
				}
			}
		};
		
		// External resources always request a sticky session, passing -1 as play id and no video
		// list.
		ConfirmSession session = CarrierSDK.getInstance(context)
                .getConfirmSession(SourceType.external_resource, true, callback, -1,
                        null, ConfirmType.SESSION, false, PlayType.VIDEO, context);
        // The session must be stored before the replay below, because removeSession reads it from
        // the callback.
        callback.session = session;
        if (session != null) {
            // Replays the current status once with force false, so a status that is already final
            // when the session is created is handled at once.
            callback.onStatusChanged(false, session.getCurrentStatus());
        }
	}
	
	public static void showDownloadAllConfirm(final Context context,
			boolean sticky,
			final DialogInterface.OnClickListener onContinue, int playID,
			int[] videos) {
		ConfirmCallback callback = new ConfirmCallback() {
			@Override
			public void onStatusChanged(boolean force, ConfirmStatus status) {
				if (status instanceof ConfirmLoadingStatus) {
					showProgress(context);
				} else {
					hideProgress();
					if (status instanceof ConfirmChoiceStatus || status instanceof ShowViewStatus) {
						
					}else{
						
						removeSession(context);
						
						if (status instanceof ConfirmContinueStatus) {
							if (!force) {
								ChannelDetailToastUtil.showCustomToast(context, status.getTipText(), Toast.LENGTH_SHORT, true);
							}
							onContinue.onClick(null, DialogInterface.BUTTON_POSITIVE);
						} else if (status instanceof ConfirmStopStatus) {
							if (!force) {
								CarrierCommonDialog.Builder builder = new CarrierCommonDialog.Builder(
										context);
								// For download-all a stop only informs the user: the OK button has
								// no listener and no caller callback is run.
								builder.setText(status.getTipText()).setNegativeButton(context.getString(android.R.string.ok), null);
								
								builder.create().show();
							}
						}
					}
				}
			}
		};
		
		ConfirmSession session = CarrierSDK.getInstance(context)
                .getConfirmSession(SourceType.download_all, sticky, callback, playID,
                        videos, ConfirmType.SESSION, false, PlayType.VIDEO, context);
        callback.session = session;
        if (session != null) {
            callback.onStatusChanged(false, session.getCurrentStatus());
        }
	}

	public static void showPlayConfirm(final Context context, boolean sticky,
			final DialogInterface.OnClickListener onContinue, int playID,
			int[] videos, ConfirmType type, boolean forceAffirm, PlayType playType) {
		ConfirmCallback callback = new ConfirmCallback() {
			@Override
			public void onStatusChanged(boolean force, ConfirmStatus status) {
				if (status instanceof ConfirmLoadingStatus) {
					showProgress(context);
				} else {
					hideProgress();
					if (status instanceof ConfirmChoiceStatus || status instanceof ShowViewStatus) {
						
					}else{
						removeSession(context);
						
						if (status instanceof ConfirmContinueStatus) {
							if (!force) {
								ChannelDetailToastUtil.showCustomToast(context, status.getTipText(), Toast.LENGTH_SHORT, true);
							}
							onContinue.onClick(null, DialogInterface.BUTTON_POSITIVE);
						} else if (status instanceof ConfirmStopStatus) {
							// Playback stops are reported by toast even when forced, and this flow
							// has no stop listener.
							ChannelDetailToastUtil.showCustomToast(context, status.getTipText(), Toast.LENGTH_SHORT, true);
						}
					}
				}
			}
		};
		
		ConfirmSession session = CarrierSDK.getInstance(context)
                .getConfirmSession(SourceType.play, sticky, callback, playID,
                        videos, type, forceAffirm, playType, context);
        callback.session = session;
        if (session != null) {
            callback.onStatusChanged(false, session.getCurrentStatus());
        }
	}

	public static void showDownloadConfirm(final Context context,
			boolean sticky,
			final DialogInterface.OnClickListener onContinue,
			final DialogInterface.OnClickListener onStop, int playID,
			int[] videos) {
		ConfirmCallback callback = new ConfirmCallback() {
			@Override
			public void onStatusChanged(boolean force, ConfirmStatus status) {
				if (status instanceof ConfirmLoadingStatus) {
					showProgress(context);
				} else {
					hideProgress();
					if (status instanceof ConfirmChoiceStatus || status instanceof ShowViewStatus) {
						
					}else{
						if (status instanceof ConfirmContinueStatus) {
							if (!force) {
								ChannelDetailToastUtil.showCustomToast(context, status.getTipText(), Toast.LENGTH_SHORT, true);
							}
							onContinue.onClick(null, DialogInterface.BUTTON_POSITIVE);
						} else if (status == null
								|| status instanceof ConfirmStopStatus) {
							String text = status == null ? context.getString(R.string.telecom_virtual_download)
									: status.getTipText();
							
							if (!force) {
								CarrierCommonDialog.Builder builder = new CarrierCommonDialog.Builder(
										context);
								builder.setText(text).setNegativeButton(context.getString(android.R.string.ok), onStop);
								
								Dialog dialog = builder.create();
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									public void onDismiss(DialogInterface paramDialogInterface) {
										if (onStop != null) {
											onStop.onClick(null, Dialog.BUTTON_NEGATIVE);
										}
									}
								});
								
								dialog.show();
							} else if (onStop != null) {
								onStop.onClick(null, Dialog.BUTTON_NEGATIVE);
							}
						}
						
						// Here the session is removed after the listeners run, unlike the other
						// flows, which remove it first.
						removeSession(context);
					}
				}
			}
		};
		
		ConfirmSession session = CarrierSDK.getInstance(context)
                .getConfirmSession(SourceType.download, sticky, callback, playID,
                        videos, ConfirmType.SESSION, false, PlayType.VIDEO, context);
        callback.session = session;
        if (session != null) {
            callback.onStatusChanged(false, session.getCurrentStatus());
        }
	}

	public static void hideProgress() {
		if (progressDialog != null) {
			Dialog dialog = progressDialog.get();
			if (dialog != null) {
				// Dismiss errors are ignored, so the tracked reference is still cleared when the
				// dismiss fails.
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				progressDialog.clear();
			}
			// Setting null makes later calls do nothing until showProgress stores a new dialog.
			progressDialog = null;
		}
	}

	public static void dismissAll() {
		hideProgress();

		// Also closes the dialog the carrier SDK is showing.
		CarrierStandardDialog.dismissCurrent();
	}
}
