/*
 * Dialog form of SimpleDialogActivity: it uses the same view ids and extra keys for the title,
 * HTML content and button labels, plus an optional toggle row. Button clicks go to a listener
 * instead of an activity result. The extras field is read only in onCreate, so changing it
 * afterwards does not update the views. Both buttons notify OnCustomDialogListener if it is set
 * and then dismiss, and tapping the toggle row reports its new state to
 * OnDialogChoiceChangedListener.
 */
package com.zalnera.androidphone.layout;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.R;

/**
 * 简单Dialog提示界面
 */
@SuppressWarnings("deprecation")
public class TMSSimpleDialog extends Dialog {

	private OnCustomDialogListener customDialogListener;
	protected TMSSimpleDialog(){
		super(null);
	}

	private View titleLayout;
	private TextView titleText;
	private TextView confirmText;
	private TextView cancelText;
	private TextView contentText;
	private View dividerLine;

	private OnDialogChoiceChangedListener choiceChangedListener;

	private View choiceLayout;

	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tms_simple_dialog_activity);

		titleLayout = findViewById(R.id.simple_dialog_title_layout);
		titleText = (TextView) findViewById(R.id.simple_dialog_title);
		confirmText = (TextView) findViewById(R.id.simple_dialog_confirm);
		cancelText =  (TextView)findViewById(R.id.simple_dialog_cancel);
		contentText = (TextView) findViewById(R.id.simple_dialog_content);
		dividerLine = findViewById(R.id.simple_dialog_divide_line);
		choiceLayout = findViewById(R.id.simple_dialog_choice_layout);

		// With null extras, every view keeps its layout defaults, including the visibility of the
		// choice row.
		if(extras!= null){
			// Unlike the activity, a missing key defaults to false here, so the dialog becomes
			// non-cancelable unless TOUCH_OUT_SIDE is explicitly true.
			if(!extras.getBoolean(SimpleDialogActivity.TOUCH_OUT_SIDE)){
				setCancelable(false);
			}
			String title = extras.getString(SimpleDialogActivity.DATA_TITLE);
			if (title != null) {
				titleLayout.setVisibility(View.VISIBLE);
				titleText.setText(title);
			} else {
				titleLayout.setVisibility(View.GONE);
			}

			String content = extras.getString(SimpleDialogActivity.DATA_CONTENT);
			if (content != null) {
				contentText.setText(Html.fromHtml(content));
			}

			// As in the activity, cancel stays visible unless the key is explicitly false.
			boolean isCancelAvailable = extras.getBoolean(SimpleDialogActivity.CANCEL_ENABLED, true);
			if (!isCancelAvailable) {
				cancelText.setVisibility(View.GONE);
				dividerLine.setVisibility(View.GONE);
			}

			String confirmText = extras.getString(SimpleDialogActivity.CONFIRM_TEXT);
			if (!TextUtils.isEmpty(confirmText)) {
				this.confirmText.setText(confirmText);
			}

			// Only the dialog supports overriding the cancel label; a null or empty value keeps
			// the layout text.
			String cancelText = extras.getString("extra_cancel_text");
			if(!TextUtils.isEmpty(cancelText)){
				this.cancelText.setText(cancelText);
			}

			String choice = extras.getString("extra_choice_info");

			// The choice row appears only for non-empty text, and its starting selected state
			// comes from "extra_choice_default_value", which defaults to false.
			if(TextUtils.isEmpty(choice)){
				choiceLayout.setVisibility(View.GONE);
			}else {
				choiceLayout.setVisibility(View.VISIBLE);
				((TextView)choiceLayout.findViewById(R.id.simple_dialog_choice_tv)).setText(choice);
				choiceLayout.setSelected(extras.getBoolean("extra_choice_default_value", false));
				choiceLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The old state is read before it is flipped, so the listener receives the
						// new state, !selected.
						boolean selected = v.isSelected();
						v.setSelected(!selected);
						if(choiceChangedListener != null){
							choiceChangedListener.onChoiceChanged(!selected);
						}
					}
				});
			}

		}

		// These click handlers are set whether or not extras exist.
		this.confirmText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs before dismiss; with no listener, the click just dismisses.
				if(customDialogListener!= null){
					customDialogListener.onConfirm();
				}
				dismiss();
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(customDialogListener!= null){
					customDialogListener.onCancel();
				}
				dismiss();
			}
		});
	}

	public static interface OnCustomDialogListener {

		public void onConfirm() ;

		public void onCancel();

	}

	public static interface OnDialogChoiceChangedListener{
		public void onChoiceChanged(final boolean isChecked);
	}

}
