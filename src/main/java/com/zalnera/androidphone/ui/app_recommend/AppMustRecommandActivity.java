/*
 * Shows a must-have app page made of a header carousel and a list, both loaded on a background
 * thread and filtered against downloads and installed apps. RecommendLoadTask fetches the header
 * list (type "5") and then the main list (type "3"). It stores each list into the activity's
 * fields and posts numbered messages to handler, which runs on the main thread and updates the
 * loading view, the carousel and the adapter. Each successful fetch also appends into an
 * accumulated copy that is never cleared, so packageReceiver can rebuild the visible lists from it
 * whenever a package is added or removed.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppMustRecommandResult.AppMustRecommandItem;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.recommend.RecommendCover;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 应用必备推荐页
 */
public class AppMustRecommandActivity extends BaseActivity {

	private LayoutInflater inflater;

	private ListView listView;

	/**
	 * Current lists: recommendResult feeds the adapter, headerResult feeds the carousel, and
	 * pagedResult collects items copied page by page from recommendResult.
	 */
	public AppMustRecommandResult recommendResult = new AppMustRecommandResult();
	public AppMustRecommandResult pagedResult = new AppMustRecommandResult();
	public AppMustRecommandResult headerResult = new AppMustRecommandResult();

	/**
	 * Every item ever loaded into the matching list. packageReceiver rebuilds the current lists
	 * from these minus installed apps, so an app that is uninstalled again shows up again.
	 */
	public AppMustRecommandResult recommendAccumulated = new AppMustRecommandResult();
	public AppMustRecommandResult pagedAccumulated = new AppMustRecommandResult();
	public AppMustRecommandResult headerAccumulated = new AppMustRecommandResult();

	private View loadingView;

	private RecommendCover recommendCover;

	private AppHotListAdapter adapter;
	private RecommendLoadTask loadTask;

	/**
	 * Runs one load pass off the main thread and holds the activity weakly, so a pending load does
	 * not keep a finished activity alive. The cancelled flag is set by startLoading and onDestroy
	 * and is checked before and after the network call.
	 */
	private static class RecommendLoadTask extends Thread {
		private final WeakReference<AppMustRecommandActivity> activityRef;
		private boolean cancelled = false;

		/**
		 * Set by fetchList for each type; run reports success (message 0) only when both are true.
		 */
		boolean appLoaded = false;
		boolean headerLoaded = false;

		public RecommendLoadTask(AppMustRecommandActivity context) {
			activityRef = new WeakReference<>(context);
		}

		/**
		 * Fetches one list type, drops entries through filterRecommendListWithDownloads and
		 * reports the shown ids. It then stores the result and posts 6 for type "5" or 5 for any
		 * other type; a null or empty result, or a thrown exception, posts 4.
		 */
		private void fetchList(String type) {
			AppMustRecommandResult list = new AppMustRecommandResult();
			if (cancelled)
				return;
			try {
				list = DataService.get(activityRef.get()).getAppMustRecomList(
						activityRef.get(), DataService.getReleaseChannel(),
						"aphone", type);
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
			if (cancelled)
				return;
			if (list != null && !list.list.isEmpty()) {
				LogUtils.error("origin list size:" + list.list.size());
				list = AppUtils.filterRecommendListWithDownloads(
						activityRef.get(), list, false, false);
				ArrayList<AppMustRecommandItem> appListItemList = list.list;
				// Joins the item ids with commas for the "show" report, e.g. ids 11, 12, 13 give
				// "11,12,13".
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < appListItemList.size(); i++) {
					if (i > 0)
						sb.append(",");
					sb.append(appListItemList.get(i).getId());
				}
				AppInstaller.reportDownloadClick(activityRef.get()
						, "show", list.getPosition(), sb.toString());
				if ("5".equals(type)) {
					headerLoaded = true;
					activityRef.get().headerResult = list;
					activityRef.get().headerAccumulated.list
							.addAll(list.list);
					activityRef.get().handler.sendEmptyMessage(6);
				} else {
					appLoaded = true;
					activityRef.get().recommendResult = list;
					activityRef.get().recommendAccumulated.list
							.addAll(list.list);
					// Starts a fresh page collection for the new list; loadNextPage fills it when
					// message 5 is handled.
					activityRef.get().pagedResult.list = new ArrayList<AppMustRecommandItem>();
					activityRef.get().handler.sendEmptyMessage(5);
				}
			} else {
				LogUtils.error("download gameListItemList fail");
				appLoaded = false;
				activityRef.get().handler.sendEmptyMessage(4);
			}
		}

		@Override
		public void run() {
			if (cancelled)
				return;
			try {

				// Header first, then the main list, one after the other on this same thread.
				fetchList("5");
				fetchList("3");
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
			AppMustRecommandActivity activity = activityRef.get();
			if (activity == null)
				return;
			// Sent after both fetches: 0 only hides the spinner, while 4 hides it and shows the
			// load-failure toast.
			if (appLoaded && headerLoaded) {
				activity.handler.sendEmptyMessage(0);
			} else
				activity.handler.sendEmptyMessage(4);
		}
	}

	/**
	 * Index of the last page appended, with 30 items per page; -1 means no page yet.
	 */
	private int pageIndex = -1;

	/**
	 * Moves to the next page while that page's start lies below the list size. With 45 items, the
	 * first call (-1*30 < 45) moves to page 0 and copies items 0–29. The next call (0 < 45) moves
	 * to page 1 and copies items 30–44. A third call (30 < 45) moves to page 2, where appendPage
	 * finds nothing left.
	 */
	private void loadNextPage() {
		if (recommendResult != null && recommendResult.list != null) {
			if (pageIndex * 30 < recommendResult.list.size()) {
				pageIndex++;
				appendPage(pageIndex);
			}
		}
	}

	/**
	 * Copies up to 30 items starting at index*30 into pagedResult and pagedAccumulated, then
	 * rebinds the adapter; tmp is the number of items left from that start.
	 */
	private void appendPage(int index) {
		int tmp = recommendResult.list.size() - index * 30;
		if (tmp > 0) {
			for (int i = 0; i < 30 && i < tmp; i++) {
				pagedResult.list.add(recommendResult.list.get(index * 30 + i));
				pagedAccumulated.list.add(recommendResult.list.get(index * 30
						+ i));
			}
			index++;
			refreshAdapter();
		}
	}

	/**
	 * Created on the main thread, so messages posted by the load task are handled there, and all
	 * are ignored once the activity is finishing. 0 means load done, 4 failure, 5 list ready, 6
	 * header ready, 7 no network, 100 next page.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!isFinishing()) {
				switch (msg.what) {
				case 0:
					loadingView.setVisibility(View.GONE);
					break;
				case 4:
					loadingView.setVisibility(View.GONE);
					if (!isFinishing())
						ToastUtil.showShortMsg(AppMustRecommandActivity.this,
								R.string.STR_loadFail);
					break;
				case 5:
					refreshAdapter();
					loadNextPage();
					break;
				case 6:
					bindHeaderCover();
					break;
				case 7:
					loadingView.setVisibility(View.GONE);
					if (!isFinishing()) {
					}
					break;
				case 100:
					loadNextPage();
					break;
				}
			}
		}
	};

	private ArrayList<Cover> covers;

	/**
	 * Wraps each header item as a Cover with rec type "8" and the item itself as its data. It
	 * stamps the list position on each item as its list id, then hands the covers to the carousel.
	 */
	private void bindHeaderCover() {
		if (headerResult != null) {
			covers = new ArrayList<Cover>();
			String position = headerResult.getPosition();
			for (AppMustRecommandItem item : headerResult.list) {
				item.setListId(position);
				Cover cover = new Cover();
				cover.setTitle(item.getName());
				cover.setCover_imgurl(item.getRecomPic());
				cover.setRecType("8");
				cover.setRecData(item);
				covers.add(cover);
			}
			recommendCover.setData(covers, 0f);

		}
	}

	/**
	 * Shows the spinner, flags any running task as cancelled and queues a new one on the thread
	 * pool.
	 */
	private void startLoading() {
		loadingView.setVisibility(View.VISIBLE);
		if (loadTask != null) {
			loadTask.cancelled = true;
		}
		loadTask = null;
		loadTask = new RecommendLoadTask(this);
		ThreadPool.add(loadTask);
	}

	@Override
	public void onBackPressed() {
		// When this activity is hosted inside a parent activity, back handling goes to the parent.
		if(getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_must_layout);// 布局加载
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingView = findViewById(R.id.app_store_progressbar_loading);
		listView = (ListView) findViewById(R.id.app_must_listview);
		recommendCover = new RecommendCover(this, RecommendCover.Flag.APP);
		// The header view is added before any adapter is set; refreshAdapter sets the adapter
		// later.
		listView.addHeaderView(recommendCover);
		// Without network, message 7 only hides the loading view.
		if (AppUtils.getInstance().checkNetwork(this)) {
			startLoading();
		} else {
			Message msg = new Message();
			msg.what = 7;
			handler.sendMessage(msg);
		}
		try {
			// Listens for a download notification and for package add/remove. Package broadcasts
			// carry a package: URI, so the scheme is needed for them to match.
			IntentFilter filter = new IntentFilter(
					"android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addDataScheme("package");
			registerReceiver(packageReceiver, filter);
		} catch (IllegalArgumentException e2) {
			LogUtils.error("e.getMessage:" + e2.getMessage());
		}
	}

	private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Rebuilds each current list from its accumulated copy without installed apps; other
			// actions skip this and only refresh the rows.
			if (Intent.ACTION_PACKAGE_ADDED.equals(action)
					|| Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				headerResult.list.clear();
				recommendResult.list.clear();
				pagedResult.list.clear();
				headerResult.list.addAll(AppUtils.removeInstalledApps(
						AppMustRecommandActivity.this, headerAccumulated).list);
				recommendResult.list.addAll(AppUtils
						.removeInstalledApps(AppMustRecommandActivity.this,
								recommendAccumulated).list);
				pagedResult.list.addAll(AppUtils.removeInstalledApps(
						AppMustRecommandActivity.this, pagedAccumulated).list);
			}
			// the adapter only exists once the first list has loaded
			if (adapter != null) {
				adapter.setResult(recommendResult);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending load from writing into this activity after it is destroyed.
		if (loadTask != null) {
			loadTask.cancelled = true;
			loadTask = null;
		}

		try {
			unregisterReceiver(packageReceiver);
		} catch (IllegalArgumentException e2) {
			LogUtils.error("e.getMessage:" + e2.getMessage());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.recommendCover != null) {
			// Carousel auto-scroll is stopped while the page is not in front.
			this.recommendCover.stopAutoScroll();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-initializes the data service and redraws the rows, since download or install state
		// can change while the page is away.
		PPTVApplication.initDataService(this);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Creates the adapter on the first call and rebinds it to the current recommendResult on later
	 * calls.
	 */
	private void refreshAdapter() {
		if (listView.getAdapter() != null) {
			adapter.setResult(recommendResult);
			adapter.notifyDataSetChanged();
		} else {
			adapter = new AppHotListAdapter(this, recommendResult);
			listView.setAdapter(adapter);
		}
	}
}
