/*
 * Shows a dialog-styled screen whose title, HTML content, confirm label and cancel button come
 * from intent extras, and reports the user's choice to the caller as the activity result. onCreate
 * reads the extras once and wires both buttons: confirm finishes with RESULT_OK and cancel
 * finishes with RESULT_CANCELED. When outside-touch watching is on, a tap outside the window
 * finishes the screen through onTouchEvent without setting any result.
 */
package com.zalnera.androidphone.layout;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;

/**
 * 简单Dialog提示界面
 */
public class SimpleDialogActivity extends BaseActivity {
	public static final String DATA_TITLE = "title";
	public static final String DATA_CONTENT = "content";
	public static final String CONFIRM_TEXT = "extra_confirm_text";

	public static final String CANCEL_ENABLED = "cancel";

	private View titleLayout;
	private TextView titleText;
	private TextView confirmText;
	private View cancelButton;
	private TextView contentText;
	private View dividerLine;

	public static final String TOUCH_OUT_SIDE = "extra_touch_out_side";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default is true, so unless the caller passes false, touches outside the window pass
		// through to what is behind it and also arrive here as ACTION_OUTSIDE.
		if (getIntent().getBooleanExtra(TOUCH_OUT_SIDE, true)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		}
		setContentView(R.layout.simple_dialog_activity);

		titleLayout = findViewById(R.id.simple_dialog_title_layout);
		titleText = (TextView) findViewById(R.id.simple_dialog_title);
		confirmText = (TextView) findViewById(R.id.simple_dialog_confirm);
		cancelButton =  findViewById(R.id.simple_dialog_cancel);
		contentText = (TextView) findViewById(R.id.simple_dialog_content);
		dividerLine = findViewById(R.id.simple_dialog_divide_line);

		// Callers are expected to start this screen with extras, because the bundle is read below
		// without a null check.
		Bundle bundle = getIntent().getExtras();

		// Only a null title hides the whole title row; an empty string still shows the row with no
		// text.
		String title = bundle.getString(DATA_TITLE);
		if (title != null) {
			titleLayout.setVisibility(View.VISIBLE);
			titleText.setText(title);
		} else {
			titleLayout.setVisibility(View.GONE);
		}

		String content = bundle.getString(DATA_CONTENT);
		if (content != null) {
			// The content is parsed as HTML, so markup such as line breaks or bold is rendered
			// rather than shown literally.
			contentText.setText(Html.fromHtml(content));
		}

		// Cancel is shown by default; passing false hides both the button and its divider so that
		// confirm stands alone.
		boolean isCancelAvailable = bundle.getBoolean(CANCEL_ENABLED, true);
		if (!isCancelAvailable) {
			cancelButton.setVisibility(View.GONE);
			dividerLine.setVisibility(View.GONE);
		}

		String confirmText = bundle.getString(CONFIRM_TEXT);
		// A null or empty label keeps the confirm text defined in the layout.
		if (!TextUtils.isEmpty(confirmText)) {
			this.confirmText.setText(confirmText);
		}
		this.confirmText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, null);
				finish();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED, null);
				finish();
			}
		});
	}

	/*点击Activity外部区域退出Activity*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_OUTSIDE only arrives when FLAG_WATCH_OUTSIDE_TOUCH was set in onCreate; finishing
		// here leaves the activity's default result, which is RESULT_CANCELED.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
