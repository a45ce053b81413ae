/*
 * Sizes a dialog window to four fifths of the screen's shorter side before showing it, and
 * provides a builder that inflates a prompt layout into a CarrierStandardDialog. The builder
 * collects a logo, title, styled content and up to four icon-and-text items through its setters.
 * create() then builds the dialog and binds the layout, hiding each part whose value was left
 * empty. Setters must be called before create(), since values are read only during binding. The
 * first button only dismisses, while the second also stores a never-show flag in PrefsStore before
 * dismissing.
 */
package com.zalnera.sdk.carrieroperator.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.utils.PrefsStore;

public class ScaledDialog extends Dialog {

	/**
	 * Centers the window, lets its height wrap its content and derives its width from the smaller
	 * display dimension, so portrait and landscape get the same width; when the dialog has no
	 * window, nothing is changed.
	 */
	private void applyDialogSize(Dialog dialog) {
		Window window = dialog.getWindow();
		if(window != null) {
			window.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams params = window.getAttributes();
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			int width = getContext().getResources().getDisplayMetrics().widthPixels;
			int height = getContext().getResources().getDisplayMetrics().heightPixels;

			// Multiplying before dividing keeps integer precision; for a 1080x1920 display the
			// smaller side 1080 times 4 is 4320, divided by 5 gives 864 pixels.
			params.width = (width > height ? height : width) * 4 / 5;
			dialog.getWindow().setAttributes(params);
		}
	}

	@Override
	public void show() {
		// Size is applied before super.show() so the window attributes are already set when the
		// window appears.
		applyDialogSize(this);
		super.show();
	}

	protected ScaledDialog() {
		super(null);
	}

	public static class Builder {

		private Context context;
		private String title;
		private SpannableStringBuilder content;
		/**
		 * 0 means no logo; bindView then hides the logo view instead of loading a resource.
		 */
		private int logoRes = 0;

		private int item1Icon;
		private int item2Icon;
		private int item3Icon;
		private int item4Icon;
		/**
		 * An item's text alone decides whether its row is shown: null or empty text hides the
		 * whole row, whatever icon was given.
		 */
		private String item1Text;
		private String item2Text;
		private String item3Text;
		private String item4Text;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Inflates the prompt layout with no parent, fills its views from the builder fields,
		 * wires both buttons to dismiss the given dialog, and installs the view as content filling
		 * the window.
		 */
		private void bindView(final CarrierStandardDialog dialog) {
			View view = LayoutInflater.from(context).inflate(R.layout.carrier_dialog_prompt_layout, null);
			ImageView logoView = (ImageView) view.findViewById(R.id.carriar_dialog_prompt_logo);
			TextView titleView = (TextView) view.findViewById(R.id.carriar_dialog_prompt_title);
			TextView contentView = (TextView) view.findViewById(R.id.carriar_dialog_prompt_content);
			TextView button1 = (TextView) view.findViewById(R.id.carriar_dialog_prompt_btn_1);
			TextView button2 = (TextView) view.findViewById(R.id.carriar_dialog_prompt_btn_2);
			// item
			View view1 = view.findViewById(R.id.carriar_dialog_prompt_view1);
			View view2 = view.findViewById(R.id.carriar_dialog_prompt_view2);
			View view3 = view.findViewById(R.id.carriar_dialog_prompt_view3);
			View view4 = view.findViewById(R.id.carriar_dialog_prompt_view4);
			// icon
			ImageView icon1 = (ImageView) view.findViewById(R.id.carriar_dialog_prompt_icon1);
			ImageView icon2 = (ImageView) view.findViewById(R.id.carriar_dialog_prompt_icon2);
			ImageView icon3 = (ImageView) view.findViewById(R.id.carriar_dialog_prompt_icon3);
			ImageView icon4 = (ImageView) view.findViewById(R.id.carriar_dialog_prompt_icon4);
			// text
			TextView text1 = (TextView) view.findViewById(R.id.carriar_dialog_prompt_text1);
			TextView text2 = (TextView) view.findViewById(R.id.carriar_dialog_prompt_text2);
			TextView text3 = (TextView) view.findViewById(R.id.carriar_dialog_prompt_text3);
			TextView text4 = (TextView) view.findViewById(R.id.carriar_dialog_prompt_text4);

			if(logoRes == 0) {
				logoView.setVisibility(View.GONE);
			} else {
				logoView.setImageResource(logoRes);
			}
			if(TextUtils.isEmpty(title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
			}
			if(TextUtils.isEmpty(content)) {
				contentView.setVisibility(View.GONE);
			} else {
				contentView.setText(content);
			}

			// Hidden rows use GONE, so they take no space and the remaining rows close up.
			if(TextUtils.isEmpty(item1Text)) {
				view1.setVisibility(View.GONE);
			} else {
				icon1.setImageResource(item1Icon);
				text1.setText(item1Text);
			}
			if(TextUtils.isEmpty(item2Text)) {
				view2.setVisibility(View.GONE);
			} else {
				icon2.setImageResource(item2Icon);
				text2.setText(item2Text);
			}
			if(TextUtils.isEmpty(item3Text)) {
				view3.setVisibility(View.GONE);
			} else {
				icon3.setImageResource(item3Icon);
				text3.setText(item3Text);
			}
			if(TextUtils.isEmpty(item4Text)) {
				view4.setVisibility(View.GONE);
			} else {
				icon4.setImageResource(item4Icon);
				text4.setText(item4Text);
			}
			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Besides dismissing, this button writes true under "__pref_is_never_show" in
			// PrefsStore.
			button2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 不再显示
					PrefsStore.getInstance(context).putBoolean("__pref_is_never_show", true);
					dialog.dismiss();
				}
			});

			dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		/**
		 * Each call creates a new dialog with the carrier_standard_dialog style and binds the
		 * current field values; setter calls made afterwards do not change dialogs already
		 * created.
		 */
		public CarrierStandardDialog create() {
			CarrierStandardDialog dialog = new CarrierStandardDialog(context, R.style.carrier_standard_dialog);
			bindView(dialog);

			return dialog;
		}

		/**
		 * Only stores values; nothing is inflated until create().
		 */
		public void setPrompt(int logoRes, String title, SpannableStringBuilder content) {
			this.logoRes = logoRes;
			this.title = title;
			this.content = content;
		}

		public void setFirstItem(int resId, String string) {
			this.item1Icon = resId;
			this.item1Text = string;
		}

		public void setSecondItem(int resId, String string) {
			this.item2Icon = resId;
			this.item2Text = string;
		}

		public void setThirdItem(int resId, String string) {
			this.item3Icon = resId;
			this.item3Text = string;
		}

		public void setFourthItem(int resId, String string) {
			this.item4Icon = resId;
			this.item4Text = string;
		}
	}
}
