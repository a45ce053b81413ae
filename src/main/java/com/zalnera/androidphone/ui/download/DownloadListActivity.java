/*
 * Hosts one DownloadListFragment chosen by the extra_tab_to_show extra and surrounds it with a
 * title bar, an edit toggle, a select-all/delete bar and a storage-size view. Edit mode is owned
 * by setEditMode, which asks the fragment to enter selection and then shows either the edit bar or
 * the storage view. The fragment reports selection counts and emptiness back through
 * selectionCallback. Storage and list contents are refreshed on resume, on a download-complete
 * broadcast and after deletions. initViews must run before initFragment and before the receiver is
 * registered, since refreshStorage touches both the views and the fragment.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.layout.StorageSizeView;
import com.zalnera.androidphone.layout.TitleBar;

/**
 * 下载网络视频列表的activity
 */
public class DownloadListActivity extends BaseFragmentActivity {

    private EditButton editButton;
    private View editLayout;
    private Button selectAllButton;
    private Button deleteButton;
    private DownloadListFragment listFragment;
    private StorageSizeView storageView;

    /**
     * Mirrors the fragment's selection mode, since it is set from the result of setAllSelected
     * rather than from the requested value.
     */
    private boolean editing = false;
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshStorage();
        }
    };

    /**
     * Handed to the fragment, which passes it to its adapters during onAttach.
     */
    SelectionListener selectionCallback = new SelectionListener() {

        @Override
        public void onEmpty() {
            // An emptied list ends edit mode and disables the edit button so edit mode cannot be
            // re-entered with nothing to select.
            setEditMode(false);
            editButton.setDisable(true);
        }

        @Override
        public void onSelectionChanged(int count, boolean isAllSelected) {
            updateSelection(count, isAllSelected);
        }
    };
    /**
     * 底部删除按钮数量 更新
     */
    private void updateSelection( int count, boolean isAllSelected) {
        // Example: a count of 3 enables the button and shows the delete label followed by "(3)"; a
        // count of 0 shows the bare label with the button disabled.
        if (count > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.delete) + "("+count+")");
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        }

        if (isAllSelected) {
            selectAllButton.setText(getString(R.string.unselect_all));
        } else {
            selectAllButton.setText(getString(R.string.select_all));
        }
    }

    private void initViews() {
        if (getIntent() != null) {
            TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
            // Only tab 2 changes the title; other tabs keep the layout's title.
            if (getIntent().getIntExtra("extra_tab_to_show", -1) == 2) {
                titleBar.setText(R.string.download_local);
            }
        }
        //左侧按钮实现后退，关闭
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //实现编辑的
        editButton = (EditButton) findViewById(R.id.edit_btn);
        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setEditMode(!editing);
            }
        });

        editLayout = findViewById(R.id.edit_layout);
        selectAllButton = (Button) findViewById(R.id.select_all_button);
        selectAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectAll();
            }
        });
        deleteButton = (Button) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        storageView = (StorageSizeView) findViewById(R.id.storage_size_view);
    }

    private void initFragment() {
        Intent intent = getIntent();
        // Without the extra, tab 1 is used, matching the fragment's own default.
        int tab = 1;
        if (intent != null && intent.hasExtra("extra_tab_to_show")) {
            tab = intent.getIntExtra("extra_tab_to_show", 1);
        }
        listFragment = DownloadListFragment.newInstance(tab);
        // replace keeps at most one list fragment in download_content.
        getSupportFragmentManager().beginTransaction().replace(R.id.download_content, listFragment).commit();
    }

    private void refreshStorage() {
        listFragment.refresh();
        storageView.refresh();
        // The edit button is disabled whenever the fragment reports an empty or not-yet-built
        // list.
        editButton.setDisable(listFragment.isListEmpty());
    }

    private void deleteSelected() {
        // Deletion runs before edit mode is left, so the adapter is still in selection mode when
        // it deletes.
        listFragment.finishEditing();
        setEditMode(false);
    }

    private void selectAll() {
        listFragment.toggleSelection();
    }

    public SelectionListener getSelectionCallback() {
        return selectionCallback;
    }

    public void setEditMode(boolean editing) {
        // On an empty list setAllSelected returns false, so the activity stays out of edit mode
        // even when true was requested.
        this.editing = listFragment.setAllSelected(editing);
        if (this.editing) {
            editButton.setEdit(true);
            editLayout.setVisibility(View.VISIBLE);
            // Entering edit mode resets the delete and select-all labels to their zero-selection
            // state.
            updateSelection(0, false);
            storageView.setVisibility(View.GONE);
        } else {
            editButton.setEdit(false);
            editLayout.setVisibility(View.GONE);
            storageView.setVisibility(View.VISIBLE);
        }
        if(listFragment!=null){
            editButton.setDisable(listFragment.isListEmpty());
        }
    }

    public void refreshStorageSize(){
        storageView.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 0 triggers a storage refresh.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            storageView.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only a second press closes the activity.
        if (editing) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_activity);

        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(),true);

        initViews();
        initFragment();
        // A failed registration is logged and the activity continues without the completion
        // refresh.
        try {
            IntentFilter intentFilter = new IntentFilter("com.zalnera.androidphone.download.complete");
            registerReceiver(downloadReceiver, intentFilter);
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws if the receiver was never registered, so the error is caught
        // and logged.
        try {
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the list and storage every time the activity returns to the foreground.
        refreshStorage();
    }

}
