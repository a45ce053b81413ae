/*
 * Drives one editable list page through its loading, empty, editing and deleting states, and
 * reports the edit button's state to the hosting activity through OnEditBtnStatusChangeListener,
 * keyed by the tab index. onCreateView calls the subclass hooks in a fixed order, and onResume
 * starts a load. The result comes back through showData, onRefreshFinished or onLoadFailed. Data
 * that arrives while the user is editing is held in pendingList and applied when edit mode ends or
 * a deletion finishes. Deletion runs as showDeleting, then later onDeleteFinished.
 */
package com.zalnera.androidphone.ui.information;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

import java.util.List;

public abstract class BaseInformationListFragment extends Fragment {

    protected View progressView;
    protected EmptyView emptyView;
    protected PullToRefreshListView listView;
    protected BaseInformationListAdapter adapter;
    /**
     * Tab index sent with every listener call so the activity updates the matching tab's state; it
     * stays 0 unless a subclass sets it.
     */
    protected int position;
    /**
     * Set when showData is called during edit mode; the held list is shown only after editing
     * ends, so the rows under the user's selection are not replaced mid-edit.
     */
    protected boolean hasPendingUpdate;
    protected List<?> pendingList;
    private OnEditBtnStatusChangeListener listener;
    private View editLayout;
    private Button deleteButton;
    private Button selectAllButton;

    public abstract void initData();

    public abstract void initViews();

    public abstract void initAdapter();

    public abstract void initListeners();

    public abstract void loadData();

    public abstract void onDataLoaded(List<?> result);

    public abstract void onItemClicked(int position);

    public void showData(List<?> result) {
        // In edit mode the result is only stored; setEditMode(false) or onDeleteFinished shows it
        // later.
        if (!adapter.editMode) {
            progressView.setVisibility(View.GONE);
            adapter.setItems(result);
            if (adapter.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                // An empty result hides the activity's edit button for this tab, since there is
                // nothing to edit.
                listener.setEditButtonVisible(position, false);
            } else {
                emptyView.setVisibility(View.GONE);
                listener.setEditButtonVisible(position, true);
            }
            listView.setEnabled(true);
            listener.setEditButtonEnabled(position, true);
        } else {
            pendingList = result;
            hasPendingUpdate = true;
        }
    }

    public void showDeleting(List<?> deleteList) {
        // Only locks the list and both edit buttons; onDeleteFinished or onLoadFailed unlocks them
        // again.
        progressView.setVisibility(View.VISIBLE);
        listView.setEnabled(false);
        deleteButton.setClickable(false);
        selectAllButton.setClickable(false);
        listener.setEditButtonEnabled(position, false);
    }

    public void setEditMode(boolean edit) {
        editLayout.setVisibility(edit ? View.VISIBLE : View.GONE);
        if (edit) {
            adapter.setEditMode(true);
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
            selectAllButton.setText(R.string.select_all);
        } else {
            adapter.setEditMode(false);
            if (hasPendingUpdate) {
                applyPendingData();
                hasPendingUpdate = false;
            }
        }
    }

    public void onDeleteFinished(List<?> deletedList) {
        progressView.setVisibility(View.GONE);
        // removeItems also clears the selection and the adapter's edit flag, which is why
        // editLayout is hidden directly below rather than through setEditMode.
        adapter.removeItems(deletedList);
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listener.setEditButtonVisible(position, false);
        }
        editLayout.setVisibility(View.GONE);
        if (hasPendingUpdate) {
            onDataLoaded(deletedList);
            applyPendingData();
            hasPendingUpdate = false;
        }
        listView.setEnabled(true);
        deleteButton.setClickable(true);
        selectAllButton.setClickable(true);
        // Tells the activity this tab has left edit mode, so its stored state and the edit button
        // match the adapter.
        listener.setEditButtonEditMode(position, false);
        listener.setEditButtonEnabled(position, true);
    }

    public void onRefreshFinished() {
        if (!adapter.editMode) {
            progressView.setVisibility(View.GONE);
            if (adapter.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
            listView.setEnabled(true);
            listener.setEditButtonEnabled(position, true);
        }
    }

    public void onLoadFailed() {
        // Re-enables everything that onResume or showDeleting disabled, without changing the list
        // contents.
        progressView.setVisibility(View.GONE);
        listView.setEnabled(true);
        deleteButton.setClickable(true);
        selectAllButton.setClickable(true);
        listener.setEditButtonEnabled(position, true);
    }

    protected void applyPendingData() {
        // Callers reset hasPendingUpdate after this; pendingList is cleared here so the old list
        // is not kept.
        adapter.setItems(pendingList);
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listener.setEditButtonVisible(position, false);
        } else {
            emptyView.setVisibility(View.GONE);
            listener.setEditButtonVisible(position, true);
        }
        pendingList = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is cast; a host that does not implement the listener fails here
        // with a message naming it.
        if (context instanceof Activity) {
            try {
                listener = (OnEditBtnStatusChangeListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement OnEditBtnStatusChangeListener");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.information_list_frag, container, false);
        // The hooks run in this order: initData, then initViews before listView is looked up, then
        // initAdapter, which must assign adapter before setAdapter, then initListeners before
        // editLayout and the two buttons are found.
        initData();
        progressView = view.findViewById(R.id.progressView);
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        initViews();
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        initAdapter();
        listView.setAdapter(adapter);
        initListeners();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!adapter.editMode) {
                    BaseInformationListFragment.this.onItemClicked(position);
                } else {
                    // In edit mode a tap toggles the row's membership in selectedItems and ticks
                    // its checkbox directly, without refreshing the whole list.
                    if (adapter.selectedItems.contains(parent.getItemAtPosition(position))) {
                        adapter.selectedItems.remove(parent.getItemAtPosition(position));
                    } else {
                        adapter.selectedItems.add(parent.getItemAtPosition(position));
                    }
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.ckb);
                    checkBox.setChecked(adapter.selectedItems.contains(parent.getItemAtPosition(position)));
                    if (adapter.selectedItems.size() > 0) {
                        deleteButton.setEnabled(true);
                        // The label carries the count, so with three rows ticked it reads the
                        // delete text followed by (3).
                        deleteButton.setText(getString(R.string.delete) + "(" + adapter.selectedItems.size() + ")");
                    } else {
                        deleteButton.setEnabled(false);
                        deleteButton.setText(getString(R.string.delete));
                    }
                    selectAllButton.setText(adapter.isAllSelected() ? R.string.unselect_all : R.string.select_all);
                }
            }
        });

        editLayout = view.findViewById(R.id.edit_layout);
        deleteButton = (Button) view.findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the adapter's own selection list; showDeleting only locks the UI.
                showDeleting(adapter.selectedItems);
            }
        });
        selectAllButton = (Button) view.findViewById(R.id.select_all_button);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles: when every row is ticked it clears the selection and
                // disables delete, otherwise it selects all rows and shows their count.
                if (adapter.isAllSelected()) {
                    adapter.clearSelection();
                    selectAllButton.setText(R.string.select_all);
                    deleteButton.setEnabled(false);
                    deleteButton.setText(getString(R.string.delete));
                } else {
                    adapter.selectAll();
                    selectAllButton.setText(R.string.unselect_all);
                    deleteButton.setEnabled(true);
                    deleteButton.setText(getString(R.string.delete) + "(" + adapter.selectedItems.size() + ")");
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips reloading while editing, so returning to the page does not replace rows the user
        // is choosing; the progress view and the disabled controls stay until a result callback
        // re-enables them.
        if (!adapter.editMode) {

            progressView.setVisibility(View.VISIBLE);
            listView.setEnabled(false);
            listener.setEditButtonEnabled(position, false);
            loadData();
        }
    }
}
