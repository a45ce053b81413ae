/*
 * A calendar day cell that inflates its layout into itself, keeps the label and dot views, and
 * forwards text, color, background and dot visibility calls to them. Its checked state is only a
 * stored flag: setting or toggling it changes no view by itself.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class CalendarCell extends FrameLayout implements Checkable {
	private TextView label = null;
	private View dotView = null;
	private boolean checked = false;

	public CalendarCell(Context context) {
		this(context, null);
	}

	public CalendarCell(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CalendarCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews();
	}

	private void initViews() {
		// Inflating with this cell as root attaches the layout's views beneath it, so the returned
		// view is the cell and the lookups below search its children.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.calendar_card_item_simple, this);
		label = (TextView)view.findViewById(android.R.id.text1);
		dotView = view.findViewById(android.R.id.icon);
	}

	@Override
	public boolean isChecked() {
		return this.checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public void setDotVisibility(int visibility) {
		dotView.setVisibility(visibility);
	}

	public void setText(CharSequence text) {
		label.setText(text);
	}

	public void setTextBackgroundColor(int color) {
		label.setBackgroundColor(color);
	}

	public void setTextBackgroundResource(int resid) {
		label.setBackgroundResource(resid);
	}

	public void setTextColor(int color) {
		label.setTextColor(color);
	}

	@Override
	public void toggle() {
		this.checked = !this.checked;
	}

}
