/*
 * Hands the caller the update dialog that handleUpdateInfo has just shown.
 */
package com.zalnera.androidphone.update;

import android.app.Dialog;

public interface DialogCallback {
	void onDialogReady(Dialog dialog);
}
