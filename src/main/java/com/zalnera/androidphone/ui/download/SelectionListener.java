/*
 * Callback an edit list uses to report its selection count and when it becomes empty.
 */
package com.zalnera.androidphone.ui.download;

public interface SelectionListener {
	public void onSelectionChanged(int selectionCount, boolean allSelected);
	public void onEmpty();
}
