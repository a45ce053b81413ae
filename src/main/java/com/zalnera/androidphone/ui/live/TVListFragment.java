/*
 * Shows one tag's live channels in a pull-to-refresh list that loads page by page. The tag comes
 * from the fragment arguments, and its param supplies the numeric type used in requests. loadPage
 * queues a LoadPageTask on the thread pool, which posts either a success message with the videos
 * or a failure message to a handler. The handler raises currentPage on success and calls
 * onLoadSuccess or onLoadFail on the main thread. The refreshing, loadingMore and loadingPage
 * flags keep one request in flight at a time and tell the callbacks whether to reset, append or
 * show the empty view. Loaded items, page and total survive recreation through the saved instance
 * state.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.LiveDetailLauncher;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 直播列表item数据
 * load data
 */
public class TVListFragment extends Fragment{
	/**
	 * Bundle keys for the saved list, page and total count.
	 */
	private String saveDataKey = "key_save_data";
	private String saveCurrentPageKey = "key_save_current_page";
	private String saveTotalCountKey = "key_save_total_count";

	private Context context;
	private CMSDimension.Tag tag;
	private LoadPageTask loadTask;
	private LiveReserveDao channelDao;
	private TVListAdapter adapter;

	private View rootView;

	private View emptyView;
	private View loadingView;
	private View footerView;

	/**
	 * refreshing is set by pull-to-refresh, loadingMore by scrolling to the end, and loadingPage
	 * by any running request; all are cleared on the main thread when the result arrives.
	 */
	private boolean refreshing;
	private boolean loadingPage;
	private int type;
	private final int pageSize = 2;

	private PullToRefreshListView listView;
	private Handler handler;

	private boolean loadingMore = false;
	/**
	 * False while a first load runs and once everything is loaded; set true after each success so
	 * scrolling can trigger the next page.
	 */
	private boolean hasMore = false;
	/**
	 * Number of pages shown; the next page requested is currentPage + 1.
	 */
	private int currentPage = 0;
	/**
	 * Total reported by the server; 0 or less is treated as nothing more to fetch.
	 */
	private int totalCount;

	public TVListFragment() {
		// A Handler built with no Looper binds to the constructing thread's looper, so the
		// fragment must be created on the main thread for these callbacks to touch views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:// 加载成功
						final ArrayList<LiveList.LiveVideo> list = (ArrayList<LiveList.LiveVideo>) msg.obj;
						// Raised before onLoadSuccess so a refresh can then reset it to 1 there.
						currentPage++;
						onLoadSuccess(list);
						break;
					case 1:
						onLoadFail();
						break;
				}
			}
		};
	}

	private void loadPage(int page) {
		// A second request is dropped while one runs, so callers set refreshing or loadingMore
		// before calling.
		if (loadingPage)
			return;

		// For a first load or a retry, pull-to-refresh and paging stay off until a result arrives.
		if (!refreshing && !loadingMore) {
			listView.setPullRefreshEnable(false);
			hasMore = false;
		}

		LogUtils.info("baotiantang TVListFragment loadpage: " + tag.title);

		// The full-screen loading view shows only for a first page that is not a pull refresh,
		// since a refresh has its own indicator.
		if (page == 1 && !refreshing) {
			loadingView.setVisibility(View.VISIBLE);
		}
		emptyView.setVisibility(View.GONE);

		loadingPage = true;
		loadTask = new LoadPageTask(page);
		ThreadPool.add(loadTask);
	}

	private void initViews(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_tv_list,null);

		loadingView = rootView.findViewById(R.id.category_loading);
		loadingView.setVisibility(View.VISIBLE);
		emptyView = rootView.findViewById(R.id.empty);
		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPage(1);
			}
		});
		emptyView.setVisibility(View.GONE);

		// List View
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(itemClickListener);

		initFooter();

		// When the view is rebuilt for an existing fragment, the old adapter is reused but emptied
		// and the page reset, so the next load starts from page 1.
		if (adapter == null) {
			adapter = new TVListAdapter(context);
		} else {
			adapter.clearItems();
			currentPage = 0;
		}
		listView.setAdapter(adapter);
		listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
			@Override
			public void onRefresh() {
				// A pull while any load runs is ended at once so the header indicator doesn't stay
				// open.
				if (refreshing || loadingPage || loadingMore) {
					listView.stopRefresh();
					return;
				}

				refreshing = true;
				loadPage(1);
			}

			@Override
			public void onLoadMore() {

			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Footer rows are left out so loading fires when the last data row shows: with 20
				// videos and one footer, totalItemCount is 21, and first item 12 plus 8 visible
				// reaches 20.
				int footerCount = ((ListView)view).getFooterViewsCount();
				if (hasMore
						&& firstVisibleItem + visibleItemCount >= totalItemCount - footerCount
						&& !refreshing && !loadingMore && !loadingPage) {
					// Stops paging when the adapter already holds totalCount items or the total is
					// unknown.
					if (hasLoadedAll()) {
						hasMore = false;
						footerView.setVisibility(View.GONE);
						LogUtils.info("baotiantang tv list load more data, has load all" + tag.title);
						return;
					}

					footerView.setVisibility(View.VISIBLE);
					loadingMore = true;
					LogUtils.info("baotiantang tv list load more data");
					loadPage(currentPage + 1);
				}
			}
		});
	}

	/**
	 * 判断是否已经加载所有数据
	 */
	private boolean hasLoadedAll() {
		return totalCount <= 0 || adapter.getItems().size() >= totalCount;
	}

	/**
	 * 初始化列表footer
	 */
	private void initFooter() {
		footerView = View.inflate(context, R.layout.category_list_footer, null);

		// centered container for footer
		LinearLayout container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER);
		container.addView(footerView);

		((TextView) footerView.findViewById(R.id.category_footer_text)).setText(R.string.loading);

		listView.addFooterView(container);
		footerView.setVisibility(View.GONE);
	}

	/**
	 * 数据加载失败
	 */
	protected void onLoadFail() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		if (refreshing) {
			listView.stopRefresh();
			refreshing = false;
		}
		if (loadingMore) {
			footerView.setVisibility(View.GONE);
			loadingMore = false;
		}

		// With items already shown, a failure keeps them and only warns when offline; with nothing
		// loaded, the empty view appears so a tap can retry page 1.
		if (currentPage > 0) {
			LogUtils.info("baotiantang tv list " + tag.title + " load data fail, current page > 0");
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastUtil.showShortMsg(context, R.string.network_err);
			}
		} else {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastUtil.showShortMsg(context, R.string.network_error);
			}
			emptyView.setVisibility(View.VISIBLE);
		}

		LogUtils.debug("baotiantang channel list load data fail: " + tag.title + ", current page: " + currentPage);
		loadingView.setVisibility(View.GONE);
		loadingPage = false;
	}

	/**
	 * 数据加载成功
	 */
	protected void onLoadSuccess(ArrayList<LiveList.LiveVideo> items) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Any success turns pull refresh and paging back on after loadPage switched them off.
		listView.setPullRefreshEnable(true);
		hasMore = true;
		if (refreshing) {
			// A refresh replaces the list only when it brought items; the handler has already
			// raised currentPage, so it is set back to 1. For example, page 3 plus a refresh
			// becomes 4 in the handler and then 1 here.
			if (items != null && !items.isEmpty()) {
				adapter.clearItems();
				currentPage = 1;
			}
			listView.stopRefresh();
			refreshing = false;
		}
		if (loadingMore) {
			footerView.setVisibility(View.GONE);
			loadingMore = false;
		}
		loadingView.setVisibility(View.GONE);
		adapter.addItems(items);
		LogUtils.debug("baotiantang tv list load success: " + tag.title + ", current page: " + currentPage + ", data size: " + adapter.getItems().size());
		loadingPage = false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			tag = (CMSDimension.Tag) args.getSerializable("extra_key_tag");
			// The type is parsed from the param after skipping the five characters of "type=", so
			// "type=3" gives 3; a tag without "type=" leaves type at 0, and LoadPageTask then
			// reports a failure.
			if (tag != null && !TextUtils.isEmpty(tag.param)
					&& tag.param.indexOf("type=") != -1) {
				/* 取"type="后面的部分转成int类型 */
				type = ParseUtil.parseInt(tag.param.substring("type=".length()));
			}
		}
		channelDao = new LiveReserveDao(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initViews(inflater);

		// Restoring non-empty saved items skips the network; currentPage and totalCount are
		// restored first, so onLoadSuccess, which doesn't raise the page, lets paging continue
		// from the saved point.
		if (savedInstanceState != null) {
			ArrayList<LiveList.LiveVideo> data = (ArrayList<LiveList.LiveVideo>) savedInstanceState.getSerializable(saveDataKey);
			if (data != null && !data.isEmpty()) {
				currentPage = savedInstanceState.getInt(saveCurrentPageKey);
				totalCount = savedInstanceState.getInt(saveTotalCountKey);
				onLoadSuccess(data);
				return rootView;
			}
		}

		loadPage(1);
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
			outState.putSerializable(saveDataKey, adapter.getItems());
			outState.putInt(saveCurrentPageKey, currentPage);
			outState.putInt(saveTotalCountKey, totalCount);
		}
	}

	/**
	 * load data
	 */
	private class LoadPageTask implements Runnable {

		ArrayList<LiveList.LiveVideo> videos;
		int pageNumber;

		public LoadPageTask(int pageNumber) {
			this.pageNumber = pageNumber;
		}

		@Override
		public void run() {
			// Runs on a pool thread and asks for pages of 20, not pageSize. totalCount is written
			// here and read on the main thread. An exception is logged and reported as a failure.
			try {
				if(type > 0) {
					LiveList list = DataService.get(context).getLiveList(20, pageNumber, type);
					if (list != null) {
						videos = list.getVideosList();
						totalCount = list.getCount();
						LogUtils.info("baotiantang tv list load page task, size: " + (videos == null ? 0 : videos.size()) + ", total: " + totalCount);
						if (videos != null && !videos.isEmpty()) {
							// A page counts as a success only with at least one video; null or
							// empty lists fall through to the failure message below.
							Message msg = handler.obtainMessage(0, videos);
							handler.sendMessage(msg);
							return;
						}
					}
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			} catch (Exception e) {
				LogUtils.error("" + e);
				handler.sendEmptyMessage(1);
			}
		}
	}

    /**
     * 频道列表点击
     */
    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {

            // Launch and reservation update share one try, so an exception from either is only
            // logged and the click goes no further.
            try {
                LiveList.LiveVideo info = (LiveList.LiveVideo) listView.getAdapter()
                        .getItem(position);

                // Opens the live detail screen with view-from 2 and the tag id as cid, before the
                // reservation check.
                LiveDetailLauncher.Builder builder = new LiveDetailLauncher.Builder(context).withVideo(info);
                builder.withViewFrom(2).withCid(tag.id).build().start();
                /**
                 * 列表页直接进入播放页, 刷新nowPlayStartTime
                 * 根据vid、nowPlayStartTime确定预约表id的值
                 * 预约过该频道则id>-1
                 */
                int reserveId = channelDao.getIdByVidAndStartTime(info.getVid() + "", info.getNowPlayBeginTime());
                // The reservation is updated with the current time and 1, and the event is
                // reported only for a channel that was reserved.
                if (reserveId > -1) {
                    channelDao.updateReserve(info.getVid() + "", info.getNowPlayBeginTime(), new Date().getTime(), 1);
                    AccountManager2.reportEvent(context, "live_alarm_play");
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }

        }
    };
}
