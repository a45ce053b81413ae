/*
 * An ExpandableListView with no group indicator, a transparent cache colour hint, and a
 * performItemClick that reports every click as handled without passing it on.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class GroupListView extends ExpandableListView {

	public GroupListView(Context context, AttributeSet attr) {
		super(context, attr);
		initViews();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		setGroupIndicator(null);
		setCacheColorHint(0);
	}

	/**
	 * Returns true without calling super, so ExpandableListView's own click handling, such as
	 * expanding groups or calling click listeners, does not run.
	 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		return true;
	}
}
