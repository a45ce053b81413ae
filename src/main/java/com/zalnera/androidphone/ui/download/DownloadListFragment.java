/*
 * Shows one of three download lists, chosen by the tab argument: tab 0 reads a cursor from
 * DownloadDatabase.queryVideoCounts, tab 1 shows the video tasks held by DownloadManager, and tab
 * 2 reads local media not in the download list. onAttach builds only that tab's adapter and click
 * listener, and onCreateView later binds them to the ListView, so the attach step must come first.
 * A tap either toggles a row in selection mode or goes to the tab's own click handler. The hosting
 * DownloadListActivity drives selection through setAllSelected, toggleSelection and finishEditing,
 * and it is told when storage changes. On tab 1 every task gets a download listener that reloads
 * the list on each event, and onPause clears those listeners.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.data.database.LocalMediaQuery;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.EmptyView;

import java.util.ArrayList;

public class DownloadListFragment extends Fragment implements View.OnClickListener {
    private Context context;

    private View rootView;
    private View controlLayout;
    private Button startAllButton;
    private Button pauseAllButton;
    private ListView listView;
    private EmptyView emptyView;


    /**
     * Only the adapter of the current tab is created and the other two stay null, so each switch
     * on tabType reaches only the adapter that was built.
     */
    private DownloadingListAdapter downloadingAdapter;
    private DownloadedListAdapter downloadedAdapter;
    private LocalListAdapter localAdapter;

    private Cursor downloadedCursor;
    /**
     * Replaced on every loadTasks call; the tab-1 click handler indexes into it by list position.
     */
    private ArrayList<DownloadInfo> downloadingTasks;
    private Cursor localCursor;

    private DownloadItemClickListener downloadedClickListener;
    private AdapterView.OnItemClickListener downloadingClickListener;
    private LocalItemClickListener localClickListener;

    /**
     * True only while the host's edit mode is on and the list was not empty; it routes taps to
     * toggling instead of opening.
     */
    private boolean selectionMode = false;

    /**
     * The tab is put into the Bundle after setArguments, which still works because the fragment
     * holds the same Bundle object.
     */
    public static DownloadListFragment newInstance(int tabType) {
        Bundle args = new Bundle();
        DownloadListFragment fragment = new DownloadListFragment();
        fragment.setArguments(args);
        args.putInt("tab", tabType);
        return fragment;
    }

    /**
     * Stays 1 until onAttach reads the argument.
     */
    private int tabType = 1;

    private void initDownloadedTab(Context context, SelectionListener selectionListener) {
        // A null cursor leaves the adapter and click listener null for tab 0.
        this.downloadedCursor = DownloadDatabase.queryVideoCounts(context);
        if (downloadedCursor != null) {
            this.downloadedAdapter = new DownloadedListAdapter(context, downloadedCursor);
            this.downloadedAdapter.setSelectionListener(selectionListener);
            this.downloadedClickListener = new DownloadItemClickListener(context, downloadedCursor);
        }
    }

    /**
     * Dispatches on the task's control value: 0, 6, 2 and 4 resume, 1 pauses, and any other value
     * leaves the task alone.
     */
    private void resumeOrPauseTask(final DownloadInfo info) {
        switch (info.mControl) {
            case 0:
            case 6:
            case 2:
            case 4:
                // 需要下载，open it
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs from the prompt that the first check was given, this time with
                        // mobile2Wifi false, and resumes only if this second check passes.
                        if (DownloadHelper.checkWithFts(context, false/* mobile2Wifi */, null/*
                         * onClickListener
                         */,
                                "video/virtual".equals(info.mMimeType)/* virtual */, info.ft, info.ftAll)) {
                            DownloadManager.getInstance(context).resumeTask(info.mId);
                        }
                    }
                };
                // When this check returns true the task resumes at once; the listener is handed
                // over for the case where it does not.
                if (DownloadHelper.checkWithFts(context, true/* mobile2Wifi */, listener,
                        "video/virtual".equals(info.mMimeType)/* virtual */, info.ft, info.ftAll)) {
                    DownloadManager.getInstance(context).resumeTask(info.mId);
                }
                break;
            case 1:
                DownloadManager.getInstance(context).pauseTask(info.mId, true);
                break;
        }
    }

    /**
     * 判断任务列表中是否包含virtual任务
     */
    private boolean containsVirtualTask(ArrayList<DownloadInfo> list) {
        // Returns false for a null or empty list and stops at the first task whose mime type is
        // video/virtual.
        boolean containsVirtual = false;
        if (list != null) {
            for (DownloadInfo downloadInfo : list) {
                if ("video/virtual".equals(downloadInfo.mMimeType)) {
                    containsVirtual = true;
                    break;
                }
            }
        }
        return containsVirtual;
    }

    private void initDownloadingTab(Context context, SelectionListener selectionListener) {
        // The adapter is created before reloadDownloading so that loadTasks can hand it the task
        // list.
        downloadingAdapter = new DownloadingListAdapter(context);
        downloadingAdapter.setListener(selectionListener);
        reloadDownloading();

        downloadingClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The size check skips a position beyond the current task list, e.g. a tap on row
                // 4 after the list has shrunk to 3 tasks.
                if (downloadingTasks != null && downloadingTasks.size() > arg2) {
                    resumeOrPauseTask(downloadingTasks.get(arg2));
                }
            }
        };
    }

    private void loadTasks(boolean isPause) {
        // Queries all video tasks again on each call, so every progress event costs a full reload.
        downloadingTasks = DownloadManager.getInstance(context).getAllTasks("video");
        downloadingAdapter.setDownloadInfos(downloadingTasks);
        if (downloadingTasks != null) {
            for (DownloadInfo info : downloadingTasks) {
                // With isPause true every task's listener is set to null, so no callbacks reach
                // this fragment while it is paused.
                if (isPause) {
                    DownloadManager.getInstance(context).setDownloadListener(info.mId, null);
                } else {
                    // Each callback calls reloadDownloading, which comes back here and registers a
                    // fresh listener for every task again.
                    DownloadManager.getInstance(context).setDownloadListener(info.mId, new IDownloadListener.SimpleOnDownloadListener() {

                        @Override
                        public void onSuccess(int downloadId) {
                            // Besides reloading tab 1, success requeries the downloaded cursor
                            // when one exists, clears the downloading selection and asks the host
                            // to refresh its storage size.
                            reloadDownloading();
                            if (downloadedCursor != null) {
                                downloadedCursor.requery();
                            }
                            downloadingAdapter.clearSelection();
                            if (getActivity() instanceof DownloadListActivity) {
                                DownloadListActivity activity = (DownloadListActivity) getActivity();
                                activity.refreshStorageSize();
                            }
                        }

                        @Override
                        public void onStart(int downloadId) {
                            reloadDownloading();
                        }

                        @Override
                        public void onProgress(int downloadId, float percent, float speed) {
                            reloadDownloading();
                        }

                        @Override
                        public void onPause(int downloadId) {
                            reloadDownloading();
                        }

                        @Override
                        public void onFailure(int downloadId, int errId) {
                            reloadDownloading();
                        }

                        @Override
                        public void onDelete(int downloadId) {
                            reloadDownloading();
                        }
                    });
                }
            }
        }
        // After every reload the adapter is notified and the start/pause bar is shown or hidden.
        downloadingAdapter.notifyDataSetChanged();
        updateControlVisibility();
    }

    private void initLocalTab(Context context, SelectionListener selectionListener) {
        // As with tab 0, a null cursor leaves the local adapter and listener null.
        localCursor = LocalMediaQuery.getInstance().queryLocalMediaNotInDownload(context);
        if (localCursor != null) {
            localAdapter = new LocalListAdapter(context, localCursor);
            localAdapter.setSelectionListener(selectionListener);
            localClickListener = new LocalItemClickListener(context, localCursor);

        }
    }

    /**
     * 重新加载下载中的任务并注册监听
     */
    private void reloadDownloading() {
        loadTasks(false);
    }

    /**
     * The start/pause bar appears only on tab 1 with at least one task; before initListView has
     * found the layout, nothing changes.
     */
    private void updateControlVisibility() {
        if (controlLayout != null) {
            if (tabType != 1) {
                controlLayout.setVisibility(View.GONE);
            } else {
                if (downloadingTasks != null && downloadingTasks.size() > 0) {
                    controlLayout.setVisibility(View.VISIBLE);
                } else {
                    controlLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initListView() {
        controlLayout = rootView.findViewById(R.id.download_control_layout);
        startAllButton = (Button) rootView.findViewById(R.id.start_all_button);
        pauseAllButton = (Button) rootView.findViewById(R.id.pause_all_button);
        startAllButton.setOnClickListener(this);
        pauseAllButton.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.download_list);
        emptyView = (EmptyView) rootView.findViewById(R.id.download_empty);

        // setEmptyView lets the ListView show emptyView in place of the rows whenever the adapter
        // is empty.
        listView.setEmptyView(emptyView);
        updateEmptyView();

        updateControlVisibility();

        // The adapter for the tab was built in onAttach, which runs before onCreateView.
        switch (tabType) {
            case 0:
                listView.setAdapter(downloadedAdapter);
                break;
            case 1:
                listView.setAdapter(downloadingAdapter);
                break;
            case 2:
                listView.setAdapter(localAdapter);
                break;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Tabs 0 and 2 toggle rows through toggleItemChecked, while tab 1's adapter takes
                // the click itself through onItemClick.
                if (tabType == 0) {
                    if (selectionMode) {
                        downloadedAdapter.toggleItemChecked(arg0, arg1, arg2, arg3);
                    } else {
                        downloadedClickListener.onItemClick(arg0, arg1, arg2, arg3);
                    }
                } else if (tabType == 1) {
                    if (selectionMode) {
                        downloadingAdapter.onItemClick(arg0, arg1, arg2, arg3);
                    } else {
                        downloadingClickListener.onItemClick(arg0, arg1, arg2, arg3);
                    }

                } else if (tabType == 2) {
                    if (selectionMode) {
                        localAdapter.toggleItemChecked(arg0, arg1, arg2, arg3);
                    } else {
                        localClickListener.onItemClick(arg0, arg1, arg2, arg3);
                    }
                }
            }
        });
    }

    /**
     * 加载空的view tips
     */
    private void updateEmptyView() {
        // Tabs 0 and 1 share the same image and texts; tab 2 gets its own image and an empty
        // subtitle.
        if (this.tabType == 0) {
            emptyView.setImageRes(R.drawable.no_data_download);
            emptyView.setTitleAndSubTitle(getText(R.string.download_empty_tips), getText(R.string.download_empty_sub_tips));
        } else if (this.tabType == 1) {
            emptyView.setImageRes(R.drawable.no_data_download);
            emptyView.setTitleAndSubTitle(getText(R.string.download_empty_tips), getText(R.string.download_empty_sub_tips));

        } else if (this.tabType == 2) {
            emptyView.setImageRes(R.drawable.no_data_download_local);
            emptyView.setTitleAndSubTitle(getText(R.string.download_local_empty), "");
        }
    }

    @SuppressWarnings("deprecation")
    private void startAllTasks() {
        // Returns early, with no dialog, when there are no tasks or when every task has control 1.
        ArrayList<DownloadInfo> ids = DownloadManager.getInstance(context).getAllTasks("video");
        if (ids == null || ids.isEmpty()) {
            return;
        }
        ArrayList<DownloadInfo> copies = new ArrayList<DownloadInfo>();
        ArrayList<Integer> fts = new ArrayList<Integer>();
        // Collects the tasks whose control is not 1 and their distinct ft values in first-seen
        // order; e.g. ft values 2, 2, 5 on such tasks give ftsArray {2, 5}.
        for (DownloadInfo d : ids) {
            if (d.mControl != 1) {
                copies.add(d);
                if (!fts.contains(d.ft)) {
                    fts.add(d.ft);
                }
            }
        }
        if (copies.size() == 0) {
            return;
        }
        int[] ftsArray = new int[fts.size()];
        for (int i = 0; i < ftsArray.length; i++) {
            ftsArray[i] = fts.get(i);
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The confirm button runs one more DownloadHelper.check and calls resumeAllTask
                // only if it passes.
                if (DownloadHelper.check(context, true, false, null, null,
                        false, "video/mp4")) {
                    DownloadManager.getInstance(context).resumeAllTask(true);
                }
            }
        };
        // containsVirtualTask sees only the tasks whose control is not 1, so a virtual task with
        // control 1 does not count.
        AlertDialogHelper.showDownloadAllConfirm(context, containsVirtualTask(copies), listener, -1, ftsArray);
    }

    public void refresh() {
        // Only the current tab is reloaded, and a tab whose cursor is null is skipped.
        if (tabType == 0 && downloadedCursor != null) {
            downloadedCursor.requery();
            downloadedAdapter.notifyDataSetChanged();
        } else if (tabType == 1) {
            reloadDownloading();
            downloadingAdapter.notifyDataSetChanged();
        } else if (tabType == 2 && localCursor != null) {
            localCursor.requery();
            localAdapter.notifyDataSetChanged();
        }
        updateControlVisibility();
    }

    public boolean setAllSelected(boolean selected) {
        // Returns false before onCreateView has set up the list or when no adapter was bound.
        if (listView == null || listView.getAdapter() == null) {
            return false;
        }
        // A request to enter selection is refused on an empty list; e.g. selected true with 0 rows
        // gives false, which the activity stores as its editing flag.
        selectionMode = selected && !listView.getAdapter().isEmpty();
        switch (tabType) {
            case 0:
                downloadedAdapter.setSelectionMode(selectionMode);
                downloadedAdapter.notifyDataSetChanged();
                break;
            case 1:
                downloadingAdapter.setSelectionMode(selectionMode);
                downloadingAdapter.notifyDataSetChanged();
                break;
            case 2:
                localAdapter.setSelectionMode(selectionMode);
                localAdapter.notifyDataSetChanged();
                break;
        }
        return selectionMode;
    }

    public boolean isListEmpty() {
        // True when the list, its adapter or its rows are missing; false only when at least one
        // row exists.
        return !(listView != null && listView.getAdapter() != null && !listView.getAdapter().isEmpty());
    }

    /**
     * Flips between selecting every row and clearing the selection, depending on whether every row
     * is already selected.
     */
    public void toggleSelection() {
        switch (tabType) {
            case 0:
                if (downloadedAdapter.isAllSelected()) {
                    downloadedAdapter.clearSelection();
                } else {
                    downloadedAdapter.selectAll();
                }
                break;
            case 1:
                if (downloadingAdapter.isAllSelected()) {
                    downloadingAdapter.clearSelection();
                } else {
                    downloadingAdapter.selectAll();
                }
                break;
            case 2:
                if (localAdapter.isAllSelected()) {
                    localAdapter.clearSelection();
                } else {
                    localAdapter.selectAll();
                }
                break;
        }
    }

    /**
     * Deletes the selected rows of the current tab, tells the host to refresh its storage size,
     * then reloads the list.
     */
    public void finishEditing() {
        switch (tabType) {
            case 0:
                downloadedAdapter.deleteSelected();
                break;
            case 1:
                downloadingAdapter.deleteSelected();
                break;
            case 2:
                localAdapter.deleteSelected();
                break;
        }
        if (getActivity() instanceof DownloadListActivity) {
            DownloadListActivity activity = (DownloadListActivity) getActivity();
            activity.refreshStorageSize();
        }
        refresh();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
        // The tab must be read before the switch below, so that only the matching adapter is
        // built.
        if (getArguments() != null) {
            this.tabType = getArguments().getInt("tab");
        }
        SelectionListener callback = null;
        // Outside DownloadListActivity the callback stays null and the adapters get no selection
        // listener.
        if (getActivity() instanceof DownloadListActivity) {
            callback = ((DownloadListActivity) getActivity()).getSelectionCallback();
        }

        switch (tabType) {
            case 0:
                initDownloadedTab(context, callback);
                break;
            case 1:
                initDownloadingTab(context, callback);
                break;
            case 2:
                initLocalTab(context, callback);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Any start or pause tap ends the host's edit mode first.
        if (getActivity() != null && getActivity() instanceof DownloadListActivity) {
            ((DownloadListActivity) getActivity()).setEditMode(false);
        }
        switch (v.getId()) {
            case R.id.start_all_button:
                startAllTasks();
                break;
            case R.id.pause_all_button:
                // Both buttons stay disabled until the manager reports that all tasks are paused,
                // which blocks a second start or pause in the meantime.
                pauseAllButton.setEnabled(false);
                startAllButton.setEnabled(false);
                DownloadManager.getInstance(context).pauseAllTasks(true, new IDownloadListener.IAllPausedListener() {

                    @Override
                    public void onAllPaused() {
                        Log.v("download", "on pause all");
                        pauseAllButton.setEnabled(true);
                        startAllButton.setEnabled(true);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its list are built once and kept across view recreation; initListView does
        // not run again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.download_list_fragment, container, false);
            initListView();
        }
        // A cached view may still be attached to its old container, and a view can have only one
        // parent, so it is detached before being returned.
        if (rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cursors are closed only when the fragment itself is destroyed, not when its view is.
        if (downloadedCursor != null) {
            downloadedCursor.close();
        }
        if (localCursor != null) {
            localCursor.close();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // loadTasks(true) reloads the task list and clears every task's listener; the listeners
        // come back when the host's onResume calls refresh, which reloads tab 1.
        if (downloadingAdapter != null) {
            loadTasks(true);
        }

    }
}
