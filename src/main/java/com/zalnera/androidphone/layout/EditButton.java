/*
 * A text-only toggle that shows the "edit" or "cancel" string resource in blue 16dp text.
 * setEdit(false) at the end of the constructor replaces the "finish" text at once, so the view
 * starts in the edit state.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class EditButton extends RelativeLayout {

	TextView editText;

	Context context;

	public EditButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		editText = new TextView(context);
		editText.setText(context.getString(R.string.finish));
		addView(editText);
		editText.setTextColor(getResources().getColor(
				R.color.default_blue_color_v8));
		editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		setEdit(false);
	}

	/**
	 * Disabling uses GONE, so the view takes no layout space while hidden.
	 */
	public void setDisable(boolean disable) {
		if (disable) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	public void setEdit(boolean on) {
		editText.setVisibility(View.VISIBLE);
		if (on) {
			editText.setText(R.string.cancel);
		} else {
			editText.setText(R.string.edit);
		}
	}

}
