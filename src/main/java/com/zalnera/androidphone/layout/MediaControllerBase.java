/*
 * Base layout for media controllers that holds the current ControllerMode, which starts as NONE.
 * The query methods compare against that value.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaControllerBase extends RelativeLayout {

	protected ControllerMode mode = ControllerMode.NONE;

	public MediaControllerBase(Context context) {
		super(context);
	}

	public MediaControllerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MediaControllerBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isFullMode() {
		return mode == ControllerMode.FULL;
	}

	/**
	 * The new mode is always stored; the result tells whether it differed, so HALF to FULL returns
	 * true and FULL to FULL returns false.
	 */
	public boolean setMode(ControllerMode mode) {
		boolean changed = this.mode != mode;
		this.mode = mode;
		return changed;
	}

	public boolean isHalfMode() {
		return mode == ControllerMode.HALF;
	}
	
	public boolean isRadioMode() {
		return mode == ControllerMode.RADIO;
	}

	/**
	 * Does nothing at this level.
	 */
	public void setTitle(String title) {
	}

	public enum ControllerMode {

		FULL, HALF, RADIO, NONE,
		
	}
}
