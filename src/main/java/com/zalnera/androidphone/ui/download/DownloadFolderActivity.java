/*
 * Lists the downloaded videos of one channel from DownloadDatabase and supports a multi-select
 * edit mode for deleting them. onCreate reads the channel id, control value, title and channel
 * type from the intent, then closes if either number is missing. It loads a cursor, which happens
 * only for control 3, and registers broadcast receivers. Broadcasts requery the cursor, refresh
 * the list or show storage toasts, and the receivers are unregistered in onDestroy. setEditMode is
 * the one place that switches between browsing and selecting. It keeps the adapter, the item click
 * listener, the edit bar and the storage size view in step, and the selection callbacks update the
 * delete and select-all buttons.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.layout.StorageSizeView;
import com.zalnera.androidphone.layout.TitleBar;

import java.util.HashMap;

/**
 * 下载列表，本地列表控件
 */
public class DownloadFolderActivity extends BaseActivity implements OnClickListener {

    private Cursor cursor;
    private DownloadItemClickListener itemClickListener;
    private DownloadedListAdapter adapter;
    public int channelId;
    /**
     * Filled from the "control" extra; only the value 3 makes loadDownloads query and bind any
     * rows.
     */
    private int control;

    private ListView downloadListView;

    private Button deleteButton;
    private Button selectAllButton;
    private View editLayout;
    /**
     * Decides whether a row tap toggles its checkbox or opens the item, and whether Back leaves
     * edit mode or the screen.
     */
    private boolean editMode = false;
    private EditButton editButton;
    private StorageSizeView storageSizeView;

    private DownloadContextMenu contextMenu;

    private View moreButton;
    private ChannelDetailInfo channelDetail = null;
    private String channelType = "";
    private TextView downloadSetText;

    /**
     * For example, 3 selected rows give an enabled button labelled with the delete text plus
     * "(3)". Zero selected rows disable it and show the bare label. allSelected switches the other
     * button between select-all and unselect-all.
     */
    private void updateDeleteButton(int selectionCount, boolean allSelected) {
        if (selectionCount > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.delete) + "(" + selectionCount + ")");
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        }

        if (allSelected) {
            selectAllButton.setText(getString(R.string.unselect_all));
        } else {
            selectAllButton.setText(getString(R.string.select_all));
        }
    }

    /**
     * Entering edit mode is honoured only when the list has no adapter yet or is not empty; an
     * empty list forces browse mode and disables the edit button. Leaving edit mode clears the
     * adapter's selection. The last line sets the button state from the adapter alone, so with no
     * adapter the button ends up disabled even though the first branch ran.
     */
    private void setEditMode(boolean isEdit) {
        if (downloadListView.getAdapter() == null || !downloadListView.getAdapter().isEmpty()) {
            editButton.setDisable(false);
            editMode = isEdit;
            if (adapter != null) {
                adapter.setSelectionMode(isEdit);
                adapter.notifyDataSetChanged();
            }
            if (itemClickListener != null) {
                itemClickListener.setEditMode(isEdit);
            }
        } else {
            editButton.setDisable(true);
            editMode = false;
        }

        if (!isEdit && adapter != null) {
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
        }

        if (editMode) {
            editButton.setEdit(true);
            editLayout.setVisibility(View.VISIBLE);
            updateDeleteButton(0, false);
            storageSizeView.setVisibility(View.GONE);
        } else {
            editButton.setEdit(false);
            editLayout.setVisibility(View.GONE);
            storageSizeView.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            updateSelectionCount();
        }
        editButton.setDisable(adapter == null || adapter.isEmpty());

    }

    private BroadcastReceiver downloadNotifyReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.DOWNLOAD_NOTIFY_PPTV".equals(intent.getAction())) {
                if (cursor != null) {
                    // Requery reloads the rows in place, so the bound adapter shows updated
                    // download progress without a new cursor.
                    cursor.requery();
                }
            } else if ("android.intent.action.DOWNLOAD_FULL_PPTV".equals(intent.getAction())) {
                ToastUtil.showShortMsg(context, R.string.download_directory_full);
            } else if ("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV".equals(intent.getAction())) {
                ToastUtil.showShortMsg(context, R.string.download_directory_notexsit);
            }
        }
    };

    /**
     * Both registrations sit in one try; an exception is only logged, and the screen keeps working
     * without live updates.
     */
    private void registerReceivers() {
        try {
            IntentFilter changedIntentFilter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            changedIntentFilter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
            changedIntentFilter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
            registerReceiver(downloadNotifyReceiver, changedIntentFilter);
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction("com.zalnera.androidphone.download.complete");
            registerReceiver(downloadCompleteReceiver, packageFilter);
        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e);
        }
    }

    /**
     * onDestroy calls this even when onCreate finished early, before registering anything. The
     * exception unregisterReceiver throws in that case is caught and logged here.
     */
    private void unregisterReceivers() {
        try {
            unregisterReceiver(downloadNotifyReceiver);
            if(downloadCompleteReceiver != null){
                unregisterReceiver(downloadCompleteReceiver);
            }
        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e);
        }
    }

    /**
     * After a download completes, the rows are reloaded, edit mode is left and the list is
     * redrawn.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (cursor != null) {
                cursor.requery();
            }

            refreshList();
        }
    };


    /**
     * Leaves edit mode at once and redraws the adapter 1500 ms later through the list view's
     * message queue. Runs on every resume and after each completed download.
     */
    private void refreshList() {
        setEditMode(false);
        downloadListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }, 1500);
    }

    private void loadDownloads() {
        if (control == 3) {
            try {
                String sort = "_id";
                // Channel types "2" and "3" sort by the title cast to an integer, type "4" sorts
                // by video_date newest first, and anything else sorts by _id; _id always breaks
                // ties.
                sort = "2".equals(channelType) || "3".equals(channelType) ? " cast(video_title as int), _id" : sort;// 类型2、3按标题转为整型后排序
                sort = "4".equals(channelType) ? "video_date desc, _id" : sort; // 类型4按video_date倒序排序
                // Keeps rows of this channel with control '3' whose mimetype is null or one of the
                // three video types. The channel id is bound as a string argument.
                cursor = DownloadDatabase.getInstance(this)
                        .query(null,
                                "channel_vid == ? AND control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )",
                                new String[]{
                                        channelId + "", "video/mp4",
                                        "video/mp4-local", "video/virtual"
                                },
                                sort);
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }

            SelectionListener listener = new DownloadSelectionListener();

            // A query that threw leaves cursor null, and the screen closes instead of showing an
            // empty list.
            if (cursor == null) {
                finish();
                return;
            }
            // The activity now manages the cursor's lifecycle along with its own.
            startManagingCursor(cursor);
            adapter = new DownloadedListAdapter(this, cursor);
            adapter.setSelectionListener(listener);
            downloadListView.setAdapter(adapter);
            itemClickListener = new DownloadItemClickListener(this, cursor);
            downloadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In edit mode a tap toggles that row's checkbox; otherwise the tap goes to
                    // DownloadItemClickListener for the same cursor.
                    if (editMode) {
                        adapter.toggleItemChecked(parent, view, position, id);
                    } else {
                        itemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            });
        }
        // Also runs when control is not 3, leaving browse mode with the edit button disabled
        // because no adapter exists.
        setEditMode(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
    }

    private class DownloadSelectionListener implements SelectionListener {
        @Override
        public void onEmpty() {
            // When the adapter reports it has no rows left, edit mode ends and the edit button
            // becomes disabled.
            setEditMode(false);
        }

        @Override
        public void onSelectionChanged(int selectionCount, boolean allSelected) {
            updateDeleteButton(selectionCount, allSelected);
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode Back only leaves edit mode; a second Back closes the screen.
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }


    private void deleteSelected() {
        // The selection is cloned because setEditMode(false) below clears adapter.selectedItems
        // while the confirmation dialog still needs the chosen ids and their data. An empty
        // selection returns without a dialog.
        HashMap<Long, HashMap<String, Object>> cloneMap = (HashMap<Long, HashMap<String, Object>>) adapter.selectedItems.clone();
        if (cloneMap.size() == 0) {
            return;
        }
        Long[] ids = new Long[cloneMap.size()];
        cloneMap.keySet().toArray(ids);
        DownloadDialogs.showBatchDeleteConfirm(this, ids, cloneMap);
        setEditMode(false);
    }

    public void updateSelectionCount() {
        final int selectionCount = adapter.selectedItems.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recent_empty:
                // Passes only the channel id, with no ids or item map, to the delete confirmation
                // dialog.
                DownloadDialogs.showDeleteConfirm(this, channelId, null, null);
                setEditMode(false);
                break;
            case R.id.recent_delete_has_selected:
                deleteSelected();
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        return contextMenu.handle(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_folder_activity);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);


        downloadListView = (ListView) findViewById(R.id.download_list);

        View emptyView = findViewById(R.id.download_empty);
        downloadListView.setEmptyView(emptyView);
        downloadListView.setOnCreateContextMenuListener(this);

        editButton = (EditButton) findViewById(R.id.edit_btn);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(!editMode);
            }
        });

        editLayout = findViewById(R.id.edit_layout);

        selectAllButton = (Button) findViewById(R.id.select_all_button);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // The button flips between selecting every row and clearing the selection; the
                    // new counts come back through DownloadSelectionListener.
                    if (adapter.isAllSelected()) {
                        adapter.clearSelection();
                    } else {
                        adapter.selectAll();
                    }
                }
            }
        });
        deleteButton = (Button) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.deleteSelected();
                    setEditMode(false);
                }
            }
        });


        findViewById(R.id.download_list).setVisibility(View.GONE);

        Intent intent = this.getIntent();
        // Both values start at -1 so that a missing intent or missing extras lead to the early
        // finish below.
        channelId = -1;
        control = -1;

        if (intent != null) {
            channelId = intent.getIntExtra("channle_id", -1);
            control = intent.getIntExtra("control", -1);
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleBar.setText(title);
            }
            channelType = intent.getStringExtra("extra_channle_type");
        }

        // Without a channel id and control value there is nothing to query, so the activity
        // finishes before receivers are registered.
        if (channelId == -1 || control == -1) {
            LogUtils.error("channelId == -1 || control == -1");
            finish();
            return;
        }

        moreButton = findViewById(R.id.download_more_btn);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(false);
                Intent intent = new Intent(DownloadFolderActivity.this, DownloadSeriesSelectActivity.class);
                // The int channel id is turned into text and parsed again, so the extra is sent as
                // a long.
                intent.putExtra("channel_vid", ParseUtil.parseLong(channelId + ""));
                if (channelDetail != null) {
                    intent.putExtra("detail", channelDetail);
                }
                // Takes virtual_siteid from the first row. It then moves back to before the first
                // row, so the cursor is left in its starting position for other readers.
                // getColumnIndexOrThrow throws if that column is missing.
                if(cursor != null && cursor.getCount() != 0){
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndexOrThrow("virtual_siteid");
                    intent.putExtra("siteid", cursor.getString(index));
                    cursor.moveToPrevious();
                }
                startActivity(intent);
            }

        });
        downloadSetText = (TextView) findViewById(R.id.download_set_text);

        storageSizeView = (StorageSizeView) findViewById(R.id.storage_size_view);
        storageSizeView.refresh();
        // Loading comes before receiver registration, so a broadcast that requeries finds the
        // cursor already set, or null if nothing was loaded.
        loadDownloads();
        registerReceivers();
    }
}
