/*
 * Screen that lists viewing history through a `VideoHistoryAdapter`. It may also load a header
 * item for a channel passed in the intent. On create, if the user is logged in and online, it
 * starts a history sync, unless the sync service is already running, and shows loading. Otherwise
 * it binds data at once. Either the sync task callback or the sync-finished broadcast runs
 * `bindListeners`, which ends loading and fetches channel info once per load. The empty view and
 * the login tips switch between login and logged-out layouts. Login through the tips resets the
 * load flag.
 */
package com.zalnera.androidphone.ui.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.ui.BaseEditActivity;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 观看历史.
 */
public class HistoryActivity extends BaseEditActivity {

    /**
     * Static, so a tips dismissal lasts across instances of this activity for the life of the
     * process.
     */
    public static boolean tipsDismissed = false;
    /**
     * `dataLoaded` makes `bindListeners` fetch channel info only once until a login resets it.
     * `firstResume` skips the refresh in the first `onResume`, since `onCreate` has already set up
     * the adapter state.
     */
    private boolean dataLoaded = false, firstResume = true;

    /**
     * Holds the activity only weakly, so queued messages from the background load do not keep a
     * destroyed activity alive. Messages arriving after the activity is collected are dropped.
     */
    private static class HistoryHandler extends Handler {

        private WeakReference<HistoryActivity> activityRef;

        HistoryHandler(HistoryActivity activity) {
            this.activityRef = new WeakReference<HistoryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            HistoryActivity activity = activityRef.get();
            switch (msg.what) {
                // Sent by `loadModuleItem` with the first list item of the first module.
                case 1:
                    activity.addHistoryItem((DlistItem) msg.obj);
                    break;

                default:
                    break;
            }
        }

    }

    private HistoryHandler handler;

    /**
     * Wraps the item as type 107 and hands it to the adapter as its header row, on the main thread
     * through the handler.
     */
    private void addHistoryItem(DlistItem item) {
        UsercenterItemModel.ItemData data = new UsercenterItemModel.ItemData();
        data.type = 107;
        data.data = item;
        ((VideoHistoryAdapter) adapter).setHeaderItem(data);
    }

    /**
     * Fetches modules off the main thread and posts the result back through `handler`. Only the
     * first item of the first module is used. A null or empty list at any level leads to message
     * 4097 instead.
     */
    private void loadModuleItem(final String channelId) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                AppModulesObject appModules = DataService.get(HistoryActivity.this).getModuleLists(channelId, true, true);
                if (appModules != null && appModules.moduleLists != null) {
                    if (appModules.moduleLists.size() > 0) {
                        Module module = appModules.moduleLists.get(0);
                        if (module.list != null && module.list.size() > 0) {
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            msg.obj = module.list.get(0);
                            handler.sendMessage(msg);
                            return;
                        }
                    }
                }
                handler.sendEmptyMessage(4097);
            }
        });
    }

    @Override
    protected CharSequence getDefaultTitle() {
        return getString(R.string.recent_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the empty-state image and login button here. `onResume` later adjusts the button
        // and text to the current login state.
        emptyView.setImageRes(R.drawable.no_data_history);
        emptyView.setButtonTextAndVisibility(getString(R.string.login), View.VISIBLE);
        handler = new HistoryHandler(this);
        // The "link" extra is taken as the channel id. Without it, no header item is loaded.
        String channelId = getIntent().getStringExtra("link");
        if (!TextUtils.isEmpty(channelId)) {
            loadModuleItem(channelId);
        }
        initViews();
        if (AccountPreferences.getLogin(HistoryActivity.this) || tipsDismissed) {
            showTips(View.GONE);
        } else {
            showTipsWithText(View.VISIBLE, R.string.history_tips);
        }

        try {
            // Registration failure is only logged. `onDestroy` wraps the unregister the same way.
            registerReceiver(syncReceiver, new IntentFilter("com.zalnera.android.ACTION_SYNC_FINISH"));
        } catch (Exception ex) {
            LogUtils.error(ex + "", ex);
        }
        if (NetworkUtils.isNetworkAvailable(this) && AccountPreferences.getLogin(HistoryActivity.this)) {
            // When the sync service is already running, no second sync is started. The screen
            // waits in loading for the broadcast instead.
            if (!AppUtils.isServiceRunning(HistoryActivity.this, SyncAdapterService.class)) {
                adapter.refreshSelection();
                editButton.setDisable(adapter.isEmpty() || hasOnlyPlaceholder());
                startSync();
            }
            // Loading stays on until `bindListeners` runs from the sync callback or the broadcast.
            setLoading(true);
        } else {
            // Offline or logged out: the local data is bound immediately, with no sync.
            bindListeners();
        }
    }

    private void initViews() {
        tipsLoginListener = new TipsLoginListener() {

            @Override
            public void onTipsClick(final View view) {
                EventTracker.getInstance(HistoryActivity.this).reportInstantClick("record_login");
                // The empty view's button and the bottom tips bar report different click events.
                // The view passed in tells them apart.
                String actionText = view instanceof EmptyView ? "usercenter_history_login" : "usercenter_history_login_bottom";
                EventTracker.getInstance(HistoryActivity.this).reportInstantClick(actionText);
                PPTVAuth.login(HistoryActivity.this, new IAuthUiListener() {
                    private void refreshEditMode() {
                        if (adapter != null && adapter.isEditMode()) {
                            setEditMode(false);
                        }
                    }

                    @Override
                    public void onError(String err) {
                        refreshEditMode();
                    }

                    @Override
                    public void onComplete(User user) {
                        // Hides the clicked tips or empty view. Clearing `dataLoaded` lets the
                        // next `bindListeners` call fetch channel info again for the new account.
                        view.setVisibility(View.GONE);
                        refreshEditMode();
                        setLoading(true);
                        dataLoaded = false;
                    }

                    @Override
                    public void onCancel() {
                        refreshEditMode();
                    }
                });
            }
        };
        emptyView.setBtOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsLoginListener != null) {
                    tipsLoginListener.onTipsClick(emptyView);
                }
            }
        });
        ((VideoHistoryAdapter) adapter).setDataListener(new VideoHistoryAdapter.DataListener() {
            @Override
            public void onDataChanged(List<UsercenterItemModel.ItemData> data) {
                // Keeps the empty content at the same height in both empty cases. For example, if
                // `topMargin` is 300 px and 75 dp gives 150 px, the placeholder case uses a 150 px
                // view margin plus 150 px stub padding, which still totals 300.
                int topMargin = getResources().getDimensionPixelSize(R.dimen.download_empty_stub_padding_top);
                int topMargin2 = DisplayUtil.dip2px(HistoryActivity.this, 75.0);
                // With no rows at all, the empty view sits at the top with the full stub padding.
                if (data == null || data.size() == 0) {
                    ((ViewGroup.MarginLayoutParams) emptyView.getLayoutParams()).topMargin = 0;
                    emptyView.setStubPadding(0, topMargin, 0, 0);
                    emptyView.setVisibility(View.VISIBLE);
                } else if (hasOnlyPlaceholder()) {
                    ((ViewGroup.MarginLayoutParams) emptyView.getLayoutParams()).topMargin = topMargin2;
                    emptyView.setStubPadding(0, topMargin - topMargin2, 0, 0);
                    emptyView.setVisibility(View.VISIBLE);
                    showTips(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores intents without the sync-finished action.
            if (intent == null || !"com.zalnera.android.ACTION_SYNC_FINISH".equals(intent.getAction())) {
                return;
            }
            bindListeners();
        }
    };

    /**
     * Common finish step for every load path: it ends loading, recomputes the selection and
     * edit-button state, and fetches channel info at most once per `dataLoaded` cycle.
     */
    private void bindListeners() {
        setLoading(false);
        adapter.refreshSelection();
        editButton.setDisable(adapter.isEmpty() || hasOnlyPlaceholder());
        if (!dataLoaded) {
            ((VideoHistoryAdapter) adapter).fetchChannelInfo();
            // This branch runs only when `dataLoaded` is false, so this always sets it to true.
            dataLoaded = !dataLoaded;
        }
    }

    private void startSync() {
        String username = AccountPreferences.getUsername(this);
        // Any result from the sync, successful or not, leads to `bindListeners`.
        HistorySyncTask task = new HistorySyncTask(this, username, new HistorySyncTask.SyncCallback() {
            @Override
            public void onResult(boolean b) {
                bindListeners();
            }
        });
        task.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(syncReceiver);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        // Drops the receiver reference after unregistering.
        syncReceiver = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isLogin = AccountPreferences.getLogin(HistoryActivity.this);
        // Logged-in users get empty-history text and no button. Logged-out users get a login
        // button and prompt.
        if (isLogin) {
            emptyView.setButtonTextAndVisibility(getString(R.string.login), View.GONE);
            emptyView.setTitleAndSubTitle(getString(R.string.history_empty_tips_login), getString(R.string.history_empty_sub_tips));
        } else {
            emptyView.setButtonTextAndVisibility(getString(R.string.login_now), View.VISIBLE);
            emptyView.setBtBackgroundRes(R.drawable.round_edge_solid_blue_selector);
            emptyView.setTitleAndSubTitle(getString(R.string.history_empty_tips_no_login), null);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emptyView.getBtLayoutParams();
            if (lp != null) {
                // Rewrites the button params only when the width is not yet WRAP_CONTENT. This
                // avoids resetting them on every resume.
                if (lp.width != RelativeLayout.LayoutParams.WRAP_CONTENT) {
                    lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    lp.height = DisplayUtil.dip2px(this, 35.0);
                    lp.topMargin = DisplayUtil.dip2px(this, 20.0);
                    emptyView.setBtLayoutParams(lp);
                }
            }
        }
        // Later resumes refresh the selection, since the history may have changed while the
        // activity was in the background.
        if (!firstResume) {
            adapter.refreshSelection();
            editButton.setDisable(adapter.isEmpty() || hasOnlyPlaceholder());
        }
        firstResume = false;

        // Tips show only when logged out and not dismissed. They are hidden when the list is empty
        // or holds only the recommendation placeholder.
        if (!isLogin && !HistoryActivity.tipsDismissed) {
            showTips(adapter.isEmpty() || (adapter.getCount() == 1 && ((VideoHistoryAdapter) adapter).isRecommendItem(0)) ? View.GONE : View.VISIBLE);
        } else {
            showTips(View.GONE);
        }
    }

    /**
     * True when the single row at position 0 is a recommendation item rather than real history.
     */
    private boolean hasOnlyPlaceholder() {
        return adapter.getCount() == 1 && ((VideoHistoryAdapter) adapter).isRecommendItem(0);
    }

    @Override
    protected void setLoading(boolean loading) {
        super.setLoading(loading);
        // Detaches the list's empty view and hides it, so it does not flash during loading.
        // `onDataChanged` decides its visibility again.
        listView.setEmptyView(null);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public BaseEditActivity.BaseEditAdapter createAdapter() {
        return new VideoHistoryAdapter(HistoryActivity.this);
    }

    @Override
    protected void setEditMode(boolean isEdit) {
        super.setEditMode(isEdit);
        if (adapter != null) {
            // Leaving or entering edit mode on an empty or placeholder-only list hides the tips
            // and keeps the edit button disabled.
            if (adapter.isEmpty() || hasOnlyPlaceholder()) {
                showTips(View.GONE);
            }
            editButton.setDisable(adapter.isEmpty() || hasOnlyPlaceholder());
        }
    }

}
