package com.ixraren.accountmanager.requestobserver;

/**
 * A progress dialog of the caller's own, shown instead of the task's ProgressDialog.
 */
public interface SNCustomDialogListener {
	void onCustomDialogShow();

	/**
	 * Counterpart of onCustomDialogShow, taken in place of dismissing the task's ProgressDialog.
	 */
	void onCustomDialogDismiss();
}
