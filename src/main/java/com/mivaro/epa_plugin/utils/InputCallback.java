/*
 * Contract for an input view that reports text, validity, clearing and enable toggles.
 */
package com.mivaro.epa_plugin.utils;

public interface InputCallback {
	public interface ToggleListener{
		void onStateChanged(boolean enable);
	}
	void setListener(ToggleListener listener);
	String getText();
	boolean isValid();
	void clear();
}
