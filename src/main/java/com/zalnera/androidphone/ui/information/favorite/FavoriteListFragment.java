/*
 * Hosts the favorites list using the inherited listView, adapter, emptyView and pendingList
 * fields. It supplies the favorites adapter, opens a tapped entry, and routes loading and deletion
 * through the presenter. When the device is online and the user is logged in, it first syncs
 * favorites with HistorySyncTask and reloads afterwards; if the sync service is already running it
 * loads nothing itself and waits for the sync-finished broadcast. That broadcast is only received
 * between onResume and onPause. Pull-to-refresh and load-more are turned off, so reloads come only
 * from these paths.
 */
package com.zalnera.androidphone.ui.information.favorite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.config.ServerConfig;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.history.HistorySyncTask;
import com.zalnera.androidphone.ui.information.BaseInformationListFragment;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频收藏页面
 */
public class FavoriteListFragment extends BaseInformationListFragment implements FavoriteContract.FavoriteView {

    /**
     * Set by the FavoritePresenter constructor. loadData's offline branch and showDeleting call it
     * without a null check, so the presenter must be attached before either of them runs.
     */
    private FavoriteContract.Presenter presenter;

    public static FavoriteListFragment newInstance() {
        FavoriteListFragment fragment = new FavoriteListFragment();
        return fragment;
    }

    @Override
    public void initData() {
        position = 0;
    }

    @Override
    public void onItemClicked(int position) {
        ServerConfig config = (ServerConfig) listView.getItemAtPosition(position);
        if (config != null) {
            // 1-短视频;2-直播
            int type = config.getInterval();
            // Type 1 opens the short-video detail page. Any other type opens the half-screen
            // player. In both cases the entry's host is passed as the newsid.
            if (type == 1) {
                Module.DlistItem item = new Module.DlistItem();
                item.target = "native";
                item.link = "pptv://page/cate/vine/ttdetail?newsid=" + config.getHost();
                DlistItemNavigator.jumpToLink(getContext(), item, 26);
            } else {
                Module.DlistItem item = new Module.DlistItem();
                item.target = "native";
                item.link = "pptv://page/player/halfscreen?activity=vine&newsid=" + config.getHost();
                DlistItemNavigator.jumpToLink(getContext(), item, 26);
            }
        }
    }

    @Override
    public void setPresenter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initAdapter() {
        adapter = new FavoriteListAdapter(getContext());
    }

    @Override
    public void initViews() {
        emptyView.setTitleAndSubTitle(getString(R.string.information_manage_favorite_empty_tip), "");
        emptyView.setImageRes(R.drawable.no_data_favorite);
    }

    @Override
    public void initListeners() {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    @Override
    public void loadData() {
        // Offline or logged-out users load straight from the local store. The presenter then
        // reports onRefreshFinished for a logged-out user.
        if (NetworkUtils.isNetworkAvailable(getContext()) && AccountPreferences.getLogin(getContext())) {
            if (!AppUtils.isServiceRunning(getContext(), SyncAdapterService.class)) {
                // 同步服务未运行时主动同步，完成后重新加载
                HistorySyncTask syncTask = new HistorySyncTask(getContext().getApplicationContext(),
                        AccountPreferences.getUsername(getContext()), "WeMediaFavorites", new HistorySyncTask.SyncCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (presenter != null) {
                            presenter.loadFavorites();
                        }
                    }
                });
                syncTask.start();
            }
        } else {
            presenter.loadFavorites();
        }
    }

    @Override
    public void onDataLoaded(List<?> list) {
        // Drops from pendingList every item whose host matches an entry that was just loaded. For
        // example, with pending hosts [A, B] and loaded hosts [B, C], B is removed and A stays.
        // The unchecked casts assume both lists hold ServerConfig objects.
        List<ServerConfig> removeList = new ArrayList<ServerConfig>();
        if (list != null && pendingList != null) {
            for (ServerConfig config : (List<ServerConfig>) list) {
                if (config == null) {
                    continue;
                }
                for (ServerConfig item : (List<ServerConfig>) (List) pendingList) {
                    if (item == null || item.getHost() == null) {
                        continue;
                    }
                    if (item.getHost().equals(config.getHost())) {
                        removeList.add(item);
                    }
                }
            }
            pendingList.removeAll(removeList);
        }
    }

    @Override
    public void showDeleting(List<?> list) {
        // The base class handles its deleting state first, then the presenter deletes. Because the
        // deletion is synchronous, onDeleteFinished may run before this method returns.
        super.showDeleting(list);
        presenter.deleteFavorites((List<ServerConfig>)list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reloads favorites when a sync finishes. This covers the case where loadData left loading to
     * the already running sync service.
     */
    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.zalnera.android.ACTION_SYNC_FINISH".equals(action)) {
                    if (presenter != null) {
                        presenter.loadFavorites();
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with the unregister call in onPause. Unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        getContext().registerReceiver(syncReceiver, new IntentFilter("com.zalnera.android.ACTION_SYNC_FINISH"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(syncReceiver);
    }
}
