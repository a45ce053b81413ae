/*
 * Single-button explanation dialog built as a DialogFragment. showDialog removes any fragment
 * tagged "explainDialog", creates a fresh frameless instance, stores it in the static field and
 * adds it with a commit that tolerates state loss. The confirm button and dismissDialog both close
 * whichever instance was stored last.
 */
package com.mivaro.epa.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.ui.R;

public class BankCardPhoneExplainDialog extends DialogFragment {

	private static BankCardPhoneExplainDialog instance;
	private static Button confirmButton;

	public static BankCardPhoneExplainDialog showDialog(FragmentManager fm) {
		BankCardPhoneExplainDialog enter_pwdfrag = (BankCardPhoneExplainDialog) fm.findFragmentByTag("explainDialog");
		try {
			// Runs queued transactions so the removal below is not mixed with stale pending work.
			fm.executePendingTransactions();
			FragmentTransaction trans = null;
			if (enter_pwdfrag != null) {
				trans = fm.beginTransaction();
			}
			if (trans != null) {
				trans.remove(enter_pwdfrag).commitAllowingStateLoss();
			}

		} catch (IllegalStateException ex) {
		}
		instance = createInstance();
		instance.show(fm, "");

		return instance;
	}

	/**
	 * Works on the static reference. Only the most recent showDialog result is dismissed.
	 */
	public static void dismissDialog() {
		if (instance != null) {
			instance.dismissAllowingStateLoss();
		}
	}

	private static BankCardPhoneExplainDialog createInstance() {
		BankCardPhoneExplainDialog frag = new BankCardPhoneExplainDialog();
		frag.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.epacu_dialog2);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View frame = inflater.inflate(R.layout.dialog_bankcard_phone_explain, container, false);
		confirmButton = (Button) frame.findViewById(R.id.dialog_rightbtn);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismissDialog();
			}

		});
		return frame;
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(this, tag);
		transaction.commitAllowingStateLoss();
	}
}
