/*
 * Adapter for the app download manage list, tracking rows selected for deletion and binding an
 * action button for each task's state. refreshSelection loads finished tasks that still have a
 * file, records their count as baseCount, then calls reloadTasks, which replaces everything after
 * baseCount with all current app and game tasks. Active tasks get a progress listener that pushes
 * updates back into this adapter. Selection is kept by row position in checkedStates, so every
 * rebuild clears it. The edit calls require refreshSelection to have run first, since items stays
 * null until then.
 */
package com.zalnera.androidphone.ui.download.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.BaseEditActivity;
import com.zalnera.androidphone.ui.download.DownloadManageAdapter;
import com.zalnera.androidphone.ui.download.DownloadingListAdapter;
import com.zalnera.androidphone.utils.ByteFormatter;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class DownloadAppManageAdapter extends BaseEditActivity.BaseEditAdapter {
	/**
	 * Keys are row positions and values are the checked flags; a position with no entry reads as
	 * unchecked.
	 */
	private SparseBooleanArray checkedStates = new SparseBooleanArray();
	private List<DownloadInfo> items;
	/**
	 * Number of rows at the start of items that come from the finished-task load; reloadTasks
	 * keeps those rows and replaces only the ones after them.
	 */
	private int baseCount = 0;

	public DownloadAppManageAdapter(Context context) {
		super(context);
	}

	/**
	 * Holds each row's child views so that recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView titleText;
		AsyncImageView slotImage;
		CheckBox checkBox;
		TextView actionText;
		TextView sizeText;
		TextView speedText;
		ProgressBar progressBar = null;

		public ViewHolder(View view) {
			checkBox = (CheckBox) view.findViewById(R.id.delete);
			speedText = (TextView) view.findViewById(R.id.download_speed);
			slotImage = (AsyncImageView) view.findViewById(R.id.download_slot);
			titleText = (TextView) view.findViewById(R.id.download_title);
			sizeText = (TextView) view.findViewById(R.id.download_size);
			actionText = (TextView) view.findViewById(R.id.download_action);
			progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
		}
	}

	/**
	 * Active tasks get a label from their state and downloaded bytes in blue outline style;
	 * finished, error and installed rows get white text on a filled button.
	 */
	private void updateActionButton(DownloadInfo info, TextView actionText) {
		if (isActive(info)) {
			actionText.setText(DownloadingListAdapter.getActionStringRes(info.mControl, info.mCurrentBytes));
			actionText.setTextColor(context.getResources().getColor(R.color.model_clicked_text));
			actionText.setBackgroundResource(R.drawable.round_corner_stroke_blue_bg);
		} else {
			actionText.setTextColor(Color.WHITE);
			switch (info.mControl) {
			case 3: // finished
				actionText.setText(R.string.download_action_install);
				actionText.setBackgroundResource(R.drawable.usercenter_blue_btn);
				break;
			case 4: // error
				actionText.setText(R.string.retry);
				actionText.setBackgroundResource(R.drawable.usercenter_blue_btn);
				break;
			case 99: // installed
				actionText.setText(R.string.download_action_open);
				actionText.setBackgroundResource(R.drawable.round_corner_small_solid_orange_bg);
				break;
			}
		}
	}

	// Control states 0, 1, 2 and 6 mean the task is still in progress
	private static boolean isActive(DownloadInfo info) {
		return info != null
				&& (info.mControl == 0
						|| info.mControl == 1
						|| info.mControl == 2
						|| info.mControl == 6);
	}

	/**
	 * The button disables itself on click so it cannot be tapped again while the request runs;
	 * getView enables it again on the next bind.
	 */
	private void bindActionClick(final DownloadInfo info, final TextView actionText) {
		actionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				view.setEnabled(false);
				// States 0, 2, 4 and 6 resume the task, 1 pauses it, 3 installs the APK and 99
				// launches the installed app.
				switch (info.mControl) {
				case 0:
				case 2:
				case 4:
				case 6:
					// This listener is passed to the check below; when it is called, it runs a
					// second check without the listener before resuming.
					final DialogInterface.OnClickListener continueDownloadListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,	int which) {
							if (DownloadHelper.check(context, true, false, null, null, true)) {
								DownloadManager.getInstance(context).resumeTask(info.mId);
							}											
						}
					};
					// The task resumes right away when this check passes; otherwise the button is
					// enabled again and resuming is left to continueDownloadListener.
					if (DownloadHelper.check(context, true, true, continueDownloadListener, null, true)) {
						DownloadManager.getInstance(context).resumeTask(info.mId);
					} else {
						view.setEnabled(true);
					}
					break;
				case 1:
					DownloadManager.getInstance(context).pauseTask(info.mId, true);
					break;
				case 3:
					AppInstaller.installApk(context, info,"");
					break;
				case 99:
					AppInstaller.launchApp(context, info,"0");
					break;
				}
			}
		});
	}

	/**
	 * Called from refreshSelection with items already non-null; when no tasks are found, the
	 * finished rows stay and onEmpty fires only if those rows are empty too.
	 */
	private void reloadTasks() {
		ArrayList<DownloadInfo> infos = AppDownloadTasks.getAllAppTasks(context, null);
		if ( infos == null || infos.isEmpty()) {
			notifyDataSetChanged();
			if (selectionListener != null && items.isEmpty()) {
				selectionListener.onEmpty();
			}
			return;
		}
		// Clearing the sublist from baseCount drops the rows from the last reload while keeping
		// the finished rows in front of them.
		items.subList(baseCount, items.size()).clear();
		items.addAll(infos);
		// Rows added here start unchecked, and each active task gets a progress listener tied to
		// this adapter so its row updates as bytes arrive.
		for (int i = baseCount; i < items.size(); i++) {
			checkedStates.put(i, false);
			DownloadInfo info = items.get(i);
			if (isActive(info)) {
				DownloadManager.getInstance(context).setDownloadListener(
						info.mId,
						new DownloadManageAdapter.DownloadProgressListener(this,info));
			}
		}
		notifyDataSetChanged();
		if (selectionListener != null && items.isEmpty()) {
			selectionListener.onEmpty();
		}
	}

	/**
	 * Entries are read by key from 0 to size()-1, so the count assumes the keys are the contiguous
	 * positions that setAllSelected writes.
	 */
	private int countChecked() {
		int checkedCount = 0;
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i)) {
				checkedCount++;
			}
		}
		return checkedCount;
	}

	@Override
	public void toggleItemSelection(View view, int position) {
		if (editMode && view != null) {
			ViewHolder checkBoxView = (ViewHolder) view.getTag();
			boolean isChecked = checkBoxView.checkBox.isChecked();
			checkBoxView.checkBox.setChecked(!isChecked);
			checkedStates.put(position, !isChecked);
			if (selectionListener != null) {
				int checkedCount = countChecked();
				// allSelected is true when the number of checked entries equals the number of
				// recorded entries, for example 3 of 3.
				selectionListener.onSelectionChanged(checkedCount, checkedCount == checkedStates.size());
			}
		}
	}

	@Override
	public void setEditMode(boolean editMode) {
		// Does nothing until refreshSelection has created items; every switch into or out of edit
		// mode clears the selection.
		if (items == null) {
			return;
		}
		super.setEditMode(editMode);
		setAllSelected(false);
	}

	public DownloadInfo getTaskAt(int position) {
		// Negative positions are not checked here; any position at or past the end returns null.
		if (items != null && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public void setAllSelected(boolean selected) {
		if (items == null || items.isEmpty()) {
			return;
		}
		checkedStates.clear();
		// Every position gets an entry, so after this countChecked reads each row once.
		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, selected);
		}
		notifyDataSetChanged();
		if (selectionListener != null) {
			selectionListener.onSelectionChanged(selected ? countChecked() : 0, selected);
		}
	}

	@Override
	public boolean isAllSelected() {
		int count = countChecked();
		// count > 0 keeps an empty selection from counting as all selected.
		return count > 0  && count == checkedStates.size() ;
	}

	@Override
	public void deleteSelected() {
		if (items == null || items.isEmpty()) {
			return;
		}
		// Selected tasks are gathered before any are deleted, so the deletes do not change the
		// positions still being read.
		ArrayList<DownloadInfo> selected = new ArrayList<DownloadInfo>();
		for (int i = 0; i < items.size(); i++) {
			if (checkedStates.get(i)) {
				selected.add(items.get(i));
			}
		}
		if (!selected.isEmpty()) {
			for(DownloadInfo info : selected){
				if (info != null) {
					AppDownloadTasks.deleteTaskAndFile(context, info);
				}
			}
			// The list is rebuilt from scratch after deleting, which renumbers the rows and clears
			// the selection.
			refreshSelection();
		}
	}

	@Override
	public void refreshSelection() {
		if (items  == null) {
			items = new ArrayList<>();
		}
		// Both the rows and the selection are cleared first, since the selection is keyed by
		// positions that the rebuild changes.
		items.clear();
		checkedStates.clear();
		// FileExistsFilter drops finished tasks whose file is gone, and deletes their database
		// records while doing so.
		ArrayList<DownloadInfo> initialTasks = AppDownloadTasks.getFinishedAppTasks(context, new FileExistsFilter());
		if (initialTasks != null && !initialTasks.isEmpty()) {
			items.addAll(initialTasks);
		}
		// baseCount must be set before reloadTasks, which uses it to know where the replaceable
		// rows begin.
		baseCount = items.size();
		reloadTasks();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getTaskAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("") 
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		DownloadInfo info = getTaskAt(i);
		if (info == null) {
			return view;
		}

		ViewHolder holder;
		// A view without a tag is inflated again, since it has no holder to reuse.
		if (view == null || view.getTag() == null) {
			view = LayoutInflater.from(context).inflate(R.layout.download_app_manage_item, viewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(checkedStates.get(i));
		// The checkbox takes no clicks or focus, so touches reach the row and selection changes
		// only through toggleItemSelection.
		holder.checkBox.setClickable(false);
		holder.checkBox.setFocusable(false);
		holder.checkBox.setFocusableInTouchMode(false);

		if (!TextUtils.isEmpty(info.appIcon)) {
			holder.slotImage.setRoundCornerImageUrl(info.appIcon, R.drawable.cover_bg_loading_small, 8);
		}

		holder.titleText.setText(info.mTitle);

		if (isActive(info)) {
			holder.progressBar.setVisibility(View.VISIBLE);
			// Only state 1 shows a live speed; other active states show a status text instead.
			if (info.mControl ==  1) {
				String speed = ByteFormatter.formatSize(info.mSpeedBytes,
						1);
				speed = speed + "";
				holder.speedText.setText(speed);
			} else {
				holder.speedText.setText(DownloadingListAdapter.getStatusStringRes(info.mControl));
			}
			holder.sizeText.setVisibility(View.VISIBLE);
			String detail = ByteFormatter.formatSize(info.mCurrentBytes,
					1)
					+ "/"
					+ ByteFormatter.formatSize(info.mTotalBytes,
							1);
			holder.sizeText.setText(detail);
			// Percent uses integer division, for example 30 of 120 bytes gives 25; a total of 0
			// gives 0 instead of dividing by zero.
			int percent = info.mTotalBytes > 0 ? (int) (info.mCurrentBytes * 100 / info.mTotalBytes) : 0;
			holder.progressBar.setProgress(percent);
		} else {
			holder.progressBar.setVisibility(View.GONE);
			holder.sizeText.setVisibility(View.INVISIBLE);
			switch (info.mControl) {
			case 3:
				holder.speedText.setText(R.string.download_status_done);
				break;
			case 4:
				holder.speedText.setText(R.string.download_status_error);
				break;
			case 99:
				holder.speedText.setText(R.string.download_status_installed);
				break;
			}
		}

		// Re-enabling here undoes the disable from the last click on this recycled view.
		holder.actionText.setEnabled(true);
		// The action button is hidden in edit mode so that taps on a row select it instead.
		holder.actionText.setVisibility(editMode ? View.GONE : View.VISIBLE);
		updateActionButton(info, holder.actionText);
		bindActionClick(info, holder.actionText);
		return view;
	}

	@Override
	public boolean isEmpty() {
		return (this.getCount() == 0);
	}
}
