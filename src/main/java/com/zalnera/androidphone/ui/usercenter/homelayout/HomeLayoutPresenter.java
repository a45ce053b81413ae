/*
 * Drives loading of the user-center page. Attaching a RecyclerView sets up a vertical layout and a
 * new HomeLayoutAdapter, then queues two page requests and starts the first. Requests run one at a
 * time through ModuleLoader: a queued type starts only while the loader is idle, and the done and
 * refreshed callbacks start the next one. Loaded module lists go back to the loader for their
 * module data, and refreshed lists are pushed into the adapter, with each callback forwarded first
 * to the optional listener.
 */
package com.zalnera.androidphone.ui.usercenter.homelayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.usercenter.homelayout.data.LoadCallback;
import com.zalnera.androidphone.ui.usercenter.homelayout.data.ModuleLoader;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;

public class HomeLayoutPresenter implements LoadCallback {

    private Context context;
    private ModuleLoader loader;
    private ModuleListView adapter;
    private LoadCallback listener;
    private RecyclerView recyclerView;
    /**
     * Pending page request types in FIFO order; duplicates are kept and run again.
     */
    private Queue<Integer> requestQueue = new ArrayDeque<>();

    public HomeLayoutPresenter(Context context) {
        this.context = context;
        loader = new ModuleLoader(context, this);
    }

    private void initLayoutManager() {
        // A layout manager the caller already set is left in place.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    private void initAdapter() {
        adapter = new HomeLayoutAdapter();
        // The cast holds because the line above always assigns a HomeLayoutAdapter.
        recyclerView.setAdapter((HomeLayoutAdapter) adapter);
    }

    private void loadNextRequest() {
        LogUtils.info("kpw --> startLoadData");
        // While the loader is busy, the request stays queued until onRequestDone or
        // onModulesRefreshed calls this again.
        if (!loader.isLoading()) {
            Integer requestType = requestQueue.poll();
            if (requestType != null) {
                loader.setPageType(requestType);
                loader.loadTemplateData();
            }
        }
    }

    @Override
    public void onRequestDone(int request) {
        if (listener != null) {
            listener.onRequestDone(request);
        }
        loadNextRequest();
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        // With a null view nothing is set up and no requests are queued.
        if (recyclerView == null) {
            LogUtils.error("construction needs a instance of coordinateRecyclerView");
            return;
        }
        this.recyclerView = recyclerView;
        initLayoutManager();
        initAdapter();
        // The two requests are queued in this order, so the first is loaded before the second
        // starts.
        requestQueue.add(0x01000001);
        requestQueue.add(0x02000001);
        loadNextRequest();
    }

    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onModulesLoaded(ArrayList<Module> modules, int request) {
        if (listener != null) {
            listener.onModulesLoaded(modules, request);
        }
        // The next request is not started here; that waits for onRequestDone or
        // onModulesRefreshed.
        loader.loadModuleData(modules, request);
    }

    public void refresh(int request) {
        LogUtils.error("kpw --> usercenter refresh, request:" + Integer.toHexString(request));
        // Queued behind any pending requests and started at once only if the loader is idle.
        requestQueue.add(request);
        loadNextRequest();
    }

    @Override
    public void onModulesRefreshed(ArrayList<Module> modules, int request) {
        if (listener != null) {
            listener.onModulesRefreshed(modules, request);
        }
        adapter.setModules(modules);
        adapter.notifyDataSetChanged();
        loadNextRequest();
    }
}
