/*
 * Builds a generic paged list screen: a pull-to-refresh list backed by dataList and an adapter,
 * plus loading, empty and no-network state views. loadData marks a load busy, runs the subclass's
 * fetchData on ThreadPool and posts the outcome to mainHandler, with what 0 carrying the items,
 * what 1 meaning failure, and the load type's value in arg1. The handler passes these to
 * onDataLoaded or onDataLoadFailed on its own thread, which clear the busy flag, stop the list's
 * pull animation, update dataList and the adapter, and report to loadCallback. Subclasses supply
 * initData, fetchData and hasMoreData; the adapter is attached in initViews, which runs after
 * onCreate's initData.
 */
package com.zalnera.androidphone.ui.fans;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.fragment.BaseFragment;
import com.zalnera.androidphone.layout.IPullToRefreshListViewFooter;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.fans.adapter.BaseListAdapter;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment implements ListScrollable {
    /**
     * Holds every loaded item in display order; PRE results are inserted at the front and NEXT
     * results appended.
     */
    protected ArrayList<T> dataList = new ArrayList<>();
    protected PullToRefreshListView listView;
    protected BaseListAdapter<T> adapter;
    /**
     * Read in initViews to enable the pulls; with hasPreData true, pulling down loads earlier
     * items (PRE) instead of reloading (CURRENT).
     */
    protected boolean canRefresh = true;
    protected boolean hasPreData = false;
    protected boolean hasNextData = true;

    private View loadingView;
    private View emptyView;
    private View noNetView;
    private View noMoreFooter;
    protected Context context;
    /**
     * Busy flags per load type, set by loadData for CURRENT and by the pull listener for PRE and
     * NEXT, and cleared when that load's result or failure is handled, so overlapping requests are
     * refused.
     */
    protected boolean isLoadingCurrent = false;
    protected boolean isLoadingNext = false;
    protected boolean isLoadingPre = false;
    /**
     * Stays true until a CURRENT load succeeds; while true, failures of CURRENT show full-screen
     * state views instead of only stopping the animation or toasting.
     */
    protected boolean isFirstLoad = true;
    protected View rootView;
    /**
     * curPos counts items prepended by PRE loads since the last CURRENT load, making it the index
     * of the first CURRENT item; cusSize is the size of that CURRENT batch. Both are only logged
     * here.
     */
    private int curPos = 0;
    private int cusSize = 0;

    protected LoadCallback loadCallback;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * results posted by the worker are handled there, where views may be touched.
     */
    protected Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results arriving after the activity is gone or finishing are dropped, so no views of
            // a closed screen are updated.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // arg1 holds LoadType.getVal(); a value matching no constant becomes CURRENT.
            LoadType type = LoadType.getType(msg.arg1);
            switch (msg.what) {
                case 0:
                    onDataLoaded((ArrayList<T>) msg.obj, type);
                    break;
                case 1:
                    onDataLoadFailed(type);
                    break;
            }
        }
    };

    /**
     * Each flag maps to VISIBLE or GONE, so passing all false hides every state view.
     */
    private void setStateViewsVisible(boolean showLoading, boolean showEmpty, boolean showNoNet) {
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        if (showEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        if (showNoNet) {
            noNetView.setVisibility(View.VISIBLE);
        } else {
            noNetView.setVisibility(View.GONE);
        }
    }

    private void initFragmentData() {
        initData();
    }

    /**
     * The footer is wrapped in a FooterView and starts hidden; showLoadingState hides it again on
     * each CURRENT load.
     */
    private void addNoMoreFooter() {
        FooterView container = new FooterView(context);
        noMoreFooter = LayoutInflater.from(context).inflate(R.layout.no_more_data_footer, container, false);
        container.addView(noMoreFooter);
        noMoreFooter.setVisibility(View.GONE);
        listView.addFooterView(container);
    }

    /**
     * Needs rootView to be inflated with the ids looked up below; the empty and no-network views
     * act as retry buttons that start a CURRENT load.
     */
    protected void initViews() {
        loadingView = rootView.findViewById(R.id.category_loading);
        loadingView.setVisibility(View.GONE);
        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(LoadType.CURRENT);
            }
        });
        emptyView.setVisibility(View.GONE);
        noNetView = rootView.findViewById(R.id.channel_list_layout_no_net);
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(LoadType.CURRENT);
            }
        });
        noNetView.setVisibility(View.GONE);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        // Pulling down is enabled for either reloading or loading earlier items; pulling up only
        // while hasNextData.
        listView.setPullRefreshEnable(hasPreData || canRefresh);
        listView.setPullLoadEnable(hasNextData);

        listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onLoadMore() {
                // Ignored when nothing more exists or a NEXT load is running; during a CURRENT
                // load the pull-up spinner is just stopped rather than starting a second request.
                if (!hasNextData || isLoadingNext) {
                    return;
                }

                if (isLoadingCurrent) {
                    listView.stopLoadMore();
                } else {
                    LogUtils.debug("sampleuser BaseListFragment --> " + "load next data");
                    isLoadingNext = true;
                    loadData(LoadType.NEXT);
                }
            }

            @Override
            public void onRefresh() {
                // Skips the pull when the load it would start is already running.
                if ((canRefresh && isLoadingCurrent) || (hasPreData && isLoadingPre)) {
                    return;
                }

                // hasPreData takes priority: pulling down fetches earlier items, and reloads only
                // when hasPreData is false and canRefresh is true.
                if (hasPreData) {
                    if (isLoadingCurrent) {
                        listView.stopRefresh();
                    } else {
                        LogUtils.debug("sampleuser BaseListFragment --> " + "load pre data");
                        isLoadingPre = true;
                        loadData(LoadType.PRE);
                    }
                } else if (canRefresh) {
                    onRefreshStarted();

                    LogUtils.debug("sampleuser BaseListFragment --> " + "refresh data");
                    loadData(LoadType.CURRENT);
                }
            }
        });

        addNoMoreFooter();
        listView.setAdapter(adapter);
    }

    /**
     * Called from onCreate, before any view exists.
     */
    protected abstract void initData();

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        if (listView != null) {
            listView.setOnScrollListener(onScrollListener);
        }
    }

    /**
     * Queried after each non-empty load, for PRE only when hasPreData, for NEXT always; the list's
     * pull switches are set from its negation.
     */
    protected abstract boolean hasMoreData(LoadType type);

    /**
     * Only CURRENT changes views here: the full-screen loading view on the first load, otherwise
     * all state views hidden, and the no-more footer hidden.
     */
    protected void showLoadingState(LoadType loadType) {
        if (loadType == LoadType.CURRENT) {
            if (isFirstLoad) {
                setStateViewsVisible(true, false, false);
            } else {
                setStateViewsVisible(false, false, false);
            }
            noMoreFooter.setVisibility(View.GONE);
        } else if (loadType == LoadType.PRE) {
        } else if (loadType == LoadType.NEXT) {
        }
    }

    /**
     * loadData sends null or empty results to onDataLoadFailed, so the early return below matters
     * only for direct calls.
     */
    protected void onDataLoaded(List<T> items, LoadType loadType) {
        setStateViewsVisible(false, false, false);
        if (items == null || items.isEmpty()) {
            return;
        }

        if (hasPreData) {
            listView.setPullRefreshEnable(!hasMoreData(LoadType.PRE));
        }
        listView.setPullLoadEnable(!hasMoreData(LoadType.NEXT));

        if (loadType == LoadType.CURRENT) {
            isLoadingCurrent = false;
            listView.stopRefresh();
            dataList.clear();
            dataList.addAll(items);

            // A CURRENT load replaces the whole list and resets the counters; for 20 items,
            // cusSize becomes 20 and curPos 0.
            curPos = 0;
            cusSize = items.size();
            isFirstLoad = false;
        } else if (loadType == LoadType.PRE) {
            isLoadingPre = false;
            listView.stopRefresh();
            // After 20 CURRENT items and a PRE load of 10, curPos becomes 10, still the index of
            // the first CURRENT item.
            curPos += items.size();
            dataList.addAll(0, items);
        } else if (loadType == LoadType.NEXT) {
            isLoadingNext = false;
            listView.stopLoadMore();
            dataList.addAll(items);
        }
        LogUtils.debug("sampleuser BaseListFragment --> " + "load data success " + loadType + ", size: " + dataList.size()
                + ", curPos: " + curPos + ", cusSize: " + cusSize);

        if (adapter != null) {
            // setItems copies dataList into the adapter's own list, so later changes to dataList
            // appear only after another setItems.
            adapter.setItems(dataList);
        }

        if (loadType == LoadType.PRE) {
            // Keeps the item that was first before the prepend in view: its row is the PRE count
            // plus header rows, placed 30 pixels below the top.
            listView.setSelectionFromTop(items.size() + listView.getHeaderViewsCount(), 30);
        }

        if (loadCallback != null) {
            loadCallback.onLoadFinish(loadType, true);
        }
    }

    /**
     * Also reached when fetchData returns null or empty. Without network, a first CURRENT load
     * shows the no-network view and any other load a toast; with network, a first CURRENT load
     * shows the empty view and other failures only stop the animation.
     */
    protected void onDataLoadFailed(LoadType loadType) {
        setStateViewsVisible(false, false, false);

        boolean isNoNet = !NetworkUtils.isNetworkAvailable(context);
        LogUtils.debug("sampleuser BaseListFragment --> " + "load data fail " + loadType + ", isNoNet: " + isNoNet);
        if (isNoNet) {
            if (loadType == LoadType.CURRENT && isFirstLoad) {
                setStateViewsVisible(false, false, true);
            } else {
                ToastUtil.showShortMsg(context, R.string.network_error);
            }
        }

        if (loadType == LoadType.CURRENT) {
            isLoadingCurrent = false;
            if (!isNoNet && isFirstLoad) {
                setStateViewsVisible(false, true, false);
            }
            listView.stopRefresh();
        } else if (loadType == LoadType.PRE) {
            isLoadingPre = false;
            listView.stopRefresh();
        } else if (loadType == LoadType.NEXT) {
            isLoadingNext = false;
            listView.stopLoadMore();
        }

        if (loadCallback != null) {
            loadCallback.onLoadFinish(loadType, false);
        }
    }

    @Override
    public void scrollToTop() {
        AppUtils.scrollListToTop(listView);
    }

    protected void onRefreshStarted() {
    }

    /**
     * Runs on a ThreadPool worker, not on the handler's thread; a null or empty result is reported
     * as a failure.
     */
    protected abstract List<T> fetchData(LoadType loadType);

    protected void loadData(final LoadType loadType) {
        // A CURRENT request is dropped while any load runs; PRE and NEXT are checked by the pull
        // listener before it calls here.
        if (loadType == LoadType.CURRENT && (isLoadingCurrent || isLoadingNext || isLoadingPre)) {
            return;
        }

        if (loadType == LoadType.CURRENT) {
            isLoadingCurrent = true;
        }

        showLoadingState(loadType);

        LogUtils.debug("sampleuser BaseListFragment --> " + "load data " + loadType);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                List<T> list = fetchData(loadType);
                if (list == null || list.isEmpty()) {
                    mainHandler.sendMessage(mainHandler.obtainMessage(1, loadType.getVal(), 0));
                } else {
                    mainHandler.sendMessage(mainHandler.obtainMessage(0, loadType.getVal(), 0, list));
                }
            }
        });

        // Called after the task is queued; because the result reaches onLoadFinish through
        // mainHandler, onLoadStart comes first when loadData runs on the handler's thread.
        if (loadCallback != null) {
            loadCallback.onLoadStart(loadType);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragmentData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built and the first CURRENT load started only once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base, null);
            initViews();
            loadData(LoadType.CURRENT);
        }

        ViewParent vp = rootView.getParent();
        // A cached rootView may still sit in its old container, and a view can have only one
        // parent, so it is detached before being returned.
        if (vp != null) {
            ViewGroup vp2 = (ViewGroup) rootView.getParent();
            vp2.removeView(rootView);
        }

        return rootView;
    }

    protected interface LoadCallback {
        void onLoadStart(LoadType loadType);

        void onLoadFinish(LoadType loadType, boolean success);
    }

    /**
     * The int value travels in Message.arg1 between the worker and mainHandler.
     */
    public enum LoadType {
        PRE(0x00), CURRENT(0x01), NEXT(0x02);

        final int nativeInt;

        private LoadType(int val) {
            this.nativeInt = val;
        }

        public int getVal() {
            return this.nativeInt;
        }

        /**
         * Linear scan of the three constants, falling back to CURRENT for any other value.
         */
        public static LoadType getType(int val) {
            LoadType[] values = LoadType.values();
            for (LoadType type : values) {
                if (val == type.getVal()) {
                    return type;
                }
            }
            return CURRENT;
        }
    }

    /**
     * LinearLayout container for the no-more footer, tagged with IPullToRefreshListViewFooter; it
     * adds nothing beyond its constructor.
     */
    public static class FooterView extends LinearLayout implements IPullToRefreshListViewFooter {

        public FooterView(Context context) {
            super(context);
        }
    }
}
