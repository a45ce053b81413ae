/*
 * Shows the hot-app list under a carousel header of promoted apps. initView registers a package
 * broadcast receiver and, when the network check passes, starts an AppHotListLoader on the thread
 * pool. The loader fetches list "5" and then list "3", filters each against downloads and stores
 * it in topResult or hotResult, plus an append-only backup. It then posts message 6 or 5 to
 * uiHandler, which binds the carousel or refreshes the adapter and copies the next page. When a
 * package is added or removed, the receiver rebuilds all three visible lists from the backups
 * minus installed apps.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppMustRecommandResult.AppMustRecommandItem;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.discover.AppMarketActivity;
import com.zalnera.androidphone.ui.recommend.RecommendCover;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

/**
 * 应用市场-热门应用列表
 */
public class AppHotListFragment extends Fragment {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 页面根视图
     */
    private View rootView;
    /**
     * 应用列表
     */
    private ListView listView;
    /**
     * 应用列表Adapter
     */
    private AppHotListAdapter adapter;
    /**
     * 加载动画
     */
    private View loadingView;
    /**
     * 后台加载的任务线程
     */
    private AppHotListLoader loadTask;
    /**
     * 应用列表数据
     */
    public AppMustRecommandResult hotResult = new AppMustRecommandResult();
    /**
     * 已分页加载的应用列表
     */
    public AppMustRecommandResult pageResult = new AppMustRecommandResult();
    /**
     * 顶部推广应用列表
     */
    public AppMustRecommandResult topResult = new AppMustRecommandResult();
    /**
     * 应用列表数据的备份, 应用安装或卸载后重新过滤用
     */
    public AppMustRecommandResult packageResultA = new AppMustRecommandResult();
    /**
     * 分页应用列表的备份, 应用安装或卸载后重新过滤用
     */
    public AppMustRecommandResult packageResultB = new AppMustRecommandResult();
    /**
     * 顶部推广应用列表的备份, 应用安装或卸载后重新过滤用
     */
    public AppMustRecommandResult packageResultC = new AppMustRecommandResult();
    /**
     * 当前页码
     */
    private int pageIndex = -1;
    /**
     * 消息Handler
     */
    private final Handler uiHandler = new Handler() {
        // Handles the codes posted by AppHotListLoader and initView: 0 when both lists loaded, 4
        // on a failed fetch, 5 when the main list is ready, 6 when the promoted list is ready, 7
        // when the network check failed at start, and 100 to copy one more page.
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    loadingView.setVisibility(View.GONE);
                    break;
                case 4:
                    loadingView.setVisibility(View.GONE);
                    ToastUtil.showShortMsg(context, R.string.STR_loadFail);
                    break;
                // The main list has replaced hotResult, so the adapter is rebound first and then
                // the first page is copied (pageIndex goes from -1 to 0).
                case 5:
                    refreshAdapter();
                    loadNextPage();
                    break;
                // Message 6 is posted only after topResult has been assigned, so bindCovers reads
                // the new promoted list.
                case 6:
                    bindCovers();
                    break;
                // Sent when the network check fails at start; nothing is loaded and no toast is
                // shown.
                case 7:
                    loadingView.setVisibility(View.GONE);
                    break;
                case 100:
                    loadNextPage();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 顶部推广应用列表
     */
    private ArrayList<Cover> covers;
    /**
     * 顶部推广视图
     */
    private RecommendCover recommendCover;
    /**
     * 应用安装用广播
     */
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        // Only install and uninstall broadcasts refilter the lists; any other broadcast that
        // matches the filter just redraws the adapter.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // The visible lists are cleared and refilled from the backups rather than narrowed
                // in place, so each pass starts from the full loaded set.
                topResult.list.clear();
                hotResult.list.clear();
                pageResult.list.clear();
                topResult.list.addAll(AppUtils.removeInstalledApps(AppHotListFragment.this.context, packageResultC).list);
                hotResult.list.addAll(AppUtils.removeInstalledApps(AppHotListFragment.this.context, packageResultA).list);
                pageResult.list.addAll(AppUtils.removeInstalledApps(AppHotListFragment.this.context, packageResultB).list);
            }
            if (adapter != null) {
                // The adapter is rebound to hotResult before notifying, as refreshAdapter does.
                adapter.setResult(hotResult);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Stops once the current page start is at or past the list end. Example with 70 items:
        // pageIndex -1, 0, 1 and 2 pass (-30, 0, 30 and 60 are below 70); page 3 copies nothing,
        // and after that 90 >= 70 returns.
        if (hotResult == null || hotResult.list == null || pageIndex * 30 >= hotResult.list.size()) {
            return;
        }
        // The index is advanced before the copy, so pageIndex always names the last page
        // requested.
        int index = ++pageIndex;
        loadPage(index);
    }

    /**
     * 加载目定页码页面
     *
     * @param index 页码
     */
    private void loadPage(int index) {
        // Copies up to 30 items starting at index*30 into pageResult and its backup
        // packageResultB. Example: 70 items and index 2 give start 60 and remainder 10, so items
        // 60 to 69 are copied.
        int currentIndex = index * 30;
        final int remainder = hotResult.list.size() - currentIndex;
        // A zero or negative remainder means the page lies past the end, and nothing is copied or
        // refreshed.
        if (remainder > 0) {
            for (int i = 0; i < 30; i++) {
                // The i < remainder test cuts the last, shorter page so get never runs past the
                // list end.
                if (i < remainder) {
                    pageResult.list.add(hotResult.list.get(currentIndex + i));
                    packageResultB.list.add(hotResult.list.get(currentIndex + i));
                }
            }
            // The adapter is bound to hotResult, not pageResult, so this refresh redraws the whole
            // list.
            refreshAdapter();
        }
    }

    /**
     * 初始化页面
     *
     * @param inflater LayoutInflater
     */
    private void initView(LayoutInflater inflater) {
        // Runs once per fragment instance, because onCreateView reuses rootView.
        rootView = inflater.inflate(R.layout.app_must_layout, null);
        loadingView = rootView.findViewById(R.id.app_store_progressbar_loading);
        listView = (ListView) rootView.findViewById(R.id.app_must_listview);
        recommendCover = new RecommendCover(context, RecommendCover.Flag.APP);
        // Carousel taps act only when the host is AppMarketActivity and the tapped data is a
        // Cover; the tracking key carries the slot, e.g. slot 2 gives appstore_slide.2.
        recommendCover.setOnItemClickListener(new RecommendCover.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseModel data, int positon) {
                if (context instanceof AppMarketActivity && data instanceof Cover) {
                    ((AppMarketActivity) context).showDownloadTips(((Cover) data).getTitle());
                    EventTracker.getInstance(context).reportInstantClick("appstore_slide." + positon);
                }
            }
        });
        // The carousel is added as a header before any adapter is set, which older ListView
        // versions require.
        listView.addHeaderView(recommendCover);
        // Without network the loader is never started and message 7 only hides the spinner;
        // nothing here retries.
        if (AppUtils.getInstance().checkNetwork(context)) {
            startLoading();
        } else {
            Message message = new Message();
            message.what = 7;
            uiHandler.sendMessage(message);
        }

        try {
            // The package data scheme lets the package added and removed broadcasts match, since
            // they carry a package URI.
            IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");
            context.registerReceiver(packageReceiver, intentFilter);
        } catch (IllegalArgumentException e) {
            // A failed registration is logged and the fragment keeps running without package
            // updates.
            com.zalnera.android.util.LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    /**
     * 刷新列表数据
     */
    private void refreshAdapter() {
        // The loader assigns a new object to hotResult, so an existing adapter must be given the
        // new reference before notifying, or it would keep showing the old list.
        if (listView.getAdapter() != null) {
            adapter.setResult(hotResult);
            adapter.notifyDataSetChanged();
        } else {
            // The first refresh creates the adapter; the header was already added in initView.
            adapter = new AppHotListAdapter(context, hotResult);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 顶部推广列表
     */
    private void bindCovers() {
        // Each promoted item becomes a Cover with its name, picture URL and rec type "8", and
        // carries the item itself as rec data; an empty list gives an empty carousel.
        if (topResult != null) {
            covers = new ArrayList<Cover>();
            String navName = topResult.getPosition();
            for (AppMustRecommandItem item : topResult.list) {
                // Tags each item with the list's position string before it is wrapped.
                item.setListId(navName);
                Cover cover = new Cover();
                cover.setTitle(item.getName());
                cover.setCover_imgurl(item.getRecomPic());
                cover.setRecType("8");
                cover.setRecData(item);
                covers.add(cover);
            }
            recommendCover.setData(covers, 0.0F);
        }
    }

    /**
     * 开始加载数据
     */
    private void startLoading() {
        // The old loader is only flagged, so a fetch already in progress still completes, but its
        // cancelled checks keep it from storing lists.
        loadingView.setVisibility(View.VISIBLE);
        if (loadTask != null) {
            loadTask.cancelled = true;
        }
        loadTask = null;
        loadTask = new AppHotListLoader();
        ThreadPool.add(loadTask);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as context for views, the receiver and data calls; it is set
        // before onCreateView runs.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built once and kept across view recreation, so loading and receiver
        // registration happen only once.
        if (rootView == null) {
            initView(inflater);
        }
        // A cached view may still be attached to its old container; it is detached because a view
        // can have only one parent.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止后台数据加载任务
        if (loadTask != null) {
            // Flagging stops the loader from storing results after the fragment is gone.
            loadTask.cancelled = true;
            loadTask = null;
        }
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, e.g. if initView did not run; that case is logged.
            context.unregisterReceiver(packageReceiver);
        } catch (IllegalArgumentException e) {
            com.zalnera.android.util.LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recommendCover != null) {
            // The carousel stops scrolling while the page is paused.
            recommendCover.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on resume; the adapter stays null until the main list first loads.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 后台加载数据的线程
     */
    private class AppHotListLoader extends Thread {

        /**
         * 应用列表是否成功加载
         */
        boolean hasLoadedList3 = false;
        /**
         * 推广应用是否成功加载
         */
        boolean hasLoadedList5 = false;
        /**
         * Set from the main thread to stop this loader; checked at the start of run and before and
         * after each fetch.
         */
        private boolean cancelled = false;

        public AppHotListLoader() {
        }

        @Override
        public void run() {
            // The promoted list is fetched first and the main list second, in turn on this thread;
            // an exception escaping the first call skips the second.
            if (!cancelled) {
                //推广应用数据加载:list5
                try {
                    requestAppList("5");
                    //应用列表数据加载:list3
                    requestAppList("3");
                } catch (Exception e) {
                    com.zalnera.android.util.LogUtils.error(e.toString());
                }
                //列表数据加载完成后回交UI
                if (hasLoadedList3 && hasLoadedList5) {
                    // Message 0 is sent only when both fetches succeeded; otherwise 4 shows the
                    // failure toast.
                    uiHandler.sendEmptyMessage(0);
                } else {
                    uiHandler.sendEmptyMessage(4);
                }
            }
        }

        /**
         * 加载数据
         *
         * @param list 数据类型标志
         */
        private void requestAppList(String list) {
            // The empty default stays in place if the fetch throws, so a failed call falls into
            // the failure branch below.
            AppMustRecommandResult result = new AppMustRecommandResult();
            //从server端加载数据
            if (!cancelled) {
                try {
                    result = DataService.get(context).getAppMustRecomList(context, DataService.getReleaseChannel(), "aphone", list);
                } catch (Exception e) {
                    com.zalnera.android.util.LogUtils.error(e.toString());
                }
                if (!cancelled) {
                    // Non-empty results are filtered against downloads, reported as shown and then
                    // stored; null or empty results count as a failure.
                    if (result != null && !result.list.isEmpty()) {
                        com.zalnera.android.util.LogUtils.error("origin list size:" + result.list.size());
                        //过滤应用列表
                        AppMustRecommandResult filteredResult = AppUtils.filterRecommendListWithDownloads(context, result, false, false);
                        //应用BIP数据上报
                        ArrayList<AppMustRecommandItem> appList = filteredResult.list;
                        // Joins the filtered ids with commas for the show report, e.g. ids 11, 12
                        // and 13 give "11,12,13".
                        StringBuffer appIds = new StringBuffer();
                        for (int i = 0; i < appList.size(); i++) {
                            if (i > 0) {
                                appIds.append(",");
                            }
                            appIds.append(appList.get(i).getId());
                        }
                        AppInstaller.reportDownloadClick(context, "show", filteredResult.getPosition(), appIds.toString());
                        // List 5 feeds the carousel and list 3 the main list; each field is
                        // assigned before its message is posted, so the handler reads the new
                        // data.
                        if ("5".equals(list)) {
                            hasLoadedList5 = true;
                            topResult = filteredResult;
                            // The backups only grow; the receiver rebuilds the visible lists from
                            // them.
                            packageResultC.list.addAll(filteredResult.list);
                            uiHandler.sendEmptyMessage(6);
                        } else {
                            hasLoadedList3 = true;
                            hotResult = filteredResult;
                            packageResultA.list.addAll(filteredResult.list);
                            // pageResult gets a fresh list so paging fills it again from the new
                            // hotResult.
                            pageResult.list = new ArrayList<AppMustRecommandItem>();
                            uiHandler.sendEmptyMessage(5);
                        }
                    } else {
                        com.zalnera.android.util.LogUtils.error("download gameListItemList fail");
                        // Any failed fetch clears hasLoadedList3, whichever list it was for, so
                        // run then reports failure.
                        hasLoadedList3 = false;
                        uiHandler.sendEmptyMessage(4);
                    }
                }
            }
        }
    }

}
