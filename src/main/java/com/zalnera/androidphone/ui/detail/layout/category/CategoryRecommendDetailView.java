/*
 * Shows a titled, paged list of channels for one catalog tag. Each page is loaded on a background
 * loader, and the result is applied through the view's own handler. setCatalog resets the list and
 * starts the first load. The empty view's retry and the load-more callback both call loadNextPage,
 * which tags each loader with a fresh requestId. The loader reads the view's type, page, tags and
 * virtual flag when it runs, fetches through DataService, and posts what 1 with the results, 2 on
 * failure or 3 on an empty result. The handler drops replies whose id is stale and routes the rest
 * to setCategotyView, onLoadFailed or onLoadEmpty.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CategoryRecommendDetailView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private PullToRefreshListView listView;

    private ActionCallback closeListener;

    private BaseAdapter adapter;

    private TextView titleText;


    /**
     * Holds the channels from every page loaded so far. setCatalog replaces it with a new list,
     * and it is handed to the adapter after each batch.
     */
    private ArrayList<ChannelInfo> channels = new ArrayList<>();

    private RecommendLoader loader;

    /**
     * The handler is created with the view, so its messages run on the thread that constructed the
     * view. It holds the view only weakly, so a pending message does not keep the view alive.
     */
    private RecommendHandler handler = new RecommendHandler(this);

    /**
     * Set when setCatalog receives type 75099. While it is set, the loader sends virtual as 0
     * instead of 1.
     */
    private boolean virtualChannel = false;

    /**
     * The page number sent with the next request. It starts at 1 for each catalog and advances by
     * one for each non-null batch applied.
     */
    private int page = 1;

    private LinearLayout emptyView;

    private RelativeLayout titleBar;

    private ImageView closeButton;

    private int channelType;

    private LinearLayout loadingView;

    /**
     * Built as the tag name plus ":catalog|" and sent with each request. setCatalog also compares
     * it to decide whether the catalog changed.
     */
    private String ntags = "";

    private boolean hasMore = false;

    /**
     * False until the first batch arrives for the current catalog. It decides whether a failure
     * shows the empty hint, and whether a batch replaces the loading state or is appended.
     */
    private boolean dataLoaded = false;

    /**
     * Incremented on every load, and each loader and its message carry that value. Once setCatalog
     * starts a new load, a reply from an older loader no longer matches and is dropped.
     */
    private int requestId = 0;

    private ImageView noNetImage;

    private TextView messageText;

    /**
     * True when the catalog type is a special app id; it selects LongCategoryAdapter over
     * ShortCategoryAdapter.
     */
    private boolean longCategory = false;

    private static class RecommendHandler extends Handler {
        private final WeakReference<CategoryRecommendDetailView> viewRef;

        public RecommendHandler(CategoryRecommendDetailView view) {
            viewRef = new WeakReference<CategoryRecommendDetailView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CategoryRecommendDetailView view = viewRef.get();
            if (msg == null || view == null) {
                return;
            }
            if (msg.arg1 != view.requestId) { // request id是为了避免上一个的消息影响
                // 本次加载
                return;
            }
            // The codes come from RecommendLoader: 1 carries the result list in obj, 2 means
            // failure, and 3 means an empty result.
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        view.setCategotyView((ArrayList<ChannelInfo>) msg.obj);
                    }
                    break;
                case 2:
                    view.onLoadFailed();
                    break;
                case 3:
                    view.onLoadEmpty();
                    break;
            }
        }
    }

    /**
     * Inflates the layout at once, but nothing loads until setCatalog is called.
     */
    public CategoryRecommendDetailView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * A failure after data has loaded shows nothing, so the rows already on screen stay as they
     * are.
     */
    private void onLoadFailed() {
        if (!dataLoaded) {
            showEmptyHint();
        }
    }

    private void onLoadEmpty() {
        if (!dataLoaded) {
            showEmptyHint();
        }
    }

    /**
     * LongCategoryAdapter keeps its own copy of the list. setChannels must therefore run again
     * after channels grows, before notifyDataSetChanged, or the new rows would not appear.
     */
    private void showLongAdapter() {
        if (adapter == null) {
            adapter = new LongCategoryAdapter(context);
            ((LongCategoryAdapter) adapter).setChannels(channels);
            listView.setAdapter(adapter);
        } else {
            ((LongCategoryAdapter) adapter).setChannels(channels);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The casts assume the adapter was built for the current longCategory value. setCatalog
     * ensures this by creating a new adapter whenever it switches catalog.
     */
    private void showShortAdapter() {
        if (adapter == null) {
            adapter = new ShortCategoryAdapter(context);
            ((ShortCategoryAdapter) adapter).setChannels(channels);
            listView.setAdapter(adapter);
        } else {
            ((ShortCategoryAdapter) adapter).setChannels(channels);
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        inflate(context, R.layout.category_recommend_detail_view, this);
        this.titleBar = (RelativeLayout) this.findViewById(R.id.title);
        this.titleText = (TextView) this.findViewById(R.id.title_text);
        this.closeButton = (ImageView) this.findViewById(R.id.close);
        AppUtils.expandTouchArea(closeButton);
        this.loadingView = (LinearLayout) this.findViewById(R.id.detail_loading);
        this.emptyView = (LinearLayout) this.findViewById(R.id.no_detail);
        noNetImage = (ImageView) findViewById(R.id.no_net_image);
        messageText = (TextView) findViewById(R.id.text);
        // Tapping the empty or no-network hint retries by loading the next page.
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();
            }
        });
        this.listView = (PullToRefreshListView) this.findViewById(R.id.listview);
        // Pull-to-refresh does nothing here. Only the load-more callback fetches, and only while
        // hasMore is false.
        listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                if (!hasMore) {
                    loadNextPage();
                }
            }
        });
        // Both pull gestures start disabled. setCategotyView enables load-more once a first batch
        // of exactly 15 arrives.
        disableRefresh();
        this.listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));

        // Setting a click listener on the panel itself makes it consume taps. Only a tap on the
        // title bar leads to closing, in onClick.
        this.setOnClickListener(this);
        this.titleBar.setOnClickListener(this);
    }

    private void disableRefresh() {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    private void showEmptyHint() {
        emptyView.setVisibility(View.VISIBLE);
        messageText.setText(R.string.detail_load_recommend_null);
    }

    private void showNoNetwork() {
        emptyView.setVisibility(View.VISIBLE);
        messageText.setText(R.string.detail_no_net_error);
    }


    /**
     * Without network, only a toast appears and the empty view is left as it is. Otherwise the
     * hint is hidden and a new loader, tagged with the incremented requestId, is queued on
     * ThreadPool.
     */
    private void loadNextPage() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showShortMsg(context, R.string.network_error);
        } else {
            emptyView.setVisibility(View.GONE);
            loader = new RecommendLoader(this, ++requestId);
            ThreadPool.add(loader);
        }
    }

    /**
     * Applies one page of results and advances page. Example: a first batch of 15 hides the
     * loading and empty views, marks data as loaded and enables load-more. A later batch of 9 is
     * appended, turns load-more off and closes the footer. A first batch under 15 leaves load-more
     * off.
     */
    private void setCategotyView(ArrayList<ChannelInfo> infos) {
        if (infos != null) {
            page++;
            if (dataLoaded) {
                channels.addAll(infos);
                if (infos.size() < 15) {
                    listView.setPullLoadEnable(false);
                }
                listView.stopLoadMore();
            } else {
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                dataLoaded = true;
                if (channels == null) {
                    channels = new ArrayList<>();
                }
                channels.addAll(infos);
                if (infos.size() == 15) {
                    listView.setPullLoadEnable(true);
                }
            }

            // The adapter is rebuilt or refreshed from the full accumulated list, not just this
            // batch.
            if (longCategory) {
                showLongAdapter();
            } else {
                showShortAdapter();
            }
        }
    }

    /**
     * A repeat call for the same type and tag is ignored, so reopening the same catalog keeps its
     * loaded list. Example: setCatalog(2, "Drama") sets ntags to "Drama:catalog|" and loads, while
     * a second setCatalog(2, "Drama") returns at once.
     */
    public void setCatalog(final int channelType, final String tagName) {

        if (this.channelType != channelType || !ntags.equals(tagName + ":catalog|")) {
            this.channelType = channelType;
            ntags = tagName + ":catalog|";
            titleText.setText(tagName);
            longCategory = AppIdUtil.isSpecialAppId(channelType);

            disableRefresh();
            if (channelType == 75099) {
                virtualChannel = true;
            }

            // Paging is reset, and a fresh list and adapter are swapped in before loading, so no
            // row from the previous catalog remains.
            page = 1;
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            dataLoaded = false;
            channels = new ArrayList<>();
            if (longCategory) {
                adapter = new LongCategoryAdapter(context);
                ((LongCategoryAdapter) adapter).setChannels(channels);
                listView.setAdapter(adapter);
            } else {
                adapter = new ShortCategoryAdapter(context);
                ((ShortCategoryAdapter) adapter).setChannels(channels);
                listView.setAdapter(adapter);
            }
            // Without network, the no-network message appears, and a tap on it retries.
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadNextPage();
            } else {
                showNoNetwork();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar closes the panel. Pending handler messages are cleared first, so a
        // late result cannot update the view after it is closed.
        if (v == titleBar) {
            if (closeListener != null) {
                handler.removeCallbacksAndMessages(null);
                closeListener.onAction();
            }
        }
    }

    /**
     * The callback is invoked when the title bar is tapped, and only if it has been set.
     */
    public void setCloseListener(ActionCallback closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * A background task for one page request. It holds the view weakly and carries the requestId
     * it was started with.
     */
    private static class RecommendLoader extends Thread {
        private WeakReference<CategoryRecommendDetailView> viewRef = null;

        private ArrayList<ChannelInfo> channels;

        private int requestId;

        public RecommendLoader(CategoryRecommendDetailView view, int requestId) {
            this.requestId = requestId;
            viewRef = new WeakReference<CategoryRecommendDetailView>(view);
        }

        @Override
        public void run() {
            // Does nothing if the view has already been garbage-collected.
            if (viewRef != null && viewRef.get() != null) {
                Message msg;
                CategoryRecommendDetailView view = viewRef.get();
                try {
                    msg = view.handler.obtainMessage();
                    // A channelType of 0 reports failure at once, without fetching.
                    if (view.channelType == 0) {
                        msg.arg1 = requestId;
                        msg.what = 2;
                        view.handler.sendMessage(msg);
                    } else {
                        // The request parameters are read from the view's fields at run time, so
                        // they reflect the page and catalog current when the loader runs.
                        Bundle b = new Bundle();
                        b.putString("order", "");
                        b.putString("", "15");
                        b.putString("", "" + view.page);
                        b.putString("type", "" + view.channelType);
                        b.putString("", "2");
                        if (view.virtualChannel) {
                            b.putString("virtual", "0");
                        } else {
                            b.putString("virtual", "1");
                        }
                        b.putString("ntags", view.ntags);
                        if (view.channelType == 3) {
                            b.putString("", "3,21");
                        } else if (view.channelType == 2 || view.channelType == 4) {
                            b.putString("", "21");
                        }
                        LogUtils.error(b.toString());
                        ChannelPage pageData = null;
                        // A fetch exception is only logged. pageData stays null and falls through
                        // to the failure message below.
                        try {
                            pageData = DataService.get(view.context).getList(b);
                        } catch (Exception e) {
                            LogUtils.error("get category recommend list error" + e.getMessage());
                        }

                        // A non-empty result posts what 1 with the list, and an empty list posts
                        // 3. A null page or a null result list posts 2.
                        if (pageData != null) {
                            channels = pageData.getResult();
                            if (channels != null) {
                                if (!channels.isEmpty()) {
                                    msg.what = 1;
                                    msg.obj = channels;
                                    msg.arg1 = requestId;
                                    view.handler.sendMessage(msg);

                                } else {
                                    msg.what = 3;
                                    msg.arg1 = requestId;
                                    view.handler.sendMessage(msg);
                                }
                                return;
                            }
                        }
                        LogUtils.error("download channel fail");
                        msg.arg1 = requestId;
                        msg.what = 2;
                        view.handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Any other exception still posts a failure carrying the same requestId, so
                    // the handler can show the empty hint if nothing has loaded yet.
                    msg = view.handler.obtainMessage();
                    msg.what = 2;
                    msg.arg1 = requestId;
                    view.handler.sendMessage(msg);
                    LogUtils.error(e.toString(), e);
                }

            }
        }
    }
}
