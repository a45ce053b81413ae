/*
 * Configurable prompt dialog with a title, content, optional image and up to two buttons. Callers
 * fill a Bundle through the static put helpers and register click listeners in static fields, then
 * call showDialog. showDialog replaces any fragment tagged "my_hint_dialog" with a new instance
 * that carries the bundle as its arguments. When the view is created, bindViews reads the bundle:
 * empty texts hide the title or a button, and a button without a listener dismisses the dialog.
 * bindViews then clears both listeners, so they must be set again before each show.
 */
package com.mivaro.epa.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ui.R;

/**
 * 提示语框
 */

public class BankSafeExplainDialog extends DialogFragment {

	private static BankSafeExplainDialog instance;
	/**
	 * The view and listener fields are static and shared by all instances. The latest bindViews
	 * overwrites the views.
	 */
	private static Button leftButton;
	private static Button rightButton;
	private static TextView titleView;
	private ImageView bankIcon;
	/**
	 * Used once by the next bindViews, which then resets it to null.
	 */
	private static View.OnClickListener leftListener;
	private static View.OnClickListener rightListener;

	public static BankSafeExplainDialog showDialog(FragmentManager fm, Bundle bungle, boolean cancelable) {
		try {
			fm.executePendingTransactions();
			// Same tag as the one passed to show below, so a dialog already showing is replaced
			// rather than stacked.
			BankSafeExplainDialog enter_pwdfrag = (BankSafeExplainDialog) fm.findFragmentByTag("my_hint_dialog");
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
		// Must be set before the view is created, because bindViews reads getArguments without a
		// null check.
		instance.setArguments(bungle);
		instance.show(fm, "my_hint_dialog");
		// Called after show. The value is kept on the fragment and applied when its dialog is
		// built.
		instance.setCancelable(cancelable);

		return instance;
	}

	public static void dismissDialog() {
		if (instance != null) {
			instance.dismissAllowingStateLoss();
		}
	}

	/**
	 * Each helper stores under a key that bindViews reads back. A null or empty string hides the
	 * matching element.
	 */
	public static void putLeftText(Bundle bundle, String leftBtnTxt) {
		bundle.putString("leftBtnTxt", leftBtnTxt);
	}

	public static void putContent(Bundle bundle, String content) {
		bundle.putString("content", content);
	}

	public static void putContentImage(Bundle bundle, int contentImage) {
		bundle.putInt("contentImage", contentImage);
	}

	public static void putRightText(Bundle bundle, String rightBtnTxt) {
		bundle.putString("rightBtnTxt", rightBtnTxt);
	}

	public static void putTitle(Bundle bundle, String title) {
		bundle.putString("title", title);
	}

	public static void setLeftListener(View.OnClickListener l) {
		leftListener = l;
	}

	public static void setRightListener(View.OnClickListener l) {
		rightListener = l;
	}

	private static BankSafeExplainDialog createInstance() {
		BankSafeExplainDialog frag = new BankSafeExplainDialog();
		frag.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.epacu_dialog2);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View frame = inflater.inflate(R.layout.dialog_bank_manager_expalin, container, false);
		bindViews(frame);
		return frame;
	}

	private void bindViews(View frame) {
		Bundle bundle = getArguments();
		String content = bundle.getString("content");
		String leftBtnTxt = bundle.getString("leftBtnTxt");
		String rightBtnTxt = bundle.getString("rightBtnTxt");
		String title = bundle.getString("title");
		// getInt returns 0 for an absent key, and the checks below treat 0 as no image.
		int titleImage = bundle.getInt("titleImage");
		int contentImage = bundle.getInt("contentImage");

		// With empty content the text view keeps whatever text the layout gives it.
		if (!TextUtils.isEmpty(content)) {
			TextView contentView = (TextView) frame.findViewById(R.id.dialog_myhint_content);
			contentView.setText(content);
		}
		leftButton = ((Button) frame.findViewById(R.id.dialog_leftbtn));
		rightButton = ((Button) frame.findViewById(R.id.dialog_rightbtn));
		titleView = ((TextView) frame.findViewById(R.id.dialog_myhint_title));
		bankIcon = (ImageView) frame.findViewById(R.id.image_bank_icon);

		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}

		int checkedTitle = bundle.getInt("titleImage");

		if (checkedTitle != 0) {
			titleView.setCompoundDrawables(null, getActivity().getResources().getDrawable(titleImage), null, null);
		}
		int contentIcon = bundle.getInt("contentImage");
		if (contentIcon != 0) {
			bankIcon.setImageResource(contentImage);
		}
		if (!TextUtils.isEmpty(leftBtnTxt)) {
			leftButton.setText(leftBtnTxt);
			leftButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(rightBtnTxt)) {
			rightButton.setText(rightBtnTxt);
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}

		// Exactly one button gets the dialog_btn background. The left button gets it only when it
		// is shown alone. In every other case the right button gets it, for example when both are
		// shown, only the right is shown, or neither is shown.
		if (leftButton.getVisibility() != View.GONE && rightButton.getVisibility() != View.VISIBLE) {
			if (leftButton.getVisibility() == View.VISIBLE || rightButton.getVisibility() == View.GONE) {
				leftButton.setBackgroundResource(R.drawable.dialog_btn);
			}
		} else {
			rightButton.setBackgroundResource(R.drawable.dialog_btn);
		}

		if (leftListener != null) {
			leftButton.setOnClickListener(leftListener);
		} else {
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialog();
				}
			});
		}
		// Reset so a later dialog without its own listener falls back to dismissing.
		leftListener = null;

		if (rightListener != null) {
			rightButton.setOnClickListener(rightListener);
		} else {
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialog();
				}
			});
		}
		rightListener = null;
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(this, tag);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Builds the bundle and listeners in one call and always shows a cancelable dialog. The
	 * titleImage argument is stored under "contentImage", so it sets the bank icon rather than a
	 * title drawable.
	 */
	public static void showWithContent(String title, int titleImage, String content, String aLeftButton, String aRightButton, View.OnClickListener leftButtonListener, View.OnClickListener rightButtonListener,
			FragmentManager manager) {
		Bundle bundle = new Bundle();
		putRightText(bundle, aRightButton);
		putLeftText(bundle, aLeftButton);
		putContent(bundle, content);
		setRightListener(rightButtonListener);
		setLeftListener(leftButtonListener);
		putTitle(bundle, title);
		putContentImage(bundle, titleImage);
		showDialog(manager, bundle, true);
	}
}
