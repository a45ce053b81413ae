/*
 * Centered, dimmed hint dialog whose layout holds a phone hint and an expiry hint container;
 * showHint picks which one is visible and sizes the window for it. Tapping outside or the confirm
 * button dismisses it.
 */
package com.zalnera.androidphone.ui.usercenter.vip.pufapay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

class PufaSignHintDialog extends Dialog {

	private View phoneHintView;

	private View deadlineContainer;

	public PufaSignHintDialog(Context context) {
		super(context, R.style.dim_back_dialog);
		setContentView(R.layout.pufa_dialog_hint);
		setCanceledOnTouchOutside(true);

		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialog_anim_scale_in_out);

		phoneHintView = findViewById(R.id.phone_hint);
		deadlineContainer = findViewById(R.id.validate_deadline_conatiner);

		findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Width is always set to 270dp. Code 4370 sets a 300dp height and 4369 a 158dp height. Any
	 * other code keeps the previous height and section visibility and still shows the dialog.
	 */
	public void showHint(int type) {
		Window window = getWindow();
		window.getAttributes().width = DisplayUtil.dip2px(getContext(), 270);
		if (type == 4370) {
			window.getAttributes().height = DisplayUtil.dip2px(getContext(), 300);
			phoneHintView.setVisibility(View.GONE);
			deadlineContainer.setVisibility(View.VISIBLE);
		} else if (type == 4369) {
			window.getAttributes().height = DisplayUtil.dip2px(getContext(), 158);
			phoneHintView.setVisibility(View.VISIBLE);
			deadlineContainer.setVisibility(View.GONE);
		}

		show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
