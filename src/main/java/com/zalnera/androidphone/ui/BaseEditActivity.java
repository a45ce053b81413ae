/*
 * Base class for list screens with an edit mode. Each subclass supplies a BaseEditAdapter through
 * createAdapter, and the activity wires around it a list with pull actions off, empty and progress
 * views, an edit toggle, and select-all and delete buttons. The adapter owns the edit flag and the
 * selection and reports them through SelectionListener, which the activity turns into
 * delete-button text or an exit from edit mode. Back leaves edit mode before closing the screen,
 * and a tips bar can be shown whose clicks go to tipsLoginListener.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.download.SelectionListener;

public abstract class BaseEditActivity extends BaseFragmentActivity {

    protected PullToRefreshListView listView = null;
    protected BaseEditAdapter adapter;
    protected EmptyView emptyView = null;

    protected EditButton editButton;
    protected View editLayout;
    protected TextView selectAllButton;
    protected TextView deleteButton;
    protected View progressView = null;

    protected TipsLoginListener tipsLoginListener = null;

    /**
     * Called once from initViews during onCreate, before any listener is bound; the result must
     * not be null, because it is used right away without a check.
     */
    public abstract BaseEditAdapter createAdapter();

    protected CharSequence getDefaultTitle() {
        return "";
    }

    /**
     * Whatever is requested, an empty adapter stays out of edit mode; for example,
     * setEditMode(true) on an empty list leaves the bar hidden and the edit button disabled.
     * Entering edit mode resets the delete button to zero selections.
     */
    protected void setEditMode(boolean isEditMode) {
        if (adapter.isEmpty()) {
            adapter.setEditMode(false);//没有数据的时候，不需要改变他的模式
        } else {
            adapter.setEditMode(isEditMode);
        }
        adapter.notifyDataSetChanged();

        if (adapter.isEditMode()) {
            editButton.setEdit(true);
            editLayout.setVisibility(View.VISIBLE);
            updateDeleteState(0, false);
        } else {
            editButton.setEdit(false);
            editLayout.setVisibility(View.GONE);
        }

        editButton.setDisable(adapter.isEmpty());
    }

    /**
     * While loading with no data, the empty view is detached and hidden so that only the spinner
     * shows. When loading ends, it is attached again and is visible only if the adapter is still
     * empty.
     */
    protected void setLoading(boolean isLoading) {
        if (isLoading) {
            progressView.setVisibility(View.VISIBLE);
            if (adapter.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                listView.setEmptyView(null);
            }
        } else {
            listView.setEmptyView(emptyView);
            progressView.setVisibility(View.GONE);
            emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (adapter.isEditMode()) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_edit);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        initViews();
        bindListeners();
    }

    /**
     * The adapter is created and attached here. The title comes from the EXTRA_TITLE_STR extra, or
     * from getDefaultTitle when that extra is null or empty, which by default gives an empty
     * title.
     */
    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        emptyView = (EmptyView) findViewById(R.id.list_empty);
        listView.setEmptyView(emptyView);

        adapter = createAdapter();
        listView.setAdapter(adapter);

        editButton = (EditButton) findViewById(R.id.edit_btn);
        editLayout = findViewById(R.id.edit_layout);
        selectAllButton = (TextView) findViewById(R.id.select_all_button);
        deleteButton = (TextView) findViewById(R.id.delete_button);
        progressView = findViewById(R.id.progress);

        CharSequence title = getIntent().getStringExtra("EXTRA_TITLE_STR");
        if (TextUtils.isEmpty(title)) {
            title = getDefaultTitle();
        }

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setText(title);
    }

    private void bindListeners() {
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEditMode(!adapter.isEditMode());
            }
        });

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null && !adapter.isEmpty()) {
                    // Flips the selection: if all items are selected, all are cleared; otherwise
                    // all are selected. An empty or missing adapter is ignored.
                    adapter.setAllSelected(!adapter.isAllSelected());
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    // After the delete, edit mode ends; if nothing is left, setEditMode also
                    // disables the edit button.
                    adapter.deleteSelected();
                    setEditMode(false);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions count header views first; for example, with one header a tap at
                // position 3 toggles adapter item 2, and taps on the header are ignored.
                if (i >= listView.getHeaderViewsCount()) {
                    i = i - listView.getHeaderViewsCount();
                    adapter.toggleItemSelection(view, i);
                }
            }
        });

        // The adapter reports an empty list through onEmpty, which ends edit mode, and reports
        // selection changes to refresh the delete and select-all labels.
        adapter.setSelectionListener(new SelectionListener() {
            @Override
            public void onEmpty() {
                setEditMode(false);
            }

            @Override
            public void onSelectionChanged(int count, boolean allSelected) {
                updateDeleteState(count, allSelected);
            }
        });

        findViewById(R.id.tips_login_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsLoginListener != null) {
                    tipsLoginListener.onTipsClick(v);
                }
            }
        });
    }

    /**
     * With count 3 the delete label gets "(3)" appended and the button is enabled; with 0 it shows
     * the plain label and is disabled. The other button reads "unselect all" only when every item
     * is selected.
     */
    private void updateDeleteState(int count, boolean allSelected) {
        if (count > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.delete) + "(" + count + ")");
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        }
        selectAllButton.setText(allSelected ? R.string.unselect_all : R.string.select_all);
    }

    /**
     * Holds only the edit flag, the context and the listener; subclasses keep the selection state
     * and must report changes through selectionListener. isItemViewTypePinned returns false, so no
     * row type is pinned.
     */
    public static abstract class BaseEditAdapter extends BaseAdapter implements PinnedPullToRefreshListView.PinnedSectionListAdapter {

        protected Context context;
        protected boolean editMode = false;
        protected SelectionListener selectionListener = null;

        public BaseEditAdapter(Context context) {
            super();
            this.context = context;
        }

        public abstract void toggleItemSelection(View view, int position);

        public void setSelectionListener(SelectionListener listener) {
            selectionListener = listener;
        }

        public void setEditMode(boolean isEditMode) {
            editMode = isEditMode;
        }

        public boolean isEditMode() {
            return editMode;
        }

        public abstract void setAllSelected(boolean isAllSelected);

        public abstract boolean isAllSelected();

        public abstract void deleteSelected();

        public abstract void refreshSelection();

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return false;
        }
    }

    /**
     * visible takes a View visibility constant; a textId of 0 leaves the tip's current text
     * unchanged.
     */
    public void showTips(int visible) {
        showTipsWithText(visible, 0);
    }

    public void showTipsWithText(int visible, int textId) {
        findViewById(R.id.tips).setVisibility(visible);
        if (textId > 0) {
            ((TextView) findViewById(R.id.tips_tv)).setText(textId);
        }
    }

    public interface TipsLoginListener {
        void onTipsClick(View view);
    }
}
