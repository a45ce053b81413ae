/*
 * Screen that lists app download tasks in an editable list and shows a storage usage bar under it.
 * The base edit activity supplies the adapter, empty view and edit button; this class fills in the
 * title, the adapter and the empty-state text and image. The storage bar is hidden while in edit
 * mode and refreshed on each resume, along with the task list.
 */
package com.zalnera.androidphone.ui.download.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.StorageSizeView;
import com.zalnera.androidphone.ui.BaseEditActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;

public class DownloadAppManageActivity extends BaseEditActivity {
	private StorageSizeView storageSizeView = null;

	@Override
	protected CharSequence getDefaultTitle() {
		return getString(R.string.download_app_manage_title);
	}

	@Override
	public BaseEditAdapter createAdapter() {
		return new DownloadAppManageAdapter(this);
	}

	@Override
	protected void setEditMode(boolean editMode) {
		super.setEditMode(editMode);
		// Visibility follows the adapter's own edit mode, which can stay unchanged when the
		// adapter ignores the switch because its items are not loaded yet.
		boolean isEditMode = adapter.isEditMode();
		storageSizeView.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTips(View.GONE);
		emptyView.setTitleAndSubTitle(getText(R.string.download_app_manage_empty_tips), "");
		emptyView.setImageRes(R.drawable.no_data_download);
		LinearLayout listviewParent = (LinearLayout) findViewById(R.id.listview_parent);
		// The storage view is added in code to the end of the list's parent layout, so it sits
		// below the list.
		storageSizeView = new StorageSizeView(this, null);
		listviewParent.addView(storageSizeView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt on every resume, so tasks that finished or were installed while the
		// screen was in the background show their new state.
		adapter.refreshSelection();
		storageSizeView.refresh();
		// The edit button is disabled when the list is empty, which leaves nothing to select.
		editButton.setDisable(adapter.isEmpty());
	}

	/**
	 * Opens this screen through the category navigator with a native target item rather than
	 * starting the activity directly.
	 */
	public static void openAppManage(Context context, int channelId) {
		DlistItem item = new DlistItem();
		item.target = "native";
		item.link = "pptv://page/cache/app";
		CategoryNavigator.open(context, item, channelId);
	}
}
