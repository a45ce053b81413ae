/*
 * Abstract base for a paged channel grid. Subclasses start loading in loadData, add request fields
 * through getExtraParams, and may supply a header or use the onListReady, onPageRequesting and
 * onLoadStateChanged hooks. loadPage builds a request Bundle and runs a LoadPageTask on
 * ThreadPool; the task posts success or failure to uiHandler tagged with a request id, and only
 * replies carrying the latest id are applied, so stale responses are dropped. Pull-to-refresh
 * reloads page 1, and scrolling near the end loads currentPage + 1 until isAllLoaded. The
 * refreshing, loadingMore and loadingData flags keep one load in flight at a time, and when
 * saveEnabled is set, loaded items and paging counters survive through the instance state.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.singtoknown.SingToKnownRouter;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;

import java.util.ArrayList;

public abstract class ChannelListFragment extends Fragment {

    /**
     * Set to the host activity in onAttach and used for inflating, networking checks, toasts and
     * navigation.
     */
    protected Context context;
    //view
    private View loadingView;
    private View emptyView;
    private View loadMoreFooter;
    private View noMoreFooter;
    protected CategoryPullToRefreshListView listView;
    private ChannelListAdapter adapter;
    /**
     * Optional listener from setScrollListener; it receives each scroll event before the
     * fragment's own load-more check runs.
     */
    private AbsListView.OnScrollListener scrollListener = null;
    protected ViewGroup topLayout;
    /**
     * Comes from the quick-tag argument, or is a blank-titled tag, so tag is never null when its
     * title is logged.
     */
    protected CMSDimension.Tag tag;
    protected CMSDimension sortDimension;

    //keys
    private static final String KEY_SAVE_DATA = "key_save_data";
    private static final String KEY_SAVE_CURRENT_PAGE = "key_save_current_page";
    private static final String KEY_SAVE_TOTAL_COUNT = "key_save_total_count";

    //数据总数
    private int totalCount;
    // 每行显示的列数
    private int columnCount = 3;
    private int rowCount = 5;
    /**
     * The initial 3 x 5 = 15 is replaced in onCreate by 2 x 12 = 24 or 3 x 10 = 30, depending on
     * the item style.
     */
    private int pageSize = columnCount * rowCount;//页面大小

    //加载状态
    private boolean refreshing = false;//是否在加载刷新
    private boolean loadingMore = false;//是否在加载下一页
    private boolean loadingData = false;//是否在加载数据
    /**
     * Gates the scroll-triggered load. It is cleared while an initial or retry load runs and set
     * again when data arrives.
     */
    private boolean canLoadMore = false;//是否能够加载更多

    /**
     * Either 1 or 2, chosen in onCreate; it is passed to the adapter and decides the column and
     * row counts.
     */
    private int itemStyle = 2;
    private static final int UI_MSG_SUCCESS = 0;
    private static final int UI_MSG_FAIL = 1;

    private int channelType;
    private String channelLocation;
    private int pictureType = -1;
    protected ArrayList<ChannelInfo> channelInfos = new ArrayList<>();
    /**
     * When a subclass clears this flag, nothing is saved or restored and onDestroyView clears the
     * adapter.
     */
    protected boolean saveEnabled = true;
    /**
     * Set when onCreateView finds saved items, so that those items are replayed once through
     * onDataLoaded.
     */
    protected boolean restoredFromState = false;

    /**
     * 加载状态改变
     *
     * @param success true-加载成功 false-加载失败
     * @param isEmpty true-数据为空 false-非空
     */
    protected void onLoadStateChanged(boolean success, boolean isEmpty) {
    }

    /**
     * Number of the last page applied, where 0 means nothing is loaded; onLoadFailed uses it to
     * choose between a toast and the empty view.
     */
    private int currentPage = 0;

    /**
     * 初始化view
     *
     * @param view
     */
    private void initViews(View view) {

        loadingView = view.findViewById(R.id.category_loading);
        // Starts visible and is hidden by the first success or failure.
        loadingView.setVisibility(View.VISIBLE);

        emptyView = view.findViewById(R.id.empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty view clears the items and counters and starts again from
                // page 1.
                resetLoadState(false);
                loadPage(1);
            }
        });
        emptyView.setVisibility(View.GONE);

        topLayout = (ViewGroup) view.findViewById(R.id.layout_top);
        // The header slot stays hidden unless a subclass returns a view.
        if (getHeaderView() == null) {
            topLayout.setVisibility(View.GONE);
        } else {
            topLayout.removeAllViews();
            topLayout.addView(getHeaderView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topLayout.setVisibility(View.VISIBLE);
        }
        listView = (CategoryPullToRefreshListView) view.findViewById(R.id.listview);
        listView.setPullRefreshEnable(true);
        // The list's own pull-load is disabled because its onLoadMore does nothing; the scroll
        // listener below drives paging instead.
        listView.setPullLoadEnable(false);
        canLoadMore = false;
        // Footers are added before setAdapter, which older Android list views require.
        addNoMoreFooter();
        addLoadMoreFooter();

        // The adapter is created once, and initViews runs only while contentView is still null, so
        // both persist across view recreation.
        if (adapter == null) {
            adapter = new ChannelListAdapter(context, channelType, 2, itemStyle);
            adapter.setItemClickListener(new ChannelListAdapter.OnItemClickListener() {
                @Override
                public void onClick(ChannelInfo max) {
                    openChannelItem(max);
                }
            });
            listView.setAdapter(adapter);
        }
        listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh gesture made while any load is in flight is stopped at once.
                if (refreshing || loadingMore || loadingData) {
                    listView.stopRefresh();
                    return;
                }
                LogUtils.info("baotiantang channel list " + tag.title + " refresh data");
                refreshing = true;
                loadPage(1);
            }

            @Override
            public void onLoadMore() {

            }
        });

        onListReady();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                int footerCount = ((ListView) view).getFooterViewsCount();
                // Fires once the row after the last visible row reaches the last non-footer
                // position. For example, with 12 positions of which 2 are footers, firstVisible 5
                // and 4 visible give 5 + 4 + 1 = 10 >= 12 - 2.
                if (canLoadMore && firstVisibleItem + visibleItemCount + 1 >= totalItemCount - footerCount && !loadingData && !refreshing && !loadingMore) {
                    if (isAllLoaded()) {
                        canLoadMore = false;
                        loadMoreFooter.setVisibility(View.GONE);
                        // Counts grid rows by rounding the item count up: 7 items in 3 columns
                        // make 3 rows. The no-more footer appears only at 3 rows or more, so short
                        // lists never show it.
                        int page = adapter.getItems().size() / columnCount;
                        if (adapter.getItems().size() % columnCount != 0) {
                            page++;
                        }
                        if (page >= 3) {
                            noMoreFooter.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadMoreFooter.setVisibility(View.VISIBLE);
                        LogUtils.info("baotiantang channel list " + tag.title + " load more data");
                        loadingMore = true;
                        // currentPage advances only when the success message is accepted, so a
                        // failed page is requested again on the next scroll.
                        loadPage(currentPage + 1);
                    }
                }
            }
        });
    }

    /**
     * Chooses one of three navigations from app id checks on the item type and on this fragment's
     * channel type; the final branch opens the channel detail screen with view-from 2.
     */
    private void openChannelItem(ChannelInfo max) {
        if (max != null) {
            if (AppIdUtil.isSpecialAppId(max.getType()) &&
                    ("".contains(max.vr + ""))) {
                DlistItemNavigator.openVrVideo(context, "", max.getSiteid() + "",
                        max.getVid() + "", max.getTitle(), 2, "");
            } else if (AppIdUtil.isKnownAppId(channelType)) {
                SingToKnownRouter.showUnsupported(context, null, max.getVid() + "", 2);
            } else {
                new ChannelDetailLauncher.Builder(context)
                        .withChannel(max)
                        .withViewFrom(2)
                        .build()
                        .start();
            }
        }
    }

    private void onDataLoaded(ArrayList<ChannelInfo> servers) {

        // Replies posted after the activity has gone or begun finishing are ignored.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        listView.setPullRefreshEnable(true);
        // Any applied load turns pull refresh and scroll paging back on, since loadPage may have
        // turned them off.
        canLoadMore = true;

        //刷新
        if (refreshing) {
            // On refresh, existing items are cleared only when new ones arrived. resetLoadState
            // sets currentPage to 0, so it is then set to 1 to match the page just shown; for
            // example, 4 after the handler's increment becomes 0 and then 1.
            if (servers == null || servers.isEmpty()) {
                //服务器无返回数据则对列表数据不进行刷新操作
            } else {
                //有数据才清空数据
                resetLoadState(false);
                currentPage = 1;
            }
            listView.stopRefresh();
            refreshing = false;
        }

        //加载更多
        if (loadingMore) {
            loadingMore = false;
            loadMoreFooter.setVisibility(View.GONE);
        }

        loadingView.setVisibility(View.GONE);
        loadMoreFooter.setVisibility(View.GONE);
        // Appends the new items; for a first page the list was already emptied by resetLoadState
        // or had never been filled.
        adapter.addItems(servers);
        onLoadStateChanged(true, false);
        loadingData = false;
    }

    private void addNoMoreFooter() {
        LinearLayout footer = new LinearLayout(context);
        // The footer view is wrapped so that its visibility can be toggled while the wrapper stays
        // registered as the list footer.
        noMoreFooter = LayoutInflater.from(context).inflate(R.layout.no_more_data_footer, footer, false);
        footer.addView(noMoreFooter);
        noMoreFooter.setVisibility(View.GONE);
        listView.addFooterView(footer);
    }

    private void addLoadMoreFooter() {
        loadMoreFooter = View.inflate(context, R.layout.category_list_footer, null);
        LinearLayout loadingLayout = new LinearLayout(context);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.addView(loadMoreFooter);
        TextView loadingText = (TextView) loadMoreFooter.findViewById(R.id.category_footer_text);
        loadingText.setText(R.string.loading);
        listView.addFooterView(loadingLayout);
        loadMoreFooter.setVisibility(View.GONE);
    }

    private void onLoadFailed() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (refreshing) {
            listView.stopRefresh();
            refreshing = false;
        }

        if (loadingMore) {
            loadMoreFooter.setVisibility(View.GONE);
            loadingMore = false;
        }

        // When pages are already shown, a failure keeps them and only toasts if there is no
        // network. A failure before any page shows the empty view, which offers a retry.
        if (currentPage > 0) {
            LogUtils.info("baotiantang channel list " + tag.title + " load data fail, current page > 0");
            //如果是网络不可用的情况有toast提示
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showShortMsg(context, R.string.network_err);
            }
            onLoadStateChanged(false, false);
        } else {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showShortMsg(context, R.string.network_error);
            }
            emptyView.setVisibility(View.VISIBLE);
            onLoadStateChanged(false, true);
        }
        loadMoreFooter.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // Clearing this flag last lets loadPage accept a new request.
        loadingData = false;
    }

    private LoadPageTask currentTask;//当前请求任务

    /**
     * Built without a Looper, so the Handler binds to the thread that creates the fragment, and
     * results are applied there rather than on the ThreadPool worker.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_MSG_SUCCESS:
                    LogUtils.info("baotiantang channel list load data success: " + tag.title + " " + msg.arg1 + ", " + requestId);
                    // Only the reply to the newest request is applied; an older task's result is
                    // dropped.
                    if (msg.arg1 == requestId) {
                        ArrayList<ChannelInfo> servers = (ArrayList<ChannelInfo>) msg.obj;
                        // Incremented before onDataLoaded, which resets currentPage on refresh and
                        // depends on this order.
                        currentPage++;
                        onDataLoaded(servers);
                    }
                    break;
                case UI_MSG_FAIL:
                    LogUtils.error("baotiantang channel list load data fail: currentPage: " + currentPage + ", " + tag.title + " " + msg.arg1 + ", " + requestId);
                    if (msg.arg1 == requestId) {
                        onLoadFailed();
                    }
                    break;
            }
        }
    };

    /**
     * 任务：加载页面数据
     */
    private class LoadPageTask implements Runnable {

        /**
         * With null params the task reports failure without making any request.
         */
        Bundle params = null;
        public int requestId;

        public LoadPageTask(Bundle params, int requestId) {
            this.params = params;
            this.requestId = requestId;
        }

        @Override
        public void run() {
            ChannelPage pageView = null;
            if (params != null) {
                try {
                    //请求
                    LogUtils.info("baotiantang channel list LoadPageTask id: " + requestId + ", " + params);
                    // Any exception from the request is printed and treated as a failure.
                    pageView = DataService.get(context.getApplicationContext()).getList(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pageView != null) {
                    totalCount = pageView.getParams();
                    ArrayList<ChannelInfo> servers = pageView.getResult();
                    // A null or empty result is reported as a failure, not as an empty success.
                    if (servers != null && !servers.isEmpty()) {
                        Message message = Message.obtain();
                        message.what = UI_MSG_SUCCESS;
                        message.arg1 = requestId;
                        message.obj = servers;
                        uiHandler.sendMessage(message);
                        return;
                    }
                }
            }

            Message message = Message.obtain();
            message.what = UI_MSG_FAIL;
            message.arg1 = requestId;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * 加载指定页数据
     *
     * @param page 页码
     */
    protected void loadPage(int page) {
        // Only one load runs at a time; a call made while loading is dropped without being queued.
        if (loadingData) return;
        loadingData = true;

        //非刷新或加载更多，则暂时禁用响应
        if (!refreshing && !loadingMore) {
            // Initial and retry loads turn off pull refresh and scroll paging until the reply
            // arrives.
            listView.setPullRefreshEnable(false);
            canLoadMore = false;
        }

        LogUtils.info("baotiantang ChannelListFragment loadpage: " + tag.title);
        // The full loading view shows only for a fresh first page; a refresh uses the pull header
        // instead.
        if (page == 1 && !refreshing) {
            loadingView.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.GONE);
        noMoreFooter.setVisibility(View.GONE);
        onPageRequesting(page);

        //开始加载
        currentTask = new LoadPageTask(buildRequestParams(page), ++requestId);
        // The pre-increment gives each task a new id, which makes every earlier task's reply
        // stale.
        ThreadPool.add(currentTask);
    }

    /**
     * The latest issued id, which identifies the only response uiHandler accepts.
     */
    protected int requestId = 0;

    protected void onPageRequesting(int page) {

    }

    /**
     * Each request carries the page size, the page number and the channel type as strings, plus
     * fields that depend on the type.
     */
    protected Bundle buildRequestParams(int page) {
        Bundle params = new Bundle();
        params.putString("", pageSize + "");
        params.putString("", page + "");
        params.putString("type", channelType + "");
        params.putString("", "2");
        // Channel type 75099 sends virtual and contype as 0; every other type sends 1 and -1.
        if (channelType == 75099) {
            params.putString("virtual", "0");
            params.putString("contype", "0");
        } else {
            params.putString("virtual", "1");
            params.putString("contype", "-1");
        }
        if (channelType == 3) {
            params.putString("", "3,21");
        } else if (channelType == 2 || channelType == 4) {
            params.putString("", "21");
        }

        Bundle extraParams = getExtraParams();
        if (extraParams != null) {
            // Subclass extras are merged last, so they overwrite any key set above.
            params.putAll(extraParams);
        }

        return params;
    }

    protected abstract Bundle getExtraParams();

    /**
     * 列表初始化完成时调用
     */
    protected void onListReady() {

    }

    protected View getHeaderView() {
        return null;
    }

    protected void setEmptyVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    protected void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void scrollToTop() {
        if (listView != null) {
            AppUtils.scrollListToTop(listView);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The context is valid from attach onward; views created before this would have none.
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set. The type, location and picture-type keys match those
        // ChannelListFilterActivity writes, and the quick tag and sort dimension are optional.
        Bundle bundle = getArguments();
        channelType = bundle.getInt("extra_key_channel_type");
        channelLocation = bundle.getString("extra_key_channel_location");
        pictureType = bundle.getInt("extra_key_picture_type", -1);
        tag = (CMSDimension.Tag) bundle.getSerializable("extra_key_quick_tag");
        if (tag == null) {
            tag = new CMSDimension.Tag();
            tag.title = "";
        }
        sortDimension = (CMSDimension) bundle.getSerializable("extra_key_sort_dimension");

        // With no picture type, the style comes from an app id check on the channel type; an
        // explicit picture type 1 gives style 2, and any other value gives style 1.
        if (pictureType == -1) {
            if (AppIdUtil.isSpecialAppId(channelType)) {
                itemStyle = 2;
            } else {
                itemStyle = 1;
            }
        } else {
            if (pictureType == 1) {
                itemStyle = 2;
            } else {
                itemStyle = 1;
            }
        }

        // Style 1 gives 2 x 12 = 24 items per page, and style 2 gives 3 x 10 = 30.
        if (itemStyle == 1) {
            this.columnCount = 2;
            this.rowCount = 12;
        } else {
            this.columnCount = 3;
            this.rowCount = 10;
        }
        this.pageSize = columnCount * rowCount;
    }

    protected View contentView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores state only when saving is enabled and the saved list is non-empty.
        if (saveEnabled && savedInstanceState != null) {
            ArrayList<ChannelInfo> servers = (ArrayList<ChannelInfo>) savedInstanceState.getSerializable(KEY_SAVE_DATA);
            if (servers != null && !servers.isEmpty()) {
                channelInfos.clear();
                channelInfos.addAll(servers);
                currentPage = savedInstanceState.getInt(KEY_SAVE_CURRENT_PAGE);
                totalCount = savedInstanceState.getInt(KEY_SAVE_TOTAL_COUNT);
                restoredFromState = true;
            }
        }
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.fragment_channel_list, null);
            initViews(contentView);
        }
        // contentView is kept across view destruction, so it is detached from its old parent
        // before being returned again.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // loadData runs each time the view is created; restored items are replayed afterwards,
        // with the flag cleared first.
        loadData();
        if (restoredFromState) {
            restoredFromState = false;
            onDataLoaded(channelInfos);
        }
        return contentView;
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug("baotiantang channel list onDestroyView: " + tag.title);
        //清空重置
        requestId = 0;
        if (!saveEnabled) {
            adapter.clearItems();
        }
    }

    private boolean isAllLoaded() {
        // A totalCount of 0 or less counts as fully loaded and stops paging. For example, 30 items
        // against a total of 45 means more pages remain.
        return totalCount <= 0 || adapter.getItems().size() >= totalCount;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only a non-empty item list, together with the paging counters restored in
        // onCreateView.
        if (saveEnabled && adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
            outState.putSerializable(KEY_SAVE_DATA, adapter.getItems());
            outState.putInt(KEY_SAVE_CURRENT_PAGE, currentPage);
            outState.putInt(KEY_SAVE_TOTAL_COUNT, totalCount);
        }
    }

    /**
     * 重置加载状态
     *
     * @param clear 是否立即停止刷新
     */
    protected void resetLoadState(boolean clear) {
        // Returns to the state before any page was loaded; clear chooses an immediate stop of the
        // refresh header instead of the animated one.
        currentPage = 0;
        loadingData = false;
        if (clear) {
            listView.stopRefreshImmediately();
        } else {
            listView.stopRefresh();
        }
        refreshing = false;
        if (loadingMore) {
            loadMoreFooter.setVisibility(View.GONE);
            loadingMore = false;
        }
        if (this.adapter != null) {
            this.adapter.clearItems();
        }
    }

}
